/*
 * Popup announcing an unlock, with one constructor per kind. The weapon constructor maps an unlock
 * index to a preview icon and name. The power-up constructor crops the power-up's icon out of the
 * item sheet. Both scale the icon to 64 × screenScale square and show it on an info panel, with a
 * "got it!" button that leads to LevelSelectScreen(true), as the back action does.
 */
package com.calteria.pixelforce.screen;

import android.graphics.Bitmap;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.UiAssets;
import com.calteria.pixelforce.achievement.Achievements;
import com.calteria.pixelforce.ui.BackButton;
import com.calteria.pixelforce.ui.ButtonType;
import com.calteria.pixelforce.pickup.PerkRegistry;
import com.calteria.pixelforce.pickup.PowerUp;

public class UnlockScreen extends MenuScreen {

	public UnlockScreen(int index) {
		images.add(ModeSelectScreen.backdrop);
		addImage(0.5f, 0.5f, UiAssets.blackOverlay, null);
		addCenteredImage(0.5f, 0.5f, UiAssets.achievementInfoOverlay, UiAssets.getWorldPaint());
		String name = "";
		Bitmap icon = null;
		// Only the listed even indices have a weapon preview and name.
		switch (index) {
			case 0 :
				icon = UiAssets.pistolPreview;
				name = "pistol";
				break;
			case 2 :
				icon = UiAssets.machinegunPreview;
				name = "machinegun";
				break;
			case 4 :
				icon = UiAssets.shotgunPreview;
				name = "shotgun";
				break;
			case 6 :
				icon = UiAssets.flamethrowerPreview;
				name = "flamethrower";
				break;
			case 8 :
				icon = UiAssets.rocketLauncherPreview;
				name = "rocketlauncher";
				break;
			case 10 :
				icon = UiAssets.sniperRiflePreview;
				name = "sniperrifle";
				break;
			case 22 :
				icon = UiAssets.minigunPreview;
				name = "minigun";
				break;
			case 28 :
				icon = UiAssets.atomicGrenadeLauncherPreview;
				name = "atomic grenade launcher";
				break;
		}
		// Scaled to 64 × screenScale pixels square without filtering, so the pixel art stays
		// sharp.
		icon = Bitmap.createScaledBitmap(icon, (int) (64 * Main.screenScale), (int) (64 * Main.screenScale), false);
		addCenteredImage(0.5f, 0.53f, icon, null);
		addText(0.5f, 0.2f, "you unlocked a new weapon:", null, true);
		addText(0.5f, 0.375f, name, null, true);
		sprites.add(new BackButton(0.5f, 0.85f, ButtonType.DEFAULT_THIN, new LevelSelectScreen(true), "got it!"));
	}

	public UnlockScreen(PowerUp p) {
		// Unlocking ALIEN_TECHNOLOGY also submits the itemGod achievement.
		if (p.equals(PerkRegistry.ALIEN_TECHNOLOGY)) {
			Achievements.itemGod.submit();
		}
		images.add(ModeSelectScreen.backdrop);
		addImage(0.5f, 0.5f, UiAssets.blackOverlay, null);
		addCenteredImage(0.5f, 0.5f, UiAssets.achievementInfoOverlay, UiAssets.getWorldPaint());
		// the item sheet holds 16 icons per row
		float sourceY = 0;
		float sourceX = p.iconIndex;
		// Splits iconIndex into a column (index mod 16) and a row (index / 16). For example, index
		// 37 gives column 5, row 2.
		while (sourceX > 15) {
			sourceX -= 16;
			sourceY++;
		}
		// Each sheet cell is screenScale × 16 × 1.1 pixels. With screenScale 2 a cell is 35.2, so
		// column 5, row 2 starts at (176, 70.4), which is cropped at (176, 70) with size 35.
		sourceX *= Main.screenScale * 16 * 1.1f;
		sourceY *= Main.screenScale * 16 * 1.1f;
		Bitmap icon = Bitmap.createBitmap(UiAssets.itemsBitmap, (int) (sourceX), (int) (sourceY), (int) (Main.screenScale * 16 * 1.1f),
				(int) (Main.screenScale * 16 * 1.1f));
		icon = Bitmap.createScaledBitmap(icon, (int) (64 * Main.screenScale), (int) (64 * Main.screenScale), false);
		addCenteredImage(0.5f, 0.53f, icon, null);
		addText(0.5f, 0.2f, "you unlocked an item:", null, true);
		addText(0.5f, 0.375f, p.title, null, true);
		// The target LevelSelectScreen is built now, when this popup is constructed.
		sprites.add(new BackButton(0.5f, 0.85f, ButtonType.DEFAULT_THIN, new LevelSelectScreen(true), "got it!"));
	}

	@Override
	public void update() {
		super.update();
		ModeSelectScreen.backdrop.update();
	}

	@Override
	public void onBack() {
		Main.setScene(new LevelSelectScreen(true));
	}

}
