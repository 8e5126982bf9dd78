/*
 * Armor shop item whose price is 5000 per saved armor level plus 5000, read live on each call.
 */
package com.calteria.pixelforce.items;

import com.calteria.pixelforce.UiAssets;
import com.calteria.pixelforce.entity.SaveData;

public class ArmorItem extends Item {
	
	public ArmorItem() {
		super("armor", 5000, 1, UiAssets.armorShop, true);
	}
	
	@Override
	public int getValue() {
		return this.value * SaveData.armorLevel + 5000;
	}
}
