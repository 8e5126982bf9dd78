/*
 * Runs a charging enemy, one update per frame. The enemy wanders through a timed random walk,
 * turning at paused obstacles and stopping at walls. It charges when it faces the player and a
 * line-of-sight scan succeeds. During a charge it runs at the player inside chaseRange. If the
 * hitboxes touch, it knocks the player back, damages them and walks away. Each timer advances by
 * Main.frameTime, so every interval below is in seconds of game time.
 */
package com.calteria.pixelforce.enemy.ai;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.entity.ArmorShield;
import com.calteria.pixelforce.entity.Fighter;
import com.calteria.pixelforce.obstacles.Obstacle;
import com.calteria.pixelforce.level.GameWorld;

public class ChargerAi extends EnemyAi {
	public static float idleInterval, attackRange = 6.0f, chaseRange = 11.0f, minChaseDist = 0.25f, attackInterval = 2.0f, turnCheckInterval = 0.5f;
	private boolean canCharge;
	private float scanTimer;
	// 0 idle, 1 walk left, 2 walk right, 3 charge
	private int state;
	private float stateTimer, switchTimer;

	public ChargerAi() {
		// Rolls idleInterval into [1.1, 2.1) s; the field is static, so the roll made by the most
		// recently constructed ChargerAi applies to every instance.
		idleInterval = 1.1f + random.nextFloat();
	}

	@Override
	public void update(Fighter user) {
		if (!user.isVisible()) {
			return;
		}
		scanTimer += Main.frameTime;
		if (scanTimer >= 0.6f) {
			scanTimer = 0f;
			// canCharge is refreshed only on this 0.6 s scan, so sighting and losing the player
			// both take effect with up to 0.6 s of delay.
			canCharge = ArmorShield.hasLineOfSightTo(user);
		}

		stateTimer += Main.frameTime;
		if (stateTimer >= idleInterval) {
			stateTimer = 0f;
			if (state != 0) {
				state = 0;
			} else {
				// Reached only from idle: cases 0 and 2 walk left, 1 and 3 walk right, and 4 stays
				// idle, giving odds of 2/5, 2/5 and 1/5.
				switch (random.nextInt(5)) {
				case 0:
					state = 1;
					break;
				case 1:
					state = 2;
					break;
				case 2:
					state = 1;
					break;
				case 3:
					state = 2;
					break;
				default:
					state = 0;
					break;
				}
			}
		}
		if (state != 3) {
			switch (state) {
			case 1:
				user.velocityX = -user.knockbackSpeed;
				user.facingLeft = true;
				break;
			case 2:
				user.velocityX = user.knockbackSpeed;
				user.facingLeft = false;
				break;
			default:
				break;
			}
		}

		if (state != 0 && state != 3) {
			switchTimer -= Main.frameTime;
		}

		if (switchTimer < 0f) {
			switchTimer = 0.2f;
			// Every 0.2 s of walking, overlap with a paused obstacle in GameWorld.sprites2
			// reverses the walk and holds off the next check for 1.0 s.
			for (Obstacle d1 : GameWorld.sprites2) {
				if (d1.paused) {
					if (d1.bounds.intersects(user.hitbox.left, user.hitbox.top, user.hitbox.right, user.hitbox.bottom)) {
						state = (state == 1) ? 2 : 1;
						switchTimer = 1.0f;
						break;
					}
				}
			}
		}

		if (user.landedOnRightEdge || user.landedOnLeftEdge) {
			user.requestTick();
		} else {
			if ((user.hitRight && !user.landedOnRightEdge) || (user.hitLeft && !user.landedOnLeftEdge)) {
				if (state != 3) state = 0;
			}
		}

		final float dx = user.posX - Main.player.posX;
		// dx > 0 means the player is to the left, so this fires only while the enemy faces the
		// player and the last scan saw them.
		if ((dx > 0 && user.facingLeft || dx < 0 && !user.facingLeft) && canCharge) {
			user.alert();
			if (!user.alerted) {
				user.requestTick();
			}
		}
		if (user.alerted) {
			// alerted tracks canCharge, so a failed scan ends the pursuit on this same frame.
			user.alerted = canCharge;
			state = 3;
			if (distanceTo(user) < chaseRange && Math.abs(Main.player.posX - user.posX) > minChaseDist) {
				user.velocityX = (Main.player.posX - user.posX > 0) ? user.knockbackSpeed : -user.knockbackSpeed;
				user.facingLeft = user.velocityX <= 0;
			} else if (distanceTo(user) > chaseRange) {
				state = 0;
				user.alerted = false;
			}
		}
		if (state == 3 && Main.player.hitbox.intersects(user.hitbox.left, user.hitbox.top, user.hitbox.right, user.hitbox.bottom)) {
			// Passing !facingLeft pushes the player in the direction of travel. Setting scanTimer
			// to -0.9 keeps canCharge false for 1.5 s, and the state flip makes the enemy walk
			// away from the point of impact.
			Main.player.knockBack(5f, !user.facingLeft);
			Main.player.lifetime = 0.3f;
			Main.player.takeDamage(1.5f);
			user.alerted = false;
			stateTimer = 0f;
			canCharge = false;
			scanTimer = -0.9f;
			if (user.facingLeft) {
				state = 2;
			} else {
				state = 1;
			}
		}
	}
}
