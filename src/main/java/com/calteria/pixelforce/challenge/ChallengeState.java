package com.calteria.pixelforce.challenge;

import android.content.SharedPreferences;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.entity.SaveData;
import com.calteria.pixelforce.level.Achievement;
import com.calteria.pixelforce.pickup.PerkRegistry;
import com.calteria.pixelforce.tuning.GameTuning;

import java.util.Random;

/**
 * The daily challenge: a level from level/challenges/ played with a fixed weapon and stat rule;
 * killing every enemy of the level wins the reward. current is the offered challenge
 * (null once claimed); currentChallenge is the id of the next one to offer and lastChallengeId
 * the last one claimed, both kept by SaveData.
 */
public class ChallengeState {

	public static ChallengeState current;
	public static int currentChallenge, lastChallengeId = -1;
	/** Progress of the running challenge; cleared when it is won. */
	public static int progress;

	/**
	 * Must match the constructor's cases: ids 0 to 2, with the default branch covering 3.
	 */
	private static final int COUNT = 4;

	public final int id;
	public int reward;
	public String line1, line2, levelName;

	private ChallengeState(int id) {
		this.id = id;
		// Level names start at 1, so id 0 plays "challenge1".
		this.levelName = "challenge" + (id + 1);
		switch (id) {
			case 0:
				reward = 500;
				line1 = "kill all enemies";
				line2 = "with the pistol only";
				break;
			case 1:
				reward = 750;
				line1 = "kill all enemies";
				line2 = "with the shotgun only";
				break;
			case 2:
				reward = 1000;
				line1 = "glass cannon: maximum damage";
				line2 = "but minimum armor";
				break;
			default:
				reward = 1000;
				line1 = "sniper on speed: maximum";
				line2 = "move speed, sniper rifle only";
				break;
		}
	}

	/**
	 * Offers the challenge whose id is currentChallenge.
	 */
	public static void generate() {
		// The modulo keeps a larger saved currentChallenge within the four ids.
		current = new ChallengeState(currentChallenge % COUNT);
	}

	/**
	 * Sets up the level entry the game screens read: id "tmpLvl" marks a challenge, and the
	 * kill target (slot) is counted by the loader from the level's enemies.
	 */
	public void start() {
		// Progress restarts on every start, including retries.
		progress = 0;
		Achievement.current = new Achievement("tmpLvl", line1, reward, true, false, 0);
	}

	/**
	 * The challenge's rule, applied to the player as it spawns.
	 */
	public void apply() {
		switch (id) {
			case 0:
				GameTuning.applyLevel(0, 1);
				break;
			case 1:
				GameTuning.applyLevel(4, 1);
				break;
			case 2:
				PerkRegistry.HEAVY_BULLETS.setMultiplier(PerkRegistry.HEAVY_BULLETS.maxValue);
				PerkRegistry.IRON_SKIN.setMultiplier(PerkRegistry.IRON_SKIN.minValue);
				break;
			default:
				GameTuning.applyLevel(10, 1);
				PerkRegistry.ATHLETE.setMultiplier(PerkRegistry.ATHLETE.maxValue);
				break;
		}
	}

	/**
	 * Called once the reward is paid: records this challenge, picks another one for next time
	 * and saves, so the cooldown started by the reward screen survives a restart.
	 */
	public void claim() {
		lastChallengeId = id;
		// Always a different id: offsets 1 to 3 from this one. From id 2 the next is 3, 0 or 1.
		currentChallenge = (id + 1 + new Random().nextInt(COUNT - 1)) % COUNT;
		current = null;
		SharedPreferences.Editor editor = Main.instance.getPreferences(0).edit();
		SaveData.save(editor);
		// apply writes in the background. The values change in memory at once.
		editor.apply();
	}
}
