package com.calteria.pixelforce.render;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * Shares a flag and a monitor used to hold GL work until the surface exists.
 */
public class GameView extends GLSurfaceView {

    public static boolean initialized;

    public static Object lock = new Object();

    public GameView(Context context) {
        super(context);
    }

}
