/*
 * Fires aimed sniper shots. After at least 4.25 seconds, with distanceTo under 10 and a horizontal
 * gap over 1.5, it alerts when facing the player. If it is alerted and has line of sight 1.5 units
 * ahead, it shoots a bullet sloped toward the player.
 */
package com.calteria.pixelforce.enemy.ai;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.R;
import com.calteria.pixelforce.SoundManager;
import com.calteria.pixelforce.entity.ArmorShield;
import com.calteria.pixelforce.entity.Projectile;
import com.calteria.pixelforce.entity.Fighter;
import com.calteria.pixelforce.level.GameWorld;

public class Sniper extends EnemyAi {
	float shotTimer;
	float playerOffset;
	float aimAngle;
	
	private void fireAt(Fighter fighter) {
		float dummyDx = Main.player.posX - fighter.posX;
		float dummyDy = Main.player.posY - fighter.posY;

		Projectile dummy = new Projectile(fighter.posX, fighter.posY, 0.0f, (byte) 0, false, fighter.facingLeft, 3.0f, "bullet");
		dummy.posX += fighter.facingLeft ? -1.3f : 1.3f;
		// Scales 13 by the slope dy/dx; facing left with dx -5 and dy 2 gives -13 * -0.4 = 5.2. dx
		// is never zero here, since update requires a gap over 1.5.
		dummy.velocityY = (fighter.facingLeft ? -13.0f : 13.0f) * (dummyDy/dummyDx);
		//radians to degrees
		aimAngle = (float) Math.atan2(dummy.velocityY, dummy.velocityX) * 57.29f;
		dummy.rotation = aimAngle;
		GameWorld.addActor(dummy);
		SoundManager.play(R.raw.sniper, false);
	}
	
	@Override
	public void update(Fighter fighter) {
		playerOffset = fighter.posX - Main.player.posX;
		shotTimer += Main.frameTime;
		if(shotTimer > 4.25f && distanceTo(fighter) < 10.0f && Math.abs(Main.player.posX - fighter.posX) > 1.5f) {
			
			// The test passes when the fighter faces away from the player; only after alert() sets
			// alerted can it shoot in the same tick.
			if((playerOffset < 0.0f && !fighter.facingLeft) || (playerOffset > 0.0f && fighter.facingLeft))
				fighter.alert();
			
			if(fighter.alerted && ArmorShield.hasLineOfSight(fighter.posX + (fighter.facingLeft ? -1.5f : 1.5f), fighter.posY))
				fireAt(fighter);
			
			// Reset only when all three conditions pass, so the timer keeps growing in the
			// meantime and the next qualifying tick acts at once.
			shotTimer = 0.0f;
		}
	}
}
