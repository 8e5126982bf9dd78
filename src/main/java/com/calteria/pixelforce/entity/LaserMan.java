/*
 * A walking enemy fighter with 14 health, a ten-by-two sprite sheet, a random starting facing and
 * a LaserGuard behaviour, animated at 13 frames per second.
 */
package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.enemy.ai.LaserGuard;

public class LaserMan extends Fighter {
	float animTimer;
	private int frame;
	public LaserMan(float x, float y) {
		super(x, y, 0, 1, 1.375f, "laserman",false, 0, (byte)0, 14, true, 10, 2,false);
		this.vboHandle = ArmorShield.tenthWidthVbo;
		this.setKnockback(3.75f, true);
		this.addEffect(new LaserGuard());
		this.dashSpeed = 7;
		this.facingLeft = random2.nextInt(2)==0;
	}

	@Override
	public void update() {
		this.updateAnimation();
		super.update();
	}

	/**
	 * Walking uses frames 2 to 9 facing left, or 19 down to 12 facing right. E.g. animTimer 3.4
	 * gives frame 3, shown as 5 or 16. Standing shows 0 or 10.
	 */
	public void updateAnimation() {
		animTimer += Main.frameTime*13.0f;
		frame = Math.min((int)animTimer, 7);
		if (this.velocityX != 0) {
			if (this.facingLeft) {
				this.texture.setFrame(frame+2);
			}
			else {
				this.texture.setFrame(19 -frame);
			}
		}
		else {
			if (this.facingLeft) {
				this.texture.setFrame(0);
			}
			else {
				this.texture.setFrame(10);
			}
		}
		if (animTimer >= 8) animTimer = 0;
	}
}
