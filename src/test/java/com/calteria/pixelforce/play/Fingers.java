package com.calteria.pixelforce.play;

import com.calteria.pixelforce.AppDriver;
import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.level.LevelLoader;

import java.util.function.BooleanSupplier;

/**
 * Plays a story level the way a player does: through the menus to a level, then fingers on the
 * game screen's control buttons (res/values/strings.xml button_controls_*, from the bottom left).
 */
class Fingers {
    /**
     * Fractions of the screen width and height, like every AppDriver tap.
     */
    static final float RIGHT_X = 0.2f, SHOOT_X = 0.93f, BUTTON_Y = 0.88f;

    /** Title → classic → world (0 desert, 1 snow, 2 factory) → go! → level (column, row from 0) → go!. */
    static void openLevel(AppDriver app, int world, int column, int row) {
        app.tap(0.2f, 0.5625f);
        // World buttons sit 0.3 apart, so world 1 is at x 0.5.
        app.tap(0.2f + 0.3f * world, 0.48f);
        app.tap(0.5f, 0.85f);
        // Column 1, row 0 taps (0.25, 0.25).
        app.tap(0.155f + 0.095f * column, 0.25f + 0.12f * row);
        app.tap(0.5f, 0.9f);
        // The step lets loading begin. Otherwise the wait below could see loading still false and
        // return at once.
        app.step(0.5f);
        waitFor(app, 10, () -> !LevelLoader.loading);
    }

    /** Holds the given buttons (x positions on the bottom row) until the scene is no longer the game screen. */
    static void holdWhilePlaying(AppDriver app, float seconds, float... xs) {
        // Pointer ids start at 1, one per button, and the same ids are released below.
        for (int i = 0; i < xs.length; i++) app.down(i + 1, xs[i], BUTTON_Y);
        // Stops early once the game screen is gone. Time is spent in 0.25 s steps, so the hold may
        // run up to a step longer than asked.
        for (float t = 0; t < seconds && "GameScreen".equals(AppDriver.scene()); t += 0.25f) app.step(0.25f);
        for (int i = 0; i < xs.length; i++) app.up(i + 1);
    }

    static void hold(AppDriver app, float seconds, float x) {
        app.down(1, x, BUTTON_Y);
        app.step(seconds);
        app.up(1);
    }

    /** Lets time pass until the condition holds, at most the given seconds; returns the condition. */
    static boolean waitFor(AppDriver app, float seconds, BooleanSupplier condition) {
        // At most seconds / 0.25 steps. A wait of 10 s is 40 steps.
        for (float t = 0; t < seconds && !condition.getAsBoolean(); t += 0.25f) app.step(0.25f);
        return condition.getAsBoolean();
    }

    /**
     * Taps the screen until the scene changes from the given one (a tap too early is not taken). It
     * taps at the top, where no menu has a button: a release no button takes stays in Main.touches.
     */
    static void tapAway(AppDriver app, Class<?> scene) {
        // At most 10 taps, each followed by up to 2 s of waiting.
        for (int i = 0; i < 10 && scene.isInstance(Main.currentScene); i++) {
            app.tap(0.5f, 0.03f);
            waitFor(app, 2, () -> !scene.isInstance(Main.currentScene));
        }
    }

    static float playerX() {
        return Main.player.posX;
    }
}
