package com.calteria.pixelforce.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calteria.pixelforce.AppTest;
import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.entity.SaveData;
import com.calteria.pixelforce.level.Achievement;
import com.calteria.pixelforce.screen.GameScreen;
import com.calteria.pixelforce.screen.LevelFailedScreen;

import org.junit.Test;

/** The player dies in enemy fire: the level fails and a tap retries it afresh. */
public class LevelFailedTest extends AppTest {
    @Test
    public void dyingFailsTheLevelAndATapRetriesIt() {
        app.start();
        Fingers.openLevel(app, 0, 0, 0);
        float startX = Fingers.playerX();
        Fingers.hold(app, 1.6f, Fingers.RIGHT_X); // into the gunmen's sight, then stand
        Fingers.holdWhilePlaying(app, 60);
        assertTrue(Main.currentScene instanceof LevelFailedScreen);
        assertFalse(Achievement.current.completed);
        assertEquals(1, SaveData.newbieUnlockStage);

        Fingers.tapAway(app, LevelFailedScreen.class);
        assertTrue(Main.currentScene instanceof GameScreen);
        assertEquals(Main.audio.maxHealth, Main.audio.health, 0);
        assertEquals(startX, Fingers.playerX(), 0.5f);
        assertEquals(2, Achievement.current.slot);
    }
}
