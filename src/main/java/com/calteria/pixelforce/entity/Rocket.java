/*
 * A rocket that flies horizontally, or vertically after launchVertical, with a sine wobble and a
 * smoke trail. It explodes on hits, on obstacles, or after 3 seconds of flight. Upgraded rockets
 * take size, speed and damage from PerkRegistry multipliers and roll per-shot perk effects in the
 * constructor; update applies those effects on contact with a non-player fighter. Sprite frames
 * come in pairs: even for reversed, odd for forward.
 */
package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.SoundManager;
import com.calteria.pixelforce.level.GameWorld;
import com.calteria.pixelforce.pickup.PerkRegistry;
import com.calteria.pixelforce.tuning.GameTuning;

public class Rocket extends Entity {

	protected boolean reversed, upgraded, wavy;
	boolean vertical;
	int bounces;
	private float flightTime = 3f;
	private float speed = 8f, blastRadius = 6f;
	protected int soundId;
	protected ContinuousParticleEmitter smokeEmitter; 
	
	float damage;
	boolean sticky, knockback, freezing, shocking;

	public Rocket(float posX, float posY, boolean reversed, boolean upgraded, int soundId) {
		// An upgraded rocket is scaled by HEAVY_BULLETS.multiplier and shifted by multiplier - 1,
		// so a multiplier of 1.5 gives scale 1.5 and posY + 0.5. damage stays 0 unless the rocket
		// is upgraded.
		super(posX, upgraded ? PerkRegistry.HEAVY_BULLETS.multiplier + posY - 1f : posY,
			0.0f, upgraded ? 1.0f * PerkRegistry.HEAVY_BULLETS.multiplier : 1.0f, 
			upgraded ? 1.0f * PerkRegistry.HEAVY_BULLETS.multiplier : 1.0f,
			"rocket", false, 0.0f, (byte) 0, true, 20, 2, false);

		this.collidesWithObstacles = true;
		this.collidesWithEntities = true;
		this.moves = true;
		this.alwaysCollides = true;
		this.reversed = reversed;

		this.upgraded = upgraded;
		this.wavy = true;
		this.soundId = soundId;
		
		this.vboHandle = ArmorShield.twentiethWidthVbo;
		
		this.smokeEmitter = new ContinuousParticleEmitter(this.posX, this.posY,
			ParticleEmitter.toScreen(0.16f), ParticleEmitter.toScreen(0.32f),
			20f, 2f, 3f, "particle_smoke", ParticleMovement.EXPLOSION_SLOW, true);
		GameWorld.addEmitter(smokeEmitter); 

		// Velocity is taken from the base speed; an upgraded rocket sets it again below once the
		// fast bullets multiplier has been applied.
		this.velocityX = reversed ? -speed : speed;

		this.texture.setFrame(reversed ? 0 : 1);

		if (upgraded) {
			this.damage = GameTuning.size * PerkRegistry.HEAVY_BULLETS.multiplier;
			
			this.speed *= PerkRegistry.FAST_BULLETS.multiplier;
			this.velocityX = reversed ? -speed : speed;

			// Each perk that applies overwrites the frame, so the last one in this order decides
			// the sprite. The rolls are independent, for example 1 in 4 for ROCKY_BULLETS and 1 in
			// 9 for DEATH_BULLET.
			if(PerkRegistry.SHORT_RANGE.active)
				this.texture.setFrame(reversed ? 6 : 7);
			
			if(PerkRegistry.BOUNCY_BULLET.active)
				this.texture.setFrame(reversed ? 18 : 19);
			
			if(PerkRegistry.GHOSTLY_BULLET.active)
				this.texture.setFrame(reversed ? 16 : 17);
			
			if(PerkRegistry.ROCKY_BULLETS.active)
			if(this.random.nextInt(4) == 0)
			{
				this.sticky = true;
				this.texture.setFrame(reversed ? 10 : 11);
			}
			
			if(PerkRegistry.TIRED_BULLETS.active)
			if(this.random.nextInt(7) == 0)
			{
				this.knockback = true;
				this.texture.setFrame(reversed ? 8 : 9);
			}
			
			if(PerkRegistry.DEADLY_BULLET.active)
				if(this.random.nextInt(7) == 0)
				{
					this.damage*=2f;
					this.texture.setFrame(reversed ? 2 : 3);
				}
			
			if(PerkRegistry.DEADLIER_BULLET.active)
			if(this.random.nextInt(4) == 0)
			{
				// Damage boosts stack: if both DEADLY and DEADLIER roll, damage ends up four times
				// the base.
				this.damage*=2f;
				this.texture.setFrame(reversed ? 2 : 3);
			}
			
			if(PerkRegistry.POISONED_BULLET.active)
			if(this.random.nextInt(7) == 0)
			{
				this.freezing = true;
				this.texture.setFrame(reversed ? 12 : 13);
			}
			
			if(PerkRegistry.DEATH_BULLET.active)
			if(this.random.nextInt(9) == 0)
			{
				this.damage*=99f;
				this.texture.setFrame(reversed ? 14 : 15);
			}
			
			if(PerkRegistry.ELECTRIC_BULLETS.active)
			if(this.random.nextInt(5) == 0)
			{
				this.shocking = true;
				this.texture.setFrame(reversed ? 20 : 21);
			}
		}
	}

	@Override
	public void update() {
		super.update();

		if (this.collisions.hasTarget(TargetType.ENTITYLIVING)) {
			if (this.collisions.targets[this.collisions.targetIndex(TargetType.ENTITYLIVING)] instanceof Player) {
				// A rocket touching the player explodes only when not upgraded, using a fixed 3f
				// rather than the damage field.
				if (!upgraded) {
					ExplosionHelper.explode(this, 1.25f, 3f, 1f,
						this.blastRadius, 0.1f);

				}

			}

			else {
				// Perk effects repeat on every frame of contact. Only upgraded rockets explode
				// here, using the rolled damage.
				if (this.knockback)
					((Fighter) this.collisions.targets[this.collisions
						.targetIndex(TargetType.ENTITYLIVING)]).knockbackSpeed = 1.5f;

				if (this.sticky)
					((Fighter) this.collisions.targets[this.collisions
						.targetIndex(TargetType.ENTITYLIVING)]).knockBack(9f,
						!this.reversed);
				
				if(freezing)
				{
					((Fighter) this.collisions.targets[this.collisions
						.targetIndex(TargetType.ENTITYLIVING)]).setPoisoned(true);
				}
				
				if(shocking)
				{
					((Fighter) this.collisions.targets[this.collisions
						.targetIndex(TargetType.ENTITYLIVING)]).stun(1.4f);
				}
				
				if (this.upgraded)
					ExplosionHelper.explode(this, 0.75f, damage, 1f, this.blastRadius, 0.1f);
			}
		}

		else if (this.collisions.hasTarget(TargetType.ALL)) {
			// targetIndex(ALL) returns the first filled slot, so this only fires when the drum
			// holds the lowest filled slot.
			if (this.collisions.targets[this.collisions.targetIndex(TargetType.ALL)] instanceof OilDrum) {
				ExplosionHelper.explode(this, 1.25f, 3f, 1f,
					this.blastRadius, 0.1f);
				((OilDrum) this.collisions.targets[this.collisions
					.targetIndex(TargetType.ALL)]).health = 0.01f;
			}
		}

		else if (this.touchingObstacle)
			if (this.upgraded) {
				// bounces allows 0, 1 and 2, so a bouncy rocket reflects three times. After that
				// it explodes, unless GHOSTLY_BULLET is active, in which case obstacle contact
				// does nothing here.
				if(PerkRegistry.BOUNCY_BULLET.active && bounces <= 2)
				{
					bounces++;
					this.velocityX = -this.velocityX;
					this.velocityY = this.random.nextInt(2) == 0 ? -5f : 5f;
				}
				
				else if(!PerkRegistry.GHOSTLY_BULLET.active)
				ExplosionHelper.explode(this, 1.25f, 3f, 1f, this.blastRadius, 0.1f);
			}

			else
				ExplosionHelper.explode(this, 1.25f, 3f, 1f, this.blastRadius, 0.1f);

		if (this.age > this.flightTime) {
			ExplosionHelper.explode(this, 0.33f, 3f, 1f, this.blastRadius, 0.1f);
			this.destroy();
		}

		// Rotation is recomputed from velocity every frame, so the -90 set by launchVertical is
		// overwritten. Reversed rockets add 180 degrees.
		float angle = (float) Math.atan2(this.velocityY, this.velocityX);

		if (this.reversed)
			this.rotation = (angle * 57.29f) + 180f;

		else
			this.rotation = (angle * 57.29f);

		// wavy is always set by the constructor. The wobble is sin(age*7)*1.5 across the flight
		// axis and repeats about every 0.9 seconds.
		if (this.wavy) {
			if (this.vertical)
				this.velocityX = ((float) Math.sin(this.age * 7f)) * 1.5f;

			else
				this.velocityY = ((float) Math.sin(this.age * 7f)) * 1.5f;
		}
		
		// Scale grows as age + 0.5, giving 2.5 after 2 seconds.
		if(this.upgraded && PerkRegistry.EVOLUTION.active)
			this.setScale(this.age * 1f * 1f + 0.5f,this.age * 1f * 1f + 0.5f);
		
		this.smokeEmitter.posX = this.posX;
		this.smokeEmitter.posY = this.posY;
	}
	
	@Override
	public void destroy()
	{
		this.smokeEmitter.stop(); 
		
		// Stops the sound whose id was passed at construction.
		SoundManager.stopSound(this.soundId);
		
		super.destroy();
	}

	/**
	 * Returns this so it can be chained onto the constructor; because wavy is set, the wobble then
	 * moves to velocityX.
	 */
	public Rocket launchVertical() {
		this.vertical = true;
		this.velocityX = 0;
		this.velocityY = 8;
		this.rotation = -90;
		return this;
	}

}
