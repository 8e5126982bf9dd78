/*
 * A platform that shuttles vertically at 2 units per second, with the same carrying logic as the
 * horizontal one. The constructor lowers startY by range plus 0.5, widens range by 1, and the
 * turning points use half the width. E.g. y 10 and range 3 give startY 6.5 and range 4, turning
 * toward smaller y above 9.5 and back below 7.5. A platform placed at 10 therefore starts toward
 * smaller y.
 */
package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.R;
import com.calteria.pixelforce.SoundManager;

public class MovePlatformVertical extends Entity {
	private boolean movingUp;
	private float startY;
	public static boolean playerOnPlatform;
	public float range;

	public MovePlatformVertical(float x, float y, float range){
		super(x, y, 0, 2, 1, Main.world == 2 ? "movePlatformVertical" : "movePlatform",false, 0, (byte)0, false, 1,1, true);
		this.startY = y-range-0.5f;
		this.range = 1.0f+range;
		this.alwaysCollides = true;
		this.collidesWithEntities = true;
	}
	@Override
	public void update() {
		super.update();
		// only carry the player when standing on top of the platform
		if (this.collisions.hasTarget(TargetType.PLAYER) && !MovePlatformVertical.playerOnPlatform
				&& !(Main.player.posY < this.posY + Main.player.scaleY - 0.8f)) {
			Player.jumpPressed=true;
			if (Main.player.velocityY <= 0.0f) {
				Main.player.velocityY = 0.0f;
			}

			// Once on top, the player is moved at the platform's 2 units per second in the same
			// direction.
			Main.player.posY = this.posY+this.scaleY*.5f+Main.player.scaleY*.5f-.01f;
			Main.player.hitBottom = true;
			if (movingUp) {
				Main.player.posY -= Main.frameTime*2.0f;
			}
			else {
				Main.player.posY += Main.frameTime*2.0f;
			}
			PlayerModel.surfaceType=0;
			if (Main.player.airborne) {
				PlayerModel.stepSoundId = SoundManager.play(R.raw.land_hard,false);
				PlayerModel.stepTimer= 0.4f;
			}
			Main.player.airborne = false;
		}
		if (this.posY > this.startY + this.range - this.scaleX*.5f && !this.movingUp) {
			this.movingUp = true;
		}
		else if (this.posY < this.startY + this.scaleX*.5f && this.movingUp) {
			this.movingUp = false;
		}

		if (this.movingUp) this.posY -= Main.frameTime*2.0f;
		else this.posY += Main.frameTime*2.0f;

	}
}
