/*
 * A stationary enemy fighter driven by a Sniper effect. velocityX is zeroed before and after the
 * base update so it never moves sideways, and its frame follows its facing.
 */
package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.enemy.ai.Sniper;

public class SniperMan extends Fighter {

	public SniperMan(float posX, float posY, boolean facingLeft) {
		super(posX, posY, 0f, 2f, 0.75f, "sniperman", false, 0.0f, (byte) 0,
			7f, true, 2, 1, false);

		this.vboHandle = ArmorShield.halfWidthVbo;
		this.facingLeft = facingLeft;
		this.addEffect(new Sniper());
		this.speedScale = 12f;
	}

	@Override
	public void update() {
		this.velocityX = 0;
		super.update();
		this.velocityX = 0;
		
		if(this.facingLeft)
		this.texture.setFrame(0);
		
		else
			this.texture.setFrame(1);
	}

}
