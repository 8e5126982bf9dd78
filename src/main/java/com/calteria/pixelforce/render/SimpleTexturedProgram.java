/*
 * Adds lookups for the matrix, texture, color, position and texture coordinate names on top of
 * ShaderProgram. Created directly, it uses the simple vertex and fragment shaders; subclasses pass
 * true and supply their own.
 */
package com.calteria.pixelforce.render;

import static android.opengl.GLES20.*;

import android.content.Context;

public class SimpleTexturedProgram extends ShaderProgram
  {

    public int mvpMatrixLocation;
    public int textureLocation;
    public int colorLocation;
    public int positionLocation;
    public int texCoordLocation;

    public SimpleTexturedProgram(Context context, int handle, boolean fromSubclass)
      {
        super(context, handle, true);
        if(!fromSubclass)
          {
            name = "Simple Textured Program";
            addShader("simplevert.vert", GL_VERTEX_SHADER);
            addShader("simplefrag.frag", GL_FRAGMENT_SHADER);
          }
      }

    /**
     * Locations are looked up even when linking failed; GL returns -1 for any name that is not
     * active.
     */
    @Override
    public boolean link()
      {
        boolean linkResult = super.link();

        mvpMatrixLocation = glGetUniformLocation(handle, "u_MVPMatrix");
        textureLocation = glGetUniformLocation(handle, "u_Texture");
        colorLocation = glGetUniformLocation(handle, "u_Color");
        positionLocation = glGetAttribLocation(handle, "a_Pos");
        texCoordLocation = glGetAttribLocation(handle, "a_TexCoord");

        return linkResult;
      }
  }
