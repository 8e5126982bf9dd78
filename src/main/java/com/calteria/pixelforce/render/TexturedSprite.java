package com.calteria.pixelforce.render;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import com.calteria.pixelforce.StateHolder;
import com.calteria.pixelforce.entity.ArmorShield;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Textured quad whose per-sprite VBO holds only texture coordinates. The quad indices come from
 * GameRenderer.
 */
public class TexturedSprite extends Sprite {

    protected static TexturedSprite defaultSprite;

    public SpriteSheet texture;

    public int[] vboHandle;

    protected boolean useVbo;


    protected float[] uvCoords = new float[] {  0.0f, 0.0f,
                                                0.0f, 1.0f,
                                                1.0f, 1.0f,
                                                1.0f, 0.0f };

    public static final float[] defaultUvs = new float[] {  0.0f, 0.0f,
                                        0.0f, 1.0f,
                                        1.0f, 1.0f,
                                        1.0f, 0.0f };

    protected FloatBuffer vertexBuffer;

    private static boolean defaultSpriteCreated = false;

    /**
     * Reloads the texture. When this sprite uses a VBO, it rebuilds the coordinate buffer and
     * queues a new upload. The upload uses a new handle, and the old one is not deleted here.
     */
    public void reloadTexture() {
        // Reload texture
        texture.reload();

        // Regenerate buffers
        if(useVbo) {
            // Four bytes per float, in native order as GL expects.
            vertexBuffer = ByteBuffer.allocateDirect(uvCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            vertexBuffer.put(uvCoords).position(0);
            synchronized (GameView.lock) {
                // Now do wait() until OpenGL surface is
                // created then you can call
                // your OpenGL code
                while(!GameView.initialized) {
                    try {
                        // Blocks the calling thread until the surface is ready. It must not run on
                        // the GL thread, because that thread is the one that sets the flag.
                        GameView.lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                VboUploader uploader = new VboUploader(this, this);
                StateHolder.gameView.queueEvent(uploader);
            }
        }
    }

    public TexturedSprite(float posX, float posY, float layer, float rotation, float scaleX, float scaleY, String spriteSheetName, boolean mipmapped, boolean generateMipmaps, float uvScaleX, float uvScaleY, float uvOffsetX, float uvOffsetY, float depth, int mirror, boolean normalized, int columns, int rows, boolean horizontalRepeat, boolean verticalRepeat, boolean linear, boolean createGpuBuffer) {
        super(posX, posY, layer, rotation, scaleX, scaleY);

        boolean useScaleRepeat =    (horizontalRepeat && (scaleX > 1.0f || mirror > 0));
        boolean useScaleRepeatV =   (verticalRepeat && (scaleY > 1.0f || mirror > 0));

        // For a quarter-turn rotation of -90 or -270, the two UV scales, the two UV offsets and
        // the two repeat flags are swapped, so the texture still repeats along the sprite's
        // visible axes. The mirror value is added to the UV offset on the axis that becomes
        // horizontal.
        if(rotation != -90.0f && rotation != -270.0f) {
            texture = new SpriteSheet(spriteSheetName, mipmapped, generateMipmaps, uvScaleX, uvScaleY, uvOffsetX + mirror, uvOffsetY, depth, normalized, columns, rows, useScaleRepeat, useScaleRepeatV, linear, mirror > 0);
        }
        else {
            texture = new SpriteSheet(spriteSheetName, mipmapped, generateMipmaps, uvScaleY, uvScaleX, uvOffsetY + mirror, uvOffsetX, depth, normalized, columns, rows, useScaleRepeatV, useScaleRepeat, linear, mirror > 0);
        }
        vboHandle = new int[1];

        // Scale texture
        uvCoords = texture.transformUvs(defaultUvs);

        // The first TexturedSprite also builds one shared default sprite. The flag is set first,
        // so that sprite's own construction does not recurse. Its handle is the
        // ArmorShield.quadVbo array itself, so the two share the same values.
        if(!defaultSpriteCreated) {
            defaultSpriteCreated = true;
            defaultSprite = new TexturedSprite(0, 0, 0, 0, 1.0f, 1.0f,  "desert/sand", true, true, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0, false, 0, 0, false, false, false, false);
            defaultSprite.vboHandle = ArmorShield.quadVbo;
        }

        useVbo = createGpuBuffer;
        if(createGpuBuffer) {
            // create FloatBuffer of texture coordinates
            vertexBuffer = ByteBuffer.allocateDirect(uvCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            vertexBuffer.put(uvCoords).position(0);

            // create VBO object and upload data
            synchronized (GameView.lock) {
                // Now do wait() until OpenGL surface is
                // created then you can call
                // your OpenGL code
                while(!GameView.initialized) {
                    try {
                        GameView.lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                VboUploader uploader = new VboUploader(this, this);
                StateHolder.gameView.queueEvent(uploader);
            }

        }
    }

    @Override
    public void draw(Camera camera, SimpleTexturedProgram program) {
        // Only draw when enabled and both buffer and texture exist
        if(enabled && vboHandle[0] != 0 && texture.getTexture() != 0) {

            Matrix.multiplyMM(tempMatrix, 0, camera.getViewProjection(), 0, modelMatrix, 0);

            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vboHandle[0]);
            GLES20.glEnableVertexAttribArray(program.texCoordLocation);
            GLES20.glVertexAttribPointer(program.texCoordLocation,
                    2,
                    GLES20.GL_FLOAT,
                    false,
                    2 * 4,
                    0);

            // Bind texture to fragment shader
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.getTexture());
            // Wrap modes are set on every draw because the texture object may be shared with other
            // sprites using different settings. Flipping only affects the S axis.
            if (texture.isRepeatS()) {
                if(texture.isFlipped())
                    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_MIRRORED_REPEAT);
                else
                    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT);
            }
            else
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            if(texture.isRepeatT())
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT);
            else
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            // Texture unit 0.
            GLES20.glUniform1i(program.textureLocation, 0);

            // Set the ModelViewProjection matrix in the shader
            GLES20.glUniformMatrix4fv(program.mvpMatrixLocation, 1, false, tempMatrix, 0);

            // Draw the quad
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, GameRenderer.quadIndices.length, GLES20.GL_UNSIGNED_BYTE, 0);

            GLES20.glDisableVertexAttribArray(program.texCoordLocation);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
    }

    // Upload vertex data to GPU
    public void uploadVbo() {
        if(vertexBuffer == null) {
            // No vertices
            Log.e("Oeff", "Error creating VBO!");
        }
        else {
            // GL writes the new name into vboHandle. That array can be shared, as with the default
            // sprite.
            GLES20.glGenBuffers(1, vboHandle, 0);
            if(vboHandle[0] >= 0) {
                // Upload texture coordinate buffer
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vboHandle[0]);
                // capacity() counts floats, so multiplying by 4 gives the size in bytes.
                GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertexBuffer.capacity() * 4, vertexBuffer, GLES20.GL_STATIC_DRAW);
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            }
        }
    }
}
