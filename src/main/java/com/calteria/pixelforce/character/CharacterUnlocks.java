package com.calteria.pixelforce.character;

import com.calteria.pixelforce.UiAssets;
import com.calteria.pixelforce.entity.SaveData;

import java.util.Arrays;
import java.util.List;

/**
 * The character roster: the default character "oep" plus the seven unlockable ones whose flags
 * SaveData keeps (load() takes them over; the character select screen calls it).
 * Unlocks: lee 30 knife kills, albert 50 laser kills, mors 3000 kills, dork factory newbie 9,
 * ivan snow newbie 9, dave legendary 1, roxanne bought in the shop (ItemList.roxanneItem).
 */
public class CharacterUnlocks {

	public static boolean loaded;

	/**
	 * Unlocked from the start and has no unlock hint.
	 */
	public static final PlayerCharacter DEFAULT = new PlayerCharacter("oep", 10, 1.0f, 1.0f, "the all-rounder", "", true);
	public static final PlayerCharacter ivan = new PlayerCharacter("ivan", 14, 1.2f, 0.8f, "tough as the snow", "complete snow newbie 9", false);
	public static final PlayerCharacter dave = new PlayerCharacter("dave", 12, 1.2f, 1.2f, "a legend himself", "complete legendary 1", false);
	public static final PlayerCharacter dork = new PlayerCharacter("dork", 8, 0.8f, 1.4f, "knows his machines", "complete factory newbie 9", false);
	public static final PlayerCharacter mors = new PlayerCharacter("mors", 10, 1.0f, 1.6f, "death in person", "kill 3000 enemies", false);
	public static final PlayerCharacter albert = new PlayerCharacter("albert", 8, 1.0f, 1.2f, "the scientist", "make 50 laser kills", false);
	public static final PlayerCharacter lee = new PlayerCharacter("lee", 8, 1.6f, 1.0f, "fast and deadly", "make 30 knife kills", false);
	public static final PlayerCharacter roxanne = new PlayerCharacter("roxanne", 12, 1.2f, 1.2f, "rage on low health", "buy her in the shop", false);

	/** The eight slots of the character select screen, in order. */
	public static final List<PlayerCharacter> all = Arrays.asList(DEFAULT, ivan, dave, dork, mors, albert, lee, roxanne);

	public static PlayerCharacter selected = DEFAULT;

	/**
	 * Takes the unlock flags from SaveData the first time (from then on this roster is what
	 * SaveData.save writes) and gives every character its portrait; UiAssets.loadBitmaps must have
	 * run.
	 */
	public static void load() {
		// Flags are copied only on the first call. Later calls keep unlocks made since, instead of
		// reverting to SaveData.
		if (!loaded) {
			ivan.unlocked = SaveData.ivanUnlocked;
			dave.unlocked = SaveData.daveUnlocked;
			dork.unlocked = SaveData.dorkUnlocked;
			mors.unlocked = SaveData.morsUnlocked;
			albert.unlocked = SaveData.albertUnlocked;
			lee.unlocked = SaveData.leeUnlocked;
			roxanne.unlocked = SaveData.roxanneUnlocked;
			loaded = true;
		}
		// Portraits are set on every call, not only the first.
		DEFAULT.portrait = UiAssets.oepPreview;
		ivan.portrait = UiAssets.ivanPreview;
		dave.portrait = UiAssets.davePreview;
		dork.portrait = UiAssets.dorkPreview;
		mors.portrait = UiAssets.morsPreview;
		albert.portrait = UiAssets.albertPreview;
		lee.portrait = UiAssets.leePreview;
		roxanne.portrait = UiAssets.roxannePreview;
	}
}
