/*
 * Shader program for particle emitters; it keeps the base class's uniform and attribute lookups
 * and adds the particle vertex and fragment shaders.
 */
package com.calteria.pixelforce.render;

import static android.opengl.GLES20.*;

import android.content.Context;

public class ParticleProgram extends SimpleTexturedProgram
  {

    public ParticleProgram(Context context, int handle, boolean fromSubclass)
      {
        super(context, handle, true);

        if(!fromSubclass)
          {
            name = "Particle Program";
            addShader("particlevert.vert", GL_VERTEX_SHADER);
            addShader("particlefrag.frag", GL_FRAGMENT_SHADER);
          }
      }
  }
