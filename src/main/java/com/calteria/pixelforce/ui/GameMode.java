package com.calteria.pixelforce.ui;

// game modes
public enum GameMode
{
    // standard
    CLASSIC,

    // endless
    ENDLESS,

    /**
     * Daily challenge mode.
     */
    DAILYCHALLENGE
}
