/*
 * Carries a buffer job for one ParticleEmitter onto the GL thread through queueEvent. When delete
 * is set, run frees the single buffer id stored in bufferId; otherwise it calls
 * emitter.createBuffers to generate one.
 */
package com.calteria.pixelforce.entity;

import android.opengl.GLES20;

class BufferTask implements Runnable {
    protected int[] bufferId;
    protected boolean delete;
    protected ParticleEmitter emitter;
    final ParticleEmitter owner;

    public BufferTask(ParticleEmitter particleEmitter, ParticleEmitter emitter2, boolean delete2, int bufferId2) {
        this.owner = particleEmitter;
        this.bufferId = new int[1];
        this.emitter = emitter2;
        this.delete = delete2;
        this.bufferId[0] = bufferId2;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.delete) {
            GLES20.glDeleteBuffers(1, this.bufferId, 0);
        } else {
            this.emitter.createBuffers();
        }
    }
}
