/*
 * Runs the end of a daily challenge level: kills are counted until Achievement.current.slot is
 * reached, then the cash and kill labels and one star character per stored star are built and
 * LevelCompleteScreen is shown. updateEnding reveals those labels in stages, clears
 * ChallengeState.progress, saves, and moves to ChallengeRewardScreen. On a loss, onDefeat poses
 * the player and update types "game over" before returning to DailyChallengeScreen. The labels are
 * static and grow by appending, so reset must run before each attempt.
 */
package com.calteria.pixelforce.state;

import android.content.SharedPreferences;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.R;
import com.calteria.pixelforce.SoundManager;
import com.calteria.pixelforce.challenge.ChallengeState;
import com.calteria.pixelforce.entity.Dollar;
import com.calteria.pixelforce.entity.Entity;
import com.calteria.pixelforce.entity.Fighter;
import com.calteria.pixelforce.entity.SaveData;
import com.calteria.pixelforce.level.Achievement;
import com.calteria.pixelforce.pickup.PowerUp;
import com.calteria.pixelforce.render.EntityTexturedProgram;
import com.calteria.pixelforce.render.GameRenderer;
import com.calteria.pixelforce.screen.ChallengeRewardScreen;
import com.calteria.pixelforce.screen.DailyChallengeScreen;
import com.calteria.pixelforce.screen.LevelCompleteScreen;
import com.calteria.pixelforce.screen.LevelFailedScreen;

public class DailyChallengeState extends GameState {
    public static PowerUp session;
    protected static String cashEarnedLabel = "cash earned $";
    protected static String enemiesKilledLabel = "enemies killed ";
    /**
     * Holds one "0" per earned star; reset empties it.
     */
    protected static String starsText = "";
    public static String cashLine = "";
    public static String killsLine = "";
    public static String starsLine = "";
    /**
     * Set to -1 when the challenge is cleared.
     */
    public static int selectedLevel = -1;
    protected int cash = 0;
    protected int starCount = 0;
    protected int killCount = 0;
    protected final float scaleMax = 3f;
    protected final float scaleMin = 2f;
    protected final float scaleHold = 2f;
    protected final String gameOverText = "game over";
    protected final float holdTime = 3f;
    protected long startTime;
    protected float elapsed = 0;
    protected final float fadeRate = 0.8f;
    public boolean finished = false;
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
            // The scene check keeps later kills from building the labels again once
            // LevelCompleteScreen is current.
            if (killCount >= Achievement.current.slot && !(Main.currentScene instanceof LevelCompleteScreen)) {
                selectedLevel = -1;
                session = null;
                // No mode bonus or level points apply here; the stars are the level's stored
                // count.
                starCount = Achievement.current.stars;
                // Appends the collected dollars: two dollars give "cash earned $150".
                cashEarnedLabel += cash;
                enemiesKilledLabel += killCount;
                // Only earned stars produce characters, so three stars give "000" and none gives
                // an empty line.
                for (int i = 0; i < starCount; i++) {
                    starsText += 0;
                }
                Main.setScene(new LevelCompleteScreen());
            }
        } else if (entity instanceof Dollar) {
            // Each dollar adds 75 to the cash shown on the result screen.
            cash += 75;
           }
         }



    @Override
    public void render(EntityTexturedProgram program) {
    }

    @Override
    public void update(boolean pressed) {
        // Eases the camera from 11 down to 2 at 3 units per second.
        if (zoom > scaleMin) {
            zoom = Math.max(zoom - Main.frameTime * 3f, scaleMin);
            GameRenderer.scene.setViewHeight(zoom);
            GameRenderer.scene.setViewWidth(zoom * GameRenderer.aspectRatio);
            GameRenderer.scene.updateProjection();
        }

        elapsed += Main.frameTime;
        // Types "game over" at three letters per second; input counts from 2 s.
        text = gameOverText.substring(0, Math.min((int) (elapsed * 3), gameOverText.length()));
            if (elapsed >= scaleHold) {
                finished = pressed || finished;
                if (finished) {
                    // A latched press fades from 1 to 0 in 0.8 s before the challenge screen
                    // returns.
                    fadeAmount = Math.max(fadeAmount - Main.frameTime / fadeRate, 0f);
                    if (fadeAmount <= 0f) {
                        Main.setScene(new DailyChallengeScreen());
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

        // Timeline: cash from 1 s and kills from 2 s at six characters per second, stars from 3 s
        // at two per second; input counts from 4.5 s.
        animTime += Main.frameTime;
        if (animTime > 1f) {
            cashLine = cashEarnedLabel.substring(0, Math.min((int)((animTime - 1) * 6), cashEarnedLabel.length()));
        }
        if (animTime > 2f) {
            killsLine = enemiesKilledLabel.substring(0, Math.min((int)((animTime - 2) * 6), enemiesKilledLabel.length()));
        }

        if (animTime > 3f) {
            starsLine = starsText.substring(0, Math.min((int)((animTime - 3) * 2), starsText.length()));
        }

        if (animTime >= 4.5f) {
            finished = pressed || finished;
            if (finished) {
                fadeAmount = Math.max(fadeAmount - Main.frameTime / 0.8f, 0f);
                if (fadeAmount <= 0f) {
                    SoundManager.stopAmbient();
                    // Challenge progress is zeroed before the save calls run.
                    ChallengeState.progress = 0;
                    SharedPreferences.Editor editor = Main.instance.getPreferences(0).edit();
                    SaveData.save(editor);
                    Achievement.saveProgress(editor);
                    editor.apply();
                    Main.setScene(new ChallengeRewardScreen());
                }
            }
        }
    }

    @Override
    public void onDefeat() {
        // Calls the overridable hook before the failure scene and pose.
        playDefeatEffects();
        Main.setScene(new LevelFailedScreen());
        // Tips the player onto the side they face, squashes them, shows frame 6 and lifts them by
        // 0.25.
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
        // Restores every counter, label and animation value, including the static labels, so the
        // next attempt starts at zoom 11 with full fade.
        cash = 0;
        starCount = 0;
        killCount = 0;
        cashEarnedLabel = "cash earned $";
        enemiesKilledLabel = "enemies killed ";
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

    public void playDefeatEffects() {
    }
}
