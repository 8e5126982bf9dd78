package com.calteria.pixelforce.ui;

// what image to display/size
public enum ButtonType
{
    // main menu
    DEFAULT,
    DEFAULT_THIN,
    DEFAULT_WIDE,

    // gameui
    INGAME_DEFAULT,
    INGAME_SMALL,

    CHANGE_LANG,

    // level select
    LEVEL,

    // achievements
    ACHIEVEMENTS,

    SPECIAL_SQUARE_BIG,

    // pico's
    PICO,

    // item detail
    ACHIEVEMENTINFO,

    // equipment
    EQUIPMENT,

    // skinny wide
    XWIDE,

    REMOVEADS,

    SPECIAL_RECT_BIG,

    SPECIAL_PF2
}
