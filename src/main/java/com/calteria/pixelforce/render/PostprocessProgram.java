/*
 * Extends the simple textured program with the time, zoom, shock position, shock count and random
 * color uniforms that GameRenderer's full-screen pass sets. When created directly, it uses the
 * post vertex and fragment shaders.
 */
package com.calteria.pixelforce.render;

import static android.opengl.GLES20.*;

import android.content.Context;

public class PostprocessProgram extends SimpleTexturedProgram
  {

    public int timeLocation;
    public int zoomLocation;
    public int startPositionLocation;
    public int shockCountLocation;
    public int randomColorLocation;

    public PostprocessProgram(Context context, int handle, boolean fromSubclass)
      {
        super(context, handle, true);

        if(!fromSubclass)
          {
            name = "Postprocess Program";
            addShader("postvert.vert", GL_VERTEX_SHADER);
            addShader("postfrag.frag", GL_FRAGMENT_SHADER);
          }
      }

    /**
     * The base link runs first, so the shared locations are set before these five. The five are
     * looked up whether or not linking succeeded.
     */
    @Override
    public boolean link()
      {
        boolean linkResult = super.link();
        timeLocation = glGetUniformLocation(handle, "u_Time");
        zoomLocation = glGetUniformLocation(handle, "u_Zoom");
        startPositionLocation = glGetUniformLocation(handle, "u_StartPosition");
        shockCountLocation = glGetUniformLocation(handle, "u_ShockCount");
        randomColorLocation = glGetUniformLocation(handle, "u_RandomColor");
        return linkResult;
      }
  }
