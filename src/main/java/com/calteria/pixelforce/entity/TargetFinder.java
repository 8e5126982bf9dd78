package com.calteria.pixelforce.entity;

/**
 * Holds the nearest fighter found so far, and its distance, for one owning enemy.
 */
class TargetFinder
{
	final TargetingEnemy owner;
	Fighter target;
	float distance;
	
	TargetFinder(TargetingEnemy owner)
	{
		this.owner = owner;
		target = null;
	}
}
