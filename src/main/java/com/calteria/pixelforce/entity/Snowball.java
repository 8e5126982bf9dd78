/*
 * A snowball that stays put until the player touches it, then rolls away from the player. It grows
 * while rolling on the ground, rebounds on landing, and hurts fighters and the player it runs
 * into. While touched it blocks the player's movement toward it through Player's static flags, and
 * it bursts into snow particles when it meets a wall head-on.
 */
package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.level.GameWorld;

import java.util.Random;

public class Snowball extends SideCollisionEntity {

	public boolean stuck;
	private float prevVy;
	private boolean attached;
	private float hitDirection;
	private Random random4 = new Random();

	public Snowball(float posX, float posY) {
		super(posX, posY, 0.0f, 1.5f, 1.5f, "snowball", false, 0.0f, (byte) 0, false, 1, 1, true);
		
		this.collidesWithObstacles = true;
		this.collidesWithEntities = true;
		
		this.removedOnGround = false;
		this.moves = true;
		this.affectedByGravity = true;
		this.alwaysCollides = true;
	}
	
	@Override
	public void update()
	{
		super.update();

		// Until the first touch the ball cannot roll; after that velocityX carries over between
		// frames.
		if(!this.attached)
		this.velocityX = 0.0f;
		
		if((this.hitRight && this.velocityX < 0.0f) || (this.hitLeft && this.velocityX > 0.0f))
		{
			for(int i = 0; i < 4; i++)
				GameWorld.addEffect(this.posX + this.random4.nextFloat() * this.scaleX-this.scaleX / 2f,this.posY + this.random4.nextFloat() * this.scaleX-this.scaleX / 2f,
					3, ParticleMovement.EXPLOSION_SLOW, ParticleEmitter.toScreen(0.1f), ParticleEmitter.toScreen(0.1f), 0.5f, 0.75f, "particle_snow");
			
			this.destroy();
		}
		
		if(this.velocityX != 0.0f && this.hitBottom)
		{
			// Growth per second is 0.05*|vx|, so 0.1 at speed 2, with scale capped at 4.
			this.scaleX+=Main.frameTime * 0.05f * Math.abs(this.velocityX);
			this.scaleY=this.scaleX;
			
			if(this.scaleY > 4f)
				this.scaleX = this.scaleY = 4f;
		}
		
		if(this.hitBottom)
		{
			// A landing rebounds at half the last airborne vertical speed. If that speed was over
			// 2, rolling speed is multiplied by it, capped at 1.5: landing at -3 gives velocityY
			// 1.5 and velocityX times 1.5.
			this.velocityY=Math.abs(this.prevVy) * 0.5f;
			this.prevVy = Math.abs(this.prevVy);
			
			if((this.prevVy / 2f) > 1f)
			{
				if(this.prevVy >= 1.5f)
					this.prevVy = 1.5f;
					
				this.velocityX*= this.prevVy;
			}
				
			this.prevVy = 0.0f;
		}
		
		else
			this.prevVy = this.velocityY;
		
		if(Main.player.hitbox.intersects(this.hitbox.left, this.hitbox.top, this.hitbox.right, this.hitbox.bottom))
		{
			this.hitDirection = Main.player.posX - this.posX;
			
			// age restarts on the first touch, so the roll rotation starts from 0.
			if(!this.attached)
				this.age = 0.0f;
			
			this.attached = true;
			this.stuck = true;
			
			if(this.hitDirection > 0.0f)
			{
				// When the player is to the right, the ball is pushed left by 2.5 per second and
				// the player's leftward move is blocked.
				this.velocityX-=Main.frameTime * 2.5f;
				Player.canMoveLeft = false;
			}
				
			else
			{
				this.velocityX+=Main.frameTime * 2.5f;
				Player.canMoveRight = false;
			}
		}
		
		if(this.stuck)
		if(this.velocityX != 0.0f && this.collisions.hasTarget(TargetType.ENTITYLIVING))
		if(!(this.collisions.targets[this.collisions.targetIndex(TargetType.ENTITYLIVING)] instanceof Player))
		{
			((Fighter)this.collisions.targets[this.collisions.targetIndex(TargetType.ENTITYLIVING)]).knockBack(5.0f, false);
			((Fighter)this.collisions.targets[this.collisions.targetIndex(TargetType.ENTITYLIVING)]).takeDamage(4.0f);
		}
		
		if(Main.player.leftSensor.intersects(this.rightSensor.left, this.rightSensor.top, this.rightSensor.right, this.rightSensor.bottom) && this.velocityX > 1.0f)
		{
			Main.player.knockBack(5.0f, this.velocityX > 0.0f ? true : false);
			Main.player.takeDamage(4.0f);
		}
		
		if(Main.player.rightSensor.intersects(this.leftSensor.left, this.leftSensor.top, this.leftSensor.right, this.leftSensor.bottom) && this.velocityX < -1.0f)
		{
			Main.player.knockBack(5.0f, this.velocityX > 0.0f ? true : false);
			Main.player.takeDamage(4.0f);
		}
		
		if(this.attached)
			this.rotation = (this.age * this.velocityX) * -50f;
		
		if(this.rotation >= 360f || this.rotation < -360f)
			this.age = 0f;
	}
}
