/*
 * A fighter enemy with a half-width sprite whose behaviour comes entirely from an attached
 * patrol-gun AI effect.
 */
package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.enemy.ai.PatrolGunAi;

public class Fatman extends Fighter
{
	public Fatman(float x, float y)
	{
		super(x, y, 0f, 1f, 1.25f, "fatman", false, 0, (byte) 0x0, 16f, true, 2, 1, false);
		vboHandle = ArmorShield.halfWidthVbo;
		
		addEffect(new PatrolGunAi());
	}
	
	@Override
	public void update()
	{
		super.update();
	}
}
