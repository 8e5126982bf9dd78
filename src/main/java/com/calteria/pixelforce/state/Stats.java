/*
 * Keeps nine shared named counters, each seeded from the matching SaveData field; ClassicState
 * raises enemiesKilled and submits three of them to leaderboards.
 */
package com.calteria.pixelforce.state;

import com.calteria.pixelforce.entity.SaveData;

public class Stats
{
	/**
	 * Seeded once at class initialization, so SaveData should hold loaded values before Stats is
	 * first used; later changes to SaveData do not reach these entries.
	 */
	public static StatEntry totalJumps = new StatEntry("total jumps", SaveData.totalJumps);
	public static StatEntry enemiesKilled = new StatEntry("enemies killed", SaveData.enemiesKilled);
	public static StatEntry oildrumsDestroyed = new StatEntry("oildrums destroyed", SaveData.oildrumsDestroyed);
	public static StatEntry minesExploded = new StatEntry("mines exploded", SaveData.minesExploded);
	public static StatEntry damageDealt = new StatEntry("damage dealt", SaveData.damageDealt);
	public static StatEntry healthLost = new StatEntry("health lost", SaveData.healthLost);
	public static StatEntry shotsFired = new StatEntry("shots fired", SaveData.shotsFired);
	public static StatEntry moneyCollected = new StatEntry("money collected", SaveData.moneyCollected);
	public static StatEntry grenadesThrown = new StatEntry("grenadesThrown", SaveData.grenadesThrown);
}
