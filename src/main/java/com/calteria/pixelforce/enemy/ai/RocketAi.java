/*
 * Fires rocket volleys at the player. Every 3 s while idle, it checks line of sight. If the check
 * passes, it starts a volley that lasts until fireTimer passes 3 again. During a volley it tracks
 * the player's side and launches a PlayerSeeker every 0.5 s.
 */
package com.calteria.pixelforce.enemy.ai;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.R;
import com.calteria.pixelforce.entity.ArmorShield;
import com.calteria.pixelforce.entity.Fighter;
import com.calteria.pixelforce.entity.PlayerSeeker;
import com.calteria.pixelforce.level.GameWorld;

public class RocketAi extends EnemyAi {
	private boolean firing;
	/**
	 * fireTimer starts at 2, so the first sight check comes 1 s after the enemy becomes visible.
	 */
	private float reloadTimer, fireTimer = 2f;

	@Override
	public void update(Fighter user) {
		if (!user.isVisible()) return;
		fireTimer += Main.frameTime;
		reloadTimer += Main.frameTime;
		if (fireTimer > 3 && !firing) {
			if (ArmorShield.hasLineOfSight(user.posX, user.posY)) {
				firing = true;
				// Starting reloadTimer at -1 delays the first rocket by 1.5 s. The rest follow
				// about every 0.5 s, giving roughly three or four rockets per volley.
				reloadTimer = -1f;
				user.showExclamation();
			} else {
				firing = false;
			}
			fireTimer = 0f;
		}
		if (firing) {
			if (fireTimer > 3) {
				firing = false;
				fireTimer = 0;
				user.texture.setFrame(user.facingLeft ? 0 : 2);
			}
			user.facingLeft = Main.player.posX < user.posX;
			user.texture.setFrame(reloadTimer < 0.25f ? (user.facingLeft ? 0 : 2) : (user.facingLeft ? 1 : 3));
			if (reloadTimer >= 0.5f) {
				reloadTimer = 0f;
				GameWorld.addActor(new PlayerSeeker(user.posX + (user.facingLeft ? -1 : 1), user.posY, user.facingLeft, false, R.raw.rocket));
			}
		}
	}
}
