package com.calteria.pixelforce.enemy.ai;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.entity.Fighter;

import java.util.Random;

/**
 * Enemy AI base class.
 */
public class EnemyAi {
	static Random random = new Random();

	public void update(Fighter user) {

	}

	/**
	 * Straight-line distance from the enemy to Main.player in world units; e.g. dx 3, dy 4 gives 5.
	 */
	public float distanceTo(Fighter user) {
		final float dx = user.posX - Main.player.posX;
		final float dy = user.posY - Main.player.posY;
		return (float) Math.sqrt((dx * dx) + (dy * dy));
	}
}
