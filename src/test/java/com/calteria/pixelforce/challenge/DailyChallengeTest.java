/*
 * Plays the daily challenge from the title: startChallenge checks the offer's texts, starts it and
 * waits until the level has a player and a kill target. The won test kills every other fighter,
 * collects the normal reward and restarts with cash and the last challenge time cleared, expecting
 * the saved cash and the cooldown message. The failed test kills the player and expects the same
 * ChallengeState object offered again, with nothing paid or stored.
 */
package com.calteria.pixelforce.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.calteria.pixelforce.AppTest;
import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.entity.Entity;
import com.calteria.pixelforce.entity.Fighter;
import com.calteria.pixelforce.entity.SaveData;
import com.calteria.pixelforce.level.Achievement;
import com.calteria.pixelforce.level.GameWorld;
import com.calteria.pixelforce.screen.ChallengeRewardScreen;
import com.calteria.pixelforce.screen.DailyChallengeScreen;
import com.calteria.pixelforce.screen.GameScreen;
import com.calteria.pixelforce.screen.LevelCompleteScreen;
import com.calteria.pixelforce.screen.LevelFailedScreen;
import com.calteria.pixelforce.screen.ModeSelectScreen;
import com.calteria.pixelforce.tuning.GameTuning;

import org.junit.Test;

import java.util.function.BooleanSupplier;

/** The daily challenge: won and paid with its cooldown kept, or failed and offered again. */
public class DailyChallengeTest extends AppTest {
    /**
     * Steps 0.1 s at most 80 times, about 8 s of game time, then asserts so a timeout fails here.
     */
    private void until(BooleanSupplier done) {
        for (int i = 0; i < 80 && !done.getAsBoolean(); i++) app.step(0.1f);
        assertTrue(done.getAsBoolean());
    }

    /** Hurts the fighters (the player too, if asked) through their own damage path. */
    private static void hurt(boolean player) {
        synchronized (Main.renderLock) {
            synchronized (Main.updateLock) {
                for (Entity e : GameWorld.entities) {
                    // The comparison picks only the player when player is true, and every fighter
                    // but the player when it is false.
                    if (e instanceof Fighter && (e == Main.player) == player) {
                        ((Fighter) e).invulnTimer = -1;
                        ((Fighter) e).takeDamage(1000);
                    }
                }
            }
        }
    }

    private static boolean shows(String text) {
        // Matches any text of the current scene that contains the given part, so labels with extra
        // words still count.
        return Main.currentScene.texts.stream().anyMatch(t -> t.text.contains(text));
    }

    private ChallengeState startChallenge() {
        app.start();
        app.tap(0.8f, 0.5625f);  // daily
        assertTrue(Main.currentScene instanceof DailyChallengeScreen);
        // Kept to compare the reward paid and, after a failure, the object offered again.
        ChallengeState offered = ChallengeState.current;
        assertTrue(shows(offered.line1) && shows(offered.line2) && shows("reward:" + offered.reward + "$"));
        app.tap(0.5f, 0.75f);    // start challenge!
        assertTrue(Main.currentScene instanceof GameScreen);
        // Waits for the level to load: a player exists and the kill target is above zero.
        until(() -> Main.player != null && Achievement.current.slot > 0);
        assertEquals("tmpLvl", Achievement.current.id);
        return offered;
    }

    @Test
    public void aWonChallengePaysItsRewardAndStartsTheCooldown() {
        ChallengeState won = startChallenge();
        assertEquals(0, GameTuning.mode);  // challenge 1: the pistol only
        hurt(false);
        until(() -> Main.currentScene instanceof LevelCompleteScreen);
        app.step(5);
        app.tap(0.5f, 0.5f);
        until(() -> Main.currentScene instanceof ChallengeRewardScreen);
        // The normal reward button pays won.reward, and cash started at zero, so the two must be
        // equal.
        app.tap(0.7f, 0.65f);    // normal reward
        assertTrue(Main.currentScene instanceof ModeSelectScreen);
        assertEquals(won.reward, SaveData.playerCash);
        assertEquals(won.id, ChallengeState.lastChallengeId);

        app.stop();
        SaveData.playerCash = 0;
        // Cleared while stopped, so after start both the cash and the cooldown can only come from
        // the save.
        SaveData.lastDailyChallenge = 0;
        app.start();
        assertEquals(won.reward, SaveData.playerCash);
        app.tap(0.8f, 0.5625f);
        assertNull(ChallengeState.current);
        // With the cooldown loaded no challenge is offered, and the screen shows the hours left.
        assertTrue(shows("come back in 23h!"));
    }

    @Test
    public void aFailedChallengeReturnsToTheSameChallengeUnpaid() {
        ChallengeState offered = startChallenge();
        hurt(true);
        until(() -> Main.currentScene instanceof LevelFailedScreen);
        app.step(2.5f);
        app.tap(0.5f, 0.5f);
        until(() -> Main.currentScene instanceof DailyChallengeScreen);
        // A failure keeps the very challenge object, so the same offer returns.
        assertSame(offered, ChallengeState.current);
        assertEquals(0, SaveData.playerCash);
        // Neither the reward nor the cooldown time was stored.
        assertEquals(0, SaveData.lastDailyChallenge);
    }
}
