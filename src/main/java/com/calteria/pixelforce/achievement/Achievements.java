/*
 * Holds each achievement as a static field, built when the class is first used from SaveData's
 * unlock flags and progress counters and labeled from string resources through withLabel. Those
 * SaveData values are copied into each object at that moment, and withLabel reads Main.instance's
 * resources, so SaveData must be loaded and Main.instance set before first access. Tiers of one
 * kind share a single progress counter, so each tier starts from the same stored progress and
 * needs its own addProgress call.
 */
package com.calteria.pixelforce.achievement;

import com.calteria.pixelforce.R;
import com.calteria.pixelforce.entity.SaveData;

public class Achievements
{
	/**
	 * Money tiers are not cumulative: the service only gets an unlock once local progress reaches
	 * 1000, 30000 or 1000000.
	 */
	public static Achievement smallChange = new Achievement(1000, SaveData.achievementMoney1, SaveData.achievementMoneyProgress, false)
			.withLabel(R.string.achievement_small_change);
	public static Achievement wealthy = new Achievement(30000, SaveData.achievementMoney2, SaveData.achievementMoneyProgress, false)
			.withLabel(R.string.achievement_wealthy);
	public static Achievement millionaire = new Achievement(1000000, SaveData.achievementMoney3, SaveData.achievementMoneyProgress, false)
			.withLabel(R.string.achievement_millionaire);
	/**
	 * Oil and mine tiers are cumulative, so every addProgress is also sent to the service as an
	 * increment.
	 */
	public static Achievement oilSpill = new Achievement(50, SaveData.achievementOil1, SaveData.achievementOilProgress, true)
			.withLabel(R.string.achievement_oil_spill);
	public static Achievement oilCrisis = new Achievement(250, SaveData.achievementOil2, SaveData.achievementOilProgress, true)
			.withLabel(R.string.achievement_oil_crisis);
	/**
	 * Star, weapon and the four one-off achievements use the flag-only constructor, so target
	 * stays 0; they unlock through submit, or on any addProgress with a non-negative amount.
	 */
	public static Achievement pro = new Achievement(SaveData.achievementStars1)
			.withLabel(R.string.achievement_pro);
	public static Achievement expert = new Achievement(SaveData.achievementStars2)
			.withLabel(R.string.achievement_expert);
	public static Achievement legend = new Achievement(SaveData.achievementStars3)
			.withLabel(R.string.achievement_legend);
	public static Achievement explosion = new Achievement(15, SaveData.achievementMine1, SaveData.achievementMineProgress, true).withLabel(R.string.achievement_explosion);
	public static Achievement detonation = new Achievement(75, SaveData.achievementMine2, SaveData.achievementMineProgress, true).withLabel(R.string.achievement_detonation);

	public static Achievement pistol = new Achievement(SaveData.achievementPistol).withLabel(R.string.achievement_pistol);
	public static Achievement machinegun = new Achievement(SaveData.achievementMachinegun).withLabel(R.string.achievement_machinegun);
	public static Achievement shotgun = new Achievement(SaveData.achievementShotgun).withLabel(R.string.achievement_shotgun);
	public static Achievement flamethrower = new Achievement(SaveData.achievementFlamethrower).withLabel(R.string.achievement_flamethrower);
	public static Achievement rocketLauncher = new Achievement(SaveData.achievementRocketlauncher).withLabel(R.string.achievement_rocketlauncher);
	public static Achievement sniper = new Achievement(SaveData.achievementSniperrifle).withLabel(R.string.achievement_sniper);
	public static Achievement minigun = new Achievement(SaveData.achievementMinigun).withLabel(R.string.achievement_minigun);

	/**
	 * Enemy tiers are cumulative with targets 100, 500 and 10000, all starting from
	 * achievementEnemyProgress.
	 */
	public static Achievement amateur = new Achievement(100, SaveData.achievementEnemy1, SaveData.achievementEnemyProgress, true).withLabel(R.string.achievement_amateur);
	public static Achievement hitman = new Achievement(500, SaveData.achievementEnemy2, SaveData.achievementEnemyProgress, true).withLabel(R.string.achievement_hitman);
	public static Achievement massacre = new Achievement(10000, SaveData.achievementEnemy3, SaveData.achievementEnemyProgress, true).withLabel(R.string.achievement_massacre);

	public static Achievement rampage = new Achievement(SaveData.achievementRampage).withLabel(R.string.achievement_rampage);
	public static Achievement crazyMachinegun = new Achievement(SaveData.achievementCrazyMachinegun).withLabel(R.string.achievement_crazy_machinegun);
	public static Achievement armor = new Achievement(SaveData.achievementArmor).withLabel(R.string.achievement_armor);
	public static Achievement itemGod = new Achievement(SaveData.achievementItemGod).withLabel(R.string.achievement_item_god);
}
