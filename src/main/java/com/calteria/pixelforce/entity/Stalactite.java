/*
 * A ceiling spike that drops when the player stands in its whole-unit column with a smaller posY.
 * It damages the player once on contact during the fall, and stops and stops hitting entities once
 * it touches an obstacle.
 */
package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.Main;

public class Stalactite extends Entity {

	private boolean fallen;
	private boolean armed;
	private boolean hitPlayer;

	public Stalactite(float posX, float posY) {
		super(posX, posY, 0.0f, 1.0f, 2.0f, "stalactite", false, 0.0f,
			(byte) 0, false, 1, 1, true);
		this.collidesWithEntities = true;
		this.collidesWithObstacles = true;
		this.moves = false;
		this.affectedByGravity = true;
	}

	@Override
	public void update() {
		super.update();

		// The (int) cast truncates toward zero, so -0.5 and 0.5 both fall in column 0.
		if ((int) Main.player.posX == (int) this.posX
			&& !this.fallen
			&& Main.player.posY < this.posY) {
			this.moves = true;
			this.collidesWithEntities = true;
			this.collidesWithObstacles = true;
			this.armed = true;
		}
		if (this.touchingObstacle) {
			this.fallen = true;
			this.moves = false;
			this.collidesWithEntities = false;
			this.collidesWithObstacles = true;
		}

		if (this.collisions.hasTarget(TargetType.PLAYER) 
				&& this.armed 
				&& !this.fallen
				&& !this.hitPlayer) {
			((Player) this.collisions.targets[this.collisions
				.targetIndex(TargetType.PLAYER)]).takeDamage(2f);
			((Player) this.collisions.targets[this.collisions
			.targetIndex(TargetType.PLAYER)]).knockBack(5f, Main.player.facingLeft);
			 
			// hitPlayer limits each stalactite to a single hit.
			this.hitPlayer = true;
		}

	}
}
