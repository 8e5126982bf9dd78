/*
 * Holds a spawn position and an active flag, initially true.
 */
package com.calteria.pixelforce.arena;

public class SpawnPoint
{
	public float x, y;
	public boolean active = true;

	public SpawnPoint(float x, float y)
	{
		this.x = x;
		this.y = y;
	}
}
