package com.calteria.pixelforce.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calteria.pixelforce.AppTest;
import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.entity.SaveData;
import com.calteria.pixelforce.level.Achievement;
import com.calteria.pixelforce.screen.LevelCompleteScreen;
import com.calteria.pixelforce.screen.LevelSelectScreen;
import com.calteria.pixelforce.state.LevelEndScreen;

import org.junit.Test;

/** A story level played to its kill target: reward, star and the next level, kept over a restart. */
public class LevelCompleteTest extends AppTest {
    @Test
    public void killingEveryEnemyCompletesTheLevelAndOpensTheNextOneForGood() {
        app.start();
        SaveData.snowNewbieUnlockStage = 2; // snow level 1 done before
        Fingers.openLevel(app, 1, 1, 0);
        assertEquals("snownewbie2", Achievement.current.id);
        assertEquals(3, Achievement.current.slot); // two gunmen and a shotgun man in the file

        Fingers.holdWhilePlaying(app, 40, Fingers.RIGHT_X, Fingers.SHOOT_X);
        assertTrue(Main.currentScene instanceof LevelCompleteScreen);
        Fingers.waitFor(app, 10, () -> LevelEndScreen.lineB.length() == 2);
        assertEquals("$25", LevelEndScreen.lineA);
        assertEquals("\2473", LevelEndScreen.lineB);
        assertEquals("011", LevelEndScreen.lineC);
        assertEquals(25, SaveData.playerCash);
        assertEquals(1, SaveData.spareCounter);
        Fingers.tapAway(app, LevelCompleteScreen.class);
        assertTrue(Main.currentScene instanceof LevelSelectScreen);

        app.stop();
        SaveData.playerCash = 0;
        SaveData.snowNewbieUnlockStage = 1;
        app.start();
        Fingers.openLevel(app, 1, 2, 0);
        assertEquals(25, SaveData.playerCash);
        assertEquals(1, Achievement.snowAchievements.get(1).stars);
        assertTrue(Achievement.snowAchievements.get(1).completed);
        assertEquals("snownewbie3", Achievement.current.id);
        assertFalse(Achievement.snowAchievements.get(3).available);
    }
}
