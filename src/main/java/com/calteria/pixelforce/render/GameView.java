/*
 * Surface view that also holds the static initialized flag and lock object that texture and buffer
 * loaders synchronize and wait on.
 */
package com.calteria.pixelforce.render;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class GameView extends GLSurfaceView {

    public static boolean initialized;

    public static Object lock = new Object();

    public GameView(Context context) {
        super(context);
    }

    /** Constructor used when the view is inflated from XML. */
    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
