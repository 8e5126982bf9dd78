/*
 * Character picker laid out as a horizontal strip of slots. The constructor loads CharacterUnlocks
 * and builds one slot per character: a portrait plus name, cost, speed, damage, description and
 * unlock-hint texts, kept in static arrays indexed by slot. The arrow buttons move the static
 * selectedIndex, and each update() recomputes every slot's position from it. Slot selectedIndex +
 * 1 ends up centred at x 0.5, the texts of every other slot are parked off screen at y 2, and the
 * play button is enabled only when the centred character is unlocked. updateSelection() commits
 * that same slot to CharacterUnlocks.selected.
 */
package com.calteria.pixelforce.screen;

import android.graphics.Paint;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.UiAssets;
import com.calteria.pixelforce.character.CharacterUnlocks;
import com.calteria.pixelforce.character.PlayerCharacter;
import com.calteria.pixelforce.text.TextDrawer;
import com.calteria.pixelforce.ui.LevelArrowButton;
import com.calteria.pixelforce.ui.PlayButton;

public class CharacterSelectScreen extends MenuScreen {

	PlayButton selector;
	/**
	 * Per-slot views are static and sized for eight slots, and update() walks all eight entries.
	 * Each new screen overwrites them from slot 0, because slotCount starts at 0 in every
	 * instance.
	 */
	public static Sprite[] slotFrames = new Sprite[8];
	public static TextDrawer[] nameTexts = new TextDrawer[8];
	public static TextDrawer[] costTexts = new TextDrawer[8];
	public static TextDrawer[] speedTexts = new TextDrawer[8];
	public static TextDrawer[] damageTexts = new TextDrawer[8];
	public static TextDrawer[] descriptionTexts = new TextDrawer[8];
	public static TextDrawer[] extraTexts = new TextDrawer[8];
	private int slotCount;
	/**
	 * Starts at -1 so that slot 0 (index + 1) is the one centred and selected. Being static, the
	 * selection outlives a rebuild of this screen.
	 */
	public static int selectedIndex = -1;

	public CharacterSelectScreen() {
		// Loaded first because the slot loop below reads CharacterUnlocks.all and each character's
		// unlocked flag.
		CharacterUnlocks.load();
		images.add(ModeSelectScreen.backdrop);
		addImage(0.5f, 0.5f, UiAssets.blackOverlay, null);
		sprites.add(new LevelArrowButton(0.2f, 0.85f, false));
		sprites.add(new LevelArrowButton(0.8f, 0.85f, true));
		selector = new PlayButton(0.5f, 0.85f);
		sprites.add(selector);
		for (PlayerCharacter character : CharacterUnlocks.all) {
			addSlot(character);
		}
		addCenteredImage(0.315f, 0.6f, UiAssets.healthStatIcon, null);
		addCenteredImage(0.515f, 0.6f, UiAssets.armorStatIcon, null);
		addCenteredImage(0.715f, 0.6f, UiAssets.speedStatIcon, null);
	}

	/**
	 * Moves the selection by one slot; every slot's offset is recomputed from it on the next
	 * update().
	 */
	public static void shiftSelection(boolean right) {
		selectedIndex += (right) ? 1 : -1;
	}

	/**
	 * Locked characters draw their slot content with the grey paint; unlocked ones pass null.
	 */
	private Paint paintFor(boolean unlocked) {
		return (unlocked) ? null : UiAssets.greyPaint;
	}

	public static void updateSelection() {
		// Uses the same +1 offset as update(), so the committed character is the one shown
		// centred.
		CharacterUnlocks.selected = CharacterUnlocks.all.get(selectedIndex + 1);
	}

	public void addSlot(PlayerCharacter character) {
		// Frames are not width-fitted, so draw() centres them on posX/posY instead of stretching them
		// over the screen.
		slotFrames[slotCount] = new Sprite(0, 0, character.portrait, paintFor(character.unlocked)).setFitWidth(false);
		images.add(slotFrames[slotCount]);
		nameTexts[slotCount] = new TextDrawer(0.0f, 0.0f, character.name, paintFor(character.unlocked), true);
		texts.add(nameTexts[slotCount]);
		// Shown values are scaled and truncated: cost 25 shows 12 (12.5), speed 1.5 shows 7, and
		// damage 3.2 shows 16.
		costTexts[slotCount] = new TextDrawer(0.0f, 0.0f, Integer.toString((int) (character.cost * 0.5f)), paintFor(character.unlocked), true);
		texts.add(costTexts[slotCount]);
		speedTexts[slotCount] = new TextDrawer(0.0f, 0.0f, Integer.toString((int) (character.speed * 5.0f)), paintFor(character.unlocked), true);
		texts.add(speedTexts[slotCount]);
		damageTexts[slotCount] = new TextDrawer(0.0f, 0.0f, Integer.toString((int) (character.damage * 5.0f)), paintFor(character.unlocked), true);
		texts.add(damageTexts[slotCount]);
		descriptionTexts[slotCount] = new TextDrawer(0.0f, 0.0f, character.description, paintFor(character.unlocked), true);
		texts.add(descriptionTexts[slotCount]);
		// Unlocked characters get an empty hint, and this text ignores the lock paint.
		extraTexts[slotCount] = new TextDrawer(0.0f, 0.0f, (character.unlocked) ? "" : character.unlockHint, null, true);
		texts.add(extraTexts[slotCount]);
		slotCount++;
	}

	@Override
	public void update() {
		super.update();
		selector.setActive(CharacterUnlocks.all.get(selectedIndex + 1).unlocked);
		for (int i = 0; i < slotFrames.length; i++) {
			// Each slot is offset from the centre. With selectedIndex 0, slot 1 gets 0.1 + 0.4 × 1
			// = 0.5 (centred) and slot 2 gets 0.9. Portraits always keep y 0.35; only the texts
			// are parked.
			slotFrames[i].posX = 0.1f + (0.4f) * (i - selectedIndex);
			slotFrames[i].posY = 0.35f;
			nameTexts[i].x = 0.1f + (0.4f) * (i - selectedIndex);
			// Stat texts use smaller step widths. For the centred slot (i − selectedIndex = 1)
			// they land at 0.285, 0.485 and 0.685, next to the stat icons at 0.315, 0.515 and
			// 0.715.
			costTexts[i].x = 0.1f + (0.185f) * (i - selectedIndex);
			speedTexts[i].x = 0.1f + (0.385f) * (i - selectedIndex);
			damageTexts[i].x = 0.1f + (0.585f) * (i - selectedIndex);
			extraTexts[i].x = 0.1f + (0.4f) * (i - selectedIndex);
			descriptionTexts[i].x = 0.1f + (0.4f) * (i - selectedIndex);
			// only the texts of the centred slot are moved on screen, the rest is parked below it
			nameTexts[i].y = 2;
			if (nameTexts[i].x == 0.5f)
				nameTexts[i].y = 0.1f;
			costTexts[i].y = 2;
			if (costTexts[i].x == 0.285f)
				costTexts[i].y = 0.6f;
			speedTexts[i].y = 2;
			// The centred speed x, 0.1 + 0.385 = 0.485, is matched by falling in [0.4, 0.6) rather
			// than by equality.
			if (speedTexts[i].x >= 0.4f && speedTexts[i].x < 0.6f)
				speedTexts[i].y = 0.6f;
			damageTexts[i].y = 2;
			if (damageTexts[i].x == 0.685f)
				damageTexts[i].y = 0.6f;
			extraTexts[i].y = 2;
			if (extraTexts[i].x == 0.5f)
				extraTexts[i].y = 0.4f;
			descriptionTexts[i].y = 2;
			if (descriptionTexts[i].x >= 0.4f && descriptionTexts[i].x < 0.6f)
				descriptionTexts[i].y = 0.7f;
		}
		// The shared backdrop is advanced here because this screen adds it to its images.
		ModeSelectScreen.backdrop.update();
	}

	@Override
	public void onBack() {
		// Modes 0 and 2 return to the world picker; every other mode goes back to the mode picker.
		if (Main.mode == 0 || Main.mode == 2) {
			Main.setScene(new WorldSelectScreen());
		} else
			Main.setScene(new ModeSelectScreen());
	}

}
