/*
 * Shop catalogue of shared static items, each built once when this class is first loaded. Counts
 * and weapon levels are copied from SaveData as ints at that moment, so later SaveData changes do
 * not reach these fields. ArmorItem, by contrast, reads its level on every price query.
 */
package com.calteria.pixelforce.items;

import com.calteria.pixelforce.UiAssets;
import com.calteria.pixelforce.entity.SaveData;

public class ItemList {
	
	/**
	 * Amount starts at the saved grenade maximum as read at class load.
	 */
	public static volatile Item grenade = new Item("grenade", 50, SaveData.maxGrenades, UiAssets.grenadeShop, false);
	public static volatile Item roxanneItem = new Item("roxanne character", 100000, 1, UiAssets.roxanneShop, false);
	public static volatile Item extraLevelStartItem = new Item("extra item on level start", 500, 100, UiAssets.extraItemShop, false);
	public static volatile Item armor = new ArmorItem();
	/**
	 * withLevel turns a saved level of 0 into 1, so this weapon is priced from level 1 at least:
	 * 500 + 125*1*1 = 625.
	 */
	public static volatile Item pistol = new WeaponItem("pistol", 500, UiAssets.pistolShop, 6, SaveData.pistolLevel).withLevel();
	public static volatile Item machinegun = new WeaponItem("machinegun", 2500, UiAssets.machinegunShop, 6, SaveData.machinegunLevel);
	public static volatile Item shotgun = new WeaponItem("shotgun", 1000, UiAssets.shotgunShop, 6, SaveData.shotgunLevel);
	public static volatile Item flamethrower = new WeaponItem("flamethrower", 1500, UiAssets.flamethrowerShop, 6, SaveData.flamethrowerLevel);
	public static volatile Item rocketLauncher = new WeaponItem("rocketlauncher", 2000, UiAssets.rocketLauncherShop, 6, SaveData.rocketlauncherLevel);
	public static volatile Item sniperRifle = new WeaponItem("sniperrifle", 3000, UiAssets.sniperRifleShop, 6, SaveData.sniperrifleLevel);
	public static volatile Item minigun = new WeaponItem("minigun", 3500, UiAssets.minigunShop, 6, SaveData.minigunLevel);
	public static volatile Item atomicGrenadeLauncher = new WeaponItem("atomic grenade launcher", 6000, UiAssets.atomicGrenadeLauncherShop, 6, SaveData.atomicGrenadelauncherLevel);
	/**
	 * Maximum level 10 here, against 6 for every other weapon.
	 */
	public static volatile Item crazyMachinegun = new WeaponItem("crazy machinegun", 2000, UiAssets.crazyMachinegunShop, 10, SaveData.crazyMachinegunLevel).withLevel();
}
