/*
 * A rocket that homes on a point one unit above the player. Before each parent update it
 * accelerates toward that point by 10 per second on each axis (11.5 upward), and clamps velocity
 * to ±5 horizontally and ±4 vertically.
 */
package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.Main;

public class PlayerSeeker extends Rocket
{

	public PlayerSeeker(float x, float y, boolean r, boolean b, int pl)
	{
		super(x, y, r, b, pl);
		
		this.velocityY = 4f;
		
		wavy = false;
	}
	
	@Override
	public void update()
	{
		float dx = Main.player.posX - posX;
		float dy = (Main.player.posY + 1f) - posY;
		
		if(dx < 0f)
		{
			velocityX -= Main.frameTime * 10f;
		}
		else
		{
			velocityX += Main.frameTime * 10f;
		}
		
		if(dy < 0f)
		{
			velocityY -= Main.frameTime * 10f;
		}
		else if(dy > 0f)
		{
			velocityY += 11.5f * Main.frameTime;
		}
		
		if(velocityY > 4f) velocityY = 4f;
		if(velocityY < -4f) velocityY = -4f;
		
		if(velocityX > 5f) velocityX = 5f;
		if(velocityX < -5f) velocityX = -5f;

		super.update();
	}
}
