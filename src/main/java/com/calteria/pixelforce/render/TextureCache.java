package com.calteria.pixelforce.render;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.util.HashMap;

/**
 * This class caches all textures that are currently loaded.
 */
public class TextureCache {
    /** Stores the ids of all loaded textures and can be looked up by the file name. */
    protected volatile static HashMap<String, Integer> textureIds
            = new HashMap<String, Integer>();
    /** Valid image sizes for texture images. */
    protected static int[] validSizes = new int[]{2, 4, 8, 16, 32, 64, 128, 256, 1024, 2048};

    /**
     * Tries to load the texture with the specified filename.
     * If this texture has already been loaded, it won't be loaded again.
     * @param filename The filename under which the texture name is stored.
     * @param sheet The sprite sheet which is responsible for generating the texture.
     * @return The handle of the loaded texture,
     * or 0 if the texture is not loaded yet
     */
    public static int loadTexture(String filename, SpriteSheet sheet) {
        // Returns 0 while the texture is loading, and keeps returning 0 if the upload fails.
        int handle = 0;
        synchronized (GameView.lock) {
            // Wait until the game view has been initialised
            while (!GameView.initialized) {
                try {
                    // This waits until the flag is set; an interrupt returns 0 with the interrupt
                    // kept. It must not be called from the thread that sets the flag.
                    GameView.lock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return handle;
                }
            }
            // The 0 placeholder marks a texture as loading, and the first caller for a filename is
            // the only one that starts a loader thread.
            if (textureIds.containsKey(filename)) {
                // return the loaded texture handle
                handle = textureIds.get(filename);
            } else {
                // put a placeholder handle into the map, so the texture
                // is not loaded a second time while it is still loading
                textureIds.put(filename, 0);
                new Thread(new TextureLoader(filename, sheet)).start();
            }
        }
        return handle;
    }

    /** Clears the cache for all textures. */
    public static void clearCache() {
        // This does not delete any GL textures. Textures still loading can put their ids back into
        // the map afterwards.
        synchronized (GameView.lock) {
            textureIds.clear();
        }
    }

    /**
     * This is the actual method for uploading a texture.
     * It can only be called from the GL Thread.
     * @param filename The name of this texture.
     * @param sprite The sprite sheet to upload.
     * @param bmp The bitmap to upload.
     */
    public static void uploadTexture(String filename, SpriteSheet sprite, Bitmap bmp) {
        // Only the GL thread may call this, because GL calls on any other thread have no current
        // context.
        int[] tex = new int[1];
        synchronized (GameView.lock) {
            // generate a texture
            GLES20.glGenTextures(1, tex, 0);
            if (tex[0] > 0) {
                // bind the texture handle and apply texture properties
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[0]);
                // The minification filter uses mipmaps whenever mipmapped is set, which needs
                // mipmap levels. If generateMipmaps is false, the texture can be incomplete.
                if (sprite.isMipmapped()) {
                    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
                            GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_NEAREST);
                    if (sprite.isRepeatS())
                        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT);
                    else
                        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                    if (sprite.isRepeatT())
                        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT);
                    else
                        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                } else {
                    if (sprite.isLinear())
                        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
                                GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                    else
                        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
                                GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
                    // Textures without mipmaps are always clamped, and the repeat flags are
                    // ignored.
                    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                }
                if (sprite.isLinear())
                    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
                            GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                else
                    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
                            GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
                // set the image to the texture
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bmp, 0);
                if (sprite.isGenerateMipmaps())
                    GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[0]);
                // no need for the bitmap anymore
                bmp.recycle();
                // insert the texture id into the map
                textureIds.put(filename, tex[0]);
            }
            // Check whether the texture creation was successful
            if (tex[0] <= 0) {
                textureIds.remove(filename);
                throw new RuntimeException("Error loading texture.");
            }
        }
    }
}
