/*
 * Breakable wall that loses health per hit and, at zero, spawns debris by material, removes itself
 * and plays a crumble sound. A static cooldown, lowered in update and shared by all walls, spaces
 * out that sound.
 */
package com.calteria.pixelforce.obstacles;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.R;
import com.calteria.pixelforce.SoundManager;
import com.calteria.pixelforce.entity.ParticleEmitter;
import com.calteria.pixelforce.entity.ParticleMovement;
import com.calteria.pixelforce.level.GameWorld;

public class WallObstacle extends Obstacle {

	public float health = 3f;
	/**
	 * 0 for desert walls and 1 for sandstone; any other texture keeps the int default 0 and so
	 * gets the desert particles.
	 */
	private int material;
	private static float crumbleSoundCooldown;
	
	public WallObstacle(float x, float y, float rotation, float scaleX, float scaleY, String texture, float uvScaleX, float uvScaleY, float uvOffsetX, float uvOffsetY, float depth, boolean hasColliders, byte layer, int mirror) {
		super(x, y, rotation, scaleX, scaleY, texture, uvScaleX, uvScaleY, uvOffsetX, uvOffsetY, depth, hasColliders, layer, mirror);
		if(texture.equals("desert/wall_break") || texture.equals("desert/wall_sideways_break")) {
			material = 0;
		} else if(texture.equals("sandstone_break")) {
			material = 1;
		}
	}

	@Override
	public void update() {
		crumbleSoundCooldown -= Main.frameTime;
		super.update();
	}

	public void damage(float damage) {
		// A hit of 3 or more on a fresh wall breaks it at once; smaller hits add up, e.g. 1.5
		// twice.
		if(this.health <= 0f) return;
		this.health -= damage;

		if(this.health <= 0f) {
		    if(material == 0) {
		        GameWorld.addPersistentEffect(this.posX, this.posY, 10, ParticleMovement.EXPLOSION_MED, ParticleEmitter.toScreen(0.3f), ParticleEmitter.toScreen(0.3f), 0.9f, 1.2f, "particle_wall1");
                GameWorld.addPersistentEffect(this.posX, this.posY, 10, ParticleMovement.EXPLOSION_MED, ParticleEmitter.toScreen(0.3f), ParticleEmitter.toScreen(0.3f), 0.9f, 1.2f, "particle_wall2");
		    } else if(material == 1) {
	            GameWorld.addPersistentEffect(this.posX, this.posY, 10, ParticleMovement.EXPLOSION_MED, ParticleEmitter.toScreen(0.3f), ParticleEmitter.toScreen(0.3f), 0.9f, 1.2f, "particle_sandstone1");
	            GameWorld.addPersistentEffect(this.posX, this.posY, 10, ParticleMovement.EXPLOSION_MED, ParticleEmitter.toScreen(0.3f), ParticleEmitter.toScreen(0.3f), 0.9f, 1.2f, "particle_sandstone2");
		    }
		    // Particles are placed before destroy so they use the wall's last position; a broken
		    // wall takes no further hits, so the effects play once.
		    this.destroy();
		    // Walls crumbling within 1.7 of the last sound stay silent, so a blast hitting many
		    // walls plays one crumble.
		    if(crumbleSoundCooldown <= 0f) {
		    	SoundManager.play(R.raw.wall_crumble, false);
		    	crumbleSoundCooldown = 1.7f;
		    }
	    }
	}
}
