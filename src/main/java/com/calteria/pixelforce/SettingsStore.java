package com.calteria.pixelforce;

import android.content.SharedPreferences;

/**
 * Global user settings. Each one is stored under a key taken from string resources, so
 * Main.instance must exist before saving or loading.
 */
public class SettingsStore {
    public static volatile boolean playMusic, playSound, logOnGPlay;
    /**
     * True draws without post-processing: the "low" graphic quality. It is stored under the key
     * pref_highGraphics, kept as it was so saved settings still load.
     */
    public static boolean lowGraphics = true;

    public static void saveSettings(SharedPreferences.Editor editor) {
        editor.putBoolean(Main.instance.getString(R.string.pref_playMusic), playMusic);
        editor.putBoolean(Main.instance.getString(R.string.pref_playSound), playSound);
        editor.putBoolean(Main.instance.getString(R.string.pref_logOnGPlay), logOnGPlay);
        editor.putBoolean(Main.instance.getString(R.string.pref_highGraphics), lowGraphics);
    }

    /**
     * A missing key defaults to true, so a fresh install starts with all four settings on.
     */
    public static void loadSettings(SharedPreferences prefs) {
        playMusic = prefs.getBoolean(Main.instance.getString(R.string.pref_playMusic), true);
        playSound = prefs.getBoolean(Main.instance.getString(R.string.pref_playSound), true);
        logOnGPlay = prefs.getBoolean(Main.instance.getString(R.string.pref_logOnGPlay), true);
        lowGraphics = prefs.getBoolean(Main.instance.getString(R.string.pref_highGraphics), true);
    }
}
