/*
 * Runnable that TexturedSprite queues on the view so uploadVbo runs on the GL thread.
 */
package com.calteria.pixelforce.render;

class VboUploader implements Runnable {

    final TexturedSprite sprite;

    protected TexturedSprite uploadTarget;

    public VboUploader(TexturedSprite sprite, TexturedSprite uploadTarget) {
        this.sprite = sprite;
        this.uploadTarget = uploadTarget;
    }

    @Override
    public void run() {
        uploadTarget.uploadVbo();
    }
}
