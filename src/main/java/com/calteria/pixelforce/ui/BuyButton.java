/*
 * Buy or upgrade button for a single shop item. onTap asks canBuy, which can also relabel an owned
 * weapon as "upgrade", and compares the item's value with playerCash. On failure the button is
 * reset to a greyed state. Otherwise it enters state 1, and when a touch is consumed it charges
 * the price, applies the effects in purchase, resets all menus and rebuilds the shop. purchase
 * picks its effects by comparing the item with ItemList entries. It handles grenades, start-item
 * tokens, a character unlock and armor levels. Weapon levels are also mirrored into SaveData
 * counters and passed to GameTuning under a numeric key per weapon.
 */
package com.calteria.pixelforce.ui;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.R;
import com.calteria.pixelforce.UiAssets;
import com.calteria.pixelforce.achievement.Achievements;
import com.calteria.pixelforce.character.CharacterUnlocks;
import com.calteria.pixelforce.entity.SaveData;
import com.calteria.pixelforce.SoundManager;
import com.calteria.pixelforce.items.Item;
import com.calteria.pixelforce.items.ItemList;
import com.calteria.pixelforce.items.WeaponItem;
import com.calteria.pixelforce.screen.ItemDetailScreen;
import com.calteria.pixelforce.screen.MenuScreen;
import com.calteria.pixelforce.screen.ShopScreen;
import com.calteria.pixelforce.screen.WeaponShopScreen;
import com.calteria.pixelforce.tuning.GameTuning;
import com.calteria.pixelforce.tuning.ArmorScale;
import com.calteria.pixelforce.pickup.Unlocks;

public class BuyButton extends Button {

	/**
	 * Every limit and effect is chosen by comparing this item with ItemList entries using equals.
	 */
	private Item item;

	public BuyButton(float f, float g, Item item) {
		super(f, g, ButtonType.DEFAULT_THIN, "buy");
		this.item = item;
	}

	/**
	 * Returns the button to state 0 with grey label text and clears hovered, which shows it as
	 * unavailable.
	 */
	private void reset() {
		setState(0);
		label.paint = UiAssets.greyPaint;
		hovered = false;
	}

	/**
	 * Runs after the price has already been taken from playerCash. The grenade and token checks
	 * are independent ifs, while the roxanne and armor branches exclude each other.
	 */
	private void purchase() {
		SoundManager.play(R.raw.bought, false);
		if (item.equals(ItemList.grenade)) {
			SaveData.currentGrenades++;
		}
		if (item.equals(ItemList.extraLevelStartItem)) {
			SaveData.extraItemTokens++;
		}
		if (item.equals(ItemList.roxanneItem)) {
			CharacterUnlocks.roxanne.setUnlocked(true);
		} else if (item.equals(ItemList.armor)) {

			// armorLevel is raised before updateScale so that the scaling reads the new level.
			// Reaching 5 submits the armor achievement, which matches the armor cap of 5 in
			// canBuy.
			SaveData.armorLevel++;
			ArmorScale.updateScale();

			if (SaveData.armorLevel >= 5){
				Achievements.armor.submit();
			}
		}

		if (item instanceof WeaponItem) {
			// The level never goes past the weapon's maxLevel.
			// Each weapon's saved level counter is raised together with the item's own level.
			if (((WeaponItem) item).level < ((WeaponItem) item).maxLevel) {
				((WeaponItem) item).level++;
				if (item.equals(ItemList.pistol)) {
					SaveData.pistolLevel++;
				} else if (item.equals(ItemList.machinegun)) {
					SaveData.machinegunLevel++;
				} else if (item.equals(ItemList.shotgun)) {
					SaveData.shotgunLevel++;
				} else if (item.equals(ItemList.flamethrower)) {
					SaveData.flamethrowerLevel++;
				} else if (item.equals(ItemList.rocketLauncher)) {
					SaveData.rocketlauncherLevel++;
				} else if (item.equals(ItemList.sniperRifle)) {
					SaveData.sniperrifleLevel++;
				} else if (item.equals(ItemList.crazyMachinegun)) {
					SaveData.crazyMachinegunLevel++;
				} else if (item.equals(ItemList.minigun)) {
					SaveData.minigunLevel++;
				} else if (item.equals(ItemList.atomicGrenadeLauncher)) {
					SaveData.atomicGrenadelauncherLevel++;
				}
				// Checked after the increment, so the achievement fires on the purchase that
				// reaches maxLevel. For example, with maxLevel 5, the step from level 4 to 5
				// submits it.
				if (((WeaponItem) item).level >= ((WeaponItem) item).maxLevel) {
					if (item.equals(ItemList.pistol)) {
						Achievements.pistol.submit();
					} else if (item.equals(ItemList.machinegun)) {
						Achievements.machinegun.submit();
					} else if (item.equals(ItemList.shotgun)) {
						Achievements.shotgun.submit();
					} else if (item.equals(ItemList.flamethrower)) {
						Achievements.flamethrower.submit();
					} else if (item.equals(ItemList.rocketLauncher)) {
						Achievements.rocketLauncher.submit();
					} else if (item.equals(ItemList.sniperRifle)) {
						Achievements.sniper.submit();
					} else if (item.equals(ItemList.crazyMachinegun)) {
						Achievements.crazyMachinegun.submit();
					} else if (item.equals(ItemList.minigun)) {
						Achievements.minigun.submit();
					} else if (item.equals(ItemList.atomicGrenadeLauncher)) {
						// no achievement is granted for this weapon
					}
				}
			}

			// Tuning is reapplied with the weapon's current level even when the cap blocked the
			// increment. The first argument is the same numeric key UpgradeIconButton uses: pistol
			// 0, machinegun 2, shotgun 4, flamethrower 6, rocket launcher 8, sniper rifle 10,
			// crazy machinegun 12, minigun 22 and atomic grenade launcher 28.
			if (item.equals(ItemList.pistol)) {
				GameTuning.applyLevel(0,
						((WeaponItem) ItemList.pistol).level);
			} else if (item.equals(ItemList.machinegun)) {
				GameTuning.applyLevel(2,
						((WeaponItem) ItemList.machinegun).level);
			} else if (item.equals(ItemList.shotgun)) {
				GameTuning.applyLevel(4,
						((WeaponItem) ItemList.shotgun).level);
			} else if (item.equals(ItemList.flamethrower)) {
				GameTuning.applyLevel(6,
						((WeaponItem) ItemList.flamethrower).level);
			} else if (item.equals(ItemList.rocketLauncher)) {
				GameTuning.applyLevel(8,
						((WeaponItem) ItemList.rocketLauncher).level);
			} else if (item.equals(ItemList.sniperRifle)) {
				GameTuning.applyLevel(10,
						((WeaponItem) ItemList.sniperRifle).level);
			} else if (item.equals(ItemList.crazyMachinegun)) {
				GameTuning.applyLevel(12,
						((WeaponItem) ItemList.crazyMachinegun).level);
			} else if (item.equals(ItemList.minigun)) {
				GameTuning.applyLevel(22, ((WeaponItem) ItemList.minigun).level);
			} else if (item.equals(ItemList.atomicGrenadeLauncher)) {
				GameTuning.applyLevel(28,
						((WeaponItem) ItemList.atomicGrenadeLauncher).level);
			}
		}
	}

	/**
	 * Returns false for locked weapons and for capped counts: 100 start-item tokens, armor level
	 * 5, or grenades at item.amount. It also returns false for an already unlocked roxanne and for
	 * weapons at maxLevel. crazyMachinegun has no unlock check here. Any other item is buyable.
	 */
	private boolean canBuy() {
		if (item.equals(ItemList.flamethrower)
				&& Unlocks.flamethrowerUnlocked == false) {
			return false;
		}
		if (item.equals(ItemList.pistol)
				&& Unlocks.pistolUnlocked == false) {
			return false;
		}
		if (item.equals(ItemList.machinegun)
				&& Unlocks.machinegunUnlocked == false) {
			return false;
		}
		if (item.equals(ItemList.shotgun)
				&& Unlocks.shotgunUnlocked == false) {
			return false;
		}
		if (item.equals(ItemList.rocketLauncher)
				&& Unlocks.rocketLauncherUnlocked == false) {
			return false;
		}
		if (item.equals(ItemList.sniperRifle)
				&& Unlocks.sniperRifleUnlocked == false) {
			return false;
		}
		if (item.equals(ItemList.minigun)
				&& Unlocks.minigunUnlocked == false) {
			return false;
		}
		if (item.equals(ItemList.atomicGrenadeLauncher)
				&& Unlocks.atomicGrenadeLauncherUnlocked == false) {
			return false;
		}
		if (item.equals(ItemList.extraLevelStartItem)
				&& SaveData.extraItemTokens >= 100) {
			return false;
		}
		if (item.equals(ItemList.armor)
				&& SaveData.armorLevel >= 5) {
			return false;
		}
		if (item.equals(ItemList.grenade)
				&& SaveData.currentGrenades >= item.amount) {
			return false;
		}
		if (item.equals(ItemList.roxanneItem)
				&& CharacterUnlocks.roxanne.unlocked) {
			return false;
		}
		if (item instanceof WeaponItem) {
			// This side effect runs before the max-level return. As a result, any weapon with a
			// nonzero level shows "upgrade", including a maxed one.
			if (((WeaponItem) item).level != 0) {
				label.text = "upgrade";
			}

			if (((WeaponItem) item).level >= ((WeaponItem) item).maxLevel) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void onTap() {
		if (!canBuy()) {
			reset();
		} else if (item.getValue() > SaveData.playerCash) {
			reset();
		} else {
			// State 1 marks an affordable item. consumeTouch decides whether this call actually
			// completes the purchase.
			setState(1);
			if (consumeTouch()) {
				SaveData.playerCash -= item.getValue();
				purchase();
				// Menus are reset before the new scene is built. In mode 0, an ItemDetailScreen
				// for the same item is then set as current on top of the new WeaponShopScreen.
				MenuScreen.resetAll();
				if (Main.mode == 0) {
					Main.setScene(new WeaponShopScreen());
					MenuScreen.setCurrent(new ItemDetailScreen(item));
				} else if (Main.mode == 1) {
					Main.setScene(new ShopScreen());
				}
			}
		}
	}
}
