/*
 * Paces back and forth while the player is within 10 units horizontally, rerolling its direction
 * every 1.35 s. When shootTimer passes 2 s and it faces the player, shoot fires weapon 0 every 0.3
 * s. Once shootTimer exceeds 3 s, shoot resets it and throws a grenade one time in three.
 */
package com.calteria.pixelforce.enemy.ai;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.entity.Fighter;
import com.calteria.pixelforce.entity.Grenade;
import com.calteria.pixelforce.level.GameWorld;

import java.util.Random;

public class ShooterAi extends EnemyAi {
	/**
	 * dx and dy are updated in update and read by shoot for the grenade speed, so shoot must
	 * follow that update.
	 */
	private float dx, dy;
	private float shootTimer;
	private float attackTimer;
	private float chargeTimer;
	private boolean reverse;
	Random rng = new Random();

	private void shoot(Fighter user) {
		if (attackTimer >= 0.3f) {
			attackTimer = 0f;
			user.fireWeapon(0);
		}
		// This reset closes the firing window until shootTimer passes 2 s again, so shots come in
		// bursts of about 1 s.
		if (shootTimer > 3) {
			shootTimer = 0;
			if (rng.nextInt(3) == 0) {
				Grenade obstacle = new Grenade(user.posX, user.posY, 0, user.getType(), user.facingLeft, user, 1);
				obstacle.velocityX = -dx * 0.75f;
				obstacle.speedX = -dx * 0.75f;
				GameWorld.addActor(obstacle);
			}
		}
	}

	@Override
	public void update(Fighter user) {
		if (user.isVisible()) {
			dx = user.posX - Main.player.posX;
			dy = user.posY - Main.player.posY;
			shootTimer += Main.frameTime;
			// Main.player within 10 units on either side.
			if (Math.abs(dx) < 10) {
				chargeTimer += Main.frameTime;
				// On each 1.35 s tick the direction is a coin flip; between ticks the shooter
				// walks the chosen way at knockbackSpeed.
				if (chargeTimer > 1.35f) {
					user.requestTick();
					chargeTimer = 0f;
					reverse = false;
					if (rng.nextInt(2) == 0) {
						reverse = true;
					}
					chargeTimer = 0f;
				} else {
					if (reverse) {
						user.velocityX = -user.knockbackSpeed;
						user.facingLeft = true;
					} else {
						user.velocityX = user.knockbackSpeed;
						user.facingLeft = false;
					}

					if (user.hitRight || user.hitLeft) {
						user.requestTick();
					}
				}

				if (Math.abs(dy) < 20 && shootTimer > 2.0f && Math.abs(dx) < 20) {
					if (dx < 0) {
						if (!user.facingLeft) {
							shoot(user);
						}
					} else {
						if (user.facingLeft) {
							shoot(user);
						}
					}
					// attackTimer advances only while the shooting conditions hold, so time spent
					// out of range does not count toward the 0.3 s gap.
					attackTimer += Main.frameTime;
				}
			}
		}
	}
}
