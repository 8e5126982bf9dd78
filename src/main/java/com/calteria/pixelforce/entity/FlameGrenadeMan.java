/*
 * A fighter enemy driven by a thrower AI effect. It starts facing left, and after each parent
 * update it shows frame 0 or 1 to match its facing.
 */
package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.enemy.ai.ThrowerAi;

public class FlameGrenadeMan extends Fighter
{
	public FlameGrenadeMan(float x, float y)
	{
		super(x, y, 0f, 1f, 1.25f, "flamegrenademan", false, 0, (byte) 0x0, 6.5f, true, 2, 1, false);
		vboHandle = ArmorShield.halfWidthVbo;
		
		addEffect(new ThrowerAi());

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
