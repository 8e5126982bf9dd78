package com.calteria.pixelforce.render;

import android.graphics.Bitmap;

/**
 * Runnable queued to the GL thread, where TextureCache.uploadTexture's GL calls must run; the
 * texture counterpart of VboUploader.
 */
class TextureUploader implements Runnable {

    protected String name;
    protected SpriteSheet sheet;
    protected Bitmap bitmap;

    /**
     * Holds its three arguments unchanged until run() on the GL thread hands them to
     * uploadTexture.
     */
    public TextureUploader(String name, SpriteSheet sheet, Bitmap bitmap) {
        this.name = name;
        this.sheet = sheet;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        TextureCache.uploadTexture(name, sheet, bitmap);
    }
}
