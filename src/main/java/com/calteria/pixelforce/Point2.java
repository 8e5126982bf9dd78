package com.calteria.pixelforce;

/**
 * Plain mutable 2D point with an active flag.
 */
public class Point2
{
	public float x;
	public float y;
	public boolean active;
}
