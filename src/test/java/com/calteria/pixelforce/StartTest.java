/*
 * Checks the title menu's navigation: taps move between ModeSelectScreen, WorldSelectScreen and
 * SettingsScreen, back returns, and back on the title finishes the activity. The second test taps
 * in settings where a title button sits, and checks that after returning the leftover release
 * starts no scene.
 */
package com.calteria.pixelforce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calteria.pixelforce.screen.ModeSelectScreen;
import com.calteria.pixelforce.screen.SettingsScreen;
import com.calteria.pixelforce.screen.WorldSelectScreen;

import org.junit.Test;

public class StartTest extends AppTest {
    @Test
    public void titleMenuShowsAndItsButtonsLeadOnAndBack() {
        Main main = app.start();
        assertTrue(Main.currentScene instanceof ModeSelectScreen);

        app.tap(0.2f, 0.5625f);
        assertTrue(Main.currentScene instanceof WorldSelectScreen);
        app.back();
        assertTrue(Main.currentScene instanceof ModeSelectScreen);

        app.tap(0.9f, 0.90625f);
        assertTrue(Main.currentScene instanceof SettingsScreen);
        app.back();
        assertTrue(Main.currentScene instanceof ModeSelectScreen);

        app.back();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aLiftedFingerNoButtonTookDoesNotFireTheNextScene() {
        app.start();
        app.tap(0.9f, 0.90625f);
        // The classic button's position hits nothing on SettingsScreen, so the scene stays.
        app.tap(0.2f, 0.5625f);
        assertTrue(Main.currentScene instanceof SettingsScreen);
        app.back();
        // Time for a leftover release to act, had it been kept.
        app.step(0.3f);
        assertEquals(ModeSelectScreen.class, Main.currentScene.getClass());
    }
}
