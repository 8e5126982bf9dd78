/*
 * Two end-to-end tests drive the running app through AppTest's app and the Fingers helper, then
 * read game state from static fields on Main, SaveData, Achievement and the actor classes. The
 * first test lets the player stand in enemy fire until the level fails, then taps to retry. The
 * second test builds actors by hand inside the render and update locks and calls their methods
 * directly to check animation, targeting, blast damage and a charge hit. Selection statics are
 * reset right after the level opens, because they stay set after this test ends.
 */
package com.calteria.pixelforce.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.calteria.pixelforce.AppTest;
import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.character.CharacterUnlocks;
import com.calteria.pixelforce.entity.Commander;
import com.calteria.pixelforce.entity.ExplosionHelper;
import com.calteria.pixelforce.entity.GunMan;
import com.calteria.pixelforce.entity.KnifeMan;
import com.calteria.pixelforce.entity.Player;
import com.calteria.pixelforce.entity.SaveData;
import com.calteria.pixelforce.entity.TargetingEnemy;
import com.calteria.pixelforce.level.Achievement;
import com.calteria.pixelforce.level.GameWorld;
import com.calteria.pixelforce.pickup.PerkRegistry;
import com.calteria.pixelforce.screen.GameScreen;
import com.calteria.pixelforce.screen.LevelFailedScreen;
import com.calteria.pixelforce.screen.CharacterSelectScreen;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/** The player dies in enemy fire: the level fails and a tap retries it afresh. */
public class LevelFailedTest extends AppTest {
    @Test
    public void dyingFailsTheLevelAndATapRetriesIt() {
        app.start();
        Fingers.openLevel(app, 0, 0, 0);
        // The spawn position is captured before any movement, so the retry can be checked for
        // putting the player back there.
        float startX = Fingers.playerX();
        Fingers.hold(app, 1.6f, Fingers.RIGHT_X); // into the gunmen's sight, then stand
        // Standing still in sight lets the gunmen's fire bring health down until the failed screen
        // replaces the game.
        Fingers.holdWhilePlaying(app, 60);
        assertTrue(Main.currentScene instanceof LevelFailedScreen);
        assertFalse(Achievement.current.completed);
        // A failed run leaves the stage at 1.
        assertEquals(1, SaveData.newbieUnlockStage);

        Fingers.tapAway(app, LevelFailedScreen.class);
        assertTrue(Main.currentScene instanceof GameScreen);
        // A zero delta demands exactly full health, so a retry that kept any damage fails here.
        assertEquals(Main.player.maxHealth, Main.player.health, 0);
        assertEquals(startX, Fingers.playerX(), 0.5f);
        assertEquals(2, Achievement.current.slot);
    }

    /**
     * Roxanne keeps her stats; a commander's walk animates; a rocket whose fighter died aims at a
     * living one; a blast the player's helmet averts still hurts the rest; a charger's hit leaves
     * the player's hitbox whole.
     */
    @Test
    public void fightersAndBlastsHitWhoTheyShould() throws Exception {
        app.start();
        // The chained assignment sets both the saved flag and the unlock record, so the character
        // counts as owned whichever of the two is read.
        SaveData.roxanneUnlocked = CharacterUnlocks.roxanne.unlocked = true;
        CharacterSelectScreen.selectedIndex = 6; // roxanne
        Fingers.openLevel(app, 1, 0, 0);
        // The level is already built with her, so clearing the statics now does not affect this
        // run.
        CharacterSelectScreen.selectedIndex = -1;
        CharacterUnlocks.selected = CharacterUnlocks.DEFAULT;
        assertEquals(1.2f, PerkRegistry.HEAVY_BULLETS.multiplier, 1e-4f);
        assertEquals(1.2f, PerkRegistry.ATHLETE.multiplier, 1e-4f);

        Player p = Main.player;
        // It sits 20 units right of the player, so its walk can be watched without it closing in.
        Commander commander = new Commander(p.posX + 20, p.posY); // too far to move
        Set<String> frames = new HashSet<>();
        // Render then update is the lock order used throughout the test, so neither loop sees an
        // actor half added.
        synchronized (Main.renderLock) {
            synchronized (Main.updateLock) {
                commander.velocityX = 1;
                GameWorld.addActor(commander);
            }
        }
        // Eight 0.1 s steps sample the texture offset; more than one distinct offset means the
        // frame changed while walking.
        for (int i = 0; i < 8; i++) {
            app.step(0.1f);
            synchronized (Main.renderLock) {
                frames.add(commander.texture.getOffsetX() + "," + commander.texture.getOffsetY());
            }
        }
        assertTrue(frames.size() > 1);

        float floor = p.hitbox.top + 0.05f; // an actor's y is its top
        // Both gunmen stand at the same height, 3 and 5 units right of the player.
        GunMan near = new GunMan(p.posX + 3, floor + 1.25f), far = new GunMan(p.posX + 5, floor + 1.25f);
        synchronized (Main.renderLock) {
            synchronized (Main.updateLock) {
                for (GunMan g : new GunMan[]{near, far}) {
                    GameWorld.addActor(g);
                    // One update each before targeting starts.
                    g.update();
                }
                TargetingEnemy rocket = new TargetingEnemy(p.posX, p.posY + 0.75f, false, true, 0);
                // With the near gunman off its layer, findNearestTarget has to skip it and settle
                // on the far one.
                GameWorld.removeFromLayer(near);
                rocket.findNearestTarget();
                // The target field is private, so it is read by reflection.
                Field target = TargetingEnemy.class.getDeclaredField("target");
                target.setAccessible(true);
                assertSame(far, target.get(rocket));

                PerkRegistry.SAFETY_HELMET.active = PerkRegistry.SAFETY_VEST.active = true;
                // Twenty blasts at the player's spot bring 1000 down to exactly 980, one point per
                // blast, even with both perks on.
                far.health = 1000;
                for (int i = 0; i < 20; i++) ExplosionHelper.explode(new TargetingEnemy(p.posX, p.posY, false, true, 0), 8, 1, 0, 0, 0.1f);
                assertEquals(980, far.health, 0);

                KnifeMan knife = new KnifeMan(p.posX, floor + 1.375f); // half over the player
                knife.alerted = true; // charging
                // A negative timer is used, so a positive value afterward can only come from this
                // hit.
                p.invulnTimer = -1;
                knife.update();
                assertTrue(p.invulnTimer > 0); // hit
                // The hitbox width still equals scaleX after the hit.
                assertEquals(p.scaleX, p.hitbox.width(), 1e-4f);
            }
        }
    }
}
