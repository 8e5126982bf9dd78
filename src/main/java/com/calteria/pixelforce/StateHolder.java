/*
 * Holds one GameView in a static field shared across the app.
 */
package com.calteria.pixelforce;

import com.calteria.pixelforce.render.GameView;

public class StateHolder {
    public static GameView gameView;
}
