package com.calteria.pixelforce;

/**
 * One finger on the screen: its position and flags. Main.touches holds one per pointer: held
 * while the finger is down, handled while it has not been released (a button under it only
 * hovers), and moved off screen (x = -10) once a button has consumed the release.
 */
public class Touch
{
	public float x;
	public float y;
	public boolean active;
	/**
	 * x before the latest move. A new touch sets it equal to x.
	 */
	public float lastX;
	public boolean consumed;
	public boolean handled;
	public boolean held;
}
