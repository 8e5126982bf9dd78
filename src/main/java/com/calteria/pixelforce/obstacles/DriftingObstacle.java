/*
 * Obstacle that moves by a quarter of the player's position each update, offset from a home point
 * fixed on the first update.
 */
package com.calteria.pixelforce.obstacles;

import com.calteria.pixelforce.Main;

public class DriftingObstacle extends Obstacle {

	private float homeX, homeY;
	private boolean initialized;
	
	public DriftingObstacle(float x, float y, float rotation, float scaleX, float scaleY, String texture, float uvScaleX, float uvScaleY, float uvOffsetX, float uvOffsetY, float depth, boolean hasColliders, byte layer, int mirror) {
		super(x, y, rotation, scaleX, scaleY, texture, uvScaleX, uvScaleY, uvOffsetX, uvOffsetY, depth, hasColliders, layer, mirror);
		homeX = x;
		homeY = y;
	}

	//follows a quarter of the player's position
	@Override
	public void update() {
		super.update();
		// Runs only once, using the player's position at the first update, not at construction.
		if(!initialized) {
			// Takes off the player's quarter, so homeX + Main.player.posX/4 starts at x.
			this.homeX -= Main.player.posX/4f;
			this.homeY -= Main.player.posY/4f;
			initialized=true;
		}
		this.posX = this.homeX + Main.player.posX/4f;
		this.posY = this.homeY + Main.player.posY/4f;
		// super.update tested visibility with last frame's bounds, before this move; the rebuilt
		// bounds serve the next frame.
		this.rebuildMatrices();		
		this.bounds.set(this.posX-0.5f*this.scaleX, this.posY-0.5f*this.scaleY, this.posX+0.5f*this.scaleX, this.posY+0.5f*this.scaleY);
	}
}
