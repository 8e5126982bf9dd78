/*
 * Runs the classic mode's level flow. onEntityDestroyed counts fighter kills and dollars, and once
 * kills reach the level's slot value it records the completion. That step grants stage progress,
 * weapon and character unlocks, stars, a possible trait and cash, fills the stat strings and opens
 * LevelCompleteScreen. updateEnding then types those strings out, saves preferences after a tap
 * and fade, and picks the next screen from the unlock fields. onDefeat reports leaderboards and
 * poses the player; update types the game-over text and reloads the level or opens the collection.
 */
package com.calteria.pixelforce.state;

import android.content.SharedPreferences;

import com.google.android.gms.games.Games;
import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.R;
import com.calteria.pixelforce.SoundManager;
import com.calteria.pixelforce.achievement.Achievements;
import com.calteria.pixelforce.entity.Dollar;
import com.calteria.pixelforce.entity.Entity;
import com.calteria.pixelforce.entity.Fighter;
import com.calteria.pixelforce.entity.SaveData;
import com.calteria.pixelforce.character.CharacterUnlocks;
import com.calteria.pixelforce.items.ItemList;
import com.calteria.pixelforce.items.WeaponItem;
import com.calteria.pixelforce.level.Achievement;
import com.calteria.pixelforce.level.LevelLoader;
import com.calteria.pixelforce.pickup.PerkRegistry;
import com.calteria.pixelforce.pickup.PowerUp;
import com.calteria.pixelforce.pickup.Unlocks;
import com.calteria.pixelforce.render.EntityTexturedProgram;
import com.calteria.pixelforce.render.GameRenderer;
import com.calteria.pixelforce.screen.CashInfoScreen;
import com.calteria.pixelforce.screen.CollectionScreen;
import com.calteria.pixelforce.screen.GameScreen;
import com.calteria.pixelforce.screen.LevelCompleteScreen;
import com.calteria.pixelforce.screen.LevelFailedScreen;
import com.calteria.pixelforce.screen.LevelSelectScreen;
import com.calteria.pixelforce.screen.ShopInfoScreen;
import com.calteria.pixelforce.screen.UnlockScreen;
import com.calteria.pixelforce.tuning.GameTuning;

public class ClassicState extends GameState
{
	/**
	 * Prefixes of the three stat strings; onEntityDestroyed appends the values and reset restores them.
	 * They are static, so a second completion without reset appends to the old text.
	 */
	protected static String cashLabel = "$";
	protected static String killsLabel = "\247";
	protected static String starsText = "";
	/**
	 * Weapon slot code of the weapon this completion unlocked, shown after the stats screen; -1
	 * means none, and updateEnding only opens an UnlockScreen for values of 0 or more.
	 */
	public static int unlockedWeapon = -1;
	/**
	 * Trait earned this completion, or null; set only when the completion gains a star and the
	 * spare counter lands exactly on a trait's minStars.
	 */
	public static PowerUp unlock;
	public static String cashLine = "";
	public static String killsLine = "";
	public static String starsLine = "";
	protected long startTime;
	/**
	 * Cash shown for this run: 75 per dollar picked up plus the level's points on completion.
	 */
	protected int points = 0;
	protected int stars = 0;
	/**
	 * Fighters destroyed this run, compared with Achievement.current.slot to detect completion.
	 */
	protected int kills = 0;
	/**
	 * Seconds spent in updateEnding; it sets when each stat line starts typing.
	 */
	protected float elapsed = 0;
	@SuppressWarnings("unused")
	protected final float maxTime = 3;
	/**
	 * With fadeStart 2 and fadeEnd 2, updateEnding starts stars at 1 s, cash at 2 s and kills at 3
	 * s.
	 */
	protected final float fadeStart = 2.0f;
	protected final float fadeEnd = 2.0f;
	protected final String gameOverText = "game over";
	@SuppressWarnings("unused")
	protected final float gameOverDelay = 3.0f;
	/**
	 * Seconds spent in update, driving the game-over text and the tap delay.
	 */
	protected float timer = 0f;
	/**
	 * Seconds a full fade takes: fadeAmount drops by frameTime/0.8 each frame, so from 1 to 0 in
	 * 0.8 s.
	 */
	protected final float fadeRate = 0.8f;
	/**
	 * Latched by the first accepted tap; once true the fade goes on without further taps.
	 */
	public boolean finished = false;
	
	@Override
	public void markStartTime()
	{
		startTime = System.currentTimeMillis();		
	}
	
	@Override
	public void onDamage(float damage)
	{
		
	}
	
	@Override
	public void onEntityDestroyed(Entity victim)
	{
		if (victim instanceof Fighter)
		{
			// Check for kill-related achievements
			if (PerkRegistry.MILITARY_KNIFE.active)
			{
				SaveData.knifeKills += 1;
				if (SaveData.knifeKills >= 30) CharacterUnlocks.lee.setUnlocked(true);
			}
			
			if (PerkRegistry.INSANE_SCIENTIST.active || PerkRegistry.MAD_SCIENTIST.active)
			{
				SaveData.laserKills += 1;
				if (SaveData.laserKills >= 50) CharacterUnlocks.albert.setUnlocked(true);
			}
			
			// Update all possible kill-related achievements
			kills += 1;
			// Lifetime counter: at 3000 or more, every later kill calls setUnlocked(true) again.
			SaveData.achievementEnemyProgress += 1;
			if (SaveData.achievementEnemyProgress >= 3000) CharacterUnlocks.mors.setUnlocked(true);
			Achievements.amateur.addProgress(1);
			Achievements.hitman.addProgress(1);
			Achievements.massacre.addProgress(1);
			Stats.enemiesKilled.add(1);
			// The level is complete once enough enemies are killed, and only once
			if (kills < Achievement.current.slot || Main.currentScene instanceof LevelCompleteScreen)
				return;
			
			// Handle achievement progress
			if (!Achievement.current.completed)
			{
				// Stage counters move only in mode 0 and only on a level's first clear. The world
				// value 0, 1 or 2 picks one of three counter sets, and tier 0 to 5 picks the
				// counter; any other world or tier changes nothing.
				if (Main.mode == 0)
				{
					if (Main.world == 0)
					{
						switch (Achievement.current.tier)
						{
						case 0: SaveData.newbieUnlockStage += 1; break;
						case 1: SaveData.beginnerUnlockStage += 1; break;
						case 2: SaveData.intermediateUnlockStage += 1; break;
						case 3: SaveData.hardUnlockStage += 1; break;
						case 4: SaveData.expertUnlockStage += 1; break;
						case 5: SaveData.legendaryUnlockStage += 1; break;
						}
					}
					
					if (Main.world == 1)
					{
						switch (Achievement.current.tier)
						{
						case 0: SaveData.snowNewbieUnlockStage += 1; break;
						case 1: SaveData.snowBeginnerUnlockStage += 1; break;
						case 2: SaveData.snowIntermediateUnlockStage += 1; break;
						case 3: SaveData.snowHardUnlockStage += 1; break;
						case 4: SaveData.snowExpertUnlockStage += 1; break;
						case 5: SaveData.snowLegendaryUnlockStage += 1; break;
						}
					}
					
					if (Main.world == 2)
					{
						switch (Achievement.current.tier)
						{
						case 0: SaveData.factoryNewbieUnlockStage += 1; break;
						case 1: SaveData.factoryBeginnerUnlockStage += 1; break;
						case 2: SaveData.factoryIntermediateUnlockStage += 1; break;
						case 3: SaveData.factoryHardUnlockStage += 1; break;
						case 4: SaveData.factoryExpertUnlockStage += 1; break;
						case 5: SaveData.factoryLegendaryUnlockStage += 1; break;
						}
					}
				}
			}
			
			// Update the type-specific achievements
			if (Main.mode == 0)
			{
				// Matching uses contains, so any id that includes the text, in any world, submits
				// the same achievement.
				if (Achievement.current.id.contains("hard1"))
					Achievements.pro.submit();
				else if (Achievement.current.id.contains("expert1"))
					Achievements.expert.submit();
				else if (Achievement.current.id.contains("legendary1"))
					Achievements.legend.submit();
			}
			
			// Check again if not previously completed, and act accordingly
			// If it was previously completed, do not re-unlock a new level
			unlockedWeapon = -1;
			// Runs before completed is set below, so a weapon unlocks only on a first clear; the
			// else-if chain grants at most one weapon.
			if (!Achievement.current.completed && Main.mode == 0)
			{
				String id = Achievement.current.id;
				if      (id.contains("newbie15"))
				{
					unlockedWeapon = 6;
					Unlocks.flamethrowerUnlocked = true;
				}
				else if (id.contains("beginner10"))
				{
					unlockedWeapon = 8;
					Unlocks.rocketLauncherUnlocked = true;
				}
				else if (id.contains("intermediate9"))
				{
					unlockedWeapon = 2;
					Unlocks.machinegunUnlocked = true;
				}
				else if (id.contains("hard9"))
				{
					unlockedWeapon = 10;
					Unlocks.sniperRifleUnlocked = true;
				}
				else if (id.contains("hard5"))
				{
					unlockedWeapon = 22;
					Unlocks.minigunUnlocked = true;
				}
				else if (id.contains("humiliating1"))
				{
					unlockedWeapon = 28;
					Unlocks.atomicGrenadeLauncherUnlocked = true;
				}
			}

			// Mark level as completed
			Achievement.current.completed = true;
			
			if (Main.mode == 0)
			{
				// These use equals, so only the exact ids unlock their characters, and replays
				// call setUnlocked(true) again.
				if (Achievement.current.id.equals("factorynewbie9")) CharacterUnlocks.dork.setUnlocked(true);
				if (Achievement.current.id.equals("snownewbie9")) CharacterUnlocks.ivan.setUnlocked(true);
				if (Achievement.current.id.equals("legendary1")) CharacterUnlocks.dave.setUnlocked(true);
			}
			
			// Handle adding a power-up trait reward, if any
			unlock = null;
			// Starts from the stars already stored. GameTuning.mode holds one value, so at most
			// one flag block below runs and a completion adds at most one star.
			stars = Achievement.current.stars;
			boolean reward = false;
			if (GameTuning.mode == 0 && !Achievement.current.pistolDone)
			{
				Achievement.current.pistolDone = true;
				stars += 1;
				reward = true;
			}
			if (GameTuning.mode == 4 && !Achievement.current.shotgunDone)
			{
				Achievement.current.shotgunDone = true;
				stars += 1;
				reward = true;
			}
			if (GameTuning.mode == 6 && !Achievement.current.flamethrowerDone)
			{
				Achievement.current.flamethrowerDone = true;
				stars += 1;
				reward = true;
			}
			if (GameTuning.mode == 8 && !Achievement.current.rocketLauncherDone)
			{
				Achievement.current.rocketLauncherDone = true;
				stars += 1;
				reward = true;
			}
			if (GameTuning.mode == 2 && !Achievement.current.machinegunDone)
			{
				Achievement.current.machinegunDone = true;
				stars += 1;
				reward = true;
			}
			if (GameTuning.mode == 10 && !Achievement.current.sniperDone)
			{
				Achievement.current.sniperDone = true;
				stars += 1;
				reward = true;
			}
			if (GameTuning.mode == 22 && !Achievement.current.minigunDone)
			{
				Achievement.current.minigunDone = true;
				stars += 1;
				reward = true;
			}
			if (GameTuning.mode == 28 && !Achievement.current.atomicGrenadeDone)
			{
				Achievement.current.atomicGrenadeDone = true;
				stars += 1;
				reward = true;
			}
			// Example: stored 1 star, GameTuning.mode 4 with shotgunDone false gives 2 stars,
			// reward stays true, spareCounter gains 1 and the stored stars become 2. With 3
			// stored, 4 is clamped to 3 and reward turns false.
			stars = Math.min(stars, 3);
			reward &= stars > Achievement.current.stars;
			// The counter is raised before the trait lookup below, which matches the new total
			// exactly; if several traits share that minStars, the last in the list wins.
			SaveData.spareCounter += Math.max(stars - Achievement.current.stars, 0);
			Achievement.current.stars = Math.max(stars, Achievement.current.stars);
			
			// Check unlocks registry and add a reward if earned
			if (reward)
				for (PowerUp power : PerkRegistry.traits)
					if (SaveData.spareCounter == power.minStars)
						unlock = power;
			
			// points already holds dollars from this run, so 3 dollars and a 500-point level show
			// $725. playerCash gains only the 500.
			points += Achievement.current.points;
			SaveData.playerCash += Achievement.current.points;
			Achievements.smallChange.addProgress(Achievement.current.points);
			Achievements.wealthy.addProgress(Achievement.current.points);
			Achievements.millionaire.addProgress(Achievement.current.points);
			SaveData.achievementMoneyProgress += Achievement.current.points;
			
			// starsText gets one character per slot, 0 for an earned star and 1 otherwise, so 2
			// stars append "001".
			cashLabel += "" + points;
			killsLabel += "" + kills;
			for (int i = 0; i < 3; i++)
			{
				if (stars > i)
					starsText += "" + 0;
				else
					starsText += "" + 1;
			}
			
			// Report progress on leaderboards;
			reportLeaderboards();
			
			// Transition to the stats screen for this level
			Main.setScene(new LevelCompleteScreen());
			
			return;
		}
		else if (victim instanceof Dollar)
		{
			// Dollars raise the shown cash and the money counter only; playerCash is not changed
			// here.
			points += 75;
			SaveData.achievementMoneyProgress += 75;
		}
	}
	
	@Override
	public void render(EntityTexturedProgram program)
	{
		
	}
	
	@Override
	public void update(boolean didTap)
	{
		// Take a small pan out to view the game-over screen
		if (zoom > 2f)
		{
			// Zoom drops 3 units per second to a floor of 2, so from the reset value 11 the pan
			// takes 3 s. The projection is rebuilt at each step so the view follows.
			zoom = Math.max(zoom - Main.frameTime * 3f, 2f);
			GameRenderer.scene.setViewHeight(zoom);
			GameRenderer.scene.setViewWidth(zoom * GameRenderer.aspectRatio);
			GameRenderer.scene.updateProjection();
		}
		timer += Main.frameTime;
		// Reveals three characters per second: after 1 s the text is "gam", and the nine
		// characters are complete at 3 s.
		text = gameOverText.substring(0, Math.min((int)(timer * 3f), gameOverText.length()));
		if (timer >= fadeStart)
		{
			// Taps before 2 s are ignored.
			finished |= didTap;
			if (finished)
			{
				fadeAmount = Math.max(fadeAmount - Main.frameTime / fadeRate, 0f);
				if (fadeAmount <= 0f)
				{
					if (Main.mode == 2)
					{
						Main.setScene(new CollectionScreen(true));
					}
					else
					{
						// Restores the gameplay view height 11 before reloading the same level.
						Main.setScene(new GameScreen());
						GameRenderer.scene.setViewHeight(11f);
						GameRenderer.scene.setViewWidth(11f * GameRenderer.aspectRatio);
						GameRenderer.scene.updateProjection();
						LevelLoader.loadLevel(Achievement.current.id, false);
					}
				}
			}
		}
	}
	
	@Override
	public void onShow()
	{
		
	}
	
	@Override
	public void updateEnding(boolean didTap)
	{
		// Take a small pan out to view the stats
		if (zoom > 4f)
		{
			// Same pan as in update, but it stops at 4 so the stats fit on screen.
			zoom = Math.max(zoom - Main.frameTime * 3f, 4f);
			GameRenderer.scene.setViewHeight(zoom);
			GameRenderer.scene.setViewWidth(zoom * GameRenderer.aspectRatio);
			GameRenderer.scene.updateProjection();
		}
		elapsed += Main.frameTime;
		if (elapsed > fadeStart)
			cashLine = cashLabel.substring(0, Math.min((int)((elapsed - fadeStart) * 6f), cashLabel.length()));
		if (elapsed > fadeStart + fadeEnd * 0.5f)
			killsLine = killsLabel.substring(0, Math.min((int)((elapsed - (fadeStart + fadeEnd * 0.5f)) * 6f), killsLabel.length()));
		if (elapsed > fadeStart * 0.5f)
			starsLine = starsText.substring(0, Math.min((int)((elapsed - fadeStart * 0.5f) * 2f), starsText.length()));
		// Taps count from 2.5 s, while cash and kills may still be typing.
		if (elapsed >= 2.5f)
		{
			finished |= didTap;
			if (finished)
			{
				fadeAmount = Math.max(fadeAmount - Main.frameTime / fadeRate, 0f);
				if (fadeAmount <= 0f)
				{
					SoundManager.stopAmbient();
					// Save data and achievement progress go through one editor; apply writes it
					// asynchronously.
					SharedPreferences.Editor editor = Main.instance.getPreferences(0).edit();
					SaveData.save(editor);
					Achievement.saveProgress(editor);
					editor.apply();
					// Only the first matching screen opens, in this order: collection for mode 2,
					// then shop info, then cash info, then weapon unlock, then trait unlock, then
					// level select. Shop info needs the first newbie level with a shotgun level of
					// 0; cash info needs it unseen and 10000 cash. An earlier screen therefore
					// hides a weapon or trait unlock.
					if (Main.mode == 2)
					{
						Main.setScene(new CollectionScreen(true));
					}
					else if ((Achievement.current.id == Achievement.newbieIds[0]) && (((WeaponItem) ItemList.shotgun).level == 0))
					{
						Main.setScene(new ShopInfoScreen());
					}
					else if (!SaveData.hasSeenUpgradeInfo && SaveData.playerCash >= 10000)
					{
						Main.setScene(new CashInfoScreen());
					}
					else if (unlockedWeapon >= 0)
					{
						Main.setScene(new UnlockScreen(unlockedWeapon));
					}
					else if (unlock != null)
					{
						Main.setScene(new UnlockScreen(unlock));
					}
					else
					{
						Main.setScene(new LevelSelectScreen(true));
					}
				}
			}
		}
	}
	
	@Override
	public void onDefeat()
	{
		reportLeaderboards();
		Main.setScene(new LevelFailedScreen());
		// Lays the player on its side according to facing, then squashes it and lowers it by a
		// quarter unit; rebuildMatrices picks up the new scale.
		if (Main.player.facingLeft) Main.player.rotation = -90f;
		else Main.player.rotation = 90f;
		SoundManager.play(R.raw.gameover, false);
		Main.player.setScale(1.25f, 0.75f);
		Main.player.rebuildMatrices();
		Main.player.texture.setFrame(6);
		Main.player.posY += 0.25f;
	}
	
	@Override
	public void onFrame()
	{
		
	}
	
	@Override
	public void reset()
	{
		points = 0;
		stars = 0;
		kills = 0;
		cashLabel = "$";
		killsLabel = "\247";
		starsText = "";
		// 11 matches the gameplay view height, so both pans start from it.
		zoom = 11f;
		cashLine = "";
		killsLine = "";
		starsLine = "";
		elapsed = 0;
		timer = 0;
		text = "";
		// Full opacity, so both fades start from 1.
		fadeAmount = 1f;
		finished = false;
	}
	
	public void reportLeaderboards()
	{
		// Returns without submitting when there is no client or it is not connected.
		if (Main.apiClient == null ||
			Main.apiClient.isConnected() == false)
			return;
		
		// Float stats are cast to long, so any fraction is dropped.
		Games.Leaderboards.submitScore(Main.apiClient, Main.instance.getResources().getString(R.string.leaderboard_oildrums_destroyed), (long)Stats.oildrumsDestroyed.value);
		Games.Leaderboards.submitScore(Main.apiClient, Main.instance.getResources().getString(R.string.leaderboard_cash_earned), SaveData.achievementMoneyProgress);
		Games.Leaderboards.submitScore(Main.apiClient, Main.instance.getResources().getString(R.string.leaderboard_grenades_thrown), (long)Stats.grenadesThrown.value);
		Games.Leaderboards.submitScore(Main.apiClient, Main.instance.getResources().getString(R.string.leaderboard_total_enemies_killed), (long)Stats.enemiesKilled.value);
	}
}
