package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.enemy.ai.ChaserAi;

/**
 * The plain pistol enemy (the level builder's "gunman", type 2, and the arena's first spawn kind),
 * driven by ChaserAi: walks about, chases the player once seen and fires the pistol. Frame 0
 * faces left and frame 1 faces right.
 */
public class GunMan extends Fighter
{
	public GunMan(float x, float y)
	{
		super(x, y, 0f, 1f, 1.25f, "gunman", false, 0, (byte) 0x0, 6f, true, 2, 1, false);
		vboHandle = ArmorShield.halfWidthVbo;
		
		addEffect(new ChaserAi());

		setKnockback(3.75f, true);

		// Facing left from the start, so the first update shows frame 0.
		this.facingLeft = true;
	}
	
	@Override
	public void update()
	{
		super.update();
		
		// The frame is reapplied every update, so the sprite follows whatever changes facingLeft.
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
