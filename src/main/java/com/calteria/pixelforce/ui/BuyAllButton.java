/*
 * Shop button that fills the grenade stock in one purchase. onTap checks canBuy, then compares the
 * cost of the missing grenades with playerCash. If either check fails, reset greys the button out.
 * Otherwise the button is highlighted. On a consumed touch it charges the cash, sets the grenade
 * count, resets the menus and reopens the shop screen that matches Main.mode.
 */
package com.calteria.pixelforce.ui;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.R;
import com.calteria.pixelforce.UiAssets;
import com.calteria.pixelforce.entity.SaveData;
import com.calteria.pixelforce.SoundManager;
import com.calteria.pixelforce.items.Item;
import com.calteria.pixelforce.items.ItemList;
import com.calteria.pixelforce.screen.MenuScreen;
import com.calteria.pixelforce.screen.ShopScreen;
import com.calteria.pixelforce.screen.WeaponShopScreen;

public class BuyAllButton extends Button {

	private Item item;

	public BuyAllButton(float f, float g, int index) {
		super(f, g, ButtonType.DEFAULT_THIN, "buy all");
		// Only index 0 maps to an item. Any other index leaves item null.
		switch (index) {
		case 0:
			item = ItemList.grenade;
			break;
		}
	}

	private void reset() {
		setState(0);
		label.paint = UiAssets.greyPaint;
		hovered = false;
	}

	private void purchase() {
		SoundManager.play(R.raw.bought, false);

		if (item.equals(ItemList.grenade)) {
			SaveData.currentGrenades = 10;
		}

	}

	/**
	 * Refuses the purchase once the grenade count reaches item.amount.
	 */
	private boolean canBuy() {
		if (item.equals(ItemList.grenade)
				&& SaveData.currentGrenades >= item.amount) {
			return false;
		}
		return true;
	}

	@Override
	public void onTap() {
		if (!canBuy()) {
			reset();
		} else if (item.getValue()
				* (SaveData.maxGrenades - SaveData.currentGrenades) > SaveData.playerCash) {
			reset();
		} else {
			setState(1);
			// The same cost expression is evaluated again here, before purchase changes
			// currentGrenades.
			if (consumeTouch()) {
				SaveData.playerCash -= item.getValue()
						* (SaveData.maxGrenades - SaveData.currentGrenades);
				purchase();
				MenuScreen.resetAll();
				// Any mode other than 0 or 1 still charges and applies the purchase but changes no
				// scene.
				if (Main.mode == 0) {
					Main.setScene(new WeaponShopScreen());
				} else if (Main.mode == 1) {
					Main.setScene(new ShopScreen());
				}
			}
		}
	}
}
