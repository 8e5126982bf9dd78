/*
 * A spinning blade that orbits the player at radius 2, one turn every 2 seconds of age. It knocks
 * back and damages a living entity it touches, at most once per 0.1 s. It spawns 2 to the right of
 * the player, the orbit's angle-zero point.
 */
package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.Main;

public class Saw  extends Entity {
	public boolean hitLeft;
	public boolean hitFacing;
	private float hitCooldown;
	public Saw() {
		super(2+ Main.player.posX, Main.player.posY, 0, 1, 1, "saw",false, 0, (byte)0, false, 1,1, false);
		this.vboHandle = ArmorShield.quadVbo;
		this.moves = true;
		this.collidesWithEntities = true;
	}
	@Override
	public void update() {
		super.update();
		this.rotation = this.age * -600.0f;
		this.hitCooldown -= Main.frameTime;
		this.posX = (float)(Main.player.posX + Math.cos(this.age * Math.PI * 2.0 * .5)*2.0);
		this.posY = (float)(Main.player.posY + Math.sin(this.age * Math.PI * 2.0 * .5)*2.0);
		// Knockback comes before damage: takeDamage makes a Player target invulnerable, and that
		// would block knockBack. The 0.3 lifetime then replaces knockBack's 0.875. The push is
		// away from the saw when hitFacing is set, and otherwise set by hitLeft.
		if (this.collisions.hasTarget(TargetType.ENTITYLIVING) && this.hitCooldown <= 0.0f) {
			if (this.hitFacing) {
				((Fighter) this.collisions.targets[this.collisions.targetIndex(TargetType.ENTITYLIVING)]).
						knockBack(5.0f, ((Fighter) this.collisions.targets[this.collisions.targetIndex(TargetType.ENTITYLIVING)]).posX > this.posX);


			}
			else {
				((Fighter) this.collisions.targets[this.collisions.targetIndex(TargetType.ENTITYLIVING)]).knockBack(5.0f, !hitLeft);
			}
			((Fighter) this.collisions.targets[this.collisions.targetIndex(TargetType.ENTITYLIVING)]).lifetime = 0.3f;
			((Fighter) this.collisions.targets[this.collisions.targetIndex(TargetType.ENTITYLIVING)]).takeDamage(2.0f);
			this.hitCooldown  = 0.1f;
		}
	}
}
