/*
 * These tests tap menus at screen fractions as a player would and read the results from static
 * SaveData, ItemList, GameTuning and Stats fields. Purchases are checked by the cash left and the
 * levels or counts raised. The persistence tests stop the app and clear the statics a new process
 * would lack. On start, the values must then come back from saved preferences.
 */
package com.calteria.pixelforce.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calteria.pixelforce.AppTest;
import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.character.CharacterUnlocks;
import com.calteria.pixelforce.entity.SaveData;
import com.calteria.pixelforce.items.ItemList;
import com.calteria.pixelforce.items.WeaponItem;
import com.calteria.pixelforce.pickup.Unlocks;
import com.calteria.pixelforce.screen.ArenaSelectScreen;
import com.calteria.pixelforce.screen.GameScreen;
import com.calteria.pixelforce.screen.LevelCompleteScreen;
import com.calteria.pixelforce.screen.LevelSelectScreen;
import com.calteria.pixelforce.screen.MenuScreen;
import com.calteria.pixelforce.screen.SettingsScreen;
import com.calteria.pixelforce.screen.ShopScreen;
import com.calteria.pixelforce.screen.StatisticsScreen;
import com.calteria.pixelforce.screen.CharacterSelectScreen;
import com.calteria.pixelforce.screen.LevelBriefingScreen;
import com.calteria.pixelforce.screen.WeaponShopScreen;
import com.calteria.pixelforce.screen.WorldSelectScreen;
import com.calteria.pixelforce.state.Stats;
import com.calteria.pixelforce.text.TextDrawer;
import com.calteria.pixelforce.tuning.GameTuning;

import org.junit.Test;

/** Shops, character select, unlocks, the briefing's weapon pick, statistics and saved progress, tapped as a player would. */
public class ShopAndProgressTest extends AppTest {
    /**
     * Taps once, then steps 0.1 s up to 50 times, about five seconds, until the scene arrives. The
     * final check compares the exact class, so a subclass of the expected scene fails.
     */
    private void tapTo(float x, float y, Class<?> scene) {
        app.tap(x, y);
        for (int i = 0; i < 50 && !scene.isInstance(Main.currentScene); i++) app.step(0.1f);
        assertEquals(scene, Main.currentScene.getClass());
    }

    /** Title: classic, desert, then the character select screen. */
    private void toCharacterSelect() {
        tapTo(0.2f, 0.5625f, WorldSelectScreen.class);
        tapTo(0.2f, 0.48f, CharacterSelectScreen.class);
    }

    private void toWeaponShop() {
        toCharacterSelect();
        tapTo(0.5f, 0.85f, LevelSelectScreen.class);
        tapTo(0.5f, 0.9f, WeaponShopScreen.class);
    }

    /**
     * True when any of the screen's text drawers holds exactly this string.
     */
    private static boolean shows(MenuScreen screen, String text) {
        for (TextDrawer t : screen.texts) if (t.text.equals(text)) return true;
        return false;
    }

    @Test
    public void weaponShopSellsAnUpgradeAndAGrenadeAndRefusesWhatCashDoesNotCover() {
        app.start();
        WeaponItem pistol = (WeaponItem) ItemList.pistol;
        int level = pistol.level, grenades = SaveData.currentGrenades;
        // The price plus 60 leaves 60 after the upgrade. The grenade then takes it to 10, so a
        // grenade costs 50, the same amount the arena test spends from 50 down to 0.
        SaveData.playerCash = pistol.getValue() + 60;
        toWeaponShop();

        app.tap(0.35f, 0.25f); // pistol
        app.tap(0.7f, 0.75f); // upgrade
        assertEquals(60, SaveData.playerCash);
        assertEquals(level + 1, pistol.level);
        assertEquals(2, SaveData.pistolLevel);
        assertTrue(shows(Main.currentScene, "60$"));
        // A char array of level + 1 NULs, each turned into '*', makes one star per level; from
        // level 1 that is "**". This check reads MenuScreen.current.
        assertTrue(shows(MenuScreen.current, new String(new char[level + 1]).replace('\0', '*')));

        app.tap(0.3f, 0.75f); // back
        app.tap(0.55f, 0.45f); // grenade
        app.tap(0.7f, 0.75f); // buy
        assertEquals(10, SaveData.playerCash);
        assertEquals(grenades + 1, SaveData.currentGrenades);

        app.tap(0.3f, 0.75f);
        // With 10 cash the 5000 armor is refused, and neither cash nor armor level changes.
        app.tap(0.35f, 0.65f); // armor, 5000$
        app.tap(0.7f, 0.75f);
        assertEquals(10, SaveData.playerCash);
        assertEquals(0, SaveData.armorLevel);
        app.tap(0.3f, 0.75f);
        // The expected values work out as 13 × 1.1 = 14.3 and 1.65 × 1.05 = 1.7325, within 1e-4.
        assertEquals(13f * 1.1f, GameTuning.duration, 1e-4f); // level 2: speed and damage by their own ratios
        assertEquals(1.65f * 1.05f, GameTuning.size, 1e-4f);
    }

    @Test
    public void arenaShopSellsAGrenade() {
        app.start();
        SaveData.playerCash = 50;
        int grenades = SaveData.currentGrenades;
        // From the title, the endless route leads straight to character select with no world
        // select.
        tapTo(0.5f, 0.5625f, CharacterSelectScreen.class); // endless
        tapTo(0.5f, 0.85f, ArenaSelectScreen.class);
        tapTo(0.5f, 0.9f, ShopScreen.class);
        app.tap(0.25f, 0.4f); // grenade
        app.tap(0.7f, 0.75f); // buy
        assertEquals(0, SaveData.playerCash);
        assertEquals(grenades + 1, SaveData.currentGrenades);
        assertTrue(Main.currentScene instanceof ShopScreen && shows(Main.currentScene, "0$"));
    }

    @Test
    public void aLockedCharactersGoButtonDoesNothing() {
        app.start();
        toCharacterSelect();
        app.tap(0.8f, 0.85f); // > : ivan, locked
        app.tap(0.5f, 0.85f); // go!
        // Half a second of steps gives any scene change time to happen before asserting none did.
        app.step(0.5f);
        assertTrue(Main.currentScene instanceof CharacterSelectScreen);
        app.tap(0.2f, 0.85f); // < : the default character
        tapTo(0.5f, 0.85f, LevelSelectScreen.class);
    }

    @Test
    public void aStarOnNewbie15UnlocksTheFlamethrowerInTheShopAfterRestart() {
        // The flag is cleared first, so only the preference written below can set it during
        // restart.
        Unlocks.flamethrowerUnlocked = false;
        // commit writes synchronously, so the key is stored before the restart reads it.
        app.start().getPreferences(0).edit().putBoolean("newbie15_complete_pistol", true).commit();
        app.restart();
        assertTrue(Unlocks.flamethrowerUnlocked);

        // Cash is exactly the price, enough to buy it.
        SaveData.playerCash = ItemList.flamethrower.getValue();
        toWeaponShop();
        app.tap(0.55f, 0.25f); // flamethrower
        app.tap(0.7f, 0.75f); // buy
        assertEquals(1, SaveData.flamethrowerLevel);
        app.tap(0.3f, 0.75f);
    }

    @Test
    public void theBriefingPicksOnlyOwnedWeapons() {
        app.start();
        // Level 1 marks the shotgun as owned before the menus are opened.
        SaveData.shotgunLevel = 1; // bought
        toCharacterSelect();
        tapTo(0.5f, 0.85f, LevelSelectScreen.class);
        tapTo(0.155f, 0.25f, LevelBriefingScreen.class); // level 1
        app.tap(0.337f, 0.425f); // shotgun
        assertEquals(4, GameTuning.mode);
        app.tap(0.5f, 0.425f); // flamethrower, not owned
        // Tapping an unowned weapon leaves the mode at 4, the shotgun's.
        assertEquals(4, GameTuning.mode);
        app.tap(0.175f, 0.425f); // pistol
        assertEquals(0, GameTuning.mode);
    }

    @Test
    public void aPlayedLevelShowsInStatisticsAndItsStarAndCountsStayAfterRestart() {
        app.start();
        float kills = Stats.enemiesKilled.value;
        toCharacterSelect();
        tapTo(0.5f, 0.85f, LevelSelectScreen.class);
        tapTo(0.155f, 0.25f, LevelBriefingScreen.class); // level 1
        app.tap(0.175f, 0.425f); // pistol
        tapTo(0.5f, 0.9f, GameScreen.class);
        // Pointers 1 and 2 stay down together, moving right and firing. Up to 80 steps of 0.25 s,
        // 20 s in all, run until the level completes.
        app.down(1, 0.2f, 0.88f); // right
        app.down(2, 0.93f, 0.88f); // shoot
        for (int i = 0; i < 80 && !(Main.currentScene instanceof LevelCompleteScreen); i++) app.step(0.25f);
        app.up(1);
        app.up(2);
        assertTrue(Stats.enemiesKilled.value >= kills + 2);
        // After 2.5 s the results take a tap, and the loop waits up to 3 s for the screen to
        // leave.
        app.step(2.5f);
        app.tap(0.5f, 0.5f); // past the results: the level's progress is saved
        for (int i = 0; i < 30 && Main.currentScene instanceof LevelCompleteScreen; i++) app.step(0.1f);

        // Zeroing the statics between stop and start means the asserted values can only come from
        // saved storage.
        app.stop();
        SaveData.enemiesKilled = 0;
        SaveData.spareCounter = 0;
        app.start();
        assertEquals(Stats.enemiesKilled.value, SaveData.enemiesKilled, 0);
        assertEquals(1, SaveData.spareCounter);
        tapTo(0.9f, 0.90625f, SettingsScreen.class);
        tapTo(0.9f, 0.9f, StatisticsScreen.class);
        MenuScreen stats = Main.currentScene;
        // The count is the text drawer right after its label. With no label, the loop ends and the
        // error is thrown.
        for (int i = 0; i < stats.texts.size(); i++) {
            if (stats.texts.get(i).text.equals("enemies killed:")) {
                assertEquals(Integer.toString((int) Stats.enemiesKilled.value), stats.texts.get(i + 1).text);
                return;
            }
        }
        throw new AssertionError("no kills row");
    }

    @Test
    public void aBoughtCharacterAndTheCashLeftStayAfterRestart() {
        // Locked before start, so only the purchase below can unlock her.
        CharacterUnlocks.roxanne.unlocked = false;
        app.start();
        // Price plus 7 leaves 7, the amount expected back after restart.
        SaveData.playerCash = ItemList.roxanneItem.getValue() + 7;
        toWeaponShop();
        app.tap(0.45f, 0.65f); // roxanne
        app.tap(0.7f, 0.75f); // buy
        assertTrue(CharacterUnlocks.roxanne.unlocked);
        app.tap(0.3f, 0.75f);

        app.stop();
        // what a new process has in memory
        SaveData.playerCash = 0;
        SaveData.roxanneUnlocked = false;
        // Clearing loaded makes CharacterUnlocks read its state again on start, rather than keep
        // what is in memory.
        CharacterUnlocks.loaded = false;
        CharacterUnlocks.roxanne.unlocked = false;
        app.start();
        assertEquals(7, SaveData.playerCash);
        toCharacterSelect();
        assertTrue(CharacterUnlocks.roxanne.unlocked);
    }
}
