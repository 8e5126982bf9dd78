/*
 * Replaces the base obstacle test with four thin edge sensors that push the entity out of
 * overlapping obstacles and record which side touched. Each pass rebuilds the sensors, clears the
 * side flags and walks the obstacles from the spatial index. It resolves at most one push per side
 * and refreshes the sensors after each push, so later tests see the new position.
 */
package com.calteria.pixelforce.entity;

import android.graphics.RectF;

import com.calteria.pixelforce.obstacles.Obstacle;
import com.calteria.pixelforce.level.GameWorld;

/** An entity that is pushed out of obstacles it touches on any side */
public class SideCollisionEntity extends Entity {
	public boolean hitLeft, hitRight, hitTop, hitBottom, landedOnRightEdge, landedOnLeftEdge, wasAirborne;
	public boolean onGround;
	
	public RectF leftSensor = new RectF(), rightSensor = new RectF(), topSensor = new RectF(), bottomSensor = new RectF();
	
	public SideCollisionEntity(float x, float y, float rotation, float sizeX, float sizeY, 
			String texName, boolean generateMipmaps, float depth, byte type, boolean normalized, 
			int columns, int rows, boolean createGpuBuffer) {
		super(x, y, rotation, sizeX, sizeY, texName, generateMipmaps, depth, type, 
				normalized, columns, rows, createGpuBuffer);
		// Eight times the base sub-step count per frame, so fast motion is checked more often.
		speedScale = 8;
		collidesWithObstacles = true;
	}

	@Override
	public void update() {
		super.update();
	}

	@Override
	public void collideWithObstacles() {
		updateSensors();
		
		hitLeft = false;
		hitRight = false;
		hitTop = false;
		hitBottom = false;
		landedOnRightEdge = false;
		landedOnLeftEdge = false;
		nearbyObjects.clear();
		GameWorld.spatialIndex.retrieve(nearbyObjects, hitbox);
		for (Obstacle d : nearbyObjects) {
			// Collide with the side of the obstacle
			if (!hitRight && d.bounds.intersects(leftSensor.left, leftSensor.top, leftSensor.right, leftSensor.bottom)) {
				// Contact on the left sensor sets hitRight and places the entity 0.01 clear of the
				// obstacle's right edge.
				posX = d.bounds.right + (scaleX * .5f) + .01f;
				updateSensors();
				hitRight = true;
				// Remember whether the obstacle is at most one unit high
				landedOnRightEdge = d.scaleY <= 1;
			}
			if (!hitLeft && d.bounds.intersects(rightSensor.left, rightSensor.top, rightSensor.right, rightSensor.bottom)) {
				posX = d.bounds.left - (scaleX * .5f) - .01f;
				updateSensors();
				hitLeft = true;
				// Remember whether the obstacle is at most one unit high
				landedOnLeftEdge = d.scaleY <= 1;
			}
			// A top-sensor hit places the centre half the height plus 0.02 below bounds.top.
			if (!hitTop && d.bounds.intersects(topSensor.left, topSensor.top, topSensor.right, topSensor.bottom)) {
				posY = d.bounds.top - (scaleY * .5f) - .02f;
				updateSensors();
				hitTop = true;
			}
			if (!hitBottom && d.bounds.intersects(bottomSensor.left, bottomSensor.top, bottomSensor.right, bottomSensor.bottom)) {
				velocityY = 0;
				// Rests the centre half the height above bounds.bottom and stops vertical motion.
				// onGround turns true only for a hit obstacle while moving sideways.
				posY = d.bounds.bottom + (scaleY * .5f);
				updateSensors();
				hitBottom = true;
				onGround = false;
				if(d.hit && velocityX != 0) {
					onGround = true;
					lifetime = .1f;
				}
			}
		}
	}
	
	protected void updateSensors() {
		// Each sensor is a strip from 0.4 to 0.51 of the size out from the centre, spanning the
		// middle 80% of the other axis. For scaleX 1, the left one runs from posX - 0.51 to posX -
		// 0.4.
		leftSensor.set(
				posX - (scaleX * .51f), posY - (scaleY * .4f),
				posX - (scaleX * .4f), posY + (scaleY * .4f));
		rightSensor.set(
				posX + (scaleX * .4f), posY - (scaleY * .4f),
				posX + (scaleX * .51f), posY + (scaleY * .4f));
		bottomSensor.set(
				posX - (scaleX * .4f), posY - (scaleY * .51f),
				posX + (scaleX * .4f), posY - (scaleY * .4f));
		topSensor.set(
				posX - (scaleX * .4f), posY + (scaleY * .4f),
				posX + (scaleX * .4f), posY + (scaleY * .51f));
	}
}
