package com.calteria.pixelforce.ui;

// option types
public enum OptionType
{
    // sound
    SOUND,

    // gplay logout
    GPLAYLOGOUT,

    // high graphics
    HIGHGRAPHICS,

    // music
    MUSIC
}
