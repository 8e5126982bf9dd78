/*
 * A fixed turret head that, while the player is within 13 units, turns toward the player and runs
 * a repeating cycle. It warns with a lock sound and frame 1 at 1.7 seconds and fires a
 * LauncherProjectile at 2 seconds; both steps need line of sight.
 */
package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.R;
import com.calteria.pixelforce.SoundManager;
import com.calteria.pixelforce.level.GameWorld;

public class LauncherHead extends Entity {

	boolean fired;
	float dx, dy;
	private float cooldown;
	float distance;

	public LauncherHead(float posX, float posY) {
		super(posX, posY, 0f, 1.125f, 1.125f, "projectile_launcher_head", false,
			0.0f, (byte) 0, true, 2, 1, false);
		this.vboHandle = ArmorShield.halfWidthVbo;
	}

	@Override
	public void update() {
		super.update();
		// Main.player is the target being tracked; distance is recomputed every frame.
		this.dx = this.posX - Main.player.posX;
		this.dy = this.posY - Main.player.posY;
		this.distance = (float) Math
			.sqrt(this.dx * this.dx + this.dy * this.dy);

		if (this.distance < 13) {
			// Aim is frozen outside 0.1 to 1.9 seconds, so the shot keeps the heading from just
			// before firing. The +90 offset matches LauncherProjectile's sin/-cos velocity, which
			// turns it back toward the player.
			if (this.cooldown <= 1.9f && this.cooldown >= 0.1f)
				this.rotation = (float) (Math.atan2(
					Main.player.posY - this.posY,
					Main.player.posX - this.posX)
					* 180.0 / Math.PI)
					+ 90f;
			
			this.cooldown += Main.frameTime;

			if (this.cooldown >= 1.7f && !this.fired) {

				this.fired = true;

				if (ArmorShield.hasLineOfSightTo(this)) {
					SoundManager.play(R.raw.lock, false);
					this.texture.setFrame(1);
				}

			}

			if (this.cooldown >= 2f) {
				this.fired = false;

				if (ArmorShield.hasLineOfSightTo(this))
					GameWorld.addActor(new LauncherProjectile(this.posX, this.posY,
						this.rotation));

				// Restarts the cycle between -0.5 and 0.25, so the next shot comes 1.75 to 2.5
				// seconds later. For example, a roll of 0.4 gives -0.05, which means 2.05 seconds.
				this.cooldown = 0.25f - this.random.nextFloat() * 0.75f;
				this.texture.setFrame(0);
			}
		}
	}
}
