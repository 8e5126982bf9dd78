/*
 * Static level sprite with a collision rectangle, built from its texture name and shrunk for thin
 * textures. Each update sets visible when the rectangle meets the player's view border, and
 * enabled when it meets the player's bounds. Paused, frozen or inactive obstacles are only
 * disabled. destroy removes it from its layer and, on layer 0, from the spatial index.
 */
package com.calteria.pixelforce.obstacles;

import android.graphics.RectF;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.level.GameWorld;
import com.calteria.pixelforce.render.TexturedSprite;
import com.calteria.pixelforce.screen.GameScreen;

public class Obstacle extends TexturedSprite {
	
	public RectF bounds;
	public boolean hit;
	/**
	 * 1 when the texture name contains "sand_", else 0.
	 */
	public int sandy;
	public boolean hasColliders = true; 
	public boolean harmful;
	protected byte layer;
	public boolean paused;
	public boolean animated;
	private float animTimer;
	public boolean inactive;
	public boolean dead;
	public boolean frozen;

	public Obstacle(float x, float y, float rotation, float scaleX, float scaleY, String texture, float uvScaleX, float uvScaleY, float uvOffsetX, float uvOffsetY, float depth, boolean hasColliders, byte layer, int mirror) {
		super(x, y, -layer, rotation, scaleX, scaleY, texture, true, true, uvScaleX, uvScaleY, uvOffsetX, uvOffsetY, depth, mirror, false, 0, 0, true, true, false, true);
		// Must run before bounds is built below, since it changes the scaleY and posY that the
		// rectangle uses.
		adjustForTexture(texture);
		this.hasColliders = hasColliders;
		this.layer = layer;
		bounds = new RectF(this.posX-0.5f*this.scaleX, this.posY-0.5f*this.scaleY, this.posX+0.5f*this.scaleX, this.posY+0.5f*this.scaleY);
		sandy = 0;
		if(texture.contains("sand_")) {
			sandy++;
		}
	}
	
	//thin or narrow textures get a smaller, shifted collision size
	private void adjustForTexture(String texture) {
		if(texture.contains("pillar_wood_plank") || texture.contains("factory/steel_platform")) {
			this.scaleY = 0.25f;
			this.posY += 0.35f;
		}
		if(texture.contains("barbedwire") || texture.equals("snow/ice_spikes") || texture.contains("factory/laser")) {
			this.scaleY = 0.25f;
			this.posY -= 0.35f;
		}
		if(texture.equals("snow/ice_spikes_flipped")) {
			this.scaleY = 0.25f;
		}
		if(texture.equals("factory/pipe_sideways")) {
			this.scaleY = 0.75f;
		} else if(texture.equals("factory/pipe")) {
			this.scaleX = 0.75f;
		} else if(texture.equals("factory/pipe_corner")) {
			this.scaleY = 0.75f;
			this.scaleX = 0.75f;
		}
	}

	public void update() {
		// visible keeps its last value here; only enabled is cleared.
		if(paused || frozen || inactive) {
			enabled = false;
		} else {
			if(animated) {
				// Each texture shows for 0.5/4 = 0.125 of frameTime; jumping to 1 keeps the swap
				// to the second frame from repeating.
				animTimer += Main.frameTime*4f;
				if(animTimer > 0.5f && animTimer < 1f) {
					texture.name = "factory/assembly_line2";
					rebuildMatrices();
					animTimer = 1f;
				}
				if(animTimer >= 1.5f) {
					texture.name = "factory/assembly_line";
					rebuildMatrices();
					animTimer = 0f;
				}
			}
			visible = RectF.intersects(bounds, GameScreen.playerBorder);
			if(visible) {
				enabled = RectF.intersects(bounds, GameScreen.playerBounds);
			} else {
				enabled = false;
			}
		}
	}
	public void destroy() {
		GameWorld.removeFromLayer(this);
		// Only layer 0 obstacles are taken out of the spatial index.
		if(layer == 0) {
			GameWorld.spatialIndex.remove(this);
		}
	}
}
