/*
 * Lobs a grenade at the player at most once every 3 s while they are within 10 units. Before
 * throwing, it turns toward the player. It throws only if a line-of-sight check one unit ahead
 * passes and the player is farther than 2.75 units.
 */
package com.calteria.pixelforce.enemy.ai;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.entity.ArmorShield;
import com.calteria.pixelforce.entity.Fighter;
import com.calteria.pixelforce.entity.Grenade;
import com.calteria.pixelforce.level.GameWorld;

public class LobberAi extends EnemyAi {
	private float throwTimer, aimDx;

	@Override
	public void update(Fighter user) {
		if (!user.isVisible()) return;
		throwTimer += Main.frameTime;

		// Look to see if the player is close enough to throw at
		if (distanceTo(user) < 10 && throwTimer >= 3f) {
			aimDx = user.posX - Main.player.posX;
			// The timer resets even when no grenade is thrown, so a failed check still costs a
			// full 3 s.
			throwTimer = 0f;
			user.facingLeft = aimDx > 0;
			if (ArmorShield.hasLineOfSight(user.posX + (user.facingLeft ? -1 : 1), user.posY)) {
				if (distanceTo(user) > 2.75f) {
					user.showExclamation();
					Grenade obstacle = new Grenade(user.posX, user.posY + 0.08f, 0, user.getType(), user.facingLeft, user, 0);
					// Speed scales with the horizontal gap; a player 4 units to the left gives
					// aimDx 4 and a speed of -3.
					obstacle.speedX = -aimDx * 0.75f;
					obstacle.velocityX = -aimDx * 0.75f;
					GameWorld.addActor(obstacle);
				}
			}
		}
	}
}
