/*
 * Shader program that keeps SimpleTexturedProgram's uniform and attribute lookups; created
 * directly, it pairs the worldbuilder vertex shader with the legacy fragment shader.
 */
package com.calteria.pixelforce.render;

import static android.opengl.GLES20.*;

import android.content.Context;

public class WorldBuilderProgram extends SimpleTexturedProgram
  {

    public WorldBuilderProgram(Context context, int handle, boolean fromSubclass)
      {
        super(context, handle, true);

        if(!fromSubclass)
          {
            name = "World Builder Program";
            addShader("worldbuildervert.vert", GL_VERTEX_SHADER);
            addShader("legacyfrag.frag", GL_FRAGMENT_SHADER);
          }
      }
  }
