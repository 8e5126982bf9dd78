/*
 * Runs a melee enemy on each tick. It alternates random walks with pauses, reverses when it
 * touches a paused obstacle, and alerts when it faces the player with line of sight. Once alerted,
 * it holds follow mode 3, walks toward the player and calls fireWeapon(4) every chargeDelay
 * seconds while inside meleeRange.
 */
package com.calteria.pixelforce.enemy.ai;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.entity.ArmorShield;
import com.calteria.pixelforce.entity.Fighter;
import com.calteria.pixelforce.level.GameWorld;
import com.calteria.pixelforce.obstacles.Obstacle;

public class Charger extends EnemyAi {
	public static float meleeRange = 5f;
	public static float playerRange = 11f;
	public static float alignTolerance = 1.3f;
	public static float chargeDelay = 2.5f;
	public static float checkInterval = .5f;
	/**
	 * Static, so all Chargers share one value, and each new Charger rerolls it to between 1.8 and
	 * 2.8 seconds.
	 */
	public static float modeDuration;
	
	//0 none, 1 left, 2 right, 3 follow
	private int mode;
	private float modeTimer;
	private float chargeTimer;
	private float checkTimer;
	private float turnTimer;
	
	public Charger() {
		modeDuration = 1.8f + random.nextFloat();
	}
	
	@Override
	public void update(Fighter fighter) {
		if(!fighter.isVisible()) return;
		
		//state machine - move randomly
		modeTimer += Main.frameTime;
		if(modeTimer >= modeDuration) {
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
		
		//turn when an obstacle is hit
		if(mode != 0 && mode != 3) turnTimer -= Main.frameTime;
		// The timer only counts down while walking, so this check runs every 0.2s at most; a hit
		// swaps modes 1 and 2 and holds the new direction for 1s.
		if(turnTimer < 0.0f) {
			turnTimer = 0.2f;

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
	
				float dx = fighter.posX - Main.player.posX;
				if(((dx > 0.0f && fighter.facingLeft) || (dx < 0.0f && !fighter.facingLeft)) && ArmorShield.hasLineOfSight(fighter.posX, fighter.posY))
					fighter.alert();
			}
		}
		
		//start following the player
		if(fighter.alerted) {
			mode = 3;
			// Example: with the fighter at x 8 and the player at x 5, the gap of 3 exceeds
			// alignTolerance, so it walks left. Within 1.3 the velocity is left alone, and past
			// playerRange the alert is dropped.
			if(distanceTo(fighter) < playerRange && Math.abs(Main.player.posX - fighter.posX) > alignTolerance) {
				fighter.velocityX =  (Main.player.posX - fighter.posX > 0.0f) ? fighter.knockbackSpeed : -fighter.knockbackSpeed;
				fighter.facingLeft =  (fighter.velocityX > 0.0f) ? false : true;
			} else if(distanceTo(fighter) > playerRange) {
				mode = 0;
				fighter.alerted = false;
			}
		}
		
		if(mode == 3) {
			// Not reset when following ends, so a later chase can attack sooner than chargeDelay.
			chargeTimer += Main.frameTime;
			if(chargeTimer >= chargeDelay) {
				chargeTimer = 0.0f;

				if(distanceTo(fighter) < meleeRange && ArmorShield.hasLineOfSight(fighter.posX, fighter.posY))
					fighter.fireWeapon(4);
			}
		}
	}
}
