/*
 * Holds the game's saved progress in static fields and moves it to and from Android
 * SharedPreferences. save first copies current values from Stats, from Achievements and, once
 * CharacterUnlocks.loaded is set, from CharacterUnlocks into these fields, then puts every field
 * into the given editor. load reads each key back with a default and ends by calling
 * ArmorScale.updateScale. Every key except the pf2 flag comes from a string resource looked up
 * through Main.instance, so both methods need Main.instance set, and each key must be read back
 * with the same resource name and value type it was written with.
 */
package com.calteria.pixelforce.entity;

import android.content.SharedPreferences;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.R;
import com.calteria.pixelforce.achievement.Achievements;
import com.calteria.pixelforce.challenge.ChallengeState;
import com.calteria.pixelforce.character.CharacterUnlocks;
import com.calteria.pixelforce.state.Stats;
import com.calteria.pixelforce.tuning.ArmorScale;

/**
 * Every member is static, so there is one set of progress values per process, shared by all
 * callers. Fields marked volatile show other threads the latest written value; the plain int
 * fields give no such guarantee.
 */
public class SaveData {

    // Bools
    public static volatile boolean ivanUnlocked;
    /**
     * Each character flag is read in load with a default of false. save copies it from
     * CharacterUnlocks and writes it only while CharacterUnlocks.loaded is true.
     */
    public static volatile boolean daveUnlocked;
    public static volatile boolean roxanneUnlocked;
    public static volatile boolean dorkUnlocked;
    public static volatile boolean morsUnlocked;
    public static volatile boolean albertUnlocked;
    public static volatile boolean leeUnlocked;

    // Weapon skill levels/upgrade levels
    public static volatile int pistolLevel;
    public static volatile int machinegunLevel;
    public static volatile int shotgunLevel;
    public static volatile int flamethrowerLevel;
    public static volatile int sniperrifleLevel;
    public static volatile int rocketlauncherLevel;
    public static volatile int minigunLevel;
    public static volatile int crazyMachinegunLevel;
    public static volatile int atomicGrenadelauncherLevel;
    /**
     * knifeKills, laserKills and extraItemTokens are written in save exactly as they stand, with
     * no copy from another class first, and load defaults each to 0.
     */
    public static int knifeKills;
    public static int laserKills;
    public static int extraItemTokens;
    /**
     * Written and read under its own resource key; a missing key loads as false.
     */
    public static volatile boolean hasSeenUpgradeInfo;

    // Achievement flags
    public static volatile boolean achievementMoney1;
    public static volatile boolean achievementMoney2;
    public static volatile boolean achievementMoney3;
    /**
     * In save, only three progress counters are copied from Achievements: this one from
     * millionaire, the oil counter from oilCrisis and the mine counter from detonation. The lower
     * tiers of each chain save only their unlocked flag.
     */
    public static volatile int achievementMoneyProgress;
    public static volatile boolean achievementOil1;
    public static volatile boolean achievementOil2;
    public static volatile int achievementOilProgress;
    public static volatile boolean achievementStars1;
    public static volatile boolean achievementStars2;
    public static volatile boolean achievementStars3;
    public static volatile boolean achievementMine1;
    public static volatile boolean achievementMine2;
    public static volatile int achievementMineProgress;
    public static volatile boolean achievementItemGod;
    public static volatile boolean achievementArmor;
    public static volatile boolean achievementPistol;
    public static volatile boolean achievementMachinegun;
    public static volatile boolean achievementShotgun;
    public static volatile boolean achievementFlamethrower;
    public static volatile boolean achievementRocketlauncher;
    public static volatile boolean achievementSniperrifle;
    public static volatile boolean achievementMinigun;
	public static volatile boolean achievementCrazyMachinegun;
    public static volatile boolean achievementEnemy1;
    public static volatile boolean achievementEnemy2;
    public static volatile boolean achievementEnemy3;
    /**
     * save never refreshes this counter from Achievements, so the value it writes is whatever load
     * or other code last stored here.
     */
    public static volatile int achievementEnemyProgress;
    public static volatile boolean achievementRampage;
    
    // Unlockable nodes
    public static int newbieUnlockStage;
    /**
     * Each of the 21 stage fields in the three area groups is written and read under its own
     * resource key, and starts at 1 when its key is absent.
     */
    public static int beginnerUnlockStage;
    public static int intermediateUnlockStage;
    public static int hardUnlockStage;
    public static int expertUnlockStage;
    public static int legendaryUnlockStage;
    public static int humiliatingUnlockStage;
    //Snow areas
    public static int snowNewbieUnlockStage;
    public static int snowBeginnerUnlockStage;
    public static int snowIntermediateUnlockStage;
    public static int snowHardUnlockStage;
    public static int snowExpertUnlockStage;
    public static int snowLegendaryUnlockStage;
    public static int snowHumiliatingUnlockStage;
    //Factory areas
    public static int factoryNewbieUnlockStage;
    public static int factoryBeginnerUnlockStage;
    public static int factoryIntermediateUnlockStage;
    public static int factoryHardUnlockStage;
    public static int factoryExpertUnlockStage;
    public static int factoryLegendaryUnlockStage;
    public static int factoryHumiliatingUnlockStage;

    // Entire playtime
    public static volatile float totalPlaytime;

    // Current items
    public static volatile int playerCash;

    /**
     * Saved as an int, and a missing key loads as 5. Neither method compares it with maxGrenades,
     * so nothing in this class holds currentGrenades at or below that value.
     */
    public static volatile int currentGrenades;
    /**
     * Neither save nor load touches playerCounter. It starts at 0 in each new process and is never
     * restored from storage here.
     */
    public static volatile int playerCounter;
    /** Stars earned in the current world; rebuilt by level.Achievement.loadProgress, shown as *N/maxStars. */
    public static volatile int spareCounter;
    /**
     * Stored as an int with a load default of 0. load reads it well before the final
     * ArmorScale.updateScale call.
     */
    public static volatile int armorLevel;
    
    /**
     * save and load never touch maxGrenades, maxStars, gridHeight or tileSize. They are not final,
     * so they keep these starting values only until other code assigns them.
     */
    public static int maxGrenades = 10;
    public static int maxStars = 174;
    public static int gridHeight = 48;
    public static int tileSize = 27;
    
    // Stats
    public static volatile float totalJumps;
    /**
     * Each stat field mirrors a Stats value. save overwrites the field from Stats before writing
     * it, while load fills only the field and never copies it back into Stats. As floats, these
     * fields hold whole counts exactly only up to 16,777,216; adding 1 to that rounds back to
     * 16,777,216.
     */
    public static volatile float damageDealt;
    public static volatile float healthLost;
    public static volatile float shotsFired;
    public static volatile float enemiesKilled;
    public static volatile float minesExploded;
    public static volatile float oildrumsDestroyed;
    public static volatile float moneyCollected;
    public static volatile float grenadesThrown;

    /**
     * Written as a long under the ad timestamp key. load keeps the larger of the stored value and
     * the value already in memory, so a reload never lowers it.
     */
    public static volatile long lastAdTime;
    /**
     * Unlike lastAdTime, load replaces this value outright with the stored one, and a missing key
     * gives 0.
     */
    public static volatile long lastDailyChallenge;
    /**
     * Stored under the literal key "pf2_info" rather than a resource string, so save and load must
     * both keep that exact text.
     */
    public static volatile boolean pf2InfoSeen;

    /**
     * Fills the editor but neither commits nor applies it, so nothing reaches storage until the
     * caller does. Keys this method does not put keep their stored values once the editor is
     * committed. The source objects are read before any put, so the written values are those at
     * the time of the call.
     */
    public static void save(SharedPreferences.Editor editor) {
        damageDealt = Stats.damageDealt.value;
        enemiesKilled = Stats.enemiesKilled.value;
        healthLost = Stats.healthLost.value;
        moneyCollected = Stats.moneyCollected.value;
        oildrumsDestroyed = Stats.oildrumsDestroyed.value;
        shotsFired = Stats.shotsFired.value;
        minesExploded = Stats.minesExploded.value;
        totalJumps = Stats.totalJumps.value;
        grenadesThrown = Stats.grenadesThrown.value;
        
        // Each flag here is overwritten from its Achievements entry. The star achievements have no
        // progress field, so no star count is saved by this method.
        achievementMoney1 = Achievements.smallChange.unlocked;
        achievementMoney2 = Achievements.wealthy.unlocked;
        achievementMoney3 = Achievements.millionaire.unlocked;
        achievementMoneyProgress = Achievements.millionaire.progress;
        achievementOil1 = Achievements.oilSpill.unlocked;
        achievementOil2 = Achievements.oilCrisis.unlocked;
        achievementOilProgress = Achievements.oilCrisis.progress;
        achievementStars1 = Achievements.pro.unlocked;
        achievementStars2 = Achievements.expert.unlocked;
        achievementStars3 = Achievements.legend.unlocked;
        achievementMine1 = Achievements.explosion.unlocked;
        achievementMine2 = Achievements.detonation.unlocked;
        achievementMineProgress = Achievements.detonation.progress;
        achievementPistol = Achievements.pistol.unlocked;
        achievementMachinegun = Achievements.machinegun.unlocked;
        achievementShotgun = Achievements.shotgun.unlocked;
        achievementFlamethrower = Achievements.flamethrower.unlocked;
        achievementRocketlauncher = Achievements.rocketLauncher.unlocked;
        achievementSniperrifle = Achievements.sniper.unlocked;
        achievementMinigun = Achievements.minigun.unlocked;
		achievementCrazyMachinegun = Achievements.crazyMachinegun.unlocked;
        achievementEnemy1 = Achievements.amateur.unlocked;
        achievementEnemy2 = Achievements.hitman.unlocked;
        achievementEnemy3 = Achievements.massacre.unlocked;
        achievementRampage = Achievements.rampage.unlocked;
        achievementItemGod = Achievements.itemGod.unlocked;
        achievementArmor = Achievements.armor.unlocked;
        
        // Skipped until CharacterUnlocks.loaded is true. Until then the fields keep the values
        // load read, instead of taking whatever the unlock objects hold before loading.
        if (CharacterUnlocks.loaded) {
            albertUnlocked = CharacterUnlocks.albert.unlocked;
            daveUnlocked = CharacterUnlocks.dave.unlocked;
            dorkUnlocked = CharacterUnlocks.dork.unlocked;
            ivanUnlocked = CharacterUnlocks.ivan.unlocked;
            leeUnlocked = CharacterUnlocks.lee.unlocked;
            morsUnlocked = CharacterUnlocks.mors.unlocked;
            roxanneUnlocked = CharacterUnlocks.roxanne.unlocked;
        }
        // Each key lookup dereferences Main.instance. If it is null, a NullPointerException stops
        // the method partway, and the editor holds only the keys put so far.
        editor.putLong(Main.instance.getString(R.string.vungleLastAd), lastAdTime);
        editor.putLong(Main.instance.getString(R.string.lastDailyChallenge), lastDailyChallenge);

        // Challenge state is written straight from ChallengeState, with no mirror field in this
        // class. load restores currentChallenge with a default of 0 and lastChallengeId with a
        // default of -1.
        editor.putInt(Main.instance.getString(R.string.currentChallenge), ChallengeState.currentChallenge);
        editor.putInt(Main.instance.getString(R.string.lastChallengeID), ChallengeState.lastChallengeId);

        editor.putFloat(Main.instance.getString(R.string.stat_damageDealt), damageDealt);
        editor.putFloat(Main.instance.getString(R.string.stat_enemiesKilled), enemiesKilled);
        editor.putFloat(Main.instance.getString(R.string.stat_healthLost), healthLost);
        editor.putFloat(Main.instance.getString(R.string.stat_minesExploded), minesExploded);
        editor.putFloat(Main.instance.getString(R.string.stat_moneyCollected), moneyCollected);
        editor.putFloat(Main.instance.getString(R.string.stat_oildrumsDestroyed), oildrumsDestroyed);
        editor.putFloat(Main.instance.getString(R.string.stat_shotsFired), shotsFired);
        editor.putFloat(Main.instance.getString(R.string.stat_totalJumps), totalJumps);
        editor.putFloat(Main.instance.getString(R.string.stat_grenadesThrown), grenadesThrown);

        // These three are put as ints. SharedPreferences throws ClassCastException when a key is
        // read with a getter of another type, so load must keep using getInt for them.
        editor.putInt(Main.instance.getString(R.string.currentExtraItemTokens), extraItemTokens);
        editor.putInt(Main.instance.getString(R.string.progress_knifeKills), knifeKills);
        editor.putInt(Main.instance.getString(R.string.progress_laserkills), laserKills);

        editor.putFloat(Main.instance.getString(R.string.totalPlaytime), totalPlaytime);

        editor.putInt(Main.instance.getString(R.string.current_grenades_key), currentGrenades);
        editor.putInt(Main.instance.getString(R.string.player_cash_key), playerCash);
        editor.putInt(Main.instance.getString(R.string.armorlevel_key), armorLevel);
        
        // Character unlocks
        if (CharacterUnlocks.loaded) {
            // Putting these keys only when loaded means an early save leaves the stored character
            // unlocks as they were, instead of writing the unrefreshed fields over them.
            editor.putBoolean(Main.instance.getString(R.string.unlocked_char_albert), albertUnlocked);
            editor.putBoolean(Main.instance.getString(R.string.unlocked_char_ivan), ivanUnlocked);
            editor.putBoolean(Main.instance.getString(R.string.unlocked_char_dork), dorkUnlocked);
            editor.putBoolean(Main.instance.getString(R.string.unlocked_char_dave), daveUnlocked);
            editor.putBoolean(Main.instance.getString(R.string.unlocked_char_roxanne), roxanneUnlocked);
            editor.putBoolean(Main.instance.getString(R.string.unlocked_char_mors), morsUnlocked);
            editor.putBoolean(Main.instance.getString(R.string.unlocked_char_lee), leeUnlocked);
        }
        // Stage values are written as they stand, with no range check here; load falls back to 1
        // for any missing key.
        editor.putInt(Main.instance.getString(R.string.newbieUnlockStage), newbieUnlockStage);
        editor.putInt(Main.instance.getString(R.string.beginnerUnlockStage), beginnerUnlockStage);
        editor.putInt(Main.instance.getString(R.string.intermediateUnlockStage), intermediateUnlockStage);
        editor.putInt(Main.instance.getString(R.string.hardUnlockStage), hardUnlockStage);
        editor.putInt(Main.instance.getString(R.string.expertUnlockStage), expertUnlockStage);
        editor.putInt(Main.instance.getString(R.string.legendaryUnlockStage), legendaryUnlockStage);
        editor.putInt(Main.instance.getString(R.string.humiliatingUnlockStage), humiliatingUnlockStage);
        //Snow unlocks
        editor.putInt(Main.instance.getString(R.string.snowNewbieUnlockStage), snowNewbieUnlockStage);
        editor.putInt(Main.instance.getString(R.string.snowBeginnerUnlockStage), snowBeginnerUnlockStage);
        editor.putInt(Main.instance.getString(R.string.snowIntermediateUnlockStage), snowIntermediateUnlockStage);
        editor.putInt(Main.instance.getString(R.string.snowHardUnlockStage), snowHardUnlockStage);
        editor.putInt(Main.instance.getString(R.string.snowExpertUnlockStage), snowExpertUnlockStage);
        editor.putInt(Main.instance.getString(R.string.snowLegendaryUnlockStage), snowLegendaryUnlockStage);
        editor.putInt(Main.instance.getString(R.string.snowHumiliatingUnlockStage), snowHumiliatingUnlockStage);
        //Factory unlocks
        editor.putInt(Main.instance.getString(R.string.factoryNewbieUnlockStage), factoryNewbieUnlockStage);
        editor.putInt(Main.instance.getString(R.string.factoryBeginnerUnlockStage), factoryBeginnerUnlockStage);
        editor.putInt(Main.instance.getString(R.string.factoryIntermediateUnlockStage), factoryIntermediateUnlockStage);
        editor.putInt(Main.instance.getString(R.string.factoryHardUnlockStage), factoryHardUnlockStage);
        editor.putInt(Main.instance.getString(R.string.factoryExpertUnlockStage), factoryExpertUnlockStage);
        editor.putInt(Main.instance.getString(R.string.factoryLegendaryUnlockStage), factoryLegendaryUnlockStage);
        editor.putInt(Main.instance.getString(R.string.factoryHumiliatingUnlockStage), factoryHumiliatingUnlockStage);
        //Upgrades
        editor.putInt(Main.instance.getString(R.string.pistol_level_key), pistolLevel);
        // The weapon keys are put in a different order from the field declarations. Each value
        // still goes to its own key, so the order does not change what is stored.
        editor.putInt(Main.instance.getString(R.string.machinegun_level_key), machinegunLevel);
        editor.putInt(Main.instance.getString(R.string.shotgun_level_key), shotgunLevel);
        editor.putInt(Main.instance.getString(R.string.flamethrower_level_key), flamethrowerLevel);
        editor.putInt(Main.instance.getString(R.string.rocketlauncher_level_key), rocketlauncherLevel);
        editor.putInt(Main.instance.getString(R.string.sniperrifle_level_key), sniperrifleLevel);
        editor.putInt(Main.instance.getString(R.string.minigun_level_key), minigunLevel);
		editor.putInt(Main.instance.getString(R.string.crazy_machinegun_level_key), crazyMachinegunLevel);
        editor.putInt(Main.instance.getString(R.string.atomicGrenadelauncher_level_key), atomicGrenadelauncherLevel);

        // Achievements
        editor.putBoolean(Main.instance.getString(R.string.achievementItemGod_key), achievementItemGod);
        // These flags come from the fields refreshed from Achievements at the top of this method,
        // so they match Achievements at the time of the call.
        editor.putBoolean(Main.instance.getString(R.string.achievementArmor_key), achievementArmor);
        editor.putBoolean(Main.instance.getString(R.string.achievement_money_1_key), achievementMoney1);
        editor.putBoolean(Main.instance.getString(R.string.achievement_money_2_key), achievementMoney2);
        editor.putBoolean(Main.instance.getString(R.string.achievement_money_3_key), achievementMoney3);
        editor.putInt(Main.instance.getString(R.string.achievement_money_progress_key), achievementMoneyProgress);
        editor.putBoolean(Main.instance.getString(R.string.achievement_rampage_key), achievementRampage);
        editor.putBoolean(Main.instance.getString(R.string.achievement_crazyMachinegun_key), achievementCrazyMachinegun);
        editor.putBoolean(Main.instance.getString(R.string.achievement_oil_1_key), achievementOil1);
        editor.putBoolean(Main.instance.getString(R.string.achievement_oil_2_key), achievementOil2);
        editor.putInt(Main.instance.getString(R.string.achievement_oil_progress_key), achievementOilProgress);
        editor.putBoolean(Main.instance.getString(R.string.achievement_stars_1_key), achievementStars1);
        editor.putBoolean(Main.instance.getString(R.string.achievement_stars_2_key), achievementStars2);
        editor.putBoolean(Main.instance.getString(R.string.achievement_stars_3_key), achievementStars3);
        editor.putBoolean(Main.instance.getString(R.string.achievement_mine_1_key), achievementMine1);
        editor.putBoolean(Main.instance.getString(R.string.achievement_mine_2_key), achievementMine2);
        editor.putInt(Main.instance.getString(R.string.achievement_mine_progress_key), achievementMineProgress);
        editor.putBoolean(Main.instance.getString(R.string.achievement_pistol_key), achievementPistol);
        editor.putBoolean(Main.instance.getString(R.string.achievement_machinegun_key), achievementMachinegun);
        editor.putBoolean(Main.instance.getString(R.string.achievement_shotgun_key), achievementShotgun);
        editor.putBoolean(Main.instance.getString(R.string.achievement_flamethrower_key), achievementFlamethrower);
        editor.putBoolean(Main.instance.getString(R.string.achievement_rocketlauncher_key), achievementRocketlauncher);
        editor.putBoolean(Main.instance.getString(R.string.achievement_sniperrifle_key), achievementSniperrifle);
        editor.putBoolean(Main.instance.getString(R.string.achievement_minigun_key), achievementMinigun);
        editor.putBoolean(Main.instance.getString(R.string.achievement_enemy_1_key), achievementEnemy1);
        editor.putBoolean(Main.instance.getString(R.string.achievement_enemy_2_key), achievementEnemy2);
        editor.putBoolean(Main.instance.getString(R.string.achievement_enemy_3_key), achievementEnemy3);
        editor.putInt(Main.instance.getString(R.string.achievement_enemy_progress_key), achievementEnemyProgress);
        
        // Misc
        editor.putBoolean(Main.instance.getString(R.string.hasSeenUpgradeInfo), hasSeenUpgradeInfo);

        // A literal key, not a resource string; load reads it under the same literal.
        editor.putBoolean("pf2_info", pf2InfoSeen);
    }

    /**
     * Restores every field from SharedPreferences, using a default for any missing key. A first
     * run therefore gets 5 grenades, stage 1 on every node, and pistol and crazy machinegun at
     * level 1 while every other weapon starts at 0. It ends by recomputing ArmorScale.
     */
    public static void load(SharedPreferences save) {
        
        // A missing key returns the given default. A key stored with a different type makes the
        // getter throw ClassCastException, which stops load with the earlier fields already
        // replaced and the later ones left as they were.
        currentGrenades = save.getInt(Main.instance.getString(R.string.current_grenades_key), 5);
        playerCash = save.getInt(Main.instance.getString(R.string.player_cash_key), 0);
        armorLevel = save.getInt(Main.instance.getString(R.string.armorlevel_key), 0);
        
        // The character flags are read whether or not CharacterUnlocks.loaded is set. save writes
        // them back only once that flag is true.
        albertUnlocked = save.getBoolean(Main.instance.getString(R.string.unlocked_char_albert), false);
        daveUnlocked = save.getBoolean(Main.instance.getString(R.string.unlocked_char_dave), false);
        morsUnlocked = save.getBoolean(Main.instance.getString(R.string.unlocked_char_mors), false);
        ivanUnlocked = save.getBoolean(Main.instance.getString(R.string.unlocked_char_ivan), false);
        leeUnlocked = save.getBoolean(Main.instance.getString(R.string.unlocked_char_lee), false);
        dorkUnlocked = save.getBoolean(Main.instance.getString(R.string.unlocked_char_dork), false);
        roxanneUnlocked = save.getBoolean(Main.instance.getString(R.string.unlocked_char_roxanne), false);

        knifeKills = save.getInt(Main.instance.getString(R.string.progress_knifeKills), 0);
        laserKills = save.getInt(Main.instance.getString(R.string.progress_laserkills), 0);

        // Math.max keeps the later timestamp. If memory holds 500 and storage holds 300, the
        // result stays 500; if storage holds 700, the result becomes 700. With nothing in either
        // place, both are 0 and the result is 0.
        lastAdTime = Math.max(save.getLong(Main.instance.getString(R.string.vungleLastAd), 0), lastAdTime);
        lastDailyChallenge = save.getLong(Main.instance.getString(R.string.lastDailyChallenge), 0);
        // ChallengeState is set directly, not through a field here. lastChallengeId defaults to -1
        // rather than 0, so an empty save can be told apart from a stored id of 0.
        ChallengeState.currentChallenge = save.getInt(Main.instance.getString(R.string.currentChallenge), 0);
        ChallengeState.lastChallengeId = save.getInt(Main.instance.getString(R.string.lastChallengeID), -1);
        newbieUnlockStage = save.getInt(Main.instance.getString(R.string.newbieUnlockStage), 1);
        beginnerUnlockStage = save.getInt(Main.instance.getString(R.string.beginnerUnlockStage), 1);
        intermediateUnlockStage = save.getInt(Main.instance.getString(R.string.intermediateUnlockStage), 1);
        hardUnlockStage = save.getInt(Main.instance.getString(R.string.hardUnlockStage), 1);
        expertUnlockStage = save.getInt(Main.instance.getString(R.string.expertUnlockStage), 1);
        legendaryUnlockStage = save.getInt(Main.instance.getString(R.string.legendaryUnlockStage), 1);
        humiliatingUnlockStage = save.getInt(Main.instance.getString(R.string.humiliatingUnlockStage), 1);
        //Snow Progress
        snowNewbieUnlockStage = save.getInt(Main.instance.getString(R.string.snowNewbieUnlockStage), 1);
        snowBeginnerUnlockStage = save.getInt(Main.instance.getString(R.string.snowBeginnerUnlockStage), 1);
        snowIntermediateUnlockStage = save.getInt(Main.instance.getString(R.string.snowIntermediateUnlockStage), 1);
        snowHardUnlockStage = save.getInt(Main.instance.getString(R.string.snowHardUnlockStage), 1);
        snowExpertUnlockStage = save.getInt(Main.instance.getString(R.string.snowExpertUnlockStage), 1);
        snowLegendaryUnlockStage = save.getInt(Main.instance.getString(R.string.snowLegendaryUnlockStage), 1);
        snowHumiliatingUnlockStage = save.getInt(Main.instance.getString(R.string.snowHumiliatingUnlockStage), 1);
        //Factory Progress
        factoryNewbieUnlockStage = save.getInt(Main.instance.getString(R.string.factoryNewbieUnlockStage), 1);
        factoryBeginnerUnlockStage = save.getInt(Main.instance.getString(R.string.factoryBeginnerUnlockStage), 1);
        factoryIntermediateUnlockStage = save.getInt(Main.instance.getString(R.string.factoryIntermediateUnlockStage), 1);
        factoryHardUnlockStage = save.getInt(Main.instance.getString(R.string.factoryHardUnlockStage), 1);
        factoryExpertUnlockStage = save.getInt(Main.instance.getString(R.string.factoryExpertUnlockStage), 1);
        factoryLegendaryUnlockStage = save.getInt(Main.instance.getString(R.string.factoryLegendaryUnlockStage), 1);
        factoryHumiliatingUnlockStage = save.getInt(Main.instance.getString(R.string.factoryHumiliatingUnlockStage), 1);
        //Upgrades
        pistolLevel = save.getInt(Main.instance.getString(R.string.pistol_level_key), 1);
        machinegunLevel = save.getInt(Main.instance.getString(R.string.machinegun_level_key), 0);
        shotgunLevel = save.getInt(Main.instance.getString(R.string.shotgun_level_key), 0);
        flamethrowerLevel = save.getInt(Main.instance.getString(R.string.flamethrower_level_key), 0);
        rocketlauncherLevel = save.getInt(Main.instance.getString(R.string.rocketlauncher_level_key), 0);
        sniperrifleLevel = save.getInt(Main.instance.getString(R.string.sniperrifle_level_key), 0);
        minigunLevel = save.getInt(Main.instance.getString(R.string.minigun_level_key), 0);
		crazyMachinegunLevel = save.getInt(Main.instance.getString(R.string.crazy_machinegun_level_key), 1);
        atomicGrenadelauncherLevel = save.getInt(Main.instance.getString(R.string.atomicGrenadelauncher_level_key), 0);
        
        // Read as a float with a default of 0. save writes the field unchanged, so any adding-up
        // of playtime happens outside these two methods.
        totalPlaytime = save.getFloat(Main.instance.getString(R.string.totalPlaytime), 0);

        extraItemTokens = save.getInt(Main.instance.getString(R.string.currentExtraItemTokens), 0);

        // Stats
        damageDealt = save.getFloat(Main.instance.getString(R.string.stat_damageDealt), 0);
        enemiesKilled = save.getFloat(Main.instance.getString(R.string.stat_enemiesKilled), 0);
        healthLost = save.getFloat(Main.instance.getString(R.string.stat_healthLost), 0);
        minesExploded = save.getFloat(Main.instance.getString(R.string.stat_minesExploded), 0);
        moneyCollected = save.getFloat(Main.instance.getString(R.string.stat_moneyCollected), 0);
        oildrumsDestroyed = save.getFloat(Main.instance.getString(R.string.stat_oildrumsDestroyed), 0);
        shotsFired = save.getFloat(Main.instance.getString(R.string.stat_shotsFired), 0);
        totalJumps = save.getFloat(Main.instance.getString(R.string.stat_totalJumps), 0);
        grenadesThrown = save.getFloat(Main.instance.getString(R.string.stat_grenadesThrown), 0);

        // Achievements
        achievementItemGod = save.getBoolean(Main.instance.getString(R.string.achievementItemGod_key), false);
        achievementArmor = save.getBoolean(Main.instance.getString(R.string.achievementArmor_key), false);
        achievementMoney1 = save.getBoolean(Main.instance.getString(R.string.achievement_money_1_key), false);
        achievementMoney2 = save.getBoolean(Main.instance.getString(R.string.achievement_money_2_key), false);
        achievementMoney3 = save.getBoolean(Main.instance.getString(R.string.achievement_money_3_key), false);
        achievementMoneyProgress = save.getInt(Main.instance.getString(R.string.achievement_money_progress_key), 0);
        achievementOil1 = save.getBoolean(Main.instance.getString(R.string.achievement_oil_1_key), false);
        achievementOil2 = save.getBoolean(Main.instance.getString(R.string.achievement_oil_2_key), false);
        achievementOilProgress = save.getInt(Main.instance.getString(R.string.achievement_oil_progress_key), 0);
        achievementRampage = save.getBoolean(Main.instance.getString(R.string.achievement_rampage_key), false);
        achievementStars1 = save.getBoolean(Main.instance.getString(R.string.achievement_stars_1_key), false);
        achievementStars2 = save.getBoolean(Main.instance.getString(R.string.achievement_stars_2_key), false);
        achievementStars3 = save.getBoolean(Main.instance.getString(R.string.achievement_stars_3_key), false);
		achievementCrazyMachinegun = save.getBoolean(Main.instance.getString(R.string.achievement_crazyMachinegun_key), false);
        achievementMine1 = save.getBoolean(Main.instance.getString(R.string.achievement_mine_1_key), false);
        achievementMine2 = save.getBoolean(Main.instance.getString(R.string.achievement_mine_2_key), false);
        achievementMineProgress = save.getInt(Main.instance.getString(R.string.achievement_mine_progress_key), 0);
        achievementPistol = save.getBoolean(Main.instance.getString(R.string.achievement_pistol_key), false);
        achievementMachinegun = save.getBoolean(Main.instance.getString(R.string.achievement_machinegun_key), false);
        achievementShotgun = save.getBoolean(Main.instance.getString(R.string.achievement_shotgun_key), false);
        achievementFlamethrower = save.getBoolean(Main.instance.getString(R.string.achievement_flamethrower_key), false);
        achievementRocketlauncher = save.getBoolean(Main.instance.getString(R.string.achievement_rocketlauncher_key), false);
        achievementSniperrifle = save.getBoolean(Main.instance.getString(R.string.achievement_sniperrifle_key), false);
        achievementMinigun = save.getBoolean(Main.instance.getString(R.string.achievement_minigun_key), false);
        achievementEnemy1 = save.getBoolean(Main.instance.getString(R.string.achievement_enemy_1_key), false);
        achievementEnemy2 = save.getBoolean(Main.instance.getString(R.string.achievement_enemy_2_key), false);
        achievementEnemy3 = save.getBoolean(Main.instance.getString(R.string.achievement_enemy_3_key), false);
        // Of the four progress counters, this is the only one that save writes back from this
        // field instead of from an Achievements object.
        achievementEnemyProgress = save.getInt(Main.instance.getString(R.string.achievement_enemy_progress_key), 0);

        // Misc
        hasSeenUpgradeInfo = save.getBoolean(Main.instance.getString(R.string.hasSeenUpgradeInfo), false);

        // Same literal key that save writes, with a default of false.
        pf2InfoSeen = save.getBoolean("pf2_info", false);
        // Called last, after every field above is set, so the scale is computed from the restored
        // values rather than from values left over from before the load.
        ArmorScale.updateScale();
    }
}
