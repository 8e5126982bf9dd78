/*
 * A beam from a fighter's muzzle that grows each frame in the facing direction until it meets the
 * player border or an obstacle, hurting whatever it touches. update re-anchors the near end at the
 * owner and extends or resets the far end. It then clamps the far end and recomputes the centre
 * and width from the two ends before the base update. collideWithObstacles cuts the far end back
 * to the face of any obstacle the beam overlaps. The looped buzz started in the constructor is
 * stopped in destroy.
 */
package com.calteria.pixelforce.entity;

import android.opengl.GLES20;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.R;
import com.calteria.pixelforce.SettingsStore;
import com.calteria.pixelforce.SoundManager;
import com.calteria.pixelforce.level.GameWorld;
import com.calteria.pixelforce.obstacles.CrateObstacle;
import com.calteria.pixelforce.obstacles.Obstacle;
import com.calteria.pixelforce.obstacles.WallObstacle;
import com.calteria.pixelforce.pickup.PerkRegistry;
import com.calteria.pixelforce.render.Camera;
import com.calteria.pixelforce.render.EntityTexturedProgram;
import com.calteria.pixelforce.screen.GameScreen;

public class GreenLaser  extends Entity {
	private Fighter owner;
	/**
	 * tipX is the near end, 0.6 of the owner's width from its centre; endX is the far end.
	 */
	private float tipX;
	private float endX;
	private boolean facingLeft;
	private int buzzSound;

	public GreenLaser(float x, float y, Fighter owner) {
		//x: owner: .6*scaleX
		super(x, y, 0, .1f, .3175f, "laserGreen",false, 0, (byte)0, false, 0,0, false);
		this.vboHandle = ArmorShield.quadVbo;
		// The beam starts 0.2 long, e.g. an owner at x 4 with width 1 facing right gives tipX 4.6,
		// endX 4.8, centre 4.7 and width 0.2.
		this.tipX = owner.facingLeft ? owner.posX-owner.scaleX*.6f : owner.posX+owner.scaleX*.6f;
		this.endX = owner.facingLeft ? tipX-.2f : tipX+.2f;
		this.posX = (tipX + endX) *.5f;
		this.scaleX = Math.abs(endX-tipX);
		rebuildMatrices();
		this.collidesWithEntities = true;
		this.collidesWithObstacles=true;
		this.moves = true;
		this.owner = owner;
		this.facingLeft = owner.facingLeft;
		this.alwaysCollides = true;
		buzzSound = SoundManager.play(R.raw.laser_buzz, true);
	}

	@Override
	public void update() {
		tipX = owner.facingLeft ? owner.posX-owner.scaleX*.6f : owner.posX+owner.scaleX*.6f;
		// Turning round restarts the beam at 0.2 on the new side; otherwise it grows by 18 units
		// per second.
		if (facingLeft != owner.facingLeft) {
			this.endX = owner.facingLeft ? tipX-.2f : tipX+.2f;
			this.facingLeft = owner.facingLeft;
		}
		else {
			this.endX += owner.facingLeft ? -18*Main.frameTime : 18*Main.frameTime;
		}


		if (facingLeft) {
			this.endX = Math.max(this.endX, GameScreen.playerBorder.left);
		}
		else {
			this.endX = Math.min(this.endX, GameScreen.playerBorder.right);
		}

		this.posX = (tipX+endX)*.5f;
		this.posY=owner.posY;
		this.scaleX = Math.abs(endX-tipX);
		super.update();
		// Only a Player-owned beam hurts other living entities, at 15 damage per second. A beam
		// from any owner hits the player for 1.5 per frame, limited by the player's
		// invulnerability.
		if (this.collisions.hasTarget(TargetType.ENTITYLIVING)) {
			if ((Fighter) this.collisions.targets[this.collisions.targetIndex(TargetType.ENTITYLIVING)] != Main.player) {
				if (owner instanceof Player) {
					((Fighter) this.collisions.targets[this.collisions.targetIndex(TargetType.ENTITYLIVING)]).takeDamage(15 * Main.frameTime);

				}

			}
		}

		if (this.collisions.hasTarget(TargetType.PLAYER) ) {
			Main.player.takeDamage(1.5f);
		}
		if (this.collisions.hasTarget(TargetType.ALL)) {
			if(this.collisions.targets[this.collisions.targetIndex(TargetType.ALL)] instanceof OilDrum) {
				((OilDrum)this.collisions.targets[this.collisions.targetIndex(TargetType.ALL)]).health-=99;
			}
			else  if(this.collisions.targets[this.collisions.targetIndex(TargetType.ALL)] instanceof Door) {
				((Door)this.collisions.targets[this.collisions.targetIndex(TargetType.ALL)]).health-=99;
			}
		}
		// A Player-owned beam drains the perk countdown by the frame time.
		if (PerkRegistry.countdown != null && owner instanceof Player) {
			PerkRegistry.countdown.consume(Main.frameTime);
		}

	}

	@Override
	public void drawSprite(Camera camera, EntityTexturedProgram program) {
		super.drawSprite(camera, program);
		// Unless low graphics is set, the sprite is drawn again at 90% height into the alpha
		// channel only, with blending off. Afterwards the colour mask, blending and fade colour
		// are restored for later draws.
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
	public void collideWithObstacles() {
		this.nearbyObjects.clear();
		GameWorld.spatialIndex.retrieve(this.nearbyObjects,this.hitbox);
		// Each cut also rebuilds the hitbox, so later obstacles in the loop are tested against the
		// shortened beam.
		for (Obstacle d : this.nearbyObjects) {
			if ((d.isVisible() || this.alwaysCollides) && d.bounds.intersects(this.hitbox.left, this.hitbox.top, this.hitbox.right, this.hitbox.bottom)) {

				// the beam stops at the obstacle it hits
				this.endX = facingLeft ? d.bounds.right : d.bounds.left;
				this.posX = (tipX+endX)*.5f;
				this.scaleX = Math.abs(endX-tipX);

				if (d instanceof CrateObstacle) {
					((CrateObstacle) d).damage(99);
				}

				if (d instanceof WallObstacle) {
					((WallObstacle) d).damage(99);
				}
				// Impact particles depend on the world: debris in world 0. In world 1 it is debris
				// for the snow crate texture and snow otherwise. Other worlds get none.
				switch (Main.world) {
					case 0:

							GameWorld.addPersistentEffect(endX, posY, 10, ParticleMovement.EXPLOSION_MED,
									ParticleEmitter.toScreen(.1f), ParticleEmitter.toScreen(.11f), .9f, 1.2f, "particle_debris");

							break;
					case 1:
						if (d.texture.getName().equals("snow/crate")) {

							GameWorld.addPersistentEffect(endX, posY, 10, ParticleMovement.EXPLOSION_MED,
									ParticleEmitter.toScreen(.1f), ParticleEmitter.toScreen(.11f), .9f, 1.2f, "particle_debris");

						}
						else {
							GameWorld.addPersistentEffect(endX, posY, 10, ParticleMovement.EXPLOSION_MED,
									ParticleEmitter.toScreen(.1f), ParticleEmitter.toScreen(.11f), .9f, 1.2f, "particle_snow");

						}
						break;
				}
				this.hitbox.set(this.posX-this.scaleX*.5f,this.posY-this.scaleY*.5f, this.posX+this.scaleX*.5f, this.posY+this.scaleY*.5f);

			}
		}

	}

	@Override
	public void destroy() {
		SoundManager.stopSound(buzzSound);
		super.destroy();
	}
}
