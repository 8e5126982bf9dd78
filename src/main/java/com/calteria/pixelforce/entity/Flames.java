/*
 * A short-lived flame projectile that trails a smoke emitter and ends through finish when its age
 * passes range, when it touches an obstacle, or when it hits a damageable target. Player shots
 * take their size, damage and speed from tuning and perk multipliers and may roll special effects
 * in the constructor. Enemy shots keep the default values. update moves the smoke, checks expiry,
 * applies hits, then applies perk-driven steering. finish stops the smoke and may spawn an
 * explosion before calling destroy.
 */
package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.level.GameWorld;
import com.calteria.pixelforce.obstacles.CrateObstacle;
import com.calteria.pixelforce.obstacles.Obstacle;
import com.calteria.pixelforce.pickup.PerkRegistry;
import com.calteria.pixelforce.tuning.GameTuning;

import java.util.Random;

public class Flames extends Entity
{
	// Physics/Data
	int bounces;
	Entity target;
	boolean movesLeft;
	Random random = new Random();
	public float damage = 1f;
	public float speed = 5f;
	public float range = 1.5f;
	/**
	 * When spreadsRight is true the shot gets a leftward velocity. hasUpwardEffect holds the
	 * playerBullet flag that gates all perk behaviour.
	 */
	private boolean spreadsRight, hasUpwardEffect;
	protected ContinuousParticleEmitter smoke;

	/**
	 * These flags are rolled once in the constructor. On a fighter hit, knocksBack poisons, slows
	 * stuns for 0.9, stuns sets knockbackSpeed, and hasSpark knocks back at 4.
	 */
	boolean hasSpark, explodes, stuns, knocksBack, slows;
	/**
	 * 0 keeps the path; 1 curves positive and 2 curves negative at 12.5 per second on the travel
	 * axis.
	 */
	int wobbleMode;

	/**
	 * Like Bullets but in random directions
	 * 
	 * @param x X position
	 * @param y Y position
	 */
	public Flames(float x, float y, boolean spreadR, boolean playerBullet)
	{
		// For player shots, size and vertical offset grow with the heavy-bullet multiplier: at a
		// multiplier of 2 the flame is 1 by 1 and raised by 0.7.
		super(x, y + (playerBullet ? PerkRegistry.HEAVY_BULLETS.multiplier * 0.5f - 0.3f : 0f), 0f, 0.5f * (playerBullet ? PerkRegistry.HEAVY_BULLETS.multiplier : 1f), 0.5f * (playerBullet ? PerkRegistry.HEAVY_BULLETS.multiplier : 1f), "flames", false, 0, (byte) 0x0, true, 10, 2, false);
		this.vboHandle = ArmorShield.tenthWidthVbo;
		this.collidesWithEntities = true;
		this.collidesWithObstacles = true;
		this.moves = true;
		this.affectedByGravity = false;
		this.alwaysCollides = true;
		this.removedOnGround = false;
		spreadsRight = spreadR;
		hasUpwardEffect = playerBullet;
		
		//Add smoke emitter
		smoke = new ContinuousParticleEmitter(-100, y, ParticleEmitter.toScreen(0.25f), ParticleEmitter.toScreen(0.35f), 8, 0.25f, 0.33f, "particle_smoke", ParticleMovement.EXPLOSION_MED, true);
		GameWorld.addEmitter(smoke);
		
		velocityY = random.nextFloat() - 0.5f;

		if(hasUpwardEffect)
		{
			// Player range becomes 1.5 / 1.5 = 1, or 2 with the return-to-sender perk.
			range /= 1.5f;
			if(PerkRegistry.RETURN_TO_SENDER.active) range *= 2f;
			
			//Upgrades
			damage = GameTuning.size * PerkRegistry.HEAVY_BULLETS.multiplier;
			speed = GameTuning.duration * PerkRegistry.FAST_BULLETS.multiplier;
						
			//Short range
			if(PerkRegistry.SHORT_RANGE.active)
			{
				texture.setFrame(3);
			}
			
			//Bouncy bullet
			if(PerkRegistry.BOUNCY_BULLET.active)
			{
				texture.setFrame(9);
			}
			
			//Ghostly bullet
			if(PerkRegistry.GHOSTLY_BULLET.active)
			{
				texture.setFrame(8);
			}
			
			//Rocky bullets
			if(PerkRegistry.ROCKY_BULLETS.active)
			{
				// Several perk rolls can succeed together. Later ones overwrite the texture frame,
				// and damage multipliers stack: deadly and deadlier both hitting give 4 times the
				// damage.
				if(random.nextInt(8) == 0)
				{
					hasSpark = true;
					texture.setFrame(5);
				}
			}
			
			//C4 bullet
			if(PerkRegistry.C4_BULLETS.active)
			{
				if(random.nextInt(12) == 0)
				{
					explodes = true;
					texture.setFrame(2);
				}
			}
			
			//Tired bullets
			if(PerkRegistry.TIRED_BULLETS.active)
			{
				if(random.nextInt(12) == 0)
				{
					stuns = true;
					texture.setFrame(4);
				}
			}
			
			//Deadly bullets (2x)
			if(PerkRegistry.DEADLY_BULLET.active)
			{
				if(random.nextInt(12) == 0)
				{
					damage *= 2f;
					texture.setFrame(1);
				}
			}
			
			//Deadlier bullets
			if(PerkRegistry.DEADLIER_BULLET.active)
			{
				if(random.nextInt(6) == 0)
				{
					damage *= 2f;
					texture.setFrame(1);
				}
			}
			
			//Poison bullets
			if(PerkRegistry.POISONED_BULLET.active)
			{
				if(random.nextInt(12) == 0)
				{
					knocksBack = true;				
					texture.setFrame(6);
				}
			}
			
			//Death bullets
			if(PerkRegistry.DEATH_BULLET.active)
			{
				if(random.nextInt(18) == 0)
				{
					damage *= 99f;				
					texture.setFrame(7);
				}
			}
			
			//Electric bullets
			if(PerkRegistry.ELECTRIC_BULLETS.active)
			{
				if(random.nextInt(14) == 0)
				{	
					texture.setFrame(10);
					slows = true;
				}
			}
			
			//Random direction
			if(PerkRegistry.UP_OR_DOWN.active)
			{
				wobbleMode = random.nextInt(3);
			}
			
			//Flick shot
			if(PerkRegistry.FLICKSHOT.active)
			{
				velocityY = (random.nextFloat() * 20f - 10f);
			}
		}
		
		
		// Horizontal velocity uses speed after the upgrades above; launchUpward can still replace
		// it later.
		if(spreadR)
		{
			velocityX = -speed;
		}
		else
		{
			velocityX = speed;
		}
	}
	
	private void finish()
	{
		smoke.stop();
		
		if(explodes)
		{
			// A new one-unit entity at the flame's position, carrying this flame's type, is passed
			// as the explosion source.
			ExplosionHelper.explode(new Entity(posX, posY, 0f, 1f, 1f, "null", false, 0, this.getType(), false, 0, 0, false), 1f, 4f, 0.3f, 1f, 0.1f);
		}
		destroy();
	}
	
	public Flames randomizeSpread(float deg)
	{
		// The spread is centred on zero: deg 10 gives a velocityY in [-5, 5). The method returns
		// this so calls can be chained.
		velocityY = random.nextFloat() * deg - deg * 0.5f;
		return this;
	}
	
	@Override
	public void update()
	{
		super.update();

		smoke.posX = posX;
		smoke.posY = posY;
		
		
		//Finish; an expired flame hits nothing more
		if(age > range)
		{
			finish();
			return;
		}

		//Collision
		if(touchingObstacle) finish();
		
		//Check for collisions
		//Collision
		if(collisions.hasTarget(TargetType.ALL))
		{
			// Doors and oil drums lose health equal to damage whoever fired the shot.
			target = collisions.targets[collisions.targetIndex(TargetType.ALL)];
			
			//Break doors
			if(target instanceof Door)
			{
				((Door)target).health -= damage;
				finish();
			}
			else if(target instanceof OilDrum)
			{
				((OilDrum)target).health -= damage;
				finish();
			}
		}
		if(collisions.hasTarget(TargetType.ENTITYLIVING))
		{
			target = collisions.targets[collisions.targetIndex(TargetType.ENTITYLIVING)];
			//Enemy collision
			if(target instanceof Player)
			{
				// Only enemy shots hurt the player: knockback 1.5 with the flag opposite to
				// spreadsRight, lifetime set to 0.1, then damage.
				if(!hasUpwardEffect)
				{
					Main.player.knockBack(1.5f, !spreadsRight);
					Main.player.lifetime = 0.1f;
					Main.player.takeDamage(damage);
					finish();
				}
			}
			else
			{
				if(hasUpwardEffect)
				{
					((Fighter)target).knockBack(1.5f, !spreadsRight);
					((Fighter)target).takeDamage(damage);
					((Fighter)target).alert();
					
					// C4 shots skip the extra hit effects, since their explosion comes from
					// finish.
					if(!explodes)
					{
						if(stuns)
						{
							((Fighter)collisions.targets[collisions.targetIndex(TargetType.ENTITYLIVING)]).knockbackSpeed = 1.5f;
						}
						
						if(hasSpark)
						{
							((Fighter)collisions.targets[collisions.targetIndex(TargetType.ENTITYLIVING)]).knockBack(4f, !spreadsRight ? true : false);
						}
						
						if(knocksBack)
						{
							((Fighter)collisions.targets[collisions.targetIndex(TargetType.ENTITYLIVING)]).setPoisoned(true);
						}
						
						if(slows)
						{
							((Fighter)collisions.targets[collisions.targetIndex(TargetType.ENTITYLIVING)]).stun(0.9f);
						}
					}

					finish();
				}
			}
		}
		
		if(this.hasUpwardEffect)
		{
			if(PerkRegistry.THE_WAVE.active)
			{
				if(!movesLeft)
				{
					// The wave swings velocity on the cross axis by ±14, with a period of 2π/25,
					// about 0.25 of age.
					velocityY = (float) (Math.sin(age * 25f) * 14f);
				}
				else
				{
					velocityX = (float) (Math.sin(age * 25f) * 14f);
				}
			}
			//Grow with age
			if(PerkRegistry.EVOLUTION.active)
			{
				// Scale grows linearly with age, 2.4 wide and 1.5 tall per unit of age, e.g. 1.2
				// by 0.75 at age 0.5.
				setScale(8f * age * 0.3f, age * 5f * 0.3f);
			}
			if(PerkRegistry.RETURN_TO_SENDER.active)
			{
				// This turns the shot back. Upward flames lose 10 per second of velocityY, down to
				// -5 times the fast-bullet multiplier. Sideways flames accelerate 8.5 per second
				// the other way up to the same cap, so a leftward speed of 5 reverses after about
				// 0.59.
				if(movesLeft)
				{
					velocityY = Math.max(-PerkRegistry.FAST_BULLETS.multiplier * 5f,  velocityY -= Main.frameTime * 10f);
				}
				else
				{
					if(spreadsRight)
					{
						velocityX = Math.min(PerkRegistry.FAST_BULLETS.multiplier * 5f,  velocityX += Main.frameTime * 8.5f);
					}
					else
					{
						velocityX = Math.max(-PerkRegistry.FAST_BULLETS.multiplier * 5f,  velocityX -= Main.frameTime * 8.5f);		
					}
				}
			}
			if(PerkRegistry.UP_OR_DOWN.active)
			{
				if(wobbleMode == 1)
				{
					if(!movesLeft)
					{
						velocityY += Main.frameTime * 12.5f;
					}
					else
					{
						velocityX += Main.frameTime * 12.5f;						
					}
				}
				else if(wobbleMode == 2)
				{
					if(!movesLeft)
					{
						velocityY -= Main.frameTime * 12.5f;
					}
					else
					{
						velocityX -= Main.frameTime * 12.5f;						
					}
				}
			}
		}
		
	}
	
	@Override
	public void collideWithObstacles()
	{	
		nearbyObjects.clear();
		GameWorld.spatialIndex.retrieve(nearbyObjects, hitbox);
		
		for(Obstacle _obstacle : nearbyObjects)
		{
			if(_obstacle.isVisible() || this.alwaysCollides)
			{	
				if(_obstacle.bounds.intersects(this.hitbox.left, this.hitbox.top, this.hitbox.right, this.hitbox.bottom)) 
				{
					// Type 0 flames damage crates with the player's heavy-bullet damage, whoever
					// fired them.
					if(this.type == 0)
					{
						if(_obstacle instanceof CrateObstacle)
						{
							((CrateObstacle)_obstacle).damage(GameTuning.size * PerkRegistry.HEAVY_BULLETS.multiplier);
						}
					}
					
					//Check for ghostly bullet
					if(!this.hasUpwardEffect || (this.hasUpwardEffect && !PerkRegistry.GHOSTLY_BULLET.active))
					{
						// Bouncy player shots reflect horizontally and take ±5 vertical speed, up
						// to three times (bounces 0, 1 and 2), before finishing. Ghostly player
						// shots pass through obstacles.
						if(this.hasUpwardEffect && PerkRegistry.BOUNCY_BULLET.active && this.bounces <= 2)
						{
							this.velocityX = -this.velocityX;
							this.velocityY = (random.nextInt(2) == 0) ? -5f : 5f;
							bounces++;
						}
						else
						{
							this.finish();
						}
					}
					
					//So that only one will destroy on a tile :)
					break;
				}
			}			
		}
	}
	
	public Flames launchUpward()
	{
		// Turns the flame vertical: movesLeft makes the wave, return and wobble steering act on
		// velocityX, and the sprite is rotated by -90.
		movesLeft = true;
		velocityX = 0f;
		velocityY = 5f;
		
		rotation = -90f;
		return this;
	}
}
