package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.level.GameWorld;
import com.calteria.pixelforce.pickup.PerkRegistry;

/**
 * Rocket that homes on the nearest visible non-player fighter and wanders when it has no target.
 */
public class TargetingEnemy extends Rocket
{
	private float wanderTimer;
	Fighter target;
	float dx, dy, distance;
	TargetFinder targetFinder = new TargetFinder(this);
	
	public TargetingEnemy(float x, float y, boolean r, boolean b, int pl)
	{
		super(x, y, r, b, pl);
		
		this.velocityY = 1f;
		
		wavy = false;
		
		findNearestTarget();
	}
	
	@Override
	public void update()
	{
		// Same steering and speed limits as PlayerSeeker, aimed at the target plus 1 on y.
		if(target != null)
		{
			float dx = target.posX - posX;
			float dy = (target.posY + 1f) - posY;
			
			if(dx < 0f)
			{
				velocityX -= Main.frameTime * 10f;
			}
			else
			{
				velocityX += Main.frameTime * 10f;
			}
			
			if(dy < 0f)
			{
				velocityY -= Main.frameTime * 10f;
			}
			else if(dy > 0f)
			{
				velocityY += 11.5f * Main.frameTime;
			}
			
			if(velocityY > 4f) velocityY = 4f;
			if(velocityY < -4f) velocityY = -4f;
			
			if(velocityX > 5f) velocityX = 5f;
			if(velocityX < -5f) velocityX = -5f;
		}
		else
		{
			//Wander and aquire new target
			wavy = true;
			
			//Delay aquiring new target
			wanderTimer += Main.frameTime;
			// Searches at most about every 0.15 s while wandering.
			if(wanderTimer >= 0.15f)
			{
				wanderTimer = 0f;
				findNearestTarget();
			}
		}
		
		super.update();
	}
	
	/**
	 * Picks the fighter nearest to the player, not to the rocket, then drops it unless in view or
	 * GHOSTLY_BULLET is on.
	 */
	public void findNearestTarget()
	{
		//Auto-target nearest enemy
		targetFinder.target = null;
		for(Entity _emitter : GameWorld.entities)
		{
			if(_emitter instanceof Fighter)
			{
				if(!(_emitter instanceof Player))
				{
					if(_emitter.isVisible())
					{
						dx = _emitter.posX - Main.player.posX;
						dy = _emitter.posY - Main.player.posY;
						distance = (float) Math.sqrt((dx * dx) + (dy * dy));
						
						// targetFinder is reset at the start of each search, so a fighter that died
						// or left view since the last one is not kept.
						if(targetFinder.target == null)
						{
							targetFinder.target = (Fighter) _emitter;
							targetFinder.distance = distance;
						}
						else
						{
							if(distance < targetFinder.distance)
							{
								targetFinder.target = (Fighter) _emitter;
								targetFinder.distance = distance;
							}
						}
					}
				}
			}			
		}
		
		target = targetFinder.target;
		
		//Ghostly bullet skips the view check
		if(target != null)
		{
			//Check if in view
			if(ArmorShield.hasLineOfSightBetween(this, target) || PerkRegistry.GHOSTLY_BULLET.active)
			{
				wavy = false;
			}
			else
			{
				target = null;	
			}
			
		}
	}
}
