/*
 * A short beam from the owner's muzzle to a given point. It follows the owner until its age passes
 * 0.1 s and then destroys itself, draining the perk countdown meanwhile. It adds the same
 * alpha-only glow pass as the green laser.
 */
package com.calteria.pixelforce.entity;

import android.opengl.GLES20;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.SettingsStore;
import com.calteria.pixelforce.level.GameWorld;
import com.calteria.pixelforce.pickup.PerkRegistry;
import com.calteria.pixelforce.render.Camera;
import com.calteria.pixelforce.render.EntityTexturedProgram;

public class LaserTrail extends Entity {
	Fighter owner;
	public LaserTrail(float x, float y, Fighter owner) {
		// The beam spans from 0.4 beyond the owner to x, e.g. an owner at 5 facing right and x 9
		// give width 3.6 and centre 7.2, covering 5.4 to 9.
		super(x, y, 0, Math.abs(x-owner.posX)-.4f, .3175f, "laser",false, 0, (byte)0, false, 0,0, false);
		this.vboHandle = ArmorShield.quadVbo;
		this.posX = ((owner.facingLeft ? owner.posX-.4f : owner.posX+.4f) + x)*.5f;
		rebuildMatrices();
		this.moves = true;
		this.alwaysCollides = true;
		this.owner = owner;
	}

	@Override
	public void update() {
		// Taking the owner's horizontal velocity and height keeps the beam attached while it
		// lives.
		this.velocityX = owner.velocityX;
		this.posY=owner.posY;
		super.update();
		if (this.age>.1f) {
			this.destroy();
		}
		// Unlike GreenLaser, this drains the countdown whatever the owner is.
		if (PerkRegistry.countdown != null) {
			PerkRegistry.countdown.consume(Main.frameTime);
		}

	}

	@Override
	public void drawSprite(Camera camera, EntityTexturedProgram program) {
		super.drawSprite(camera, program);
		if (!SettingsStore.lowGraphics) {
			this.defaultSprite.setPosition(posX, posY, 0);
			this.defaultSprite.setScale(scaleX, scaleY*.9f);
			this.defaultSprite.rebuildMatrices();
			this.defaultSprite.enabled=true;

			GLES20.glColorMask(false, false, false, true);
			GLES20.glDisable(GLES20.GL_BLEND);
			GLES20.glUniform4f(program.colorLocation, 1, 1, 1, 0);
			defaultSprite.draw(camera, program);
			GLES20.glColorMask(true, true, true, false);
			GLES20.glEnable(GLES20.GL_BLEND);
			GLES20.glUniform4f(program.colorLocation, GameWorld.state.fadeAmount, GameWorld.state.fadeAmount,
					GameWorld.state.fadeAmount, 1);
		}
	}

	@Override
	public void destroy() {
		super.destroy();
	}
}
