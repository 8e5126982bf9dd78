/*
 * Moves an enemy in a random walk with pauses, reverses it when it touches a paused obstacle, and
 * alerts it when it faces the player with line of sight. Once alerted, it follows the player in
 * mode 3. It spawns an Exclamation 0.7 seconds before each fireDelay mark, then shoots a Laser if
 * it is within laserRange and has line of sight.
 */
package com.calteria.pixelforce.enemy.ai;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.R;
import com.calteria.pixelforce.SoundManager;
import com.calteria.pixelforce.entity.ArmorShield;
import com.calteria.pixelforce.entity.Exclamation;
import com.calteria.pixelforce.entity.Fighter;
import com.calteria.pixelforce.entity.Laser;
import com.calteria.pixelforce.level.GameWorld;
import com.calteria.pixelforce.obstacles.Obstacle;

public class LaserGuard extends EnemyAi {
	public static float laserRange = 6f;
	public static float playerRange = 11f;
	public static float alignTolerance = 1.3f;
	public static float fireDelay = 2.0f;
	public static float checkInterval = .5f;
	/**
	 * Static and shared by all LaserGuards; each new instance rerolls it to a value between 1.8
	 * and 2.8 seconds.
	 */
	public static float stateDuration;
	
	//0 none, 1 left, 2 right, 3 follow
	private int mode;
	private float modeTimer;
	private float fireTimer;
	private float checkTimer;
	private float turnTimer;
	private boolean fired;
	
	public LaserGuard() {
		stateDuration = 1.8f + random.nextFloat();
	}
	
	@Override
	public void update(Fighter fighter) {
		if(!fighter.isVisible()) return;
		
		//state machine - switch random states on certain intervals
		modeTimer += Main.frameTime;
		if(modeTimer >= stateDuration) {
			modeTimer = 0.0f;
			
			//pause for a state
			if(mode != 0) {
				mode = 0;
				
			} else switch(random.nextInt(5)) {
				case 0: mode = 1; break;
				case 1: mode = 2; break;
				case 2: mode = 1; break;
				case 3: mode = 2; break;
				default: mode = 0; break;
			}
		}
		
		//apply movement
		if(mode != 3)
		switch(mode) {
			case 1: fighter.velocityX = -fighter.knockbackSpeed; fighter.facingLeft = true; break;
			case 2: fighter.velocityX = fighter.knockbackSpeed; fighter.facingLeft = false; break;
			default: break;
		}
		
		//turn around when touching an obstacle
		if(mode != 0 && mode != 3) turnTimer -= Main.frameTime;
		if(turnTimer < 0.0f) {
			turnTimer = 0.2f;

			// Reached only right after a walking tick took the timer below zero, so mode is 1 or 2
			// here and the flip reverses the walk.
			for(Obstacle obstacle : GameWorld.sprites2) {
				if(obstacle.paused && obstacle.bounds.intersects(fighter.hitbox.left, fighter.hitbox.top, fighter.hitbox.right, fighter.hitbox.bottom)) {
					mode = (mode == 1) ? 2 : 1;
					turnTimer = 1.0f;
					break;
				}
			}
		}
		
		//special case for pausing on the edge of blocks
		if(fighter.landedOnRightEdge || fighter.landedOnLeftEdge) {
			fighter.requestTick();
		} else if((fighter.hitRight && !fighter.landedOnRightEdge) || (fighter.hitLeft && !fighter.landedOnLeftEdge))
			if(mode != 3) mode = 0;
		
		//react when facing the player and the position check passes
		if(mode != 3) {
			checkTimer += Main.frameTime;
			if(checkTimer >= checkInterval) {
				checkTimer = 0.0f;
	
				// Example: with the guard at x 10 and the player at x 7, dx is 3, which counts
				// only if the guard faces left.
				float dx = fighter.posX - Main.player.posX;
				if(((dx > 0.0f && fighter.facingLeft) || (dx < 0.0f && !fighter.facingLeft)) && ArmorShield.hasLineOfSight(fighter.posX, fighter.posY))
					fighter.alert();
			}
		}
		
		//start follow mode
		if(fighter.alerted) {
			mode = 3;
			if(distanceTo(fighter) < playerRange && Math.abs(Main.player.posX - fighter.posX) > alignTolerance) {
				fighter.velocityX = (Main.player.posX - fighter.posX > 0.0f) ? fighter.knockbackSpeed : -fighter.knockbackSpeed;
				fighter.facingLeft = (fighter.velocityX > 0.0f) ? false : true;
			} else if(distanceTo(fighter) > playerRange) {
				mode = 0;
				fighter.alerted = false;
			}
		}
		
		//fire timer for tracking player
		if(mode == 3) {
			fireTimer += Main.frameTime;
			// With fireDelay at 2.0, the warning spawns at 1.3s. The fired flag keeps it to one
			// per cycle, and the warning still appears if the range check then fails.
			if(fireTimer >= fireDelay - 0.7f && !fired) {
				fired = true;
				GameWorld.addActor(new Exclamation(fighter.posX, fighter.posY, fighter));
			}
			if(fireTimer >= fireDelay) {
				fired = false;
				fireTimer = 0.0f;
				
				if(distanceTo(fighter) < laserRange && ArmorShield.hasLineOfSight(fighter.posX, fighter.posY)) {
					SoundManager.play(R.raw.laser_shot, false);
					GameWorld.addActor(new Laser(fighter.posX, fighter.posY, 0.0f, (byte) 0, fighter, fighter.facingLeft, 2.0f));
				}
			}
		}
	}
}
