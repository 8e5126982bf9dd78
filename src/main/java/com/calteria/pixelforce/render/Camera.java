package com.calteria.pixelforce.render;

import android.opengl.Matrix;

import java.util.Random;

/**
 * Orthographic camera centred on center. At the default 160 x 90 view the x range is -80 to 80 and
 * the y range is -45 to 45.
 */
public class Camera {

    private float[] eye = new float[] { 0f, 0f, 1f };
    private float[] center = new float[] { 0f, 0f, 0f };
    private float[] up = new float[] { 0f, 1f, 0f };

    private float[] viewMatrix = new float[16];
    private float[] projectionMatrix = new float[16];

    private float[] inverseViewProjection = new float[16];
    private float[] viewProjection = new float[16];

    private float nearPlane = 0.1f;
    private float farPlane = 100.0f;

    private float viewWidth = 160.0f;
    private float viewHeight = 90.0f;

    /**
     * Setters only store values. Call updateView, updateProjection and then updateMatrices, in
     * that order, before getViewProjection shows the change.
     */
    public void updateView() {
        Matrix.setLookAtM(viewMatrix, 0, eye[0], eye[1], eye[2], center[0], center[1], center[2], up[0], up[1], up[2]);
    }

    public void updateProjection() {
        Matrix.orthoM(projectionMatrix, 0, -viewWidth * 0.5f, viewWidth * 0.5f, -viewHeight * 0.5f, viewHeight * 0.5f, nearPlane, farPlane);
    }

    public void updateMatrices() {
        Matrix.multiplyMM(viewProjection, 0, projectionMatrix, 0, viewMatrix, 0);
        Matrix.invertM(inverseViewProjection, 0, viewProjection, 0);
    }

    /**
     * The live array is returned, not a copy.
     */
    public float[] getViewProjection() {
        return viewProjection;
    }

    /**
     * The inverse of the view-projection, for turning normalized device coordinates into world
     * coordinates. The live array is returned, not a copy.
     */
    public float[] getInverseMatrix() {
        return inverseViewProjection;
    }

    public Camera() {
        this.updateView();
        this.updateProjection();
        this.updateMatrices();
    }

    /**
     * Sets the eye position of the camera
     * @param newEye float[3], x,y, z
     */
    public void setEye(float[] newEye) {
        System.arraycopy(newEye, 0, this.eye, 0, 3);
    }

    /**
     * Sets the view width of the camera
     * @param viewWidth width of the view in OpenGL units
     */
    public void setViewWidth(float viewWidth) {
        this.viewWidth = viewWidth;
    }

    /**
     * Sets the view height of the camera
     * @param viewHeight height of the view in OpenGL units
     */
    public void setViewHeight(float viewHeight) {
        this.viewHeight = viewHeight;
    }

    /**
     * Sets the center of the camera
     * @param newCenter float[3], x,y, z
     */
    public void setCenter(float[] newCenter) {
        System.arraycopy(newCenter, 0, this.center, 0, 3);
    }

    protected float shakeStrength = 0.0f;

    /**
     * Strength adds up across calls until applyShake uses it and resets it to zero.
     */
    public void shake(float strength) {
        this.shakeStrength += strength;
    }

    public void applyShake() {
        Random random = new Random();
        // random.nextFloat() returns a value from 0 to 1, so adjust accordingly
        this.eye[0] = this.center[0] += (random.nextFloat() * 2.0f - 1.0f) * this.shakeStrength;
        this.eye[1] = this.center[1] += (random.nextFloat() * 2.0f - 1.0f) * this.shakeStrength;
        this.shakeStrength = 0.0f;
    }

}
