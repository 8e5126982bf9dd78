/*
 * A platform that shuttles horizontally at 2 units per second and carries a player standing on it.
 * While movingRight is set it moves toward smaller x. E.g. startX 10, range 6 and width 2 turn it
 * toward smaller x above 15 and back toward larger x below 11.
 */
package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.R;
import com.calteria.pixelforce.SoundManager;

public class MovePlatformHorizontal extends Entity {
	private boolean movingRight;
	private float startX;
	public static boolean playerOnPlatform;
	public float range;

	public MovePlatformHorizontal(float x, float y, float range){
		super(x, y, 0, 2, 1, Main.world == 2 ? "movePlatformHorizontal" : "movePlatform",false, 0, (byte)0, false, 1,1, true);
		this.startX = x;
		this.range = range;
		this.alwaysCollides = true;
		this.collidesWithEntities = true;
	}
	@Override
	public void update() {
		super.update();
		// only carry the player when standing on top of the platform
		if (this.collisions.hasTarget(TargetType.PLAYER) && !MovePlatformHorizontal.playerOnPlatform
				&& !(Main.player.posY < this.posY + Main.player.scaleY - 0.8f)) {
			Player.jumpPressed=true;
			if (Main.player.velocityY <= 0.0f) {
				Main.player.velocityY = 0.0f;
			}

			Main.player.posY = this.posY+this.scaleY*.5f+Main.player.scaleY*.5f-.01f;
			Main.player.hitBottom = true;
			if (movingRight) {
				Main.player.posX -= Main.frameTime*2.0f;
			}
			else {
				Main.player.posX += Main.frameTime*2.0f;
			}
			PlayerModel.surfaceType=0;
			if (Main.player.airborne) {
				PlayerModel.stepSoundId = SoundManager.play(R.raw.land_hard,false);
				PlayerModel.stepTimer= 0.4f;
			}
			Main.player.airborne = false;
		}
		if (this.posX > this.startX + this.range - this.scaleX*.5f && !this.movingRight) {
			this.movingRight = true;
		}
		else if (this.posX < this.startX + this.scaleX*.5f && this.movingRight) {
			this.movingRight = false;
		}

		if (this.movingRight) this.posX -= Main.frameTime*2.0f;
		else this.posX += Main.frameTime*2.0f;

	}
}
