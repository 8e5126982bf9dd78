/*
 * A fighter enemy driven by a lobber AI effect. It starts facing left, and after each parent
 * update it shows frame 0 or 1 to match its facing.
 */
package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.enemy.ai.LobberAi;

public class GrenadeMan extends Fighter
{
	public GrenadeMan(float x, float y)
	{
		super(x, y, 0f, 1f, 1.25f, "grenademan", false, 0, (byte) 0x0, 6f, true, 2, 1, false);
		vboHandle = ArmorShield.halfWidthVbo;
		
		addEffect(new LobberAi());

		this.facingLeft = true;
	}
	
	@Override
	public void update()
	{
		super.update();
		
		if(facingLeft)
		{
			texture.setFrame(0);
		}
		else
		{
			texture.setFrame(1);			
		}
	}
}
