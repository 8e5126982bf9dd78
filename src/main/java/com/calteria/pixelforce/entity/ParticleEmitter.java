/*
 * A sprite that animates a fixed batch of particles, each stored as four floats (x, y, size,
 * remaining life) in particleData, with matching velocityX and velocityY entries at index i / 4.
 * The constructor randomizes sizes, lives and velocities from the chosen ParticleMovement. It then
 * waits until GameView is initialized and queues a BufferTask so the GL buffer is generated on the
 * GL thread. step moves particles, counts down lives, drops dead ones and destroys the emitter
 * when none remain. draw uploads the current floats and renders one point per particle, and
 * destroy queues deletion of the buffer.
 */
package com.calteria.pixelforce.entity;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.SettingsStore;
import com.calteria.pixelforce.StateHolder;
import com.calteria.pixelforce.level.GameWorld;
import com.calteria.pixelforce.render.Camera;
import com.calteria.pixelforce.render.GameView;
import com.calteria.pixelforce.render.ParticleProgram;
import com.calteria.pixelforce.render.SimpleTexturedProgram;
import com.calteria.pixelforce.render.Sprite;
import com.calteria.pixelforce.render.SpriteSheet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Random;

public class ParticleEmitter extends Sprite {
    /**
     * One-element array for glGenBuffers; it stays 0 until createBuffers has run on the GL thread,
     * and draw skips while it is 0.
     */
    protected int[] bufferName;
    public boolean hasGravity;
    protected ParticleMovement movement;
    /**
     * Positions start at 0 and are offsets from the emitter, placed in the world by the sprite's
     * model matrix in draw.
     */
    protected float[] particleData;
    protected Random random;
    protected SpriteSheet texture;
    /**
     * These keep their original length after particles die; only the first particleData.length / 4
     * entries belong to live particles.
     */
    public float[] velocityX;
    public float[] velocityY;
    protected FloatBuffer vertexBuffer;

    public ParticleEmitter(float x, float y, float minSize, float maxSize, int count, float minTime, float maxTime, String textureName, ParticleMovement movement2, boolean hasGravity2) {
        super(x, y, 0.0f, 0.0f, 1.0f, 1.0f);
        this.hasGravity = hasGravity2;
        this.movement = movement2;
        this.random = new Random();
        this.texture = new SpriteSheet(textureName, false, false, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f, false, 0, 0, false, false, false, false);
        this.bufferName = new int[1];
        this.particleData = new float[(count * 4)];
        this.velocityX = new float[count];
        this.velocityY = new float[count];
        for (int i = 0; i < this.particleData.length; i += 4) {
            this.particleData[i] = 0.0f;
            this.particleData[i + 1] = 0.0f;
            // Size is uniform in [minSize, maxSize) and life in [minTime, maxTime). For example,
            // times 0.5 and 1.0 with nextFloat 0.4 give a life of 0.7.
            this.particleData[i + 2] = (this.random.nextFloat() * (maxSize - minSize)) + minSize;
            this.particleData[i + 3] = (this.random.nextFloat() * (maxTime - minTime)) + minTime;
            // Velocities start at 0, so each += acts as the first assignment. NO_MOVEMENT has no
            // case and leaves the particle still.
            switch (movement2) {
                case EXPLOSION_FAST /*0*/:
                    // Each axis is uniform in about [-4.17, 4.13); nextFloat 0.5 gives 0.5 * 8.3 -
                    // 4.17 = -0.02. With gravity, an extra Y push of up to 20 against the pull
                    // applied in step makes the particles arc back down.
                    this.velocityX[i / 4] = this.velocityX[i / 4] + ((this.random.nextFloat() * 8.3f) - 4.17f);
                    this.velocityY[i / 4] = this.velocityY[i / 4] + ((this.random.nextFloat() * 8.3f) - 4.17f);
                    if (hasGravity2) {
                        this.velocityX[i / 4] = this.velocityX[i / 4] + ((this.random.nextFloat() * 8.0f) - 4.0f);
                        this.velocityY[i / 4] = this.velocityY[i / 4] + (this.random.nextFloat() * 20.0f);
                        break;
                    }
                    break;
                case EXPLOSION_MED /*1*/:
                    this.velocityX[i / 4] = this.velocityX[i / 4] + ((this.random.nextFloat() * 3.3f) - 1.7f);
                    this.velocityY[i / 4] = this.velocityY[i / 4] + ((this.random.nextFloat() * 3.3f) - 1.7f);
                    if (hasGravity2) {
                        this.velocityX[i / 4] = this.velocityX[i / 4] + ((this.random.nextFloat() * 6.0f) - 3.0f);
                        // The gravity push here ranges from -3 to 7, so some particles start
                        // falling at once.
                        this.velocityY[i / 4] = this.velocityY[i / 4] + ((this.random.nextFloat() * 10.0f) - 3.0f);
                        break;
                    }
                    break;
                case EXPLOSION_SLOW /*2*/:
                    this.velocityX[i / 4] = this.velocityX[i / 4] + ((this.random.nextFloat() * 1.7f) - 0.83f);
                    this.velocityY[i / 4] = this.velocityY[i / 4] + ((this.random.nextFloat() * 1.7f) - 0.83f);
                    if (hasGravity2) {
                        this.velocityX[i / 4] = this.velocityX[i / 4] + ((this.random.nextFloat() * 4.5f) - 2.25f);
                        this.velocityY[i / 4] = this.velocityY[i / 4] + ((this.random.nextFloat() * 6.75f) + 1.0f);
                        break;
                    }
                    break;
                case ONLY_UP_FAST /*4*/:
                    this.velocityX[i / 4] = this.velocityX[i / 4] + ((this.random.nextFloat() * 1.7f) - 0.83f);
                    this.velocityY[i / 4] = this.velocityY[i / 4] + (this.random.nextFloat() * 4.17f);
                    break;
                case ONLY_UP_MED /*5*/:
                    this.velocityX[i / 4] = this.velocityX[i / 4] + ((this.random.nextFloat() * 1.7f) - 0.83f);
                    this.velocityY[i / 4] = this.velocityY[i / 4] + (this.random.nextFloat() * 1.7f);
                    break;
                case ONLY_UP_SLOW /*6*/:
                    this.velocityX[i / 4] = this.velocityX[i / 4] + ((this.random.nextFloat() * 1.7f) - 0.83f);
                    this.velocityY[i / 4] = this.velocityY[i / 4] + (this.random.nextFloat() * 0.83f);
                    // this.hasGravity was assigned from hasGravity2 above, so this test matches
                    // the one in the other cases.
                    if (this.hasGravity) {
                        this.velocityX[i / 4] = this.velocityX[i / 4] + ((this.random.nextFloat() * 2.0f) - 1.0f);
                        this.velocityY[i / 4] = this.velocityY[i / 4] + ((this.random.nextFloat() * 1.0f) + 0.765f);
                        break;
                    }
                    break;
                case ONLY_DOWN_FAST /*7*/:
                    this.velocityX[i / 4] = this.velocityX[i / 4] + ((this.random.nextFloat() * 1.7f) - 0.83f);
                    // Down variants subtract, giving a Y velocity between 0 and -4.17 here.
                    this.velocityY[i / 4] = this.velocityY[i / 4] - (this.random.nextFloat() * 4.17f);
                    break;
                case ONLY_DOWN_MED /*8*/:
                    this.velocityX[i / 4] = this.velocityX[i / 4] + ((this.random.nextFloat() * 1.7f) - 0.83f);
                    this.velocityY[i / 4] = this.velocityY[i / 4] - (this.random.nextFloat() * 1.7f);
                    break;
                case ONLY_DOWN_SLOW /*9*/:
                    this.velocityX[i / 4] = this.velocityX[i / 4] + ((this.random.nextFloat() * 1.7f) - 0.83f);
                    this.velocityY[i / 4] = this.velocityY[i / 4] - (this.random.nextFloat() * 0.83f);
                    break;
                case UP_DOWN_SLOW /*10*/:
                    // Computed in double and cast back; X ranges over [-0.25, 0.25) and Y over
                    // [-0.63, 0.63).
                    this.velocityX[i / 4] = (float) (this.velocityX[i / 4] + ((this.random.nextFloat() * 0.5d) - 0.25d));
                    this.velocityY[i / 4] = this.velocityY[i / 4] + ((this.random.nextFloat() * 1.26f) - 0.63f);
                    break;
            }
        }
        // Direct, native-order storage of 4 bytes per float, sized once for the initial count;
        // later writes overwrite only the front as particles die.
        this.vertexBuffer = ByteBuffer.allocateDirect(this.particleData.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.vertexBuffer.put(this.particleData).position(0);
        // Blocks the constructing thread until GameView signals that it is initialized, rechecking
        // the flag after each wake-up. An interrupt is printed and the wait goes on, so the buffer
        // request is only queued once initialization is done.
        synchronized (GameView.lock) {
            while (!GameView.initialized) {
                try {
                    GameView.lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            StateHolder.gameView.queueEvent(new BufferTask(this, this, false, 0));
        }
    }

    /**
     * Converts world units to pixels: one unit is screen height / 11, halved when lowGraphics is
     * off. E.g. height 1100 gives 100 per unit, or 50.
     */
    public static float toScreen(float in) {
        if (SettingsStore.lowGraphics) {
            return (Main.screenHeight / 11.0f) * in;
        }
        return (Main.screenHeight * 0.5f) / 11.0f * in;
    }

    public void createBuffers() {
        GLES20.glGenBuffers(1, this.bufferName, 0);
        int buffer = this.bufferName[0];
    }

    /**
     * Draws nothing until both the GL buffer and the texture exist. Each call reallocates the
     * buffer store and fills it with the whole float buffer, including slots past the live
     * particles. It then feeds four floats per vertex to the position attribute.
     */
    public void draw(Camera camera, ParticleProgram program) {
        if (this.bufferName[0] != 0 && this.texture.getTexture() != 0) {
            GLES20.glBindBuffer(34962, this.bufferName[0]);
            GLES20.glBufferData(34962, this.vertexBuffer.capacity() * 4, null, 35040);
            GLES20.glBufferSubData(34962, 0, this.vertexBuffer.capacity() * 4, this.vertexBuffer);
            // MVP = camera view-projection times this sprite's model matrix, written into
            // tempMatrix.
            Matrix.multiplyMM(this.tempMatrix, 0, camera.getViewProjection(), 0, this.modelMatrix, 0);
            GLES20.glEnableVertexAttribArray(program.positionLocation);
            GLES20.glVertexAttribPointer(program.positionLocation, 4, 5126, false, 0, 0);
            GLES20.glBindTexture(3553, this.texture.getTexture());
            GLES20.glUniform1i(program.textureLocation, 0);
            GLES20.glUniformMatrix4fv(program.mvpMatrixLocation, 1, false, this.tempMatrix, 0);
            // One vertex per live particle: 40 particles left means 160 floats and 40 vertices.
            GLES20.glDrawArrays(0, 0, this.particleData.length / 4);
            GLES20.glDisableVertexAttribArray(program.positionLocation);
            GLES20.glBindBuffer(34962, 0);
            GLES20.glBindTexture(3553, 0);
        }
    }

    @Override
    public void draw(Camera camera, SimpleTexturedProgram program) {
        // Only a ParticleProgram can draw particles; any other program leaves this sprite undrawn.
        if (program instanceof ParticleProgram) {
            draw(camera, (ParticleProgram) program);
        }
    }

    public void step() {
        for (int i = 0; i < this.particleData.length; i += 4) {
            // With gravity, velocityY loses 25 units per second each step before Y is advanced,
            // e.g. 0.4 at a frameTime of 0.016. ONLY_UP_SLOW skips that pull and instead advances
            // Y by its velocity twice per step.
            if (this.hasGravity) {
                this.particleData[i] = this.particleData[i] + (this.velocityX[i / 4] * Main.frameTime);
                if (this.movement != ParticleMovement.ONLY_UP_SLOW) {
                    this.velocityY[i / 4] = this.velocityY[i / 4] - (25.0f * Main.frameTime);
                } else {
                    this.particleData[i + 1] = this.particleData[i + 1] + (this.velocityY[i / 4] * Main.frameTime);
                }
                this.particleData[i + 1] = this.particleData[i + 1] + (this.velocityY[i / 4] * Main.frameTime);
                this.particleData[i + 3] = this.particleData[i + 3] - Main.frameTime;
            } else {
                this.particleData[i] = this.particleData[i] + (this.velocityX[i / 4] * Main.frameTime);
                this.particleData[i + 1] = this.particleData[i + 1] + (this.velocityY[i / 4] * Main.frameTime);
                this.particleData[i + 3] = this.particleData[i + 3] - Main.frameTime;
            }
            // Dead particles are removed by copying into a smaller array, and the later velocities
            // shift down with them; the loop then continues at the same index.
            if (this.particleData[i + 3] <= 0.0f) {
                float[] temp = new float[(this.particleData.length - 4)];
                System.arraycopy(this.particleData, 0, temp, 0, i);
                System.arraycopy(this.particleData, i + 4, temp, i, this.particleData.length - (i + 4));
                // Shifts the velocities of every later particle down one slot. For example, 3
                // particles (12 floats) losing i = 4 gives temp length 8 and copies 8 / 4 - 1 = 1
                // entry from index 2 to index 1.
                System.arraycopy(this.velocityX, i / 4 + 1, this.velocityX, i / 4, temp.length / 4 - i / 4);
                System.arraycopy(this.velocityY, i / 4 + 1, this.velocityY, i / 4, temp.length / 4 - i / 4);
                this.particleData = temp;
                i -= 4;
            }
        }
        // Rewrites the live floats at the front of the buffer and rewinds it so draw uploads from
        // position 0.
        this.vertexBuffer.position(0);
        this.vertexBuffer.put(this.particleData).position(0);
        // Once every particle has died, the emitter removes itself and frees its buffer.
        if (this.particleData.length == 0) {
            destroy();
        }
    }

    /**
     * Removal from the layer happens now, while the buffer deletion runs later on the GL thread
     * with the id held at this moment.
     */
    public void destroy() {
        GameWorld.removeFromLayer(this);
        StateHolder.gameView.queueEvent(new BufferTask(this, this, true, this.bufferName[0]));
    }
}
