/*
 * Detail popup for one shop item. If the item is a weapon that is still locked, it shows that
 * weapon's unlock requirement in red. Otherwise it shows the name, the price, and a star row for
 * weapon level or armor level. The buy and back buttons are added in every case. Grenades also get
 * a count and a buy-all button, and the extra level-start item gets a token count.
 */
package com.calteria.pixelforce.screen;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.UiAssets;
import com.calteria.pixelforce.entity.SaveData;
import com.calteria.pixelforce.items.Item;
import com.calteria.pixelforce.items.ItemList;
import com.calteria.pixelforce.items.WeaponItem;
import com.calteria.pixelforce.ui.BackButton;
import com.calteria.pixelforce.ui.BuyAllButton;
import com.calteria.pixelforce.ui.BuyButton;
import com.calteria.pixelforce.ui.ButtonType;
import com.calteria.pixelforce.pickup.Unlocks;

public class ItemDetailScreen extends MenuScreen {

	public ItemDetailScreen(Item item) {
		addImage(0.5f, 0.5f, UiAssets.blackOverlay, null);
		addCenteredImage(0.5f, 0.5f, UiAssets.achievementInfoOverlay, UiAssets.getWorldPaint());
		addCenteredImage(0.5f, 0.33f, item.icon, null);
		// Each locked weapon is checked in turn, and the first match replaces the name, price and
		// stars with its hint.
		if (item.equals(ItemList.flamethrower) && !Unlocks.flamethrowerUnlocked) {
			addText(0.5f, 0.5f, "unlock by completing newbie 15", UiAssets.redPaint, true);
		} else if (item.equals(ItemList.rocketLauncher) && !Unlocks.rocketLauncherUnlocked) {
			addText(0.5f, 0.5f, "unlock by completing beginner 10", UiAssets.redPaint, true);
		} else if (item.equals(ItemList.sniperRifle) && !Unlocks.sniperRifleUnlocked) {
			addText(0.5f, 0.5f, "unlock by completing hard 9", UiAssets.redPaint, true);
		} else if (item.equals(ItemList.machinegun) && !Unlocks.machinegunUnlocked) {
			addText(0.5f, 0.5f, "unlock by completing interm. 9", UiAssets.redPaint, true);
		} else if (item.equals(ItemList.minigun) && !Unlocks.minigunUnlocked) {
			addText(0.5f, 0.5f, "unlock by completing hard 5", UiAssets.redPaint, true);
		} else if (item.equals(ItemList.atomicGrenadeLauncher) && !Unlocks.atomicGrenadeLauncherUnlocked) {
			addText(0.5f, 0.5f, "unlock by completing humiliating 1", UiAssets.redPaint, true);
		} else {
			addText(0.5f, 0.45f, item.name, null, true);
			addText(0.5f, 0.525f, item.getValue() + "$", UiAssets.greenPaint, true);
			if (item instanceof WeaponItem) {
				// Weapons rate their own level out of maxLevel; armor uses the saved armor level
				// out of a fixed 5.
				drawStars(((WeaponItem) item).level, ((WeaponItem) item).maxLevel);
			} else if (item.equals(ItemList.armor)) {
				drawStars(SaveData.armorLevel, 5);
			}
		}
		sprites.add(new BuyButton(0.7f, 0.75f, item));
		// The back target is a freshly built WeaponShopScreen, so its cash figure is read again.
		sprites.add(new BackButton(0.3f, 0.75f, ButtonType.DEFAULT_THIN, new WeaponShopScreen()).setPopBack());
		if (item.equals(ItemList.grenade)) {
			// Grenades show the current count out of SaveData.maxGrenades.
			addText(0.5f, 0.6f, SaveData.currentGrenades + "/" + SaveData.maxGrenades, null, true);
			sprites.add(new BuyAllButton(0.5f, 0.75f, 0));
		}
		if (item.equals(ItemList.extraLevelStartItem)) {
			// Extra level-start tokens are shown out of the item amount, 100.
			addText(0.5f, 0.6f, SaveData.extraItemTokens + "/" + item.amount, null, true);
		}
	}

	/**
	 * Builds one string of current filled stars and one of max − current empty stars. Each string
	 * is shifted from 0.5 by half the star widths of the other string, so together they form a
	 * single row. Example with level 2 of 5: "**" is shifted left by 3 × starWidth / screenWidth /
	 * 2, and "***" is shifted right by 2 × starWidth / screenWidth / 2.
	 */
	private void drawStars(int current, int max) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < current; i++)
			sb.append("*");
		String filled = sb.toString();
		sb.delete(0, sb.length());
		for (int i = 0; i < max - current; i++)
			sb.append("*");
		String unfilled = sb.toString();
		addText(0.5f - (max - filled.length()) * UiAssets.starGlyph.getWidth() / Main.screenWidth * 0.5f, 0.6f, filled, UiAssets.yellowPaint, true);
		addText(0.5f + (max - unfilled.length()) * UiAssets.starGlyph.getWidth() / Main.screenWidth * 0.5f, 0.6f, unfilled, UiAssets.greyPaint, true);
	}

	@Override
	public void onBack() {
		resetAll();
	}

}
