/*
 * Upgradeable weapon item whose price rises with the square of its level, up to maxLevel.
 */
package com.calteria.pixelforce.items;

import android.graphics.Bitmap;

public class WeaponItem extends Item {
	
	public int maxLevel;
	public int level;
	
	public WeaponItem(String name, int value, Bitmap icon, int maxLevel, int level) {
		super(name, value, 1, icon, true);
		this.stackable = true;
		
		this.maxLevel = maxLevel;
		
		this.level = level;
	}
	
	@Override
	public int getValue() {
		// value/4 is integer division: 2500 at level 3 gives 2500 + 625*9 = 8125.
		return this.value + (this.value/4) * this.level * this.level;
	}
	
	public WeaponItem withLevel() {
		if(this.level == 0) {
			this.level = 1;
		}
		return this;
	}
}
