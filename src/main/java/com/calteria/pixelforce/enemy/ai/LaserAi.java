/*
 * Fires a laser at the player when they are within 10 units and within 5 units vertically. The
 * cooldown starts at 2 and only advances while the player is in range. The first shot therefore
 * comes 2 s into range, and later shots come every 4 s. Above 2.5 the sprite flickers between two
 * frames every 0.1 s as a warning.
 */
package com.calteria.pixelforce.enemy.ai;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.R;
import com.calteria.pixelforce.SoundManager;
import com.calteria.pixelforce.entity.ArmorShield;
import com.calteria.pixelforce.entity.Fighter;
import com.calteria.pixelforce.entity.LaserBolt;
import com.calteria.pixelforce.level.GameWorld;

public class LaserAi extends EnemyAi {
	private float phase;
	private float cooldown = 2f;

	@Override
	public void update(Fighter user) {
		if (!user.isVisible()) return;
		// Fires only when Main.player is within 10 units and within 5 units vertically.
		if (ArmorShield.distanceBetween(user, Main.player) < 10f && Math.abs(Main.player.posY - user.posY) < 5f) {
			cooldown += Main.frameTime;
			if (cooldown > 2.5f) {
				phase += Main.frameTime;

				if (phase < 0.1f) {
					user.texture.setFrame(user.facingLeft ? 1 : 2);
				}

				if (phase >= 0.1f) {
					user.texture.setFrame(user.facingLeft ? 0 : 3);
				}

				if (phase >= 0.2f) {
					phase = 0f;
				}
			}
			// Firing resets cooldown to 0, which also stops the flicker until cooldown passes 2.5
			// again.
			if (cooldown > 4f) {
				SoundManager.play(R.raw.laser_beam, false);
				GameWorld.addActor(new LaserBolt(user.posX, user.posY, 0, (byte) 0, user, user.facingLeft, 0));
				cooldown = 0f;
			}
		}
	}
}
