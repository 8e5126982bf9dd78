/*
 * Swaps the activity between the game's GL surface and the menu layout, and loads ads for players
 * who are not premium. It reads the target screen and the screen being left. A game screen gets a
 * fresh GameSurfaceView with the touch listener. Any other screen pauses the GL view, inflates the
 * menu layout, wires its render view and banner, and drops the GL program and texture caches.
 * Because it calls setContentView, it has to run on the UI thread.
 */
package com.calteria.pixelforce;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.calteria.pixelforce.ads.AdLayoutListener;
import com.calteria.pixelforce.render.GameSurfaceView;
import com.calteria.pixelforce.render.GameView;
import com.calteria.pixelforce.render.ProgramCache;
import com.calteria.pixelforce.render.TextureCache;
import com.calteria.pixelforce.screen.GameScreen;
import com.calteria.pixelforce.screen.LevelCompleteScreen;
import com.calteria.pixelforce.screen.MenuScreen;

public class AdSetupRunnable implements Runnable {
    final Main activity;
    protected MenuScreen scene;
    protected MenuScreen previousScene;

    public AdSetupRunnable(Main main, MenuScreen scene, MenuScreen previous) {
        activity = main;
        this.scene = scene;
        previousScene = previous;
    }

    public void run() {
        // One request serves both branches: the interstitial in game mode or the banner in menu
        // mode.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("5EC76B3581A31B6B58D6768740A2C62A")
                .addTestDevice("B7857D37060270B9BC171215A8D6A1A0")
                .addTestDevice("173EA58ECB718F6A788BC769827C3A99")
                .addTestDevice("A901A9CF288AEB54CB80AC8CE5C642EF")
                .addTestDevice("BFED29038AE05E4B68E7A453BFD190E7")
                .build();

        if (this.scene instanceof GameScreen) {
            activity.gameRenderer = new GameSurfaceView(Main.instance);
            activity.gameRenderer.setOnTouchListener(Main.instance);
            activity.setContentView(activity.gameRenderer);
            Main.glMode = true;
            if (!Main.premium) {
                activity.interstitialAd.loadAd(adRequest);
            }
        } else {
            // Wakes every thread waiting on renderLock before the GL view is paused.
            synchronized (Main.renderLock) {
                Main.renderLock.notifyAll();
            }
            activity.gameRenderer.onPause();
            activity.setContentView(R.layout.activity_main);

            // The layout was just inflated, so the render view must be looked up again on every
            // switch.
            Main.instance.renderView = (FastRenderView) Main.instance.findViewById(R.id.render_view);
            Main.instance.renderView.setOnTouchListener(Main.instance);

            Main.glMode = false;
            if (!Main.premium) {
                AdView mAdView = (AdView) Main.instance.findViewById(R.id.adView);
                mAdView.setAdListener(new AdLayoutListener(Main.instance));
                mAdView.loadAd(adRequest);
            }
            // The interstitial is shown only when the level-complete screen is left for a menu.
            if (previousScene instanceof LevelCompleteScreen) {
                activity.showInterstitialAd();
            }

            Main.instance.renderView.resume();

            // These are cleared and reset after leaving GL mode, so the next GameSurfaceView
            // starts from an uninitialised GameView.
            ProgramCache.clearAll();
            TextureCache.clearCache();
            GameView.initialized = false;
        }
    }
}
