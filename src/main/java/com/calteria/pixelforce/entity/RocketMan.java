/*
 * An enemy fighter driven by a Chaser effect that starts facing left. After each base update it
 * shows frame 0 when facing left and frame 3 otherwise.
 */
package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.enemy.ai.Chaser;

public class RocketMan extends Fighter {

	public RocketMan(float posX, float posY) {
		super(
			posX,
			posY,
			0f,
			1f,
			1.25f,
			"rocketman",
			false,
			0.0f,
			(byte) 0,
			9f,
			true,
			4,
			2,
			false);
		
		this.vboHandle = ArmorShield.quarterWidthVbo;
		this.addEffect(new Chaser());
		this.facingLeft = true;
	}
	
	@Override
	public void update()
	{
		super.update();
		
		if(this.facingLeft)
		this.texture.setFrame(0);
		
		else
			this.texture.setFrame(3);
	}

}
