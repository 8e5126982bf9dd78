/*
 * Breakable crate that loses health per hit and, on reaching zero, removes itself and spawns
 * debris. Glass crates shatter with glass particles and sound, while other crates may also drop a
 * pickup. One static cooldown, lowered in update and shared by every crate, limits how often a
 * break sound plays.
 */
package com.calteria.pixelforce.obstacles;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.R;
import com.calteria.pixelforce.SoundManager;
import com.calteria.pixelforce.entity.ItemDrop;
import com.calteria.pixelforce.entity.ParticleEmitter;
import com.calteria.pixelforce.entity.ParticleMovement;
import com.calteria.pixelforce.level.GameWorld;
import com.calteria.pixelforce.pickup.PerkRegistry;

import java.util.Random;

public class CrateObstacle extends Obstacle {

	public float health = 3f;
	/**
	 * Shared across all crates, so several crates breaking within 0.3 of the last sound play a
	 * single sound.
	 */
	private static float glassSoundCooldown;
	static Random random = new Random();
	
	public CrateObstacle(float x, float y, float rotation, float scaleX, float scaleY, String texture, float uvScaleX, float uvScaleY, float uvOffsetX, float uvOffsetY, float depth, boolean hasColliders, byte layer, int mirror) {
		super(x, y, rotation, scaleX, scaleY, texture, uvScaleX, uvScaleY, uvOffsetX, uvOffsetY, depth, hasColliders, layer, mirror);
		// Glass crates start at 1.25 instead of 3, so a single hit of 1.25 or more breaks them.
		if(this.texture.getName().contains("glass")) {
		    this.health = 1.25f;
		}
	}

	@Override
	public void update() {
		glassSoundCooldown -= Main.frameTime;
		super.update();
	}

	/**
	 * A crate already broken, at or below zero health, takes no further hits, so it breaks, drops
	 * and spawns its effects once.
	 */
	public void damage(float damage) {
		if(this.health <= 0f) return;
		this.health -= damage;

		if(this.health <= 0f) {
			this.destroy();
			if(this.texture.getName().contains("glass")) {
				GameWorld.addPersistentEffect(this.posX, this.posY, 20, ParticleMovement.EXPLOSION_MED, ParticleEmitter.toScreen(0.4f), ParticleEmitter.toScreen(0.5f), 0.9f, 1.2f, "particle_glass");
		   		if(glassSoundCooldown <= 0f) {
		    		SoundManager.play(R.raw.glass_break, false);
		    		glassSoundCooldown = 0.3f;
		   		}
			} else {
				// Rolls first for a full item drop, 1 in 40, or 1 in 30 with LUCKY_DEVIL; only if
				// that fails does it roll 1 in 20, or 1 in 16, for a common pickup.
				if(random.nextInt(PerkRegistry.LUCKY_DEVIL.active?30:40) == 0) {
					GameWorld.addActor(new ItemDrop(this.posX, this.posY));
				} else if(random.nextInt(PerkRegistry.LUCKY_DEVIL.active?16:20) == 0) {
					ItemDrop drop = new ItemDrop(this.posX, this.posY);
					// Clears the rare item and picks a small heart one time in three, else a
					// grenade, setting the frame so the icon matches.
					drop.rareItem = null;
					drop.currentItem = random.nextInt(3) == 0?PerkRegistry.SMALL_HEART:PerkRegistry.GRENADE;
					drop.texture.setFrame(drop.currentItem.iconIndex);
					GameWorld.addActor(drop);
				}
				GameWorld.addPersistentEffect(this.posX, this.posY, 8, ParticleMovement.EXPLOSION_MED, ParticleEmitter.toScreen(0.3f), ParticleEmitter.toScreen(0.31f), 0.9f, 1.2f, "particle_crate1");
                GameWorld.addPersistentEffect(this.posX, this.posY, 8, ParticleMovement.EXPLOSION_MED, ParticleEmitter.toScreen(0.3f), ParticleEmitter.toScreen(0.31f), 0.9f, 1.2f, "particle_crate2");
				if(glassSoundCooldown <= 0f) {
            		SoundManager.play(R.raw.crate_break, false);
            		glassSoundCooldown = 0.3f;
	           	}
			}
		}
	}
}
