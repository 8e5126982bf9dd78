/*
 * Holds up to three distinct entities and answers queries by category, always scanning from slot
 * 0. PLAYER matches Player, BULLET matches Projectile, ENTITYLIVING matches Fighter, and ALL
 * matches any entity.
 */
package com.calteria.pixelforce.entity;

public class TargetSlots {
	
	public Entity[] targets = new Entity[3];
	
	public void clear()
	{
		this.targets[0] = null;
		this.targets[1] = null;
		this.targets[2] = null;
	}
	
	public void add(Entity e)
	{
		// An entity already present (by equals) is ignored, and once all three slots are filled,
		// further adds are dropped.
		if(!(this.targets[0] != null && this.targets[0].equals(e)) &&
				!(this.targets[1] != null && this.targets[1].equals(e)) &&
				!(this.targets[2] != null && this.targets[2].equals(e)))
		{
			if(this.targets[0] == null)
				this.targets[0] = e;
		
			else if(this.targets[1] == null)
				this.targets[1] = e;
		
			else if(this.targets[2] == null)
				this.targets[2] = e;
		}
	}
	
	public boolean hasTarget(TargetType t)
	{
		for(int i = 0; i < 3; i++)
		{
			if(this.targets[i] != null)
			{
				switch(t)
				{
				case PLAYER:
					if(this.targets[i] instanceof Player)
						return true;
						
					break;
						
				case BULLET:
					if(this.targets[i] instanceof Projectile)
						return true;
						
					break;
						
				case ENTITYLIVING:
					if(this.targets[i] instanceof Fighter)
						return true;
						
					break;
						
				case ALL:
					if(this.targets[i] instanceof Entity)
						return true;
						
					break;
						
				default:
					break;
					
				}
			}
		}
		
		return false;
	}
	
	public int targetIndex(TargetType t)
	{
		for(int i = 0; i < 3; i++)
		{
			if(this.targets[i] != null)
			{
				switch(t)
				{
				case PLAYER:
					if(this.targets[i] instanceof Player)
						return i;
						
					break;
						
				case BULLET:
					if(this.targets[i] instanceof Projectile)
						return i;
					
					break;
						
				case ENTITYLIVING:
					if(this.targets[i] instanceof Fighter)
						return i;
						
					break;
						
				case ALL:
					if(this.targets[i] instanceof Entity)
						return i;
						
					break;
						
				default:
					break;
					
				}
			}
		}
		
		// 0 is also returned when nothing matches, so callers check hasTarget with the same type
		// first; without that check, slot 0 may be null or of another type.
		return 0;
	}

}
