/*
 * An explosive drum with 6 health. Any damage starts it burning: it then loses 0.8 health per
 * second, puffs smoke every 0.2 s and draws a glow pass above itself until it explodes at zero.
 */
package com.calteria.pixelforce.entity;

import android.opengl.GLES20;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.SettingsStore;
import com.calteria.pixelforce.achievement.Achievements;
import com.calteria.pixelforce.level.GameWorld;
import com.calteria.pixelforce.render.Camera;
import com.calteria.pixelforce.render.EntityTexturedProgram;
import com.calteria.pixelforce.state.Stats;

public class OilDrum extends Entity {
	float health = 6;
	private float smokeTimer;
	public OilDrum(float x, float y) {
		super(x, y, 0, 1, 1, "oildrum", false, 0, (byte)0, false, 1,1, true);
		this.moves=false;
		this.collidesWithEntities = true;
		this.collidesWithObstacles = false;
	}

	@Override
	public void update() {
		super.update();
		// E.g. a hit of 1 leaves 5 health, which burns out after 6.25 s; a laser hit of 99
		// explodes it at once.
		if (this.health < 6) this.health -= Main.frameTime * 0.8f;
		if (this.health <= 0) {
			ExplosionHelper.explode(this, 2.0f,4, 1.0f, 8.0f, 0.1f);
			// Achievement progress and the stat are counted only when Main.mode is not 2.
			if (Main.mode != 2) {
				Achievements.oilSpill.addProgress(1);
				Achievements.oilCrisis.addProgress(1);
				Stats.oildrumsDestroyed.add(1);

			}
		}
		this.smokeTimer += Main.frameTime;
		if (this.health < 6 && smokeTimer > 0.2f) {
			smokeTimer = 0.0f;
			GameWorld.addPersistentEffect(this.posX, this.posY, 2, ParticleMovement.ONLY_UP_SLOW,
					ParticleEmitter.toScreen(.3f), ParticleEmitter.toScreen(.4f), .75f, .8f, "particle_smoke");
		}
	}

	@Override
	public void drawSprite(Camera camera, EntityTexturedProgram program) {
		super.drawSprite(camera, program);
		// The extra sprite sits 0.25 above the drum top and is 1.5 high. It is written into the
		// alpha channel only at 0.6 alpha with blending off. Then the colour mask, blending and
		// full-alpha fade colour are restored.
		if (!SettingsStore.lowGraphics && this.health < 6) {
			this.defaultSprite.setPosition(posX, posY+0.5f*scaleY + 0.25f, 0);
			this.defaultSprite.setScale(scaleX,1.5f);
			this.defaultSprite.rebuildMatrices();
			this.defaultSprite.enabled=true;

			GLES20.glColorMask(false, false, false, true);
			GLES20.glDisable(GLES20.GL_BLEND);
			GLES20.glUniform4f(program.colorLocation, GameWorld.state.fadeAmount,GameWorld.state.fadeAmount,
					GameWorld.state.fadeAmount, .6f);
			defaultSprite.draw(camera, program);
			GLES20.glColorMask(true, true, true, false);
			GLES20.glEnable(GLES20.GL_BLEND);
			GLES20.glUniform4f(program.colorLocation, GameWorld.state.fadeAmount, GameWorld.state.fadeAmount,
					GameWorld.state.fadeAmount, 1);
		}
	}
}
