/*
 * Alternates an enemy between idle time and three-second bursts of fire. Each idle phase ends with
 * a line-of-sight check that either starts a burst or waits 3 more seconds. A burst turns the
 * enemy to the player, flips texture frames and spawns bullets, muzzle flames and gunshot sounds.
 */
package com.calteria.pixelforce.enemy.ai;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.R;
import com.calteria.pixelforce.SoundManager;
import com.calteria.pixelforce.entity.ArmorShield;
import com.calteria.pixelforce.entity.Projectile;
import com.calteria.pixelforce.entity.Fighter;
import com.calteria.pixelforce.entity.effect.FireEffect;
import com.calteria.pixelforce.level.GameWorld;

public class Gunner extends EnemyAi {
	private boolean shooting;
	private float fireCooldown;
	/**
	 * Starts at 2.0, so the first check comes after one second of visible ticks.
	 */
	private float phaseTimer = 2.0f;
	
	@Override
	public void update(Fighter fighter) {
		if(!fighter.isVisible()) return;
		
		phaseTimer += Main.frameTime;
		fireCooldown += Main.frameTime;
		
		if(phaseTimer > 3.0f && !shooting) {
			if(ArmorShield.hasLineOfSight(fighter.posX, fighter.posY)) {
				shooting = true;
				// Negative, so the first bullet waits about 1.05s after the warning.
				fireCooldown = -1.0f;
				fighter.showExclamation();
			} else shooting = false;
			phaseTimer = 0.0f;
		}
		
		//shooting phase: update frame and fire towards the player
		if(shooting) {
			if(phaseTimer > 3.0f) {
				shooting = false;
				phaseTimer = 0.0f;
				fighter.texture.setFrame(fighter.facingLeft ? 0 : 2);
			}
			
			fighter.facingLeft = Main.player.posX < fighter.posX;
			// Frames 0 and 2 show for the first 0.025s of each shot cycle, and frames 1 and 3 show
			// for the rest.
			fighter.texture.setFrame(fireCooldown < 0.025f ? fighter.facingLeft ? 0 : 2 : fighter.facingLeft ? 1 : 3);

			if(fireCooldown >= 0.05f) {
				// Set to zero rather than reduced by 0.05, so leftover time is dropped and at most
				// one bullet spawns per tick.
				fireCooldown = 0.0f;
				
				if(fighter.facingLeft) {
					GameWorld.addActor(new Projectile(fighter.posX - 1.1f, fighter.posY, 0.0f, (byte) 0, false, true, 1.0f, "bullet").scaleSpeed(0.5f).randomizeSpread(5.0f));
					GameWorld.addEmitter(new FireEffect(fighter.posX - 1.1f, fighter.posY + random.nextFloat() * 0.5f - 0.25f));
					SoundManager.play(R.raw.gunshot, false);
				} else {
					GameWorld.addActor(new Projectile(fighter.posX + 1.1f, fighter.posY, 0.0f, (byte) 0, false, false, 1.0f, "bullet").scaleSpeed(0.5f).randomizeSpread(5.0f));
					GameWorld.addEmitter(new FireEffect(fighter.posX + 1.1f, fighter.posY + random.nextFloat() * 0.5f - 0.25f));
					SoundManager.play(R.raw.gunshot, false);
				}
			}
		}
	}
}
