package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.R;
import com.calteria.pixelforce.SoundManager;

/**
 * Platform that starts sinking once the player stands on it, then falls and is destroyed.
 */
public class FallPlatform extends Entity
{
	boolean landed;
	private float sinkOffset = 0.685f;
	
	/**
	 * A platform that falls after
	 * the player lands on top
	 * @param x X position
	 * @param y Y position
	 */
	public FallPlatform(float x, float y)
	{
		super(x, y, 0f, 2f, 1f, "fallPlatform", false, 0, (byte) 0x0, false, 1, 1, true);
		
		this.collidesWithEntities = true;
	}
	
	@Override
	public void update()
	{
		super.update();
		
		// Once landed is set it is never cleared, so the fall cannot be undone.
		if(landed)
		{
			this.alwaysCollides = true;
			
			//Make platform sink in after landing
			this.sinkOffset -= Main.frameTime;
			
			if(sinkOffset < 0)
			{
				this.affectedByGravity = true;
				this.moves = true;
			}
			
			//Kill platform off after a while
			if(sinkOffset < -4f)
			{
				this.destroy();
			}
		}
		
		//Check for player collision
		if(this.collisions.hasTarget(TargetType.PLAYER))
		{
			if(!MovePlatformHorizontal.playerOnPlatform) //Skip while player is on horizontal moving platform
			{
				// Counts only when the player is high enough to be on top, not hitting the side or
				// underside.
				if(!(Main.player.posY < posY + Main.player.scaleY - 0.8f))
				{
					Player.jumpPressed = true;
					this.landed = true;
					
					// Adjust falling player to platform
					if(Main.player.velocityY <= 0f) Main.player.velocityY = 0;

					// Places the player's bottom edge on the platform's top edge, sunk 0.01 so
					// contact stays on the next frame.
					Main.player.posY = posY + scaleY * 0.5f + Main.player.scaleY * 0.5f - 0.01f;
					Main.player.hitBottom = true;
					
					PlayerModel.surfaceType = 0;
					// The landing sound plays only on the frame the player goes from airborne to
					// grounded.
					if(Main.player.airborne)
					{
						PlayerModel.stepSoundId = SoundManager.play(R.raw.land_hard, false);
						PlayerModel.stepTimer = 0.4f;
					}
					
					Main.player.airborne = false;
				}	
			}

		}
		
	}
}
