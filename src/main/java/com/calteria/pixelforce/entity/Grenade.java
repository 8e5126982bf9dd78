/*
 * A thrown explosive whose behaviour depends on its type, an index into TYPE_NAMES. The
 * constructor sets launch speeds, scales them with a perk only for a Player thrower, and flips
 * them for opposite throws. update spins the sprite, damps each ground bounce and stops horizontal
 * motion at walls. Once age reaches 3 it explodes in a way chosen by type, and types 1 and 3 also
 * scatter 15 flames.
 */
package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.R;
import com.calteria.pixelforce.SoundManager;
import com.calteria.pixelforce.level.GameWorld;
import com.calteria.pixelforce.pickup.PerkRegistry;

import java.util.Random;

public class Grenade extends SideCollisionEntity
{
	// Grenade values
	private float fuseTime;
	/**
	 * Indexed by the type argument; a type outside 0..3 throws ArrayIndexOutOfBoundsException in
	 * the super call.
	 */
	public final static String[] TYPE_NAMES = new String[]{"grenade", "flamegrenade", "dynamite", "molotov"};
	private boolean bounced;
	public float speedX = 7f, speedY = 9f;
	private float fuseMultiplier = 1f;
	private Random random = new Random();
	public Entity thrower;
	
	public int grenadeType;
	
	public Grenade(float x, float y, float rot, byte z, boolean opposite, Entity _thrower, int type)
	{
		// Size, texture, dep
		super(x, y, rot, (type == 3) ? 0.75f : ((type == 2) ? 0.75f : 0.5f), (type == 3) ? 0.75f : ((type == 2) ? 0.75f : 0.5f), TYPE_NAMES[type], false, 0, z, false, 0, 0, false);
		
		// Adjust texture for grenade perks
		if(PerkRegistry.ATOMIC_GRENADE.active)
		{
			texture.name = "atomicGrenade";
			setScale(0.75f, 0.75f);
		}
		else if(PerkRegistry.ADVANCED_GRENADE.active)
		{
			texture.name = "advancedGrenade";
		}
		
		if(type == 3) this.posY += 0.3f;
		
		this.thrower = _thrower;
		
		this.vboHandle = ArmorShield.quadVbo;
		collidesWithObstacles = true;
		removedOnGround = false;
		moves = true;
		grenadeType = type;
		
		this.affectedByGravity = true;
		
		// Apply velocity
		this.velocityX = speedX;
		this.alwaysCollides = true;
		
		// Adjust to player abilities
		if(_thrower instanceof Player)
		{
			//Longer throw perk
			if(PerkRegistry.TINY_GRENADES.active)
			{
				speedX *= 1.6f;
				speedY *= 1.5f;
				// velocityX was set from the old speedX, so it is set again after scaling; the
				// opposite flip below then negates the scaled speed.
				velocityX = speedX;
			}
		}
		
		
		// Reverse
		if(opposite)
		{
			speedX *= -1f;
			velocityX = speedX;
		}
		
		// Launch up
		velocityY = speedY;
		
		//Set air friction
		this.speedScale = 25f;
		
		this.alwaysCollides = true;

	}
			
	
	private void explode()
	{
		//Handle explode mode
		if(thrower instanceof Player)
		{
			ExplosionHelper.explode(this, 1.67f, 6f, 0.4f, 4f, 0.05f);
		}
		else
		{
			ExplosionHelper.explode(this, 1.67f, 4f, 0.4f, 4f, 0.05f);
		}
		
		//Create flames
		for(int i = 0; i < 15; i++)
		{
			float offsetX = random.nextFloat() - 0.5f;
			float offsetY = random.nextFloat();
			Flames flames = new Flames(this.posX + offsetX, this.posY + offsetY, true, thrower instanceof Player);
			// Each flame flies outward at eight times its random offset, up to ±4 sideways and 8
			// upward, with damage reset to 1 and range cut to 60%.
			flames.velocityX = offsetX * 8f;
			flames.velocityY = offsetY * 8f;
			flames.damage = 1f;
			flames.range *= 0.6f;
			GameWorld.addActor(flames);
		}
	}
	
	@Override
	public void update()
	{
		super.update();

		// Rotate grenade
		if(bounced) fuseMultiplier -= Main.frameTime * 3f;
		// The spin rate follows velocityX, so the sprite rolls in the throw direction. Each bounce
		// sets fuseMultiplier to 2, decaying by 3 per second, so spinning stops about 0.67 after
		// the last bounce.
		if(fuseMultiplier > 0f) fuseTime -= Main.frameTime * 200f * fuseMultiplier * velocityX;
		rotation = fuseTime;
					
		//Handle bounce off ground
		if(this.hitBottom && !this.onGround)
		{
			speedY /= 1.3f;
			speedX /= 1.8f;
			velocityY = speedY;
			velocityX = speedX;
			fuseMultiplier = 2f;
			bounced = true;
		}
		
		if(this.hitRight || this.hitLeft)
		{
			speedX = 0f;
			velocityX = 0f;
		}
		
		//For dynamite stick anytime after hitting the ground
		if(grenadeType == 2)
		{
			if(this.hitBottom || this.hitRight || this.hitLeft || this.hitTop)
			{
				moves = false;
			}
		}
		
		if(grenadeType == 3)
		{
			if(this.hitBottom || this.hitRight || this.hitLeft || this.hitTop)
			{
				// The molotov shatters on any contact by forcing age to the explosion threshold
				// checked below in this same update.
				age = 3f;
			}
		}
		
		//Check for explosion
		if(age >= 3f)
		{
			switch (grenadeType) 
			{
				case 0:
					//Handle explode mode
					if(thrower instanceof Player)
					{
						// Player grenades scale the explosion's first argument by perk: 1.67 × 2.5
						// is about 4.2 for atomic and 1.67 × 1.4 is about 2.3 for advanced.
						float scaleMultiplier = 1.67f;
						if(PerkRegistry.ATOMIC_GRENADE.active)
						{
							scaleMultiplier *= 2.5f;	
						}
						else if(PerkRegistry.ADVANCED_GRENADE.active)
						{
							scaleMultiplier *= 1.4f;	
						}						
						
						ExplosionHelper.explode(this, scaleMultiplier, 6f, 0.8f, 8f, 0.1f);
					}
					else
					{
						ExplosionHelper.explode(this, 1.67f, 4f, 0.8f, 8f, 0.1f);	
					}
					
					break;
				case 1:
					explode();
					break;
				case 2:
					//Handle explode mode
					if(thrower instanceof Player)
					{
						float scaleMultiplier = 1.67f;
						if(PerkRegistry.ATOMIC_GRENADE.active)
						{
							scaleMultiplier *= 2.5f;	
						}
						else if(PerkRegistry.ADVANCED_GRENADE.active)
						{
							scaleMultiplier *= 1.4f;	
						}
						
						ExplosionHelper.explode(this, scaleMultiplier, 6f, 0.8f, 8f, 0.1f);
					}
					else
					{
						ExplosionHelper.explode(this, 1.67f, 4f, 0.8f, 8f, 0.1f);	
					}
					
					break;
				case 3:
					SoundManager.play(R.raw.glass_break, false);
					
					explode();
					
					break;
			}
		}
	}
}
