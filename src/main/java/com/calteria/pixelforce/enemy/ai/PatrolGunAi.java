/*
 * Turns a stationary gun around every 3.5 s and fires bullets while it is visible and on the
 * ground. The sprite frame follows facing on every update, even when the gun is off-screen.
 */
package com.calteria.pixelforce.enemy.ai;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.R;
import com.calteria.pixelforce.SoundManager;
import com.calteria.pixelforce.entity.Projectile;
import com.calteria.pixelforce.entity.Fighter;
import com.calteria.pixelforce.entity.effect.FireEffect;
import com.calteria.pixelforce.level.GameWorld;

public class PatrolGunAi extends EnemyAi {
	private float flipTimer, fireCooldown;

	@Override
	public void update(Fighter user) {
		user.texture.setFrame(user.facingLeft ? 0 : 1);
		flipTimer += Main.frameTime;
		if (flipTimer > 3.5f) {
			flipTimer = 0f;
			user.facingLeft = !user.facingLeft;
			if (user.isVisible())
				user.showExclamation();
		}
		if (user.isVisible()) {
			fireCooldown -= Main.frameTime;
			// Shots wait until 0.875 s after each turn, then repeat every 0.15 s until the next
			// turn. That gives about 17 bullets per 3.5 s facing period.
			if (fireCooldown < 0 && flipTimer > 0.875f) {
				fireCooldown = 0.15f;
				if (user.hitBottom) {
					if (user.facingLeft) {
						// The muzzle offsets differ by side: bullets spawn at -0.5 or +0.25, and
						// flashes at -0.75 or +0.5.
						GameWorld.addActor(new Projectile(user.posX - 0.5f, user.posY, 0, (byte) 0, false, true, 1, "bullet"));
						GameWorld.addActor(new FireEffect(user.posX - 0.75f, user.posY + 0.25f));
						SoundManager.play(R.raw.gunshot, false);
					} else {
						GameWorld.addActor(new Projectile(user.posX + 0.25f, user.posY, 0, (byte) 0, false, false, 1, "bullet"));
						GameWorld.addActor(new FireEffect(user.posX + 0.5f, user.posY + 0.25f));
						SoundManager.play(R.raw.gunshot, false);
					}
				}
			}
		}
	}
}
