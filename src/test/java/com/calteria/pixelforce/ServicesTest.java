/*
 * Drives the running game through the app driver with taps at screen fractions, then checks
 * settings flags, the current scene's class, the intents Main started, dialogs and the ad view's
 * layout. Settings and Play Games tests stop and restart the app after overwriting static fields,
 * so a passing assertion shows the value was loaded back from storage. Purchases go through
 * IabHelper, whose owned state setOwned fixes before start, and Play Games results are read from
 * the Games classes' unlocked set and scores map.
 */
package com.calteria.pixelforce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.android.vending.billing.util.IabHelper;
import com.calteria.pixelforce.level.Achievement;
import com.calteria.pixelforce.screen.DevelopersInfoScreen;
import com.calteria.pixelforce.screen.GraphicsWarningScreen;
import com.calteria.pixelforce.screen.RemoveAdsScreen;
import com.calteria.pixelforce.screen.SettingsScreen;
import com.calteria.pixelforce.screen.StatisticsScreen;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Settings, info screens and links, remove ads, Play Games and ads. */
public class ServicesTest extends AppTest {
    /**
     * Robolectric's shadow hands out and removes the oldest intent Main.instance started, so each
     * call consumes one; taps and calls must stay in the same order, and a missing intent returns
     * null and fails the caller.
     */
    private Intent nextStarted() {
        return shadowOf(Main.instance).getNextStartedActivity();
    }

    @Test
    public void settingsTogglesTakeEffectAndSurviveARestart() {
        app.start();
        assertTrue(Main.apiClient.isConnected());
        // This tap position opens SettingsScreen; its rows then sit at y 0.2, 0.4, 0.6 and 0.8.
        app.tap(0.9f, 0.90625f);
        app.tap(0.5f, 0.2f);
        app.tap(0.5f, 0.4f);
        assertFalse(SettingsStore.playSound);
        assertFalse(SettingsStore.playMusic);
        // The graphics row does not toggle in place: it opens GraphicsWarningScreen, and back
        // returns to settings.
        app.tap(0.5f, 0.6f);
        assertTrue(Main.currentScene instanceof GraphicsWarningScreen);
        assertFalse(SettingsStore.lowGraphics);
        app.back();
        assertTrue(Main.currentScene instanceof SettingsScreen);
        // The fourth row signs out of Play Games.
        app.tap(0.5f, 0.8f);
        assertFalse(Main.apiClient.isConnected());

        app.stop();
        // Every flag is forced to true while stopped, so each false read after start can only come
        // from the stored settings.
        SettingsStore.playSound = SettingsStore.playMusic = SettingsStore.lowGraphics = SettingsStore.logOnGPlay = true;
        app.start();
        assertFalse(SettingsStore.playSound);
        assertFalse(SettingsStore.playMusic);
        assertFalse(SettingsStore.lowGraphics);
        assertFalse(Main.apiClient.isConnected());
    }

    @Test
    public void infoScreensAndLinksOpenAsIntents() {
        app.start();
        // This title button starts a view intent straight away, without changing scene.
        app.tap(0.75f, 0.90625f);
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
        app.tap(0.5f, 0.2f);
        app.tap(0.7f, 0.8f);
        assertEquals("market", nextStarted().getData().getScheme());

        // Settings, then its bottom-right button opens statistics; after back, its bottom-left
        // button opens the developers' info.
        app.tap(0.9f, 0.90625f);
        app.tap(0.9f, 0.9f);
        assertTrue(Main.currentScene instanceof StatisticsScreen);
        app.back();
        app.tap(0.1f, 0.9f);
        assertTrue(Main.currentScene instanceof DevelopersInfoScreen);
        app.tap(0.5f, 0.85f);
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
    }

    @Test
    public void removeAdsFailsUnpaidAndKeepsTheAds() {
        Main main = app.start();
        app.tap(0.5f, 0.90625f);
        assertTrue(Main.currentScene instanceof RemoveAdsScreen);
        // The buy button on RemoveAdsScreen fails without a payment and shows an error dialog with
        // the in-app purchase error string, leaving premium off and the ad view visible.
        app.tap(0.5f, 0.9f);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(main.getString(R.string.dialogue_error_inapp_purch), shadowOf(dialog).getMessage().toString());
        assertFalse(Main.premium);
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void aPremiumOwnerGetsNoAdsAndEveryLevel() {
        // Ownership is set before start so startup sees the purchase, and the finally block clears
        // it so later tests start unowned even when an assertion fails.
        IabHelper.setOwned(Main.PREMIUM, true);
        try {
            Main main = app.start();
            assertTrue(Main.premium);
            assertEquals(LinearLayout.LayoutParams.WRAP_CONTENT, main.findViewById(R.id.adView).getLayoutParams().height);
            // Opening the world select with premium makes the last campaign level available.
            app.tap(0.2f, 0.5625f);
            assertTrue(Achievement.campaignAchievements.get(Achievement.campaignAchievements.size() - 1).available);
        } finally {
            IabHelper.setOwned(Main.PREMIUM, false);
        }
    }

    @Test
    public void playGamesSignsInAndOpensItsScreens() {
        // The flag is cleared again after start and the client disconnected, so the first tap
        // below starts from signed out whatever start did.
        SettingsStore.logOnGPlay = false;
        Main main = app.start();
        SettingsStore.logOnGPlay = false;
        Main.apiClient.disconnect();
        app.tap(0.1f, 0.90625f);
        assertTrue(Main.apiClient.isConnected());
        assertTrue(SettingsStore.logOnGPlay);
        // Once connected, the same button opens an activity for result with request code 7, and
        // the next button one with code 1337.
        app.tap(0.1f, 0.90625f);
        assertEquals(7, shadowOf(main).getNextStartedActivityForResult().requestCode);
        app.tap(0.25f, 0.90625f);
        assertEquals(1337, shadowOf(main).getNextStartedActivityForResult().requestCode);

        com.calteria.pixelforce.achievement.Achievements.pistol.submit();
        assertTrue(Games.Achievements.unlocked.contains(main.getString(R.string.achievement_pistol)));
    }

    @Test
    public void anAdThatFailsToLoadGivesTheMenuTheWholeHeight() {
        Main main = app.start();
        // With the ad failing to load, its view's height is 0, unlike the premium case where it
        // stays WRAP_CONTENT.
        assertEquals(0, main.findViewById(R.id.adView).getLayoutParams().height);
    }
}
