/*
 * Rebuilds per-level progress from SharedPreferences and writes it back. loadProgress resets the
 * star counter, applies the premium overrides, then calls loadTier on every difficulty array of
 * the three worlds and loadCustomLevels for `.lvl` files on external storage, filling the static
 * lists. While loading it also adds to SaveData.spareCounter and the WorldSelectScreen star
 * totals, and sets Unlocks flags. saveProgress writes the flags of whatever the lists hold into an
 * editor, so it only persists progress after loadProgress has filled them. select marks one entry
 * as the level being played.
 */
package com.calteria.pixelforce.level;

import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.arena.LevelManager;
import com.calteria.pixelforce.entity.SaveData;
import com.calteria.pixelforce.pickup.Unlocks;
import com.calteria.pixelforce.screen.WorldSelectScreen;

import java.io.File;
import java.util.ArrayList;

public class Achievement {

	/**
	 * Set by select() and reset to null by loadProgress, so a selection does not survive a reload
	 * of progress.
	 */
	public static Achievement current;

	/**
	 * These lists are rebuilt by loadProgress, and only the list for the world chosen by
	 * Main.world gets filled.
	 */
	public static ArrayList<Achievement> campaignAchievements = new ArrayList<Achievement>();
	public static ArrayList<Achievement> snowAchievements = new ArrayList<Achievement>();
	public static ArrayList<Achievement> factoryAchievements = new ArrayList<Achievement>();
	public static ArrayList<Achievement> customAchievements = new ArrayList<Achievement>();

	
	
	// CAMPAIGN
	public static final String[] newbieIds = new String[] { "newbie1",
			"newbie2", "newbie3", "newbie4", "newbie5", "newbie6", "newbie7",
			"newbie8", "newbie9", "newbie10", "newbie11", "newbie12",
			"newbie13", "newbie14", "newbie15", "newbie16" , "newbie17", "newbie18"};
	/**
	 * Each id is also the prefix of its SharedPreferences keys, so renaming an id drops the saved
	 * progress stored under the old name.
	 */
	public static final String[] beginnerIds = new String[] { "beginner1",
			"beginner2", "beginner3", "beginner4", "beginner5", "beginner6",
			"beginner7", "beginner8", "beginner9","beginner10","beginner11","beginner12","beginner13","beginner14" };
	public static final String[] intermediateIds = new String[] {"intermediate1",
			"intermediate2", "intermediate3", "intermediate4","intermediate5","intermediate6","intermediate7","intermediate8","intermediate9" };
	public static final String[] hardIds = new String[] { "hard1", "hard2",
			"hard3", "hard4", "hard5", "hard6","hard7","hard8","hard9" };
	public static final String[] expertIds = new String[] { "expert1", "expert2",
		"expert3", "expert4", "expert5", "expert6","expert7","expert8","expert9" };
	public static final String[] legendaryIds = new String[] { "legendary1" };
	public static final String[] humiliatingIds = new String[] { "humiliating1" };
	
	
	// SNOW
	public static final String[] snowNewbieIds = new String[] {  "snownewbie1",
		"snownewbie2", "snownewbie3", "snownewbie4", "snownewbie5", "snownewbie6","snownewbie7","snownewbie8","snownewbie9","snownewbie10","snownewbie11","snownewbie12" };
	public static final String[] snowBeginnerIds = new String[] { "snowbeginner1",
		"snowbeginner2", "snowbeginner3", "snowbeginner4", "snowbeginner5", "snowbeginner6","snowbeginner7","snowbeginner8","snowbeginner9","snowbeginner10" };
	public static final String[] snowIntermediateIds = new String[] { "snowintermediate1",
		"snowintermediate2", "snowintermediate3", "snowintermediate4" };
	
	/**
	 * An empty array makes loadTier loop zero times, so these snow tiers add no entries even when
	 * their unlock stage is 99.
	 */
	public static final String[] snowHardIds = new String[] { };
	public static final String[] snowExpertIds = new String[] {  };
	public static final String[] snowLegendaryIds = new String[] {  };
	
	
	// FACTORY
	public static final String[] factoryNewbieIds = new String[] { "factorynewbie1",
		"factorynewbie2", "factorynewbie3", "factorynewbie4", "factorynewbie5", "factorynewbie6","factorynewbie7","factorynewbie8","factorynewbie9","factorynewbie10","factorynewbie11","factorynewbie12","factorynewbie13","factorynewbie14" };
	public static final String[] factoryBeginnerIds = new String[] { "factorybeginner1",
		"factorybeginner2", "factorybeginner3", "factorybeginner4", "factorybeginner5", "factorybeginner6","factorybeginner7","factorybeginner8","factorybeginner9","factorybeginner10" };
	public static final String[] factoryIntermediateIds = new String[] { "factoryintermediate1",
		"factoryintermediate2", "factoryintermediate3", "factoryintermediate4" };
	
	/**
	 * As with the empty snow tiers, these produce no factory entries and no stars.
	 */
	public static final String[] factoryHardIds = new String[] {  };
	public static final String[] factoryExpertIds = new String[] {  };
	public static final String[] factoryLegendaryIds = new String[] {  };

	
	// CUSTOM
	public static ArrayList<String> customLevelFiles = new ArrayList<String>();
	
	/**
	 * id is the key prefix (a level file name for custom levels); label is the 1-based position
	 * within its tier array or custom list, as a string.
	 */
	public String id, label;
	/**
	 * points comes from tier*200 + i*25*(tier+1) in loadTier and is 0 for custom levels; tier is 0
	 * to 6 for the named arrays and 3 for every custom level.
	 */
	public int points,tier;
	public int stars; // 0-3
	/**
	 * available is true when the index is below the tier's unlock stage. The eight weapon flags
	 * are read separately from completed, and any three of them are enough for the full 3 stars.
	 */
	public boolean available, completed,pistolDone, shotgunDone,flamethrowerDone,rocketLauncherDone,machinegunDone,sniperDone,minigunDone,atomicGrenadeDone;
	public int slot;

	/**
	 * stars and the weapon flags stay at their defaults (0 and false) until the loaders fill them
	 * in after construction.
	 */
	public Achievement(String id, String label, int points, boolean available,
			boolean completed,int tier) {
		this.id = id;
		this.label = label;
		this.points = points;
		this.available = available;
		this.completed = completed;
		this.tier=tier;
	}

	/**
	 * Only puts values into the editor and never commits or applies it, so the caller must finish
	 * the edit. Lists that are empty write nothing, so the other worlds' keys keep whatever was
	 * saved before.
	 */
	public static void saveProgress(SharedPreferences.Editor editor) {
		for (int i = 0; i < campaignAchievements.size(); i++) {
			// The key suffixes here must match the ones loadTier and loadCustomLevels read,
			// including the spelling "_complete_atomicGrenadelauncher", or saved flags will read
			// back as false.
			editor.putBoolean(campaignAchievements.get(i).id + "_complete", campaignAchievements.get(i).completed);
			editor.putBoolean(campaignAchievements.get(i).id + "_complete_pistol", campaignAchievements.get(i).pistolDone);
			editor.putBoolean(campaignAchievements.get(i).id + "_complete_shotgun", campaignAchievements.get(i).shotgunDone);
			editor.putBoolean(campaignAchievements.get(i).id + "_complete_flamethrower", campaignAchievements.get(i).flamethrowerDone);
			editor.putBoolean(campaignAchievements.get(i).id + "_complete_rocketlauncher", campaignAchievements.get(i).rocketLauncherDone);
			editor.putBoolean(campaignAchievements.get(i).id + "_complete_machinegun", campaignAchievements.get(i).machinegunDone);
			editor.putBoolean(campaignAchievements.get(i).id + "_complete_sniper", campaignAchievements.get(i).sniperDone);
			editor.putBoolean(campaignAchievements.get(i).id + "_complete_minigun", campaignAchievements.get(i).minigunDone);
			editor.putBoolean(campaignAchievements.get(i).id + "_complete_atomicGrenadelauncher", campaignAchievements.get(i).atomicGrenadeDone);
			
		}
		for (int i = 0; i < snowAchievements.size(); i++) {
			editor.putBoolean(snowAchievements.get(i).id + "_complete", snowAchievements.get(i).completed);
			editor.putBoolean(snowAchievements.get(i).id + "_complete_pistol", snowAchievements.get(i).pistolDone);
			editor.putBoolean(snowAchievements.get(i).id + "_complete_shotgun", snowAchievements.get(i).shotgunDone);
			editor.putBoolean(snowAchievements.get(i).id + "_complete_flamethrower", snowAchievements.get(i).flamethrowerDone);
			editor.putBoolean(snowAchievements.get(i).id + "_complete_rocketlauncher", snowAchievements.get(i).rocketLauncherDone);
			editor.putBoolean(snowAchievements.get(i).id + "_complete_machinegun", snowAchievements.get(i).machinegunDone);
			editor.putBoolean(snowAchievements.get(i).id + "_complete_sniper", snowAchievements.get(i).sniperDone);
			editor.putBoolean(snowAchievements.get(i).id + "_complete_minigun", snowAchievements.get(i).minigunDone);
			editor.putBoolean(snowAchievements.get(i).id + "_complete_atomicGrenadelauncher", snowAchievements.get(i).atomicGrenadeDone);
			
		}
		for (int i = 0; i < factoryAchievements.size(); i++) {
			editor.putBoolean(factoryAchievements.get(i).id + "_complete", factoryAchievements.get(i).completed);
			editor.putBoolean(factoryAchievements.get(i).id + "_complete_pistol", factoryAchievements.get(i).pistolDone);
			editor.putBoolean(factoryAchievements.get(i).id + "_complete_shotgun", factoryAchievements.get(i).shotgunDone);
			editor.putBoolean(factoryAchievements.get(i).id + "_complete_flamethrower", factoryAchievements.get(i).flamethrowerDone);
			editor.putBoolean(factoryAchievements.get(i).id + "_complete_rocketlauncher", factoryAchievements.get(i).rocketLauncherDone);
			editor.putBoolean(factoryAchievements.get(i).id + "_complete_machinegun", factoryAchievements.get(i).machinegunDone);
			editor.putBoolean(factoryAchievements.get(i).id + "_complete_sniper", factoryAchievements.get(i).sniperDone);
			editor.putBoolean(factoryAchievements.get(i).id + "_complete_minigun", factoryAchievements.get(i).minigunDone);
			editor.putBoolean(factoryAchievements.get(i).id + "_complete_atomicGrenadelauncher", factoryAchievements.get(i).atomicGrenadeDone);
			
		}
		for (int i = 0; i < customAchievements.size(); i++) {
			editor.putBoolean(customAchievements.get(i).id + "_complete", customAchievements.get(i).completed);
			editor.putBoolean(customAchievements.get(i).id + "_complete_pistol", customAchievements.get(i).pistolDone);
			editor.putBoolean(customAchievements.get(i).id + "_complete_shotgun", customAchievements.get(i).shotgunDone);
			editor.putBoolean(customAchievements.get(i).id + "_complete_flamethrower", customAchievements.get(i).flamethrowerDone);
			editor.putBoolean(customAchievements.get(i).id + "_complete_rocketlauncher", customAchievements.get(i).rocketLauncherDone);
			editor.putBoolean(customAchievements.get(i).id + "_complete_machinegun", customAchievements.get(i).machinegunDone);
			editor.putBoolean(customAchievements.get(i).id + "_complete_sniper", customAchievements.get(i).sniperDone);
			editor.putBoolean(customAchievements.get(i).id + "_complete_minigun", customAchievements.get(i).minigunDone);
			editor.putBoolean(customAchievements.get(i).id + "_complete_atomicGrenadelauncher", customAchievements.get(i).atomicGrenadeDone);
			
		}
	}

	/**
	 * Call this before saveProgress, since the lists it fills are what saveProgress writes. It is
	 * also where star totals and weapon unlocks are rebuilt from the saved flags.
	 */
	public static void loadProgress(SharedPreferences prefs)
	{
		// The counter is rebuilt from stars, so it starts at 0 before loadTier adds to it. For
		// premium it becomes 1000 first, and stars are added on top of that.
		SaveData.spareCounter = 0;
		// This block must run before the loadTier calls, because each call is given the unlock
		// stage by value. A stage of 99 is larger than every array here (the longest has 18 ids),
		// so every level is marked available.
		if (Main.premium)
		{
			SaveData.spareCounter=1000;
			SaveData.playerCash = 1000000;
			SaveData.newbieUnlockStage=99;
			SaveData.beginnerUnlockStage=99;
			SaveData.intermediateUnlockStage=99;
			SaveData.hardUnlockStage=99;
			SaveData.legendaryUnlockStage=99;
			SaveData.expertUnlockStage=99;
			SaveData.humiliatingUnlockStage=99;
			SaveData.snowNewbieUnlockStage=99;
			SaveData.snowBeginnerUnlockStage=99;
			SaveData.snowIntermediateUnlockStage=99;
			SaveData.snowHardUnlockStage=99;
			SaveData.snowLegendaryUnlockStage=99;
			SaveData.snowExpertUnlockStage=99;
			SaveData.snowHumiliatingUnlockStage=99;
			SaveData.factoryNewbieUnlockStage=99;
			SaveData.factoryBeginnerUnlockStage=99;
			SaveData.factoryIntermediateUnlockStage=99;
			SaveData.factoryHardUnlockStage=99;
			SaveData.factoryLegendaryUnlockStage=99;
			SaveData.factoryExpertUnlockStage=99;
			SaveData.factoryHumiliatingUnlockStage=99;
		}
		
		// Clearing first keeps a repeated load from appending duplicate entries. customLevelFiles
		// is cleared too, because loadCustomLevels appends file names to it.
		campaignAchievements.clear();
		snowAchievements.clear();
		factoryAchievements.clear();
		customAchievements.clear();
		customLevelFiles.clear();
		
		
		// Any Achievement held from before the reload would no longer be in the new lists.
		current = null;
		
		// The second argument sets both the tier field and the points scale. Campaign tiers run 0
		// to 6, and the snow and factory worlds have no tier 6.
		loadTier(newbieIds,0,SaveData.newbieUnlockStage,prefs); // NEWBIE
		loadTier(beginnerIds,1,SaveData.beginnerUnlockStage,prefs); // BEGINNER
		loadTier(intermediateIds,2,SaveData.intermediateUnlockStage,prefs); // INTERMEDIATE
		loadTier(hardIds,3,SaveData.hardUnlockStage,prefs); // HARD
		loadTier(expertIds,4,SaveData.expertUnlockStage,prefs); // EXPERT
		loadTier(legendaryIds,5,SaveData.legendaryUnlockStage,prefs); // LEGENDARY
		loadTier(humiliatingIds,6,SaveData.humiliatingUnlockStage,prefs); // HUMILIATING
		
		loadTier(snowNewbieIds,0,SaveData.snowNewbieUnlockStage,prefs); // NEWBIE
		loadTier(snowBeginnerIds,1,SaveData.snowBeginnerUnlockStage,prefs); // BEGINNER
		loadTier(snowIntermediateIds,2,SaveData.snowIntermediateUnlockStage,prefs); // INTERMEDIATE
		loadTier(snowHardIds,3,SaveData.snowHardUnlockStage,prefs); // HARD
		loadTier(snowExpertIds,4,SaveData.snowExpertUnlockStage,prefs); // EXPERT
		loadTier(snowLegendaryIds,5,SaveData.snowLegendaryUnlockStage,prefs); // LEGENDARY
		
		loadTier(factoryNewbieIds,0,SaveData.factoryNewbieUnlockStage,prefs); // NEWBIE
		loadTier(factoryBeginnerIds,1,SaveData.factoryBeginnerUnlockStage,prefs); // BEGINNER
		loadTier(factoryIntermediateIds,2,SaveData.factoryIntermediateUnlockStage,prefs); // INTERMEDIATE
		loadTier(factoryHardIds,3,SaveData.factoryHardUnlockStage,prefs); // HARD
		loadTier(factoryExpertIds,4,SaveData.factoryExpertUnlockStage,prefs); // EXPERT
		loadTier(factoryLegendaryIds,5,SaveData.factoryLegendaryUnlockStage,prefs); // LEGENDARY
		
		// These flags are only ever set to true in this method, so doing this after loadTier
		// cannot be undone by the star-based unlocks there.
		if (Main.premium)
		{
			Unlocks.flamethrowerUnlocked = true;
			Unlocks.machinegunUnlocked = true;
			Unlocks.pistolUnlocked = true;
			Unlocks.rocketLauncherUnlocked = true;
			Unlocks.shotgunUnlocked = true;
			Unlocks.sniperRifleUnlocked = true;
			Unlocks.minigunUnlocked = true;
			Unlocks.atomicGrenadeLauncherUnlocked=true;
		}
		
		
		// Custom levels are loaded whatever the value of Main.world.
		loadCustomLevels(prefs);
		
	}
	/**
	 * Builds one entry for each id in array: it is available when its index is below unlockStage
	 * and locked otherwise. Only available entries add stars to spareCounter and the
	 * WorldSelectScreen totals. Both kinds can set weapon unlocks and are put into the list for
	 * the current Main.world. Entries that belong to another world are built and then dropped, but
	 * their stars still go into the world totals when they are available.
	 */
	private static void loadTier(String[] array, int tier, int unlockStage, SharedPreferences prefs) {
		for (int i = 0; i < array.length; i++) 
		{
				if (i<unlockStage)
				{
					// Example of points: tier 2, index 3 gives 2*200 + 3*25*3 = 625, and the first
					// newbie level (tier 0, index 0) is worth 0.
					Achievement achievement = new Achievement(array[i], Integer.toString(i + 1), tier*200+i*25*(tier+1), true, prefs.getBoolean(array[i] + "_complete", false),tier);
					achievement.pistolDone = prefs.getBoolean(array[i] + "_complete_pistol", false);
					achievement.shotgunDone = prefs.getBoolean(array[i] + "_complete_shotgun", false);
					achievement.flamethrowerDone = prefs.getBoolean(array[i] + "_complete_flamethrower", false);
					achievement.rocketLauncherDone = prefs.getBoolean(array[i] + "_complete_rocketlauncher", false);
					achievement.machinegunDone = prefs.getBoolean(array[i] + "_complete_machinegun", false);
					achievement.sniperDone = prefs.getBoolean(array[i] + "_complete_sniper", false);
					achievement.minigunDone = prefs.getBoolean(array[i] + "_complete_minigun", false);
					achievement.atomicGrenadeDone = prefs.getBoolean(array[i] + "_complete_atomicGrenadelauncher", false);
					// One count for each weapon finished on this level, so it can reach 8 before
					// the cap.
					int starCount =0;
					if (achievement.pistolDone)
					{
						starCount++;
					}
					if (achievement.shotgunDone)
					{
						starCount++;
					}
					if (achievement.flamethrowerDone)
					{
						starCount++;
					}
					if (achievement.rocketLauncherDone)
					{
						starCount++;
					}
					if (achievement.machinegunDone)
					{
						starCount++;
					}
					if (achievement.sniperDone)
					{
						starCount++;
					}
					if (achievement.minigunDone)
					{
						starCount++;
					}
					if (achievement.atomicGrenadeDone)
					{
						starCount++;
					}
					// Example: pistol, shotgun, sniper and minigun done gives starCount 4, stored
					// as 3 stars.
					achievement.stars = Math.min(starCount,3);
					
					// only stars of the currently selected world count toward the total
					if (Main.world==0)
					{
						if (!achievement.id.contains("snow") && !achievement.id.contains("factory"))
						{
							SaveData.spareCounter+=achievement.stars;
						}	
					}
					// This is a separate if from the Main.world==0 check above. The values are
					// exclusive, so at most one branch adds stars.
					if (Main.world==2)
					{
						if (achievement.id.contains("factory"))
						{
							SaveData.spareCounter+=achievement.stars;
						}	
					}
					else if (Main.world==1)
					{
						if (achievement.id.contains("snow"))
						{
							SaveData.spareCounter+=achievement.stars;
						}	
					}
					
					
					if (achievement.id.contains("snow"))
					{
						// Snow stars go to snowStars, factory stars to factoryStars, and all other stars
						// to desertStars.
						WorldSelectScreen.snowStars+=achievement.stars;
					}
					else if (achievement.id.contains("factory"))
					{
						WorldSelectScreen.factoryStars+=achievement.stars;
					}
					else if (!achievement.id.contains("snow"))
					{
						WorldSelectScreen.desertStars+=achievement.stars;
					}
					// The checks use contains, so matching is by substring: "beginner10" also
					// matches "snowbeginner10" and "factorybeginner10". An entry with at least one
					// star in any of those therefore sets rocketLauncherUnlocked.
					if (achievement.stars>0)
					{
						if (achievement.id.contains("newbie15"))
						{
							Unlocks.flamethrowerUnlocked = true;
						}
						if (achievement.id.contains("beginner10"))
						{
							Unlocks.rocketLauncherUnlocked = true;
						}
						if (achievement.id.contains("intermediate9"))
						{
							Unlocks.machinegunUnlocked = true;
						}
						if (achievement.id.contains("hard9"))
						{
							Unlocks.sniperRifleUnlocked = true;
						}
						if (achievement.id.contains("hard5"))
						{
							Unlocks.minigunUnlocked = true;
						}
						if (achievement.id.contains("humiliating1"))
						{
							Unlocks.atomicGrenadeLauncherUnlocked = true;
						}
					}
					
					
					
					// An id counts as campaign when it contains neither "snow" nor "factory". For
					// any other Main.world value none of the three lists receives the entry.
					if (Main.world==0 && !achievement.id.contains("snow") && !achievement.id.contains("factory"))
					{
						campaignAchievements.add(achievement);
					}
					else if (Main.world==1 && achievement.id.contains("snow"))
					{
						snowAchievements.add(achievement);
					}
					else if (Main.world==2&& achievement.id.contains("factory"))
					{
						factoryAchievements.add(achievement);
					}	
				}
				else
				{
					// LOCKED
					Achievement achievement = new Achievement(array[i], Integer.toString(i + 1), tier*200 + i*25*(tier+1), false, prefs.getBoolean(array[i] + "_complete", false),tier);
					// Locked entries still read their saved flags and stars, so a level finished
					// earlier keeps its record and can still set weapon unlocks. They add nothing
					// to spareCounter or the world star totals.
					achievement.pistolDone = prefs.getBoolean(array[i] + "_complete_pistol", false);
					achievement.shotgunDone = prefs.getBoolean(array[i] + "_complete_shotgun", false);
					achievement.flamethrowerDone = prefs.getBoolean(array[i] + "_complete_flamethrower", false);
					achievement.rocketLauncherDone = prefs.getBoolean(array[i] + "_complete_rocketlauncher", false);
					achievement.machinegunDone = prefs.getBoolean(array[i] + "_complete_machinegun", false);
					achievement.sniperDone = prefs.getBoolean(array[i] + "_complete_sniper", false);
					achievement.minigunDone = prefs.getBoolean(array[i] + "_complete_minigun", false);
					achievement.atomicGrenadeDone = prefs.getBoolean(array[i] + "_complete_atomicGrenadelauncher", false);
					int starCount =0;
					if (achievement.pistolDone)
					{
						starCount++;
					}
					if (achievement.shotgunDone)
					{
						starCount++;
					}
					if (achievement.flamethrowerDone)
					{
						starCount++;
					}
					if (achievement.rocketLauncherDone)
					{
						starCount++;
					}
					if (achievement.machinegunDone)
					{
						starCount++;
					}
					if (achievement.sniperDone)
					{
						starCount++;
					}
					if (achievement.minigunDone)
					{
						starCount++;
					}
					if (achievement.atomicGrenadeDone)
					{
						starCount++;
					}
					achievement.stars = Math.min(starCount,3);
					// The same substring unlock rules as for available entries; being locked does
					// not stop an unlock.
					if (achievement.stars>0)
					{
						if (achievement.id.contains("newbie15"))
						{
							Unlocks.flamethrowerUnlocked = true;
						}
						if (achievement.id.contains("beginner10"))
						{
							Unlocks.rocketLauncherUnlocked = true;
						}
						if (achievement.id.contains("intermediate9"))
						{
							Unlocks.machinegunUnlocked = true;
						}
						if (achievement.id.contains("hard9"))
						{
							Unlocks.sniperRifleUnlocked = true;
						}
						if (achievement.id.contains("hard5"))
						{
							Unlocks.minigunUnlocked = true;
						}
						if (achievement.id.contains("humiliating1"))
						{
							Unlocks.atomicGrenadeLauncherUnlocked = true;
						}
					}
					
					
					// Locked entries go into the same list as available ones, which is why
					// saveProgress also writes their flags back.
					if (Main.world==0 && !achievement.id.contains("snow") && !achievement.id.contains("factory"))
					{
						campaignAchievements.add(achievement);
					}
					else if (Main.world==1 && achievement.id.contains("snow"))
					{
						snowAchievements.add(achievement);
					}
					else if (Main.world==2&& achievement.id.contains("factory"))
					{
						factoryAchievements.add(achievement);
					}	
					
				}
				
		}
		
		
		
		
	}
	
	/**
	 * Lists the `.lvl` files in a folder on external storage and builds one entry for each. Custom
	 * entries are always available, have tier 3 and 0 points, and their stars do not go into
	 * spareCounter or any world total.
	 */
	private static void loadCustomLevels(SharedPreferences prefs) {
		File yourAppDir = new File(Environment.getExternalStorageDirectory()
				+ "/pixelforce/lvls/myLevels/");
		// Creates the folder if it is missing, so a first run finds an empty directory rather than
		// none.
		yourAppDir.mkdirs();
		if (yourAppDir != null) {
			// listFiles returns null when the path is not a readable directory, and the check then
			// leaves customLevelFiles empty.
			File[] fileNames = yourAppDir.listFiles();
			if (fileNames != null) {
				for (File file : fileNames) {
					// Only the file name is kept, extension included, and it serves as the entry
					// id and key prefix. Two folders can therefore never be told apart; only this
					// one folder is read.
					if (file.getName().endsWith(".lvl")) {
						Log.d("FILE READER", "Found " + file);
						customLevelFiles.add(file.getName());
					}
				}
			}
		}
		for (int i = 0; i < customLevelFiles.size(); i++)
		{
			// The label is the position in customLevelFiles, which follows the order listFiles
			// returned. That order is not specified, so labels may change between runs while the
			// saved keys, based on file names, stay stable.
			Achievement a = new Achievement(customLevelFiles.get(i),
					Integer.toString(i + 1), 0, true, prefs.getBoolean(
							customLevelFiles.get(i) + "_complete", false),3);
			a.pistolDone = prefs.getBoolean(customLevelFiles.get(i) + "_complete_pistol", false);
			a.shotgunDone = prefs.getBoolean(customLevelFiles.get(i) + "_complete_shotgun", false);
			a.flamethrowerDone = prefs.getBoolean(customLevelFiles.get(i) + "_complete_flamethrower", false);
			a.rocketLauncherDone = prefs.getBoolean(customLevelFiles.get(i) + "_complete_rocketlauncher", false);
			a.machinegunDone = prefs.getBoolean(customLevelFiles.get(i) + "_complete_machinegun", false);
			a.sniperDone = prefs.getBoolean(customLevelFiles.get(i) + "_complete_sniper", false);
			a.minigunDone = prefs.getBoolean(customLevelFiles.get(i) + "_complete_minigun", false);
			a.atomicGrenadeDone = prefs.getBoolean(customLevelFiles.get(i) + "_complete_atomicGrenadelauncher", false);
			int starCount =0;
			if (a.pistolDone)
			{
				starCount++;
			}
			if (a.shotgunDone)
			{
				starCount++;
			}
			if (a.flamethrowerDone)
			{
				starCount++;
			}
			if (a.rocketLauncherDone)
			{
				starCount++;
			}
			if (a.machinegunDone)
			{
				starCount++;
			}
			if (a.sniperDone)
			{
				starCount++;
			}
			if (a.minigunDone)
			{
				starCount++;
			}
			if (a.atomicGrenadeDone)
			{
				starCount++;
			}
			// Capped the same way as the built-in levels: at most 3 stars whatever the number of
			// weapons done.
			a.stars = Math.min(starCount,3);
			
			// Added whatever the value of Main.world, unlike the world lists filled by loadTier.
			customAchievements.add(a);
		}
	}

	/**
	 * Makes this entry the one read through Achievement.current.
	 */
	public void select() {
		Achievement.current = this;
		// Clears the static manager reference at the moment the selection changes.
		LevelManager.instance = null;
	}
}
