/*
 * Shop icon for one weapon, keyed by the value in level: 0, 2, 4, 6, 8, 10, 12, 22 or 28. These
 * are the same keys passed to GameTuning. The constructor picks a plain or golden image and sizes
 * the button to it. Each onTap sets a visual state: 1 by default, or 2 when the icon is upgradable
 * and GameTuning.mode already equals its key, in which case that weapon's level is reapplied. The
 * state is 0 when the icon is not upgradable. A consumed touch on an upgradable icon switches
 * GameTuning to its key with applyMode.
 */
package com.calteria.pixelforce.ui;

import com.calteria.pixelforce.UiAssets;
import com.calteria.pixelforce.items.ItemList;
import com.calteria.pixelforce.items.WeaponItem;
import com.calteria.pixelforce.tuning.GameTuning;

public class UpgradeIconButton extends Button {
	/**
	 * Holds a weapon key such as 0 or 22, not a count. It selects both the image and the
	 * GameTuning arguments.
	 */
	private int level;
	/**
	 * When false, taps only set state 0 and never call GameTuning.
	 */
	private boolean upgradable;
	/**
	 * Chooses the success image set instead of the plain shop image set.
	 */
	private boolean golden;

	public UpgradeIconButton(float f, float g, int level,
			boolean upgradable, boolean golden) {
		super(f, g, ButtonType.ACHIEVEMENTINFO, "");
		this.level = level;
		this.upgradable = upgradable;
		this.golden = golden;
		// Must run before width and height are read, because they are copied from the chosen
		// image. A key outside the listed cases leaves image as it was before this call.
		pickImage();
		width = image.getWidth();
		height = image.getHeight();
		setColorSet(0);
	}

	private void pickImage() {
		if (golden) {
			switch (level) {
			case 0:
				image = UiAssets.pistolSuccessShop;
				break;
			case 2:
				image = UiAssets.machinegunSuccessShop;
				break;
			case 4:
				image = UiAssets.shotgunSuccessShop;
				break;
			case 6:
				image = UiAssets.flamethrowerSuccessShop;
				break;
			case 8:
				image = UiAssets.rocketLauncherSuccessShop;
				break;
			case 10:
				image = UiAssets.sniperRifleSuccessShop;
				break;
			case 12:
				// Key 12 uses crazyMachinegunShop in the golden set too, the same image as in the
				// plain set.
				image = UiAssets.crazyMachinegunShop;
				break;
			case 22:
				image = UiAssets.minigunSuccessShop;
				break;
			case 28:
				image = UiAssets.atomicGrenadeLauncherSuccessShop;
				break;
			}
		} else {
			switch (level) {
			case 0:
				image = UiAssets.pistolShop;
				break;
			case 2:
				image = UiAssets.machinegunShop;
				break;
			case 4:
				image = UiAssets.shotgunShop;
				break;
			case 6:
				image = UiAssets.flamethrowerShop;
				break;
			case 8:
				image = UiAssets.rocketLauncherShop;
				break;
			case 10:
				image = UiAssets.sniperRifleShop;
				break;
			case 12:
				image = UiAssets.crazyMachinegunShop;
				break;
			case 22:
				image = UiAssets.minigunShop;
				break;
			case 28:
				image = UiAssets.atomicGrenadeLauncherShop;
				break;
			}
		}
	}

	@Override
	public void onTap() {
		// State 1 is the default. The branches below can replace it with 2 or 0 within the same
		// call.
		setState(1);
		if (upgradable) {
			// Each check fires only when the active GameTuning mode equals this icon's key, so at
			// most one of them applies. For example, with mode 22 and key 22, the minigun level is
			// reapplied and the state becomes 2.
			if (GameTuning.mode == 0 && level == 0) {
				GameTuning.applyLevel(
						0,
						((WeaponItem) ItemList.pistol).level);
				setState(2);
			}
			if (GameTuning.mode == 2 && level == 2) {
				GameTuning.applyLevel(
						2,
						((WeaponItem) ItemList.machinegun).level);
				setState(2);
			}
			if (GameTuning.mode == 4 && level == 4) {
				GameTuning.applyLevel(
						4,
						((WeaponItem) ItemList.shotgun).level);
				setState(2);
			}
			if (GameTuning.mode == 6 && level == 6) {
				GameTuning.applyLevel(
						6,
						((WeaponItem) ItemList.flamethrower).level);
				setState(2);
			}
			if (GameTuning.mode == 8 && level == 8) {
				GameTuning.applyLevel(
						8,
						((WeaponItem) ItemList.rocketLauncher).level);
				setState(2);
			}
			if (GameTuning.mode == 10 && level == 10) {
				GameTuning.applyLevel(
						10,
						((WeaponItem) ItemList.sniperRifle).level);
				setState(2);
			}
			if (GameTuning.mode == 12 && level == 12) {
				GameTuning.applyLevel(
						12,
						((WeaponItem) ItemList.crazyMachinegun).level);
				setState(2);
			}
			if (GameTuning.mode == 22 && level == 22) {
				GameTuning.applyLevel(
						22,
						((WeaponItem) ItemList.minigun).level);
				setState(2);
			}
			if (GameTuning.mode == 28 && level == 28) {
				GameTuning.applyLevel(
						28,
						((WeaponItem) ItemList.atomicGrenadeLauncher).level);
				setState(2);
			}
		} else {
			setState(0);
		}

		// consumeTouch is evaluated first, so the touch is consumed even for icons that are not
		// upgradable. Only upgradable icons switch the mode.
		if (consumeTouch() && upgradable) {
			// Each case passes its own key, so this equals applyMode(level) limited to the nine
			// listed keys. Any other value does nothing.
			switch (level) {
			case 0:
				GameTuning.applyMode(0);
				break;
			case 2:
				GameTuning.applyMode(2);
				break;
			case 4:
				GameTuning.applyMode(4);
				break;
			case 6:
				GameTuning.applyMode(6);
				break;
			case 8:
				GameTuning.applyMode(8);
				break;
			case 10:
				GameTuning.applyMode(10);
				break;
			case 12:
				GameTuning.applyMode(12);
				break;
			case 22:
				GameTuning.applyMode(22);
				break;
			case 28:
				GameTuning.applyMode(28);
				break;
			}
		}
	}
}
