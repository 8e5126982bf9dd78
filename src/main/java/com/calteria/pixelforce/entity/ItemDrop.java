/*
 * A floating pickup that, when built, rolls either a rare Modifier from PerkRegistry.boosts or a
 * PowerUp from PerkRegistry.traits and sets its sprite frame to match. On player contact it
 * applies that item and destroys itself. While LevelLoader.newbieStage is non-negative the roll is
 * not random: the trait list is walked in order, and the shared stage counter advances by one per
 * drop.
 */
package com.calteria.pixelforce.entity;

import com.calteria.pixelforce.arena.LevelManager;
import com.calteria.pixelforce.level.GameWorld;
import com.calteria.pixelforce.level.LevelLoader;
import com.calteria.pixelforce.pickup.Modifier;
import com.calteria.pixelforce.pickup.PerkRegistry;
import com.calteria.pixelforce.pickup.PowerUp;

import java.util.Random;

public class ItemDrop extends Entity {

	public Modifier rareItem;
	public PowerUp currentItem;
	private Random random5 = new Random();
	private float baseY;

	public ItemDrop(float posX, float posY) {
		super(posX - 0.5f, posY + 0.5f, 0.0f, 1f, 1f, "items", false, 0.0f,
			(byte) 0, true, 16, 16, false);

		this.vboHandle = ArmorShield.sixteenthVbo;
		
		// The bob is centred on the posY passed in, not on the +0.5 spawn offset handed to the
		// superclass.
		this.baseY = posY;
		this.chooseList();
		
		this.collidesWithEntities = true;
	}
	
	private void pickFromPool()
	{
		int i = this.random5.nextInt(PerkRegistry.traits.size());
		
		if(LevelLoader.newbieStage >= 0)
		{
			i = LevelLoader.newbieStage;
			LevelLoader.newbieStage++; 
			
			// In newbie mode the random index is thrown away and the stage is clamped to the last
			// trait. With 5 traits, a stage of 7 gives index 4, so every later drop repeats that
			// trait.
			i = Math.min(PerkRegistry.traits.size()-1, i);
		}
		
		this.texture.setFrame(PerkRegistry.traits.get(i).iconIndex);
		this.currentItem = PerkRegistry.traits.get(i);
	}
	
	@Override
	public void update() {
		super.update();
		
		// Moves 0.25 above and below baseY; sin(age*2) repeats about every 3.14 seconds.
		this.posY = (float) (baseY + Math.sin(this.age * 2f) * 0.25);

		if(this.collisions.hasTarget(TargetType.PLAYER))
		{
			if(this.rareItem != null)
			{
				this.rareItem.applyPickup();
				
				// Inside a LevelManager arena the pickup also opens the barriers.
				if(LevelManager.instance != null) {
					GameWorld.removeFromLayer(LevelManager.barrierOuter);
					GameWorld.removeFromLayer(LevelManager.barrierMiddle);
					GameWorld.removeFromLayer(LevelManager.barrierInner);
					this.destroy();
					return;
				}
			}
			
			else
			{
				// When rareItem is null, currentItem is set, because the constructor always runs
				// one of the two pickers through chooseList.
				this.currentItem.apply(true);
				
				if(LevelManager.instance != null) {
					GameWorld.removeFromLayer(LevelManager.barrierOuter);
					GameWorld.removeFromLayer(LevelManager.barrierMiddle);
					GameWorld.removeFromLayer(LevelManager.barrierInner);
					this.destroy();
					return;
				}
			}
			
			this.destroy(); 
		}
	}

	public void chooseList() {
		// One chance in four (i == 0) takes a rare item; newbie mode forces i to 2, so it always
		// takes the trait path.
		int i = this.random5.nextInt(4);

		if (LevelLoader.newbieStage >= 0)
			i = 2;

		if (i == 0)
			this.pickRare();

		else
			this.pickFallback();
	}

	public void pickRare() {
		int j = this.random5.nextInt(PerkRegistry.boosts.size());
		this.texture.setFrame(PerkRegistry.boosts.get(j).order);
		this.rareItem = PerkRegistry.boosts.get(j);
	}

	public void pickFallback() {

		this.pickFromPool();

		// Re-roll while the chosen item is unavailable
		while(this.currentItem.rollFailed() && LevelLoader.newbieStage < 0)
			this.pickFromPool();

		// Outside newbie mode, an item already marked expired is swapped for one of four fixed
		// PerkRegistry items, each with equal odds.
		if(!(LevelLoader.newbieStage >= 0) && this.currentItem.expired) {
			switch(random5.nextInt(4)) {
			case 0: this.currentItem = PerkRegistry.SMALL_HEART; break;
			case 1: this.currentItem = PerkRegistry.MEDIUM_HEART; break;
			case 2: this.currentItem = PerkRegistry.GRENADE; break;
			case 3: this.currentItem = PerkRegistry.BIG_GRENADE; break; 
			}
		}
			
		this.texture.setFrame(this.currentItem.iconIndex);
		
		// expire() is called on whichever item ended up chosen, including the fixed replacements.
		this.currentItem.expire();
	}
}
