/*
 * Plays endless mode from the title to arena 1, then advances the game in small steps until a
 * condition holds. Fighters are killed through their own takeDamage while both game locks are
 * held, first the wave, then the player. The test then checks the failure screen's texts, the cash
 * paid, the leaderboard score, and that the kill record, stars and cash come back after a restart
 * with those fields cleared.
 */
package com.calteria.pixelforce.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calteria.pixelforce.AppTest;
import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.R;
import com.calteria.pixelforce.entity.Entity;
import com.calteria.pixelforce.entity.Fighter;
import com.calteria.pixelforce.entity.Player;
import com.calteria.pixelforce.entity.SaveData;
import com.calteria.pixelforce.level.GameWorld;
import com.calteria.pixelforce.screen.ArenaSelectScreen;
import com.calteria.pixelforce.screen.GameScreen;
import com.calteria.pixelforce.screen.LevelFailedScreen;
import com.google.android.gms.games.Games;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Endless mode: an arena run through its waves to the results, and the kill record kept. */
public class ArenaTest extends AppTest {
    /**
     * Steps 0.1 s at most 50 times, about 5 s of game time, then asserts the condition so a
     * timeout fails here.
     */
    private void until(BooleanSupplier done) {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) app.step(0.1f);
        assertTrue(done.getAsBoolean());
    }

    private static List<Fighter> enemies() {
        List<Fighter> list = new ArrayList<>();
        // Both locks are taken in the same order as in hurt, so the entity list is read between
        // two game-loop updates.
        synchronized (Main.renderLock) {
            synchronized (Main.updateLock) {
                for (Entity e : GameWorld.entities) if (e instanceof Fighter && !(e instanceof Player)) list.add((Fighter) e);
            }
        }
        return list;
    }

    /** Hurts the fighters through their own damage path, between two game-loop updates. */
    private void hurt(List<? extends Fighter> fighters) {
        synchronized (Main.renderLock) {
            synchronized (Main.updateLock) {
                for (Fighter f : fighters) {
                    // Resetting the invulnerability timer lets the 1000 damage land even right
                    // after an earlier hit.
                    f.invulnTimer = -1;
                    f.takeDamage(1000);
                }
            }
        }
    }

    @Test
    public void aRunClearsWaveOneDiesAndKeepsItsKillRecord() {
        app.start();
        app.tap(0.5f, 0.5625f);  // endless
        app.tap(0.5f, 0.85f);    // go! on the character
        app.tap(0.215f, 0.25f);  // arena 1
        app.tap(0.5f, 0.9f);     // go!
        assertTrue(Main.currentScene instanceof GameScreen);
        until(() -> LevelManager.wave == 1 && enemies().size() == 3);

        // The wave falls from the spawn area to the player's floor.
        app.step(1.5f);
        // A smaller posY is lower: every enemy must be at most one unit above the player.
        for (Fighter f : enemies()) assertTrue(f.posY < Main.player.posY + 1);

        hurt(enemies());
        until(() -> LevelManager.wave == 2 && enemies().size() == 3);
        // Killing the three enemies of wave 1 counts three kills and starts wave 2 with three new
        // enemies.
        assertEquals(3, LevelManager.killCount);

        hurt(List.of(Main.player));
        until(() -> Main.currentScene instanceof LevelFailedScreen);
        // Time for the result texts to be filled in before they are read.
        app.step(4);
        assertEquals("kills: 3", GameWorld.state.text);
        assertEquals("45$", GameWorld.state.subText);
        assertEquals(45, SaveData.playerCash);
        assertEquals(Long.valueOf(3), Games.Leaderboards.scores.get(
                Main.instance.getString(R.string.leaderboard_max_enemies_killed_on_endless)));
        app.tap(0.5f, 0.5f);
        until(() -> Main.currentScene instanceof ArenaSelectScreen);

        app.stop();
        // Record and cash are cleared while stopped, so the values read after start come from the
        // save.
        LevelManager.arenas.get(0).killRecord = 0;
        SaveData.playerCash = 0;
        app.start();
        assertEquals(3, LevelManager.arenas.get(0).killRecord);
        assertEquals(1, LevelManager.arenas.get(0).stars);
        assertEquals(45, SaveData.playerCash);
    }
}
