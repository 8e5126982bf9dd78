/*
 * A flamethrower enemy driven by a flamethrower AI, with knockback and dash speed set up front and
 * a random starting facing. Each update first runs updatePoison, which steps an 8-frame walk cycle
 * at 13 frames per second while moving horizontally, mirrored by facing, or shows a standing frame
 * otherwise. Before the parent destroy runs, updateEffects stops any fire loop that is still
 * playing and plays the end sound.
 */
package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.SoundManager;
import com.calteria.pixelforce.enemy.ai.FlamethrowerAi;

public class FlameMan extends Fighter
{
	public boolean fireActive;
	public boolean fireSoundPlaying;
	public float fireTime;
	public int fireSoundId;
	
	float animTime;
	private int frameIndex;
		
	public FlameMan(float x, float y)
	{
		super(x, y, 0f, 1f, 1.375f, "flameman", false, 0, (byte) 0x0, 11f, true, 10, 2, false);
		
		vboHandle = ArmorShield.tenthWidthVbo;
		
		addEffect(new FlamethrowerAi());

		setKnockback(3.75f, true);
		
		dashSpeed = 7f;

		
		//Randomize starting direction
		this.facingLeft = (random.nextInt(2) == 0);
	}
	
	@Override
	public void update()
	{
		updatePoison();
		
		super.update();
	}
	
	@Override
	public void destroy()
	{
		updateEffects();
		
		super.destroy();
	}
	
	public void updatePoison()
	{
		animTime += Main.frameTime * 13f;
		frameIndex = Math.min((int) animTime, 7);
		
		if(this.velocityX != 0f)
		{
			if(facingLeft)
			{
				texture.setFrame(frameIndex + 2);
			}
			else
			{
				// Right-facing walk frames run backwards from 19, so frameIndex 0..7 maps to
				// 19..12, while facing left uses 2..9.
				texture.setFrame(19 - frameIndex);			
			}
		}
		else
		{
			if(facingLeft)
			{
				texture.setFrame(0);
			}
			else
			{
				texture.setFrame(10);
			}
		}
		
		if(animTime >= 8f) animTime = 0f;
	}
	
	public void updateEffects()
	{
		//Stop flamethrower fire sound
		if(this.fireSoundPlaying)
		{
			SoundManager.stopSound(this.fireSoundId);
			SoundManager.play(com.calteria.pixelforce.R.raw.flamethrower_end, false);
			this.fireSoundPlaying = false;
		}
	}
}
