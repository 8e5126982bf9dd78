/*
 * Gives a textured sprite per-frame motion, gravity and collision tests. update culls against the
 * player's screen rectangles and splits the frame into sub-steps. Each sub-step moves by velocity,
 * applies gravity, recentres the hitbox and tests entities and obstacles; onTick and a matrix
 * rebuild follow. Results are left in touchingObstacle and collisions, and subclasses change
 * behaviour by overriding the collision, tick and destroy methods.
 */
package com.calteria.pixelforce.entity;

import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.render.Camera;
import com.calteria.pixelforce.render.EntityTexturedProgram;
import com.calteria.pixelforce.render.GameRenderer;
import com.calteria.pixelforce.render.SimpleTexturedProgram;
import com.calteria.pixelforce.render.TexturedSprite;
import com.calteria.pixelforce.screen.GameScreen;
import com.calteria.pixelforce.obstacles.Obstacle;
import com.calteria.pixelforce.level.GameWorld;

import java.util.ArrayList;
import java.util.Random;

/**
 * A sprite that can move, fall under gravity and collide with obstacles and
 * other entities. Movement and collisions are handled in sub-steps per frame.
 */
public class Entity extends TexturedSprite {
	public float age;
	public float lifetime;
	public boolean affectedByGravity;
	public boolean removedOnGround;
	public boolean collidesWithEntities;
	public boolean collidesWithObstacles;
	public boolean moves;
	public boolean touchingObstacle;
	public boolean alwaysCollides;
	public float velocityX;
	public float velocityY;
	public TargetSlots collisions;
	public float speedScale = 1;
	protected float subStepCount;
	public float subStepSize;
	protected byte type;
	protected boolean needsTick;
	public RectF hitbox;

	// Used for searching nearby cells for obstacles to collide with
	protected static ArrayList<Obstacle> nearbyObjects;
	public Random random = new Random();

	public Entity(float x, float y, float rotation, float sizeX, float sizeY, String texName, boolean generateMipmaps,
			float depth, byte type, boolean normalized, int columns, int rows, boolean createGpuBuffer) {
		// The sprite is offset by half its sizeX on X and half its sizeY on Y, and the type byte
		// is negated for the superclass.
		super(x + (.5f * sizeX), y - (.5f * sizeY), -type, rotation, sizeX, sizeY, texName, false,
				generateMipmaps, 1, 1, 0, 0, depth, 0, normalized, columns, rows, false, false, false, createGpuBuffer);
		this.type = type;
		hitbox = new RectF();
		collisions = new TargetSlots();
		// The hitbox is centred on posX/posY, with the sprite's scale as its width and height.
		hitbox.set(posX - (scaleX * .5f), posY - (scaleY * .5f),
				posX + (scaleX * .5f), posY + (scaleY * .5f));
		// nearbyObjects is static and replaced on each construction, so all entities share one
		// list; the collision methods clear it before each query.
		nearbyObjects = new ArrayList<Obstacle>();
	}

	/** Calculate and update entity position + speed, handle collisions */
	public void update() {
		// Cull if off-screen
		visible = RectF.intersects(hitbox, GameScreen.playerBorder);
		// Entities outside playerBorder are hidden and disabled; inside it, only those that also
		// meet playerBounds are enabled for drawing.
		if (visible)
			enabled = RectF.intersects(hitbox, GameScreen.playerBounds);
		else
			enabled = false;
		// Off-screen entities are only updated when they always collide
		if (visible || alwaysCollides) {
			// Get number of sub-steps to check for collisions
			subStepCount = Main.frameTime * 10 * speedScale;
			// Get amount to step each iteration
			subStepSize = (float) (Main.frameTime / Math.ceil(subStepCount));
			age += Main.frameTime;
			lifetime -= Main.frameTime;

			// Reset collision results
			touchingObstacle = false;
			// Collision results span the whole frame: they are reset here once and then added to
			// on every sub-step.
			collisions.clear();

			// The float bound makes the loop run ceil(subStepCount) times; with a zero frameTime
			// it does not run.
			for (int i = 0; i < subStepCount; i++) {
				// Calculate new velocity and position
				if (moves)
					moveByVelocity();
				if (affectedByGravity)
					applyGravity();

				// Refreshed after moving so the collision tests use this sub-step's position.
				hitbox.set(posX - (scaleX * .5f), posY - (scaleY * .5f),
						posX + (scaleX * .5f), posY + (scaleY * .5f));
				if (collidesWithEntities)
					collideWithEntities();
				if (collidesWithObstacles)
					collideWithObstacles();
			}
			// needsTick is set by requestTick; only Fighter instances act on it.
			if(needsTick && this instanceof Fighter)
				((Fighter) this).onGroundHit();
			onTick();
			if(removedOnGround && lifetime < 0)
				velocityX = 0;
			rebuildMatrices();
		}
	}
	
	public void drawSprite(Camera c, EntityTexturedProgram p) {
		// Draws nothing unless the sprite is enabled and has a nonzero buffer handle and texture
		// id.
		if (enabled && vboHandle[0] != 0 && texture.getTexture() != 0) 
		{
			// The MVP is the camera's view-projection times this sprite's model matrix.
			Matrix.multiplyMM(tempMatrix, 0, c.getViewProjection(), 0, modelMatrix, 0);
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vboHandle[0]);
			GLES20.glEnableVertexAttribArray(p.texCoordLocation);
			GLES20.glVertexAttribPointer(p.texCoordLocation, 2, GLES20.GL_FLOAT, false, 8, 0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.getTexture());
			GLES20.glUniform1i(p.textureLocation, 0);
			GLES20.glUniformMatrix4fv(p.mvpMatrixLocation, 1, false, tempMatrix, 0);
			GLES20.glUniform1f(p.panXLocation, texture.getOffsetX());
			GLES20.glUniform1f(p.panYLocation, texture.getOffsetY());
			// Indices are read as unsigned bytes from offset 0 of the bound element buffer. The
			// array buffer and texture bindings are cleared afterward.
			GLES20.glDrawElements(GLES20.GL_TRIANGLES, GameRenderer.quadIndices.length,
					GLES20.GL_UNSIGNED_BYTE, 0);

			GLES20.glDisableVertexAttribArray(p.texCoordLocation);
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
		}
	}
	
	@Override
	public void draw(Camera c, SimpleTexturedProgram p) {
		// Any other program type draws nothing.
		if(p instanceof EntityTexturedProgram)
			drawSprite(c, (EntityTexturedProgram) p);
	}
	
	public void collideWithObstacles() {
		nearbyObjects.clear();
		GameWorld.spatialIndex.retrieve(nearbyObjects, hitbox);
		for (Obstacle d : nearbyObjects) {
			// Stops at the first overlapping obstacle that is visible, or at any overlapping one
			// when alwaysCollides is set. It only flags contact and does not push the entity.
			if ((d.isVisible() || alwaysCollides)
					&& d.bounds.intersects(hitbox.left, hitbox.top, hitbox.right, hitbox.bottom)) {
				touchingObstacle = true;
				break;
			}
		}
	}
	
	public byte getType() {
		return type;
	}
	
	public void onTick() {}
	
	public void moveByVelocity() {
		posX += velocityX * subStepSize;
		posY += velocityY * subStepSize;
	}
	
	public void applyGravity() {
		velocityY -= subStepSize * 25;
		// Gravity pulls 25 units per second squared. For velocityY -14.4 and subStepSize 0.008 the
		// result, -14.6, is clamped to -14.5.
		if (velocityY < -14.5f)
			velocityY = -14.5f;
	}
	
	public void collideWithEntities() {
		for (int i = 0; i < GameWorld.entities.size(); i++) {
			if (GameWorld.entities.get(i).hitbox.intersects
					(hitbox.left, hitbox.top, hitbox.right, hitbox.bottom) 
					&& !GameWorld.entities.get(i).equals(this))
				collisions.add(GameWorld.entities.get(i));
		}
	}
	
	public void requestTick() {
		needsTick = true;
	}
	
	public void destroy() {
		// The world state is notified before the entity leaves its layer.
		GameWorld.state.onEntityDestroyed(this);
		GameWorld.removeFromLayer(this);
	}
}
