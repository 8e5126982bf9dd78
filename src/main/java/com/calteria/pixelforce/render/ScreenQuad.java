package com.calteria.pixelforce.render;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.calteria.pixelforce.entity.ArmorShield;

/**
 * This class draws a quad at a specified location on the screen.
 */
public class ScreenQuad extends TexturedSprite {
    /** The projection matrix for this quad. It is used when rendering this quad. */
    protected float[] orthoMatrix;

    /**
     * Creates a new ScreenQuad, which will be rendered at a fixed position on the screen.
     * The depth layer of the quad will be set to 20.
     * @param x The x location on the screen, from range [0..1].
     * @param y The y location on the screen, from range [0..1].
     * @param width The relative width of this quad, from range [0..1].
     * @param height The relative height of this quad, from range [0..1].
     * @param texture The name of the image file to use.
     */
    public ScreenQuad(float x, float y, float width, float height, String texture) {
        // The quad sits at z = -20, which lies inside the near and far range of 19 to 21 used by
        // the projection below.
        super(x, y, -20, 0, width, height, texture, false, false, 1, 1, 0, 0, 0, 0,
                false, 0, 0, false, false, false, false);
        // All screen quads share one static VBO, which holds 2D positions only.
        vboHandle = ArmorShield.quadVbo;
        orthoMatrix = new float[16];
        // The projection maps 0..1 on both axes to the full screen, which matches the relative x,
        // y, width and height passed in.
        Matrix.orthoM(orthoMatrix, 0, 0, 1, 0, 1, 19, 21);
    }

    /**
     * Draws this screen quad to the specified location, using the specified shader.
     * @param camera The camera to use for drawing. Not used for this quad.
     * @param prog The program which should be used for rendering this quad.
     */
    public void drawQuad(Camera camera, EntityTexturedProgram prog) {
        // Nothing is drawn until both the shared VBO and the texture exist. The texture is loaded
        // asynchronously, so it can return 0 for several frames.
        if (vboHandle[0] == 0 || texture.getTexture() == 0) {
            return;
        }
        Matrix.multiplyMM(tempMatrix, 0, orthoMatrix, 0, modelMatrix, 0);
        // Bind the VBO
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vboHandle[0]);
        // Bind position to attribute p
        GLES20.glEnableVertexAttribArray(prog.texCoordLocation);
        // Each vertex is two floats, giving a stride of 8 bytes. No UVs are stored in the buffer;
        // the shader receives the frame offset as uniforms instead.
        GLES20.glVertexAttribPointer(prog.texCoordLocation, 2, GLES20.GL_FLOAT, false, 2 * 4, 0);
        // set the texture atlas
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.getTexture());
        // The sampler reads texture unit 0, which assumes unit 0 is the active unit.
        GLES20.glUniform1i(prog.textureLocation, 0);
        // set the matrix
        GLES20.glUniformMatrix4fv(prog.mvpMatrixLocation, 1, false, tempMatrix, 0);
        // set the uv offsets
        GLES20.glUniform1f(prog.panXLocation, texture.getOffsetX());
        GLES20.glUniform1f(prog.panYLocation, texture.getOffsetY());
        // Draw the quad
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, GameRenderer.quadIndices.length, GLES20.GL_UNSIGNED_BYTE, 0);
        // clean up
        GLES20.glDisableVertexAttribArray(prog.texCoordLocation);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Any other kind of shader is ignored, so the quad is not drawn when a different program is
     * passed in.
     */
    @Override
    public void draw(Camera camera, SimpleTexturedProgram program) {
        if (program instanceof EntityTexturedProgram) {
            drawQuad(camera, (EntityTexturedProgram) program);
        }
    }
}
