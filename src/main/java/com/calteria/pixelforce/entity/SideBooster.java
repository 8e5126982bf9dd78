/*
 * A pad that knocks the player sideways at 15, with direction !onLeft, whenever the player's
 * bottom sensor overlaps it, at most once every 0.1 seconds.
 */
package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.Main;

public class SideBooster extends Entity{

	private float cooldown;
	private boolean onLeft;
	
	public SideBooster(float posX, float posY, boolean onLeft) {
		super(posX, posY, 0.0f, 1f, 1f, "sideBooster", false, 0.0f, (byte) 0, true, 4, 1, true);
		
		this.onLeft = onLeft;
	}
	
	@Override
	public void update()
	{
		super.update();
		
		this.cooldown-=Main.frameTime;
		
		if(Main.player.bottomSensor.intersects(this.hitbox.left, this.hitbox.top, this.hitbox.right, this.hitbox.bottom))
		{
			if(cooldown < 0)
			{
				this.cooldown = 0.1f;
				Main.player.knockBack(15f, !this.onLeft);
				Main.player.lifetime = 10f;
			}
		}
		
		// Frames 1 and 3 show the pad while it cools down; frames 0 and 2 show it ready.
		this.texture.setFrame(this.cooldown > 0 ? (this.onLeft ? 1 : 3) : this.onLeft ? 0 : 2);
	}

}
