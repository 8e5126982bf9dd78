/*
 * A spinning saw that shuttles along one axis at speed 4. It flips direction when it overlaps a
 * paused entry of world list type 2, and it damages and knocks back fighters it touches.
 */
package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.level.GameWorld;

public class PatrolSaw extends Entity{
	
	public boolean reversed;
	float reverseTimer, hitTimer;
	public boolean vertical;
	
	public PatrolSaw(float posX, float posY, boolean vertical)
	{
		super(posX,posY,0,1f,1f,"saw",false, 0.0f, (byte) 0, false, 1, 1, false);
		this.vboHandle = ArmorShield.quadVbo;
		this.moves = true;
		this.collidesWithEntities = true;
		this.vertical = vertical;
		this.alwaysCollides = true;
	}
	
	@Override
	public void update()
	{
		
		super.update();
		// Spins at 600 degrees per second.
		this.rotation = this.age * -600f;
		
		if(this.reversed)
		{
			if(this.vertical)
				this.velocityY = -4;
			
			else
				this.velocityX = -4;
		}
		
		else
		{
			if(this.vertical)
				this.velocityY = 4;
			
			else
			this.velocityX = 4; 
		}
		
		// hitTimer keeps falling below zero while nothing is touched; any value at or under zero
		// allows the next hit.
		this.hitTimer-=Main.frameTime;
		
		// Like the big saw, a touching fighter is hit at most once per 0.3 seconds.
		if(this.collisions.hasTarget(TargetType.ENTITYLIVING) && this.hitTimer <= 0f)
		{			
			// A vertical saw pushes the fighter sideways, based on which side of the saw's posX it
			// stands. A horizontal saw pushes along its current travel direction.
			if(this.vertical)
				((Fighter) this.collisions.targets[this.collisions
					.targetIndex(TargetType.ENTITYLIVING)]).knockBack(5f,
					((Fighter) this.collisions.targets[this.collisions
						.targetIndex(TargetType.ENTITYLIVING)]).posX > this.posX);
			
			else
				((Fighter) this.collisions.targets[this.collisions
					.targetIndex(TargetType.ENTITYLIVING)]).knockBack(5f,
					!this.reversed);
			
			((Fighter)this.collisions.targets[this.collisions.targetIndex(TargetType.ENTITYLIVING)]).lifetime = 0.3f;
			
			((Fighter)this.collisions.targets[this.collisions.targetIndex(TargetType.ENTITYLIVING)]).takeDamage(2f);
			this.hitTimer = 0.3f;
		}
		
		this.reverseTimer-=Main.frameTime;
		
		if(this.reverseTimer < 0f)
		{
			// Obstacle checks run only every 0.15 seconds. After a flip the wait is 0.5 seconds,
			// which at speed 4 moves the saw 2 units before it can flip again.
			this.reverseTimer = 0.15f;
			
			// Turn around when touching an obstacle
			for(int i = 0; i < GameWorld.listForType((byte) 2).size(); i++)
				if(GameWorld.listForType((byte) 2).get(i).paused
					&& GameWorld.listForType((byte) 2).get(i).bounds.intersects(
					this.hitbox.left, this.hitbox.top, this.hitbox.right, this.hitbox.bottom))
				{
					this.reverseTimer = 0.5f;
					this.reversed = !this.reversed ? true : false;
					
					break;
				}
		}
	}
}
