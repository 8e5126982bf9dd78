/*
 * Turns a ranged enemy to face the player whenever distanceTo is under 10. At most every 3.5
 * seconds, it fires weapon 1 and alerts itself if line of sight holds one unit ahead on its facing
 * side.
 */
package com.calteria.pixelforce.enemy.ai;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.entity.ArmorShield;
import com.calteria.pixelforce.entity.Fighter;

public class Chaser extends EnemyAi {
	public static float engageRange = 10.0f;
	float attackTimer;
	float aimDx;
	
	@Override
	public void update(Fighter fighter) {
		attackTimer += Main.frameTime;
		if(distanceTo(fighter) < 10.0f) {
			aimDx = Main.player.posX - fighter.posX;
			fighter.facingLeft = aimDx < 0.0f;
			
			if(attackTimer > 3.5f) {
				attackTimer = 0.0f;
				
				// The timer is already reset, so a player this close delays the next try by a full
				// 3.5s.
				if(distanceTo(fighter) < 2.5f) return;
				if(fighter.facingLeft) {
					if(ArmorShield.hasLineOfSight(fighter.posX - 1.0f, fighter.posY)) {
						fighter.fireWeapon(1);
						fighter.alert();
					}
				} else if(ArmorShield.hasLineOfSight(fighter.posX + 1.0f, fighter.posY)) {
					fighter.fireWeapon(1);
					fighter.alert();
				}
			}
		}
	}
}
