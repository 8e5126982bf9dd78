/*
 * Base for drawable quads: keeps position, layer depth, rotation and scale, and combines them in
 * rebuildMatrices into modelMatrix, which subclasses multiply by the camera's view-projection when
 * drawing.
 */
package com.calteria.pixelforce.render;

import android.opengl.Matrix;

public abstract class Sprite {

    public boolean enabled;

    public float posX = 0;
    public float posY = 0;
    /**
     * Used as the z translation in rebuildMatrices; GameWorld negates it to choose a draw layer.
     */
    public float layer = 0;
    public float rotation = 0;
    public float scaleX = 1;
    public float scaleY = 1;

    protected float[] modelMatrix = new float[16];

    protected boolean visible;

    /**
     * One array shared by every sprite; each constructor resets it, and drawing writes the
     * combined matrix into it.
     */
    protected static float[] tempMatrix = new float[16];

    public Sprite()
    {
        Matrix.setIdentityM(tempMatrix, 0);
        Matrix.setIdentityM(modelMatrix, 0);
        rebuildMatrices();
    }

    // Construct a sprite with specified parameters
    public Sprite(float posX, float posY, float layer, float rotation, float scaleX, float scaleY) {
        this.posX = posX;
        this.posY = posY;
        this.layer = layer;
        this.rotation = rotation;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        Matrix.setIdentityM(tempMatrix, 0);
        Matrix.setIdentityM(modelMatrix, 0);
        rebuildMatrices();
    }

    /**
     * Neither setter updates modelMatrix; call rebuildMatrices afterwards for the change to show.
     */
    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public void setPosition(float x, float y, float layer) {
        this.posX = x;
        this.posY = y;
        this.layer = layer;
    }

    /** This is where we draw our sprite. */
    public abstract void draw(Camera camera, SimpleTexturedProgram program);

    float[] scaleMatrix = new float[16];

    float[] translateMatrix = new float[16];

    float[] scaledRotationMatrix = new float[16];

    public void rebuildMatrices()
    {
        Matrix.setIdentityM(modelMatrix, 0);
        Matrix.rotateM(modelMatrix, 0, rotation, 0.0f, 0.0f, 1.0f);

        Matrix.setIdentityM(scaleMatrix, 0);
        Matrix.scaleM(scaleMatrix, 0, scaleX, scaleY, 1.0f);

        Matrix.setIdentityM(translateMatrix, 0);
        Matrix.translateM(translateMatrix, 0, posX, posY, layer);

        Matrix.multiplyMM(scaledRotationMatrix, 0, scaleMatrix, 0, modelMatrix, 0);
        // Result is translate × scale × rotate. A point is first rotated about z, then scaled,
        // then moved to (posX, posY, layer). For example, with rotation 90 the corner (1, 0) turns
        // to (0, 1), then becomes (0, scaleY).
        Matrix.multiplyMM(modelMatrix, 0, translateMatrix, 0, scaledRotationMatrix, 0);
    }

    public float[] getPosition() {
        return new float[] { posX, posY, layer };
    }

    public float[] getScale() {
        return new float[] { scaleX, scaleY };
    }

    public boolean isVisible() {
        return visible;
    }
}
