/*
 * Both tests drive the app like a player. The first checks that back opens the pause screen and
 * that held input moves nothing while paused. A tap at 0.7 resumes and movement works again; back
 * plus a tap at 0.3 quits to the level list within five seconds. The second restarts the app
 * mid-level and expects the title's mode select, from which a level opens again.
 */
package com.calteria.pixelforce.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calteria.pixelforce.AppTest;
import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.screen.GameScreen;
import com.calteria.pixelforce.screen.LevelSelectScreen;
import com.calteria.pixelforce.screen.ModeSelectScreen;
import com.calteria.pixelforce.screen.PauseScreen;

import org.junit.Test;

/** Back pauses a level: the world stands still, resume plays on, quit leaves to the level list. */
public class PauseTest extends AppTest {
    @Test
    public void pauseHoldsTheWorldResumePlaysOnQuitLeaves() {
        app.start();
        Fingers.openLevel(app, 1, 0, 0);
        app.back();
        assertTrue(Main.currentScene instanceof PauseScreen);
        float x = Fingers.playerX();
        Fingers.hold(app, 1, Fingers.RIGHT_X);
        // A zero delta means paused time moved the player not at all.
        assertEquals(x, Fingers.playerX(), 0);

        app.tap(0.5f, 0.7f);
        assertTrue(Main.currentScene instanceof GameScreen);
        Fingers.hold(app, 1, Fingers.RIGHT_X);
        // After resuming, one second of holding right must cover more than a unit.
        assertTrue(Fingers.playerX() > x + 1);

        app.back();
        app.tap(0.5f, 0.3f);
        assertTrue(Fingers.waitFor(app, 5, () -> Main.currentScene instanceof LevelSelectScreen));
    }

    @Test
    public void closingTheAppInALevelStartsItAgainAtTheTitle() {
        app.start();
        Fingers.openLevel(app, 0, 0, 0);
        app.restart();
        assertTrue(Main.currentScene instanceof ModeSelectScreen);
        Fingers.openLevel(app, 0, 0, 0);
        assertTrue(Main.currentScene instanceof GameScreen);
    }
}
