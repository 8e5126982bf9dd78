/*
 * Shop page listing the player's cash, section labels and three item buttons over the shared
 * backdrop. The cash text is fixed when the screen is built, and going back opens the arena
 * picker.
 */
package com.calteria.pixelforce.screen;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.UiAssets;
import com.calteria.pixelforce.entity.SaveData;
import com.calteria.pixelforce.items.ItemList;
import com.calteria.pixelforce.ui.ItemInfoButton;

public class ShopScreen extends MenuScreen {

	public ShopScreen() {
		addText(0.5f, 0.05f, "shop", null, true);
		addText(0.02f, 0.05f, SaveData.playerCash + "$", UiAssets.greenPaint, false);
		addText(0.02f, 0.20f, "weapons:", null, false);
		addText(0.02f, 0.60f, "misc.:", null, false);
		images.add(ModeSelectScreen.backdrop);
		sprites.add(new ItemInfoButton(0.25f, 0.6f, ItemList.armor));
		sprites.add(new ItemInfoButton(0.25f, 0.4f, ItemList.grenade));
		sprites.add(new ItemInfoButton(0.25f, 0.2f, ItemList.crazyMachinegun));
	}

	@Override
	public void update() {
		super.update();
		ModeSelectScreen.backdrop.update();
	}

	@Override
	public void onBack() {
		Main.setScene(new ArenaSelectScreen());
	}

}
