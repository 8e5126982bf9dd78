/*
 * Runs the end of a custom level: it counts kills and collected dollars and, once the kill target
 * in Achievement.current.slot is reached, awards stars and cash and animates the result text.
 * onEntityDestroyed builds the static cashLabel, killsLabel and starsText strings and switches to
 * LevelCompleteScreen. updateEnding then reveals them letter by letter into the public cashLine,
 * killsLine and starsLine, saves, and leaves. On a loss, onDefeat poses the player and update
 * types out "game over" before moving on. The labels are static and grow by appending, so reset
 * must run before each attempt.
 */
package com.calteria.pixelforce.state;

import android.content.SharedPreferences;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.R;
import com.calteria.pixelforce.SoundManager;
import com.calteria.pixelforce.tuning.GameTuning;
import com.calteria.pixelforce.entity.Dollar;
import com.calteria.pixelforce.entity.Entity;
import com.calteria.pixelforce.entity.Fighter;
import com.calteria.pixelforce.entity.SaveData;
import com.calteria.pixelforce.level.Achievement;
import com.calteria.pixelforce.level.LevelLoader;
import com.calteria.pixelforce.pickup.PowerUp;
import com.calteria.pixelforce.render.EntityTexturedProgram;
import com.calteria.pixelforce.render.GameRenderer;
import com.calteria.pixelforce.screen.CollectionScreen;
import com.calteria.pixelforce.screen.GameScreen;
import com.calteria.pixelforce.screen.LevelCompleteScreen;
import com.calteria.pixelforce.screen.LevelFailedScreen;

public class CustomLevelState extends GameState {
    /**
     * Set to null when the level is completed.
     */
    public static PowerUp session;
    /**
     * Appended to when the level is cleared; reset restores these starting values.
     */
    protected static String cashLabel = "$";
    protected static String killsLabel = "§";
    protected static String starsText = "";
    /**
     * Growing prefixes of the labels, published by updateEnding for the result screen to draw.
     */
    public static String cashLine = "";
    public static String killsLine = "";
    public static String starsLine = "";
    public static int selectedLevel = -1;
    protected int cash = 0;
    protected int starCount = 0;
    protected int killCount = 0;
    protected final float scaleMax = 3f;
    /**
     * View height the camera zooms down to from the 11 that reset sets.
     */
    protected final float scaleMin = 2f;
    /**
     * Seconds of the "game over" animation before a press can end it.
     */
    protected final float scaleHold = 2f;
    protected final String gameOverText = "game over";
    protected final float holdTime = 3f;
    protected long startTime;
    protected float elapsed = 0;
    /**
     * Seconds that a full fade from 1 to 0 takes.
     */
    protected final float fadeRate = 0.8f;
    public boolean finished = false;
    /**
     * Seconds since updateEnding first ran; drives the staged reveal.
     */
    protected float animTime = 0f;

    @Override
    public void markStartTime() {
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onDamage(float damage) {
    }

    @Override
    public void onEntityDestroyed(Entity entity) {
        if (entity instanceof Fighter) {
            killCount++;
            // The scene check keeps later kills from paying the reward again once
            // LevelCompleteScreen is current.
            if (killCount >= Achievement.current.slot && !(Main.currentScene instanceof LevelCompleteScreen)) {
                selectedLevel = -1;
                session = null;
                // Starts from the stars already stored for the level, so the mode bonuses add on
                // top of earlier results.
                starCount = Achievement.current.stars;
                // The first clear in each mode adds a star, capped at three
                if (GameTuning.mode == 0 && !Achievement.current.pistolDone) {
                    Achievement.current.pistolDone = true;
                    starCount++;
                }
                if (GameTuning.mode == 4 && !Achievement.current.shotgunDone) {
                    Achievement.current.shotgunDone = true;
                    starCount++;
                }
                if (GameTuning.mode == 6 && !Achievement.current.flamethrowerDone) {
                    Achievement.current.flamethrowerDone = true;
                    starCount++;
                }
                if (GameTuning.mode == 8 && !Achievement.current.rocketLauncherDone) {
                    Achievement.current.rocketLauncherDone = true;
                    starCount++;
                }
                if (GameTuning.mode == 2 && !Achievement.current.machinegunDone) {
                    Achievement.current.machinegunDone = true;
                    starCount++;
                }
                if (GameTuning.mode == 10 && !Achievement.current.sniperDone) {
                    Achievement.current.sniperDone = true;
                    starCount++;
                }
                if (GameTuning.mode == 22 && !Achievement.current.minigunDone) {
                    Achievement.current.minigunDone = true;
                    starCount++;
                }
                starCount = Math.min(starCount, 3);
                // Stored stars only rise: stored 2 with a computed 1 keeps 2.
                Achievement.current.stars = Math.max(starCount, Achievement.current.stars);
                // Level points are added to the collected dollars: two dollars (150) plus 300
                // points give cash 450, so cashLabel becomes "$450".
                cash += Achievement.current.points;
                cashLabel += cash;
                killsLabel += killCount;
                // Builds three characters, "0" for each earned star and "1" for the rest; two
                // stars give "001".
                for (int i = 0; i < 3; i++) {
                    if (starCount > i) {
                        starsText += 0;
                    } else {
                        starsText += 1;
                    }
                }
                Main.setScene(new LevelCompleteScreen());
            }
        } else if (entity instanceof Dollar) {
            // Dollars only add to cash here; the level's points are added at the clear.
            cash += 75;
        }
    }

    @Override
    public void render(EntityTexturedProgram program) {
    }

    @Override
    public void update(boolean pressed) {
        // Eases the camera from 11 toward 2 at 3 units per second, which takes three seconds, and
        // rebuilds the projection on each step.
        if (zoom > scaleMin) {
            zoom = Math.max(zoom - Main.frameTime * 3f, scaleMin);
            GameRenderer.scene.setViewHeight(zoom);
            GameRenderer.scene.setViewWidth(zoom * GameRenderer.aspectRatio);
            GameRenderer.scene.updateProjection();
        }

        elapsed += Main.frameTime;
        // Types "game over" at three letters per second, so all nine letters show by three
        // seconds.
        text = gameOverText.substring(0, Math.min((int) (elapsed * 3), gameOverText.length()));
        if (elapsed >= scaleHold) {
            // A single press latches finished, so the fade continues after the press is released.
            finished = pressed || finished;
            if (finished) {
                // Fade falls by frameTime/0.8 each frame, reaching 0 from 1 in 0.8 seconds.
                fadeAmount = Math.max(fadeAmount - Main.frameTime / fadeRate, 0f);
                if (fadeAmount <= 0f) {
                    // When Main.mode is 2 the game returns to the collection screen; otherwise the
                    // same level is restarted with the view reset to height 11.
                    if (Main.mode == 2) {
                        Main.setScene(new CollectionScreen(true));
                    } else {
                        Main.setScene(new GameScreen());
                        GameRenderer.scene.setViewHeight(11f);
                        GameRenderer.scene.setViewWidth(GameRenderer.aspectRatio * 11f);
                        GameRenderer.scene.updateProjection();
                        LevelLoader.loadLevel(Achievement.current.id, false);
                    }
                }
            }
        }
    }

    @Override
    public void onShow() {
    }

    @Override
    public void updateEnding(boolean pressed) {
        if (zoom > scaleMin) {
            zoom = Math.max(zoom - Main.frameTime * 3f, scaleMin);
            GameRenderer.scene.setViewHeight(zoom);
            GameRenderer.scene.setViewWidth(zoom * GameRenderer.aspectRatio);
            GameRenderer.scene.updateProjection();
        }

        // Timeline: stars appear from 1 s at two characters per second, cash from 2 s and kills
        // from 3 s at six per second; input counts only from 4.5 s.
        animTime += Main.frameTime;
        if (animTime > 2f) {
            cashLine = cashLabel.substring(0, Math.min((int)((animTime - 2) * 6), cashLabel.length()));
        }
        if (animTime > 3f) {
            killsLine = killsLabel.substring(0, Math.min((int)((animTime - 3) * 6), killsLabel.length()));
        }

        if (animTime > 1f) {
            starsLine = starsText.substring(0, Math.min((int)((animTime - 1) * 2), starsText.length()));
        }

        if (animTime >= 4.5f) {
            finished = pressed || finished;
            if (finished) {
                fadeAmount = Math.max(fadeAmount - Main.frameTime / 0.8f, 0f);
                if (fadeAmount <= 0f) {
                    SoundManager.stopAmbient();
                    // Player data and level progress go into one editor and are applied together
                    // before the scene changes.
                    SharedPreferences.Editor editor = Main.instance.getPreferences(0).edit();
                    SaveData.save(editor);
                    Achievement.saveProgress(editor);
                    editor.apply();
                    Main.setScene(new CollectionScreen(true));
                }
            }
        }
    }

    @Override
    public void onDefeat() {
        // Calls the overridable hook first; here it does nothing.
        playVictoryEffects();
        Main.setScene(new LevelFailedScreen());
        // Tips the player onto the side they face, squashes them and shows frame 6 as the fallen
        // pose.
        if (Main.player.facingLeft) {
            Main.player.rotation = -90f;
        } else {
            Main.player.rotation = 90f;
        }
        SoundManager.play(R.raw.gameover, false);
        Main.player.setScale(1.25f, 0.75f);
        Main.player.rebuildMatrices();
        Main.player.texture.setFrame(6);
        Main.player.posY += 0.25f;
    }

    @Override
    public void onFrame() {
    }

    @Override
    public void reset() {
        // Restores every counter, label and animation value, including the static ones, so the
        // next attempt starts from zoom 11 and full fade.
        cash = 0;
        starCount = 0;
        killCount = 0;
        cashLabel = "$";
        killsLabel = "§";
        starsText = "";
        zoom = 11f;
        cashLine = "";
        killsLine = "";
        starsLine = "";
        animTime = 0f;
        elapsed = 0f;
        text = "";
        fadeAmount = 1f;
        finished = false;
    }

    public void playVictoryEffects() {
    }
}
