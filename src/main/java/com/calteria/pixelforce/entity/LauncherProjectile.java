/*
 * A turret shot that flies at speed 10 along its rotation and drags a smoke emitter along with it.
 * It explodes on obstacles and on fighters, dealing 2 direct damage to a fighter first, and is
 * destroyed after 6 seconds.
 */
package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.level.GameWorld;

public class LauncherProjectile extends Entity{
	
	protected ContinuousParticleEmitter smokeEmitter; 

	public LauncherProjectile(float posX, float posY, float rotation) {
		super(posX - 0.5f, posY + 0.5f, rotation, 1.0f, 1.0f, "projectile_launcher_projectile", false, 0.0f, (byte) 0, false, 1, 1, false);
		
		this.vboHandle = ArmorShield.quadVbo;
		this.collidesWithEntities = true;
		this.collidesWithObstacles = true;
		this.moves = true;
		this.alwaysCollides = true;
		
		this.smokeEmitter = new ContinuousParticleEmitter(this.posX, this.posY,
			ParticleEmitter.toScreen(0.16f), ParticleEmitter.toScreen(0.32f),
			20f, 2f, 3f, "particle_smoke", ParticleMovement.EXPLOSION_SLOW, true);
		GameWorld.addEmitter(smokeEmitter); 
	}
	
	@Override
	public void update()
	{
		super.update();
		
		// 57.29 is roughly degrees per radian. Velocity is rebuilt from rotation every frame, so
		// changing rotation steers the shot.
		this.velocityX = (float)Math.sin(this.rotation / 57.29f) * 10f;
		this.velocityY = (float)-Math.cos(this.rotation / 57.29f) * 10f;
		
		// Both checks run in the same frame, so touching an obstacle and hitting a Fighter at once
		// explodes twice.
		if(this.touchingObstacle)
		{
			ExplosionHelper.explode(this, 0.5f, 1.5f, 0.1f, 2f, 0.1f);
		}
		
		if(collisions.hasTarget(TargetType.ENTITYLIVING))
		{
			((Fighter)collisions.targets[collisions.targetIndex(TargetType.ENTITYLIVING)]).takeDamage(2f);
			ExplosionHelper.explode(this, 0.5f, 1.5f, 0.1f, 2f, 0.1f);
		}
		
		if(age >= 6f)
			this.destroy();
		
		this.smokeEmitter.posX = this.posX;
		this.smokeEmitter.posY = this.posY;
	}
	
	@Override
	public void destroy()
	{
		// The emitter is stopped before the entity goes away, so smoke stops spawning at its last
		// position.
		this.smokeEmitter.stop();
		super.destroy();
	}

}
