/*
 * Adds spawning on top of a particle emitter: while emitting, step appends one particle per
 * emission interval to the packed data and velocity arrays, then runs the superclass step. Each
 * particle takes four floats in particleData (an X and Y start offset, a size and a remaining
 * life) plus one entry each in velocityX and velocityY. Calling stop ends spawning only.
 */
package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.Main;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

// Particle emitter that keeps spawning particles at a fixed rate until stopped
public class ContinuousParticleEmitter extends ParticleEmitter {
	protected float emissionRate;
	protected float emissionTimer; 
	protected float maxSize, minSize;
	protected float maxLife, minLife;
	protected boolean followsOwner;
	protected float originX, originY;
	protected boolean emitting;
	
	public ContinuousParticleEmitter(float x, float y, float minSize, float maxSize, float rate, 
			float minLife, float maxLife, String spriteName, 
			ParticleMovement movement, boolean followsOwner) {
		// rate is truncated to int for the superclass, so a rate of 2.5 is passed as 2; the
		// superclass always receives false for its last argument.
		super(x, y, minSize, maxSize, (int) rate, minLife, maxLife, spriteName, movement, false);
		// The float rate is kept for the spawn interval, so fractional rates still time correctly
		// even though the superclass got a truncated int.
		emissionRate = rate;
		emissionTimer = 0;
		this.maxSize = maxSize;
		this.minSize = minSize;
		this.maxLife = maxLife;
		this.minLife = minLife;
		this.followsOwner = followsOwner;
		originX = x;
		originY = y;
		emitting = true;
	}
	
	@Override
	public void step() {
		// Continuously spawn particles
		if(emitting){
			emissionTimer += Main.frameTime;
			// The interval is 1 / rate, so at rate 20 a particle spawns once the timer reaches
			// 0.05 s. At most one particle spawns per step, and resetting the timer to 0 drops any
			// overshoot.
			if(emissionTimer >= (1 / emissionRate)) {
				emissionTimer = 0;
				// Create new particle
				particleData = Arrays.copyOf(particleData, particleData.length + 4);
				// Set initial position
				if(followsOwner) {
					// Relative to parent
					particleData[particleData.length - 4] = posX - originX;
					// The offset is how far the emitter has moved since construction, so the new
					// particle starts displaced by the emitter's travel.
					particleData[particleData.length - 3] = posY - originY;
				} else {
					particleData[particleData.length - 4] = 0;
					particleData[particleData.length - 3] = 0;
				}
				
				// Set initial size and remaining life
				particleData[particleData.length - 2] = minSize + ((maxSize - minSize) * random.nextFloat());
				// Each is uniform in [min, max); for min -1 and max 3 a draw of 0.5 gives 1.
				particleData[particleData.length - 1] = minLife + ((maxLife - minLife) * random.nextFloat());
				
				// The new velocity slots start at 0 from copyOf, so each case below effectively
				// sets the value. For EXPLOSION_FAST a draw of 0.5 gives 0.5 * 8.3 - 4.17 = -0.02.
				velocityX = Arrays.copyOf(velocityX, velocityX.length + 1);
				velocityY = Arrays.copyOf(velocityY, velocityY.length + 1);
				switch (movement) {
				case EXPLOSION_FAST:
					velocityX[velocityX.length - 1] += random.nextFloat() * 8.3f - 4.17f;
					velocityY[velocityY.length - 1] += random.nextFloat() * 8.3f - 4.17f;
					break;
				case EXPLOSION_MED:
					velocityX[velocityX.length - 1] += random.nextFloat() * 3.3f - 1.7f;
					velocityY[velocityY.length - 1] += random.nextFloat() * 3.3f - 1.7f;
					break;
				case EXPLOSION_SLOW:
					velocityX[velocityX.length - 1] += random.nextFloat() * 1.7f - .83f;
					velocityY[velocityY.length - 1] += random.nextFloat() * 1.7f - .83f;
					break;
				case UP_DOWN_SLOW:
					velocityX[velocityX.length - 1] += random.nextFloat() * .5 - .25f;
					velocityY[velocityY.length - 1] += random.nextFloat() * 1.26f - .63f;
					break;
				case ONLY_UP_FAST:
					velocityX[velocityX.length - 1] += random.nextFloat() * 1.7f - .83f;
					// The ONLY_UP cases draw Y from [0, max) and the ONLY_DOWN cases subtract the
					// same ranges, while X spreads roughly evenly around zero.
					velocityY[velocityY.length - 1] += random.nextFloat() * 4.17f;
					break;
				case ONLY_UP_MED:
					velocityX[velocityX.length - 1] += random.nextFloat() * 1.7f - .83f;
					velocityY[velocityY.length - 1] += random.nextFloat() * 1.7f;
					break;
				case ONLY_UP_SLOW:
					velocityX[velocityX.length - 1] += random.nextFloat() * 1.7f - .83f;
					velocityY[velocityY.length - 1] += random.nextFloat() * .83f;
					break;
				case ONLY_DOWN_FAST:
					velocityX[velocityX.length - 1] += random.nextFloat() * 1.7f - .83f;
					velocityY[velocityY.length - 1] -= random.nextFloat() * 4.17f;
					break;
				case ONLY_DOWN_MED:
					velocityX[velocityX.length - 1] += random.nextFloat() * 1.7f - .83f;
					velocityY[velocityY.length - 1] -= random.nextFloat() * 1.7f;
					break;
				case ONLY_DOWN_SLOW:
					velocityX[velocityX.length - 1] += random.nextFloat() * 1.7f - .83f;
					velocityY[velocityY.length - 1] -= random.nextFloat() * .83f;
					break;
				// Any other movement leaves the new particle's velocity at zero.
				default:	
					break;
				}

				// Reallocate the vertex buffer for the new particle count
				vertexBuffer = ByteBuffer.allocateDirect(particleData.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();	
			}
		}
		// This runs on every call, after any spawn and also after stop.
		super.step();
	}
	
	/**
	 * Only halts new spawns; particles already in particleData keep being stepped.
	 */
	public void stop() {
		emitting = false;
	}
}
