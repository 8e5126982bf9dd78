/*
 * Runs endless arena mode: each destroyed Fighter feeds LevelManager's counters and the kill
 * achievements and stats, while onFrame advances LevelManager and render draws its wave and kill
 * readouts. onDefeat ends the run: it pays cash per kill, grades stars from the wave reached,
 * updates records, submits leaderboard scores and saves. update then types the kill count, cash
 * and stars into the shared text fields and, after a press, fades back to ArenaSelectScreen and
 * resets LevelManager.
 */
package com.calteria.pixelforce.state;

import android.content.SharedPreferences;

import com.google.android.gms.games.Games;
import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.R;
import com.calteria.pixelforce.SoundManager;
import com.calteria.pixelforce.achievement.Achievements;
import com.calteria.pixelforce.arena.LevelManager;
import com.calteria.pixelforce.entity.Dollar;
import com.calteria.pixelforce.entity.Entity;
import com.calteria.pixelforce.entity.Fighter;
import com.calteria.pixelforce.entity.SaveData;
import com.calteria.pixelforce.render.EntityTexturedProgram;
import com.calteria.pixelforce.render.GameRenderer;
import com.calteria.pixelforce.screen.ArenaSelectScreen;
import com.calteria.pixelforce.screen.LevelFailedScreen;

public class EndlessState extends GameState {
    /**
     * Growing prefix of starText, shown on the result display.
     */
    public static String starDisplay;
    protected static String starText = "";
    protected int cash = 0;
    protected int killCount = 0;
    protected final float maxTime = 3f;
    protected final float minScale = 2f;
    /**
     * Seconds of the result animation before a press can end it.
     */
    protected final float resultThreshold = 3.5f;
    protected String killsLabel = "kills:";
    protected String cashLabel;
    protected long startTime;
    protected final float bonusScale = 3f;
    protected float zoomScale = 11f;
    protected float elapsed = 0;
    protected final float fadeRate = 0.8f;
    public boolean finished = false;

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
            // Every kill advances the kill achievements and totals before LevelManager's own
            // counts change.
            SaveData.achievementEnemyProgress++;
            Achievements.amateur.addProgress(1);
            Achievements.hitman.addProgress(1);
            Achievements.massacre.addProgress(1);
            Stats.enemiesKilled.add(1f);
            LevelManager.enemyCount--;
            LevelManager.killCount++;
            // A grenade is granted on every 20th kill, but only while the count is below
            // SaveData.maxGrenades.
            if (LevelManager.killCount % 20 == 0 && SaveData.currentGrenades < SaveData.maxGrenades) {
                SaveData.currentGrenades++;
            }
            LevelManager.timer = 2.0f;
        } else if (entity instanceof Dollar) {
            // A dollar's value also counts toward the money achievement progress.
            cash += 75;
            SaveData.achievementMoneyProgress += 75;
            }
        }

    @Override
    public void render(EntityTexturedProgram program) {
            LevelManager.drawWave(program);
            LevelManager.drawKills(program);
    }

    @Override
    public void update(boolean pressed) {
        // Eases the camera from 11 down to 2 at 3 units per second and rebuilds the projection on
        // each step.
        if (zoomScale > minScale) {
            zoomScale = Math.max(zoomScale - Main.frameTime * 3f, minScale);
            GameRenderer.scene.setViewHeight(zoomScale);
            GameRenderer.scene.setViewWidth(zoomScale * GameRenderer.aspectRatio);
            GameRenderer.scene.updateProjection();
        }

        killsLabel = "kills: " + LevelManager.killCount;
        cashLabel = Integer.toString(cash) + "$";

        elapsed += Main.frameTime;
        // All three lines reveal at three characters per second from the same elapsed time.
        text = killsLabel.substring(0, Math.min((int) (elapsed * 3), killsLabel.length()));
        // The limit equals cashLabel's length, so cash 1800 shows "1800$" in full after five
        // characters, about 1.7 s.
        subText = cashLabel.substring(0, Math.min((int) (elapsed * 3), Integer.toString(cash).length() + 1));
        starDisplay = starText.substring(0, Math.min((int) (elapsed * 3), starText.length()));

        // Input is ignored for the first 3.5 s.
        if (elapsed >= resultThreshold) {
            finished = pressed || finished;
            if (finished) {
                // onDefeat starts the fade at 0.5, so a latched fade ends in 0.4 s.
                fadeAmount = Math.max(fadeAmount - Main.frameTime / fadeRate, 0f);
                if (fadeAmount <= 0f) {
                    Main.setScene(new ArenaSelectScreen());
                    // LevelManager is reset after the scene switch so the next run starts fresh.
                    LevelManager.reset();
                }
            }
        }
    }

    @Override
    public void onShow() {
    }

    @Override
    public void updateEnding(boolean pressed) {
    }

    @Override
    public void onDefeat() {
        Main.setScene(new LevelFailedScreen());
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

        if (LevelManager.killCount >= 500) Achievements.rampage.submit();

        // Run cash is 15 per kill and replaces what dollars added: 120 kills give 1800.
        cash = LevelManager.killCount * 15;
        SaveData.playerCash += cash;

        Achievements.smallChange.addProgress(cash);
        Achievements.wealthy.addProgress(cash);
        Achievements.millionaire.addProgress(cash);

        SaveData.achievementMoneyProgress += cash;

        fadeAmount = 0.5f;
        // Stars grade the wave reached: below 30 gives 1, 30 to 74 gives 2, 75 or more gives 3, so
        // wave 40 gives 2.
        int stars = 1;
        if (LevelManager.wave >= 30) stars = 2;
        if (LevelManager.wave >= 75) stars = 3;

        // The arena keeps its best star count.
        if (LevelManager.instance.stars < stars) {
            LevelManager.instance.stars = stars;
        }

        // One "0" glyph per star earned
        starText = "";
        for (int i = 0; i < stars; i++) {
            starText = starText + 0;
        }

        // Scores are sent after cash and money progress are updated, so the leaderboards see this
        // run's totals.
        submitScores();

        if (LevelManager.killCount > LevelManager.instance.killRecord) {
            LevelManager.instance.killRecord = LevelManager.killCount;
        }

        // Records and player data are written in one editor and applied together.
        SharedPreferences.Editor editor = Main.instance.getPreferences(0).edit();
        SaveData.save(editor);
        LevelManager.saveArenaStats(editor);
        editor.apply();
    }

    @Override
    public void onFrame() {
        // Advances LevelManager once per frame.
        LevelManager.update();
    }

    /**
     * Restores counters and animation values; starText is rebuilt by onDefeat instead.
     */
    @Override
    public void reset() {
        cash = 0;
        killCount = 0;
        zoomScale = 11f;
        elapsed = 0f;
        text = "";
        fadeAmount = 1f;
        finished = false;
    }

    public void submitScores() {
        // Submits only while the Games API client exists and is connected; otherwise nothing is
        // sent.
        if (Main.apiClient != null && Main.apiClient.isConnected()) {
            Games.Leaderboards.submitScore(Main.apiClient, Main.instance.getResources().getString(R.string.leaderboard_cash_earned), SaveData.achievementMoneyProgress);
            Games.Leaderboards.submitScore(Main.apiClient, Main.instance.getResources().getString(R.string.leaderboard_grenades_thrown), (long) Stats.grenadesThrown.value);
            Games.Leaderboards.submitScore(Main.apiClient, Main.instance.getResources().getString(R.string.leaderboard_total_enemies_killed), (long) Stats.enemiesKilled.value);
            Games.Leaderboards.submitScore(Main.apiClient, Main.instance.getResources().getString(R.string.leaderboard_max_enemies_killed_on_endless), LevelManager.killCount);
        }
    }
}
