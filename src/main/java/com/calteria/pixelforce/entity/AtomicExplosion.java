/*
 * Plays a one-shot explosion sprite that spins, steps through its atlas frames and then destroys
 * itself. Each update also shakes the scene by an amount that falls off with the player's
 * distance. Live explosions stay in the static instances list from construction until destroy.
 */
package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.render.GameRenderer;

import java.util.ArrayList;

/** Atomic explosion */
public class AtomicExplosion extends Entity {
	public static ArrayList<AtomicExplosion> instances = new ArrayList<AtomicExplosion>();
	public float damage;
	private float frameTimer;
	private int frame;
	private float dx, dy, distance, radius;

	public AtomicExplosion(float x, float y, float subStepCount, float subStepSize, float radius) {
		super(x - 2, y + 2, 0, 4.5f, 4.5f, "atomicExplosion", false, 0, (byte) 0, true, 4, 2, false);
		vboHandle = ArmorShield.quarterWidthVbo;
		collidesWithEntities = false;
		moves = false;
		collidesWithObstacles = false;
		this.radius = radius;
		// Ignore visibility checks
		alwaysCollides = true;
		// Damage is taken from the renderer's elapsed time at construction.
		damage = GameRenderer.elapsedTime;
		instances.add(this);
	}

	@Override
	public void update() {
		super.update();

		rotation += 500 * Main.frameTime;
		// Frames advance once the accumulated sub-step size passes 0.05. The sprite is built with
		// 4 columns and 2 rows, so after frame 7 is shown the explosion is destroyed.
		frameTimer += subStepSize;
		if (frameTimer > .05f) {
			frameTimer = 0;
			texture.setFrame(frame);
			frame++;
			if (frame >= 8)
				destroy();
		}
		dx = Math.abs(Main.player.posX - posX);
		dy = Math.abs(Main.player.posY - posY);
		distance = (float) Math.sqrt(dx * dx + dy * dy);
		// For radius 1, a player 50 units away and frameTimer 0.02, the shake is 2 - 0.5 - 0.02 =
		// 1.48. It is clamped so it never goes below zero.
		GameRenderer.scene.shake(Math.max((radius * 2) - (distance * .01f) - frameTimer, 0));
	}
	
	@Override
	public void destroy() {
		instances.remove(this);
		super.destroy();
	}
}
