package com.calteria.pixelforce.character;

import android.graphics.Bitmap;

/**
 * One playable character of the roster in CharacterUnlocks: what the character select screen
 * (CharacterSelectScreen) shows in its slot and what the game reads from the selected one. cost is the
 * starting health (the select screen shows half of it under the health icon); speed and damage are
 * the two stat values the screen shows times five. The in-game sprite is "characters/<name>_default".
 */
public class PlayerCharacter {

	public final String name;
	/**
	 * Screen values: a cost of 10 shows 5 health. Speed 1.6 shows 8 and damage 1.2 shows 6.
	 */
	public final float cost, speed, damage;
	public final String description, unlockHint;
	public boolean unlocked;
	/** Set by CharacterUnlocks.load() from the loaded UI bitmaps. */
	public Bitmap portrait;

	public PlayerCharacter(String name, float cost, float speed, float damage, String description, String unlockHint, boolean unlocked) {
		this.name = name;
		this.cost = cost;
		this.speed = speed;
		this.damage = damage;
		this.description = description;
		this.unlockHint = unlockHint;
		this.unlocked = unlocked;
	}

	public void setUnlocked(boolean unlocked) {
		this.unlocked = unlocked;
	}
}
