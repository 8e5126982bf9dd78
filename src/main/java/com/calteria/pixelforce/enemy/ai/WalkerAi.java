/*
 * Runs a patrolling gunner. While not alerted, it walks in its facing direction and turns at
 * paused obstacles from type list 2. A periodic facing and line-of-sight check alerts it. While
 * alerted, it steps toward the player and fires in timed windows. The alert lapses after 2 s
 * unless the player stays within 16 units horizontally and 8 vertically.
 */
package com.calteria.pixelforce.enemy.ai;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.entity.ArmorShield;
import com.calteria.pixelforce.entity.Fighter;
import com.calteria.pixelforce.level.GameWorld;

public class WalkerAi extends EnemyAi {
	/**
	 * jumpTimer starts at 0.5, so the first sight check comes about 0.16 s after the walker
	 * becomes visible.
	 */
	private float dx, dy, jumpTimer = 0.5f, alertTimer, pulseTimer, turnTimer, resetTimer;

	@Override
	public void update(Fighter user) {
		if (user.isVisible()) {
			jumpTimer += Main.frameTime;
			// This check runs every 0.66 s while visible and not already alerted.
			if (jumpTimer >= 0.66f) {
				jumpTimer = 0f;
				if (!user.alerted) {
					final float dx = user.posX - Main.player.posX;
					if ((dx > 0 & user.facingLeft | (dx < 0 & !user.facingLeft)) && ArmorShield.hasLineOfSight(user.posX, user.posY)) {
						user.alert();
					}
				}
			}
		}



		dx = user.posX - Main.player.posX;
		dy = user.posY - Main.player.posY;
		alertTimer += Main.frameTime;
		// alertTimer keeps running outside this check. Firing opens once it passes 2.5 s, and it
		// resets at 3.5 s, so each cycle gives about 1 s of shots every 0.15 s.
		if (Math.abs(dy) < 4f && alertTimer > 2.5f && Math.abs(dx) < 8f && user.alerted) {
			pulseTimer += Main.frameTime;
			if (pulseTimer > 0.15f) {
				if (dx < 0) {
					user.facingLeft = false;
				} else {
					user.facingLeft = true;
				}

				if (user.facingLeft) {
					if (ArmorShield.hasLineOfSight(user.posX - 1, user.posY)) {
						user.fireWeapon(0);
					}
				} else {
					if (ArmorShield.hasLineOfSight(user.posX + 1, user.posY)) {
						user.fireWeapon(0);
					}
				}
				pulseTimer = 0f;
			}
			if (alertTimer > 3.5f) {
				alertTimer = 0f;
			}
		}

		if (!user.alerted) {
			turnTimer -= Main.frameTime;
			if (turnTimer < 0f) {
				turnTimer = 0.1f;
				// Obstacles are checked every 0.1 s; after a turn the next check waits 0.5 s, so
				// one obstacle cannot flip the walker back immediately.
				for (int index = 0; index < GameWorld.listForType((byte) 2).size(); index++) {
					if (GameWorld.listForType((byte) 2).get(index).paused) {
						if (GameWorld.listForType((byte) 2).get(index).bounds.intersects(user.hitbox.left, user.hitbox.top, user.hitbox.right, user.hitbox.bottom)) {
							user.facingLeft = !user.facingLeft;
							turnTimer = 0.5f;
							break;
						}
					}
				}
			}

			if (user.facingLeft) {
				user.velocityX = -user.knockbackSpeed;
			} else {
				user.velocityX = user.knockbackSpeed;
			}

			// Ticks
			if (user.hitRight || user.hitLeft) {
				user.requestTick();
			}
		}

		// Reset
		resetTimer += Main.frameTime;
		// alerted clears after 2 s unless the block below keeps resetting this timer.
		if (resetTimer >= 2.0f) {
			user.alerted = false;
			resetTimer = 0f;
		}

		if (user.alerted && Math.abs(dy) < 8f && Math.abs(dx) < 16f) {
			resetTimer = 0f;
			// The 1-unit dead zone keeps velocity unchanged when the player is nearly level with
			// the walker, so it does not jitter.
			if (dx > 1) {
				user.velocityX = -user.knockbackSpeed;
			} else if (dx < -1) {
				user.velocityX = user.knockbackSpeed;
			}

			// Ticks
			if (user.hitRight || user.hitLeft) {
				user.requestTick();
			}
		}
	}
}
