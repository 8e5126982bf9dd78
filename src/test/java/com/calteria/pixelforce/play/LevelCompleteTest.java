package com.calteria.pixelforce.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calteria.pixelforce.AppTest;
import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.entity.Grenade;
import com.calteria.pixelforce.entity.GunMan;
import com.calteria.pixelforce.entity.PatrolSaw;
import com.calteria.pixelforce.entity.SaveData;
import com.calteria.pixelforce.level.Achievement;
import com.calteria.pixelforce.level.GameWorld;
import com.calteria.pixelforce.obstacles.CrateObstacle;
import com.calteria.pixelforce.obstacles.DriftingObstacle;
import com.calteria.pixelforce.obstacles.WallObstacle;
import com.calteria.pixelforce.pickup.PerkRegistry;
import com.calteria.pixelforce.screen.LevelCompleteScreen;
import com.calteria.pixelforce.screen.LevelSelectScreen;
import com.calteria.pixelforce.state.ClassicState;

import org.junit.Test;

/** A story level played to its kill target: reward, star and the next level, kept over a restart. */
public class LevelCompleteTest extends AppTest {
    @Test
    public void killingEveryEnemyCompletesTheLevelAndOpensTheNextOneForGood() {
        app.start();
        // Stage 2 opens the second snow level, column 1.
        SaveData.snowNewbieUnlockStage = 2; // snow level 1 done before
        Fingers.openLevel(app, 1, 1, 0);
        assertEquals("snownewbie2", Achievement.current.id);
        assertEquals(3, Achievement.current.slot); // two gunmen and a shotgun man in the file

        Fingers.holdWhilePlaying(app, 40, Fingers.RIGHT_X, Fingers.SHOOT_X);
        assertTrue(Main.currentScene instanceof LevelCompleteScreen);
        // The lines count up, so the test waits until the kills line has its two characters.
        Fingers.waitFor(app, 10, () -> ClassicState.killsLine.length() == 2);
        assertEquals("$25", ClassicState.cashLine);
        assertEquals("\2473", ClassicState.killsLine);
        assertEquals("011", ClassicState.starsLine);
        assertEquals(25, SaveData.playerCash);
        assertEquals(1, SaveData.spareCounter);
        // A tap too soon is not taken, so tapAway keeps tapping until the scene changes.
        Fingers.tapAway(app, LevelCompleteScreen.class);
        assertTrue(Main.currentScene instanceof LevelSelectScreen);

        app.stop();
        SaveData.playerCash = 0;
        // Set back in memory so the restart proves the unlock was saved.
        SaveData.snowNewbieUnlockStage = 1;
        app.start();
        // Opening column 2 shows that the next snow level was unlocked by the win.
        Fingers.openLevel(app, 1, 2, 0);
        assertEquals(25, SaveData.playerCash);
        assertEquals(1, Achievement.snowAchievements.get(1).stars);
        assertTrue(Achievement.snowAchievements.get(1).completed);
        assertEquals("snownewbie3", Achievement.current.id);
        // Only the next level opens. The one after it stays locked.
        assertFalse(Achievement.snowAchievements.get(3).available);
    }

    /** Weapons and obstacles built in a level and run between two game-loop updates. */
    @Test
    public void grenadesSawsCratesAndBackdropsActAsPlaced() {
        app.start();
        Fingers.openLevel(app, 0, 0, 0);
        synchronized (Main.renderLock) {
            synchronized (Main.updateLock) {
                // A fixed frame time, because updates are called by hand. 10 saw updates at 0.02 s
                // make the 0.2 s.
                Main.frameTime = 0.02f;
                float x = Main.player.posX, y = Main.player.posY;

                // The long-throw perk sends a grenade as far to the right as to the left.
                PerkRegistry.TINY_GRENADES.active = true;
                // The boolean flips the direction of the throw.
                float right = new Grenade(x, y, 0, (byte) 0, false, Main.player, 0).velocityX;
                float left = new Grenade(x, y, 0, (byte) 0, true, Main.player, 0).velocityX;
                PerkRegistry.TINY_GRENADES.active = false;
                assertEquals(-left, right, 0);

                // A moving saw in a gunman's way for 0.2 s hits him once, not every frame.
                GunMan gunman = new GunMan(x + 5, y + 3);
                // The timer is cleared so an unblocked second hit would count.
                gunman.invulnTimer = -1;
                GameWorld.addActor(gunman);
                PatrolSaw saw = new PatrolSaw(x + 5, y + 3, false);
                for (int i = 0; i < 10; i++) saw.update();
                // Removed from the world so the gunman does not linger after the check.
                GameWorld.removeFromLayer(gunman);
                // Health 4 is what a single hit leaves.
                assertEquals(4, gunman.health, 0);

                // A crate and a wall hit twice more than they can take break once: one burst each.
                int bursts = GameWorld.particleEmitters.size();
                CrateObstacle crate = new CrateObstacle(x + 8, y, 0, 1, 1, "desert/crate_break", 1, 1, 0, 0, 0, true, (byte) 0, 0);
                WallObstacle wall = new WallObstacle(x + 9, y, 0, 1, 1, "desert/wall_break", 1, 1, 0, 0, 0, true, (byte) 0, 0);
                for (int i = 0; i < 2; i++) {
                    crate.damage(5);
                    wall.damage(5);
                }
                assertEquals(bursts + 4, GameWorld.particleEmitters.size());

                // A drifting backdrop starts where it was placed, away from the player.
                DriftingObstacle dune = new DriftingObstacle(x + 20, y + 2, 0, 4, 2, "desert/dune", 1, 1, 0, 0, 0, true, (byte) 3, 3);
                // Recorded before the first update, which must not move the backdrop.
                float placedX = dune.posX, placedY = dune.posY;
                dune.update();
                assertEquals(placedX, dune.posX, 0.001f);
                assertEquals(placedY, dune.posY, 0.001f);
            }
        }
    }
}
