package com.calteria.pixelforce.render;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.calteria.pixelforce.StateHolder;

/**
 * The GL surface hosting the game: it holds an ES 2.0 context and registers itself globally on
 * construction.
 */
public class GameSurfaceView extends GameView
  {

    GameRenderer renderer;

    public GameSurfaceView(Context context)
      {
        super(context);
        StateHolder.gameView = this;
        initialized = false;

        // Create an OpenGL ES 2.0 context
        setEGLContextClientVersion(2);

        // Turn on error-checking and logging
        setDebugFlags(DEBUG_CHECK_GL_ERROR | DEBUG_LOG_GL_CALLS);

        // Set the renderer and render continuously
        renderer = new GameRenderer();
        setRenderer(renderer);
        setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
      }
  }
