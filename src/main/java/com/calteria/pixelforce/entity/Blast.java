/*
 * Plays a short explosion animation and keeps itself in a static list for as long as it is alive.
 * Each update advances an 8-frame sprite once more than 0.0375 of accumulated sub-step time has
 * passed, and destroys the blast after the last frame. It also shakes the scene with a strength
 * based on damage and the distance to the player. destroy removes the blast from the list before
 * the parent cleanup runs.
 */
package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.render.GameRenderer;

import java.util.ArrayList;

public class Blast extends Entity
{
	// Static
	public static ArrayList<Blast> explosions = new ArrayList<Blast>();
	
	// Physics/Data
	private float timer;
	private int frame;
	private float dx, dy, distance;
	private float damage;
	public float intensity;
	
	public Blast(float x, float y, float ox, float oy, float dmg)
	{
		super(x - 2f, y + 2f, 0f, 4f, 4f, "explosion", false, 0, (byte) 0x0, true, 4, 2, false);
		
		this.vboHandle = ArmorShield.quarterWidthVbo;
		this.collidesWithEntities = false;		
		this.moves = false;
		this.collidesWithObstacles = false;
		
		this.damage = dmg;
		
		this.alwaysCollides = true;
		
		this.intensity = GameRenderer.elapsedTime;
		
		explosions.add(this);
	}
	
	@Override
	public void update()
	{
		super.update();
		timer += subStepSize;
		if(timer > 0.0375f)
		{
			timer = 0f;
			
			texture.setFrame(frame);
			frame++;
			if(frame >= 8) destroy();
		}
		
		//Handle distance to player
		dx = Math.abs(Main.player.posX - posX);
		dy = Math.abs(Main.player.posY - posY);
		distance = (float) Math.sqrt((dx * dx) + (dy * dy));
		// Shake falls off with distance and is clamped at zero: damage 1 at distance 50 gives 2 -
		// 0.5 - timer, about 1.5, while distant blasts add nothing.
		GameRenderer.scene.shake(Math.max(damage * 2f - distance * 0.01f - timer, 0f));
	}
	
	@Override
	public void destroy()
	{
		explosions.remove(this);
		super.destroy();		
	}
}
