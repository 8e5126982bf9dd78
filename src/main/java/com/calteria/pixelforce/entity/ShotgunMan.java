/*
 * An enemy fighter with a Charger effect and knockback settings, spawned facing a random side. Its
 * walk cycle is advanced by updatePoison before the base update.
 */
package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.enemy.ai.Charger;

public class ShotgunMan extends Fighter{
	
	public ShotgunMan(float posX, float posY)
	{
		super(
			posX,
			posY,
			0f,
			1f,
			1.375f,
			"shotgunman",
			false,
			0f,
			(byte) 0,
			5.5f,
			true,
			10,
			2,
			false);
		
		this.vboHandle = ArmorShield.tenthWidthVbo;
		
		this.setKnockback(3.75f, true);
		
		this.addEffect(new Charger());
		
		this.dashSpeed = 7f;
		
		this.facingLeft = this.random2.nextInt(2) == 0 ? true : false;
	}
	
	float animTimer;
	private int frame;
	
	@Override
	public void update()
	{
		updatePoison();
		
		super.update();
	}
	
	public void updatePoison()
	{
		// Eight walk frames at 13 per second. An animTimer of 3.4 gives frame 3, shown as 5 facing
		// left or 16 facing right; idle uses frame 0 or 10.
		animTimer += Main.frameTime * 13;
		
		this.frame = Math.min((int) animTimer, 7); 
		
		if(this.velocityX != 0f)
		{
			if (this.facingLeft)
				this.texture.setFrame(frame + 2);
			
			else
				this.texture.setFrame(19 - frame);
		}
		
		else
			this.texture.setFrame(this.facingLeft ? 0 : 10);
		
		if(animTimer >= 8)
				animTimer = 0;
	}
	
}
