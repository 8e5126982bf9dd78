/*
 * Runs a melee chaser through the same wander loop used by the charger: timed random walking,
 * turning at paused obstacles and idling at walls. While not attacking, it checks every 0.5 s
 * whether it faces the player with line of sight, and alerts if so. Once alerted, it holds state 3
 * and closes in on the player horizontally. Every 2 s it fires weapon 0 if the player is within 6
 * units and visible.
 */
package com.calteria.pixelforce.enemy.ai;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.entity.ArmorShield;
import com.calteria.pixelforce.entity.Fighter;

import com.calteria.pixelforce.obstacles.Obstacle;
import com.calteria.pixelforce.level.GameWorld;

public class ChaserAi extends EnemyAi {
	public static float idleInterval, attackRange = 6.0f, chaseRange = 11.0f, minChaseDist = 1.3f, attackInterval = 2.0f, turnCheckInterval = 0.5f;
	// 0 idle, 1 walk left, 2 walk right, 3 attack
	private int state;
	private float walkTimer, attackTimer, turnTimer, switchTimer;

	public ChaserAi() {
		// Rolls the shared static idleInterval into [1.8, 2.8) s for every ChaserAi.
		idleInterval = 1.8f + random.nextFloat();
	}

	@Override
	public void update(Fighter user) {
		if (!user.isVisible()) {
			return;
		}

		walkTimer += Main.frameTime;
		if (walkTimer >= idleInterval) {
			walkTimer = 0f;
			if (state != 0) {
				state = 0;
			} else {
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
			// Only paused obstacles count; the first overlap reverses the walk and pauses checks
			// for 1.0 s instead of 0.2 s.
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

		if (state != 3) {
			turnTimer += Main.frameTime;
			// The facing test runs only outside state 3, so an alerted chaser does not re-alert
			// itself.
			if (turnTimer >= turnCheckInterval) {
				turnTimer = 0.0f;
				final float dx = user.posX - Main.player.posX;
				if (((dx > 0 && user.facingLeft)
						|| (dx < 0 && !user.facingLeft)) && ArmorShield.hasLineOfSight(user.posX, user.posY)) {
					user.alert();
				}
			}
		}
		if (user.alerted) {
			state = 3;
			// Within 1.3 units horizontally, velocity is not reassigned, so the chaser stops
			// pressing in. A distance of exactly 11 matches neither branch and leaves it alerted.
			if (distanceTo(user) < chaseRange && Math.abs(Main.player.posX - user.posX) > minChaseDist) {
				user.velocityX = (Main.player.posX - user.posX > 0) ? user.knockbackSpeed : -user.knockbackSpeed;
				user.facingLeft = user.velocityX <= 0;
			} else if (distanceTo(user) > chaseRange) {
				state = 0;
				user.alerted = false;
			}
		}
		if (state == 3) {
			attackTimer += Main.frameTime;
			// attackTimer advances only in state 3 and keeps its value across states, so
			// re-entering state 3 can fire sooner than 2 s.
			if (attackTimer >= attackInterval) {
				attackTimer = 0.0f;
				if (distanceTo(user) < attackRange && ArmorShield.hasLineOfSight(user.posX, user.posY)) {
					user.fireWeapon(0);
				}
			}
		}
	}
}
