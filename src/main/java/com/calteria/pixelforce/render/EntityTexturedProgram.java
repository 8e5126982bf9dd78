package com.calteria.pixelforce.render;

import static android.opengl.GLES20.*;

import android.content.Context;

/**
 * Adds texture pan uniforms on top of the simple textured program.
 */
public class EntityTexturedProgram extends SimpleTexturedProgram
  {

    public int panXLocation;
    public int panYLocation;

    public EntityTexturedProgram(Context context, int handle, boolean fromSubclass)
      {
        // Passes true so the base class does not add its own shaders; this class adds its own when
        // fromSubclass is false.
        super(context, handle, true);
        
        if(!fromSubclass)
          {
            name = "Entity Textured Program";
            addShader("entityvert.vert", GL_VERTEX_SHADER);
            addShader("simplefrag.frag", GL_FRAGMENT_SHADER);
          }
      }
    
    @Override
    public boolean link()
      {
        // Uniform locations are looked up even if linking failed; they will then be -1.
        boolean linkResult = super.link();
        panXLocation = glGetUniformLocation(handle, "u_TexturePanX");
        panYLocation = glGetUniformLocation(handle, "u_TexturePanY");
        return linkResult;
      }
  }
