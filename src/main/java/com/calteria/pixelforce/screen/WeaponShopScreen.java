/*
 * Shop grid of item buttons over the shared backdrop and a large info panel. Weapons run along y
 * 0.25 from x 0.35 to 0.85, 0.1 apart. The minigun, atomic grenade launcher and grenade fill y
 * 0.45, and armor, roxanneItem and the extra level-start item fill y 0.65. Cash is read once at
 * construction; ItemDetailScreen's back button builds a new instance, which refreshes it. Both the
 * back button and the back action lead to LevelSelectScreen(false).
 */
package com.calteria.pixelforce.screen;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.UiAssets;
import com.calteria.pixelforce.entity.SaveData;
import com.calteria.pixelforce.items.ItemList;
import com.calteria.pixelforce.ui.ItemInfoButton;
import com.calteria.pixelforce.ui.BackButton;
import com.calteria.pixelforce.ui.ButtonType;

public class WeaponShopScreen extends MenuScreen {

	public WeaponShopScreen() {
		addText(0.5f, 0.05f, "shop", null, true);
		addText(0.9f, 0.05f, SaveData.playerCash + "$", UiAssets.greenPaint, true);
		addText(0.12f, 0.25f, "weapons:", null, false);
		addText(0.12f, 0.65f, "misc.:", null, false);
		images.add(ModeSelectScreen.backdrop);
		// The panel is centred at 0.45, behind the three button rows.
		addCenteredImage(0.5f, 0.45f, UiAssets.bigInfoOverlay, UiAssets.getWorldPaint());
		sprites.add(new ItemInfoButton(0.35f, 0.65f, ItemList.armor));
		sprites.add(new ItemInfoButton(0.45f, 0.65f, ItemList.roxanneItem));
		sprites.add(new ItemInfoButton(0.55f, 0.65f, ItemList.extraLevelStartItem));
		sprites.add(new ItemInfoButton(0.55f, 0.45f, ItemList.grenade));
		sprites.add(new ItemInfoButton(0.35f, 0.25f, ItemList.pistol));
		sprites.add(new ItemInfoButton(0.45f, 0.25f, ItemList.shotgun));
		sprites.add(new ItemInfoButton(0.55f, 0.25f, ItemList.flamethrower));
		sprites.add(new ItemInfoButton(0.65f, 0.25f, ItemList.rocketLauncher));
		sprites.add(new ItemInfoButton(0.75f, 0.25f, ItemList.machinegun));
		sprites.add(new ItemInfoButton(0.85f, 0.25f, ItemList.sniperRifle));
		sprites.add(new ItemInfoButton(0.35f, 0.45f, ItemList.minigun));
		sprites.add(new ItemInfoButton(0.45f, 0.45f, ItemList.atomicGrenadeLauncher));
		// The target screen is built now, together with this shop.
		sprites.add(new BackButton(0.275f, 0.9f, ButtonType.DEFAULT_THIN, new LevelSelectScreen(false)));
	}

	@Override
	public void update() {
		super.update();
		ModeSelectScreen.backdrop.update();
	}

	@Override
	public void onBack() {
		Main.setScene(new LevelSelectScreen(false));
	}

}
