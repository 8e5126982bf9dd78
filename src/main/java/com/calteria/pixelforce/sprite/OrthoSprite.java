/*
 * Draws a textured quad in screen space: the sprite builds its own orthographic projection over
 * the unit square once, and draw ignores the passed camera, multiplying only that projection with
 * the sprite's model matrix.
 */
package com.calteria.pixelforce.sprite;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.calteria.pixelforce.render.Camera;
import com.calteria.pixelforce.render.GameRenderer;
import com.calteria.pixelforce.render.SimpleTexturedProgram;
import com.calteria.pixelforce.render.TexturedSprite;

public class OrthoSprite extends TexturedSprite {

    protected float[] projection = new float[16];

    public OrthoSprite(String texture) {
        super(0.5f, 0.5f, -20f, 0, 1.0f, 1.0f, texture, true, true, 0.5f * GameRenderer.viewWidth, 1f, 0f, 0f, 0f, 0,
                false, 0, 0, true, false, true, true);
        // orthoM maps x and y from 0..1 to the full clip range and keeps only eye-space depth
        // between -19 and -21.
        Matrix.orthoM(projection, 0, 0, 1f, 0, 1f, 19f, 21f);
    }

    @Override
    public void draw(Camera camera, SimpleTexturedProgram program) {
        // A zero buffer handle or texture id means nothing is ready, so the sprite is skipped for
        // that frame.
        if (vboHandle[0] != 0 && texture.getTexture() != 0) {
            Matrix.multiplyMM(tempMatrix, 0, projection, 0, modelMatrix, 0);

            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vboHandle[0]);
            GLES20.glEnableVertexAttribArray(program.texCoordLocation);
            // Two floats per vertex, 8 bytes apart, starting at offset 0 of the bound buffer.
            GLES20.glVertexAttribPointer(program.texCoordLocation, 2, GLES20.GL_FLOAT, false, 2 * 4, 0 * 4);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.getTexture());
            GLES20.glUniform1i(program.textureLocation, 0);
            GLES20.glUniformMatrix4fv(program.mvpMatrixLocation, 1, false, tempMatrix, 0);

            GLES20.glDrawElements(GLES20.GL_TRIANGLES, GameRenderer.quadIndices.length, GLES20.GL_UNSIGNED_BYTE, 0);

            // Unbinding afterwards keeps this buffer and texture from carrying into the next draw
            // call.
            GLES20.glDisableVertexAttribArray(program.texCoordLocation);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
    }
}
