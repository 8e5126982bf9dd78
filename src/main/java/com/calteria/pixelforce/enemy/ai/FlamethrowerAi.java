/*
 * Drives a flamethrower enemy, adding flame bursts and a two-part sound to the shared
 * wander-and-chase logic. The sound handling runs before the visibility check, so a started loop
 * is still scheduled off-screen. While attacking, burstTimer cycles from 0 to 3.5 s. During the
 * last 1.5 s of each cycle, weapon 3 fires every 0.1 s when the player is in range and visible.
 * Outside a burst, the FlameMan's updateEffects is called instead.
 */
package com.calteria.pixelforce.enemy.ai;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.R;
import com.calteria.pixelforce.SoundManager;
import com.calteria.pixelforce.entity.ArmorShield;
import com.calteria.pixelforce.entity.Fighter;
import com.calteria.pixelforce.entity.FlameMan;
import com.calteria.pixelforce.level.GameWorld;
import com.calteria.pixelforce.obstacles.Obstacle;

public class FlamethrowerAi extends EnemyAi {
	public static float idleInterval, burstInterval = 0.1f, attackRange = 6.0f, chaseRange = 11.0f, minChaseDist = 1.3f, burstStart = 2.0f, burstEnd = 3.5f, turnCheckInterval = 0.5f;
	FlameMan flamethrower;
	// 0 idle, 1 walk left, 2 walk right, 3 attack
	private int state;
	private float stateTimer, burstTimer, damageTimer, turnTimer, switchTimer;

	public FlamethrowerAi() {
		idleInterval = 1.8f + random.nextFloat();
	}

	@Override
	public void update(Fighter user) {
		// The cast requires the user to be a FlameMan; any other Fighter throws
		// ClassCastException.
		flamethrower = (FlameMan) user;

		if (flamethrower.fireActive) {
			flamethrower.fireTime += Main.frameTime;
			// fireActive is set when the start sound plays, so the looping sound begins 0.322 s
			// later and its id is kept on the FlameMan.
			if (flamethrower.fireTime >= 0.322f && flamethrower.fireSoundPlaying) {
				flamethrower.fireSoundId = SoundManager.play(R.raw.flamethrower_loop, true);
				flamethrower.fireActive = false;
				flamethrower.fireTime = 0;
			}
		}
		if (!user.isVisible()) {
			return;
		}

		stateTimer += Main.frameTime;
		if (stateTimer >= idleInterval) {
			stateTimer = 0f;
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
			if (distanceTo(user) < chaseRange && Math.abs(Main.player.posX - user.posX) > minChaseDist) {
				user.velocityX = (Main.player.posX - user.posX > 0) ? user.knockbackSpeed : -user.knockbackSpeed;
				user.facingLeft = user.velocityX <= 0;
			} else if (distanceTo(user) > chaseRange) {
				state = 0;
				user.alerted = false;
			}
		}

		if (state == 3) {
			burstTimer += Main.frameTime;

			if (burstTimer >= burstStart) {
				// The start sound plays only while fireSoundPlaying is false, so it plays once per
				// burst rather than every frame.
				if (!flamethrower.fireSoundPlaying) {
					SoundManager.play(R.raw.flamethrower_start, false);
					flamethrower.fireSoundPlaying = true;
					flamethrower.fireActive = true;
				}

				damageTimer += Main.frameTime;
				// With a 0.1 s damage tick over the 2.0 to 3.5 s window, a burst fires weapon 3
				// about 15 times.
				if (damageTimer >= burstInterval) {
					damageTimer = 0.0f;
					if (distanceTo(user) < attackRange && ArmorShield.hasLineOfSight(user.posX, user.posY)) {
						user.fireWeapon(3);
					}
				}
				// Resetting to 0 makes the next burst begin 2 s later, provided the enemy stays in
				// state 3.
				if (burstTimer >= burstEnd) {
					burstTimer = 0f;
				}
			} else {
				// updateEffects runs in the 2 s lead-up to each burst and in every state other
				// than attack.
				flamethrower.updateEffects();
			}
		} else {
			flamethrower.updateEffects();
		}
	}
}
