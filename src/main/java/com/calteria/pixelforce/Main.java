/*
 * The activity keeps static state shared by the UI thread, the GameLoopThread and the renderers,
 * guarded by renderLock for drawing and scene changes and by updateLock for touches and updates.
 * onCreate reads preferences and assets and shows ModeSelectScreen. onResume starts the loop
 * thread and whichever renderer is showing. onPause stops both and writes the preferences back.
 * Touches become Touch entries in touches and keys become volatile flags, both read by the loop
 * thread.
 */
package com.calteria.pixelforce;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.vending.billing.util.IabHelper;
import com.calteria.pixelforce.arena.LevelManager;
import com.calteria.pixelforce.billing.BillingException;
import com.calteria.pixelforce.billing.BillingManager;
import com.calteria.pixelforce.entity.Player;
import com.calteria.pixelforce.entity.SaveData;
import com.calteria.pixelforce.level.Achievement;
import com.calteria.pixelforce.render.GameSurfaceView;
import com.calteria.pixelforce.screen.GameScreen;
import com.calteria.pixelforce.screen.MenuScreen;
import com.calteria.pixelforce.screen.ModeSelectScreen;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.calteria.pixelforce.ads.AdLayoutListener;

/**
 * The activity: holds the global game state, starts the loop thread and the menu view, takes the
 * touches and keys, and switches scenes.
 */
public class Main extends Activity implements View.OnTouchListener, GoogleApiClient.ConnectionCallbacks {
    /**
     * The product id loadAds checks for ownership and onPurchaseSucceeded matches.
     */
    public static final String PREMIUM = "com.calteria.pixelforce.premium";
    /**
     * The request code handed to the purchase flow, whose result onActivityResult lets
     * billingHelper take.
     */
    static final int PURCHASE_REQUEST = 10001;

    /**
     * Set first in onCreate; setScene goes through it to reach the UI thread.
     */
    public static Main instance;
    public static android.content.res.AssetManager assets;
    /**
     * Width is the longer side, and screenScale measures the height against 720 pixels.
     */
    public static float screenWidth, screenHeight, aspectRatio, screenScale;
    public static float frameTime;
    /**
     * Volatile because setScene may run on any thread while the render thread reads it.
     */
    public static volatile MenuScreen currentScene;
    public static Player player;
    /**
     * Keyed by pointer id. onTouch changes it only under updateLock.
     */
    public static final SparseArray<Touch> touches = new SparseArray<Touch>();
    public static Canvas canvas;
    public static volatile boolean glMode, paused;
    /**
     * onBackPressed takes renderLock before updateLock; code that needs both should keep that
     * order.
     */
    public static final Object renderLock = new Object(), updateLock = new Object(), stateLock = new Object();
    /** Set by the loop thread after each update, cleared by the GL renderer once it drew. */
    public static volatile boolean sceneSwitching;
    /** The world: 0 desert, 1 snow, 2 factory. */
    public static int world;
    /** The mode: 0 classic, 1 endless, 2 custom levels. */
    public static int mode;
    /** The daily challenge is being played. */
    public static boolean playingDailyChallenge;
    public static boolean premium;
    /** The debug overlay: updates and frames per second, the player's position. */
    public static boolean debugOverlay;
    public static int updatesPerSecond, updateCount;
    /** The player cannot be hurt. */
    public static boolean invincible;
    /** The tutorial plays on the first desert level. */
    public static boolean tutorialEnabled = true;
    /** Time between two daily challenges. */
    public static long challengeIntervalMs = 24L * 60 * 60 * 1000;
    /**
     * onConnected turns automatic sign-in on only while this is set.
     */
    public static boolean signInPending;
    public static GoogleApiClient apiClient;
    /**
     * Written by setKey on the UI thread and read by the loop thread, so volatile without a lock.
     */
    public static volatile boolean leftPressed, rightPressed, fireKeyPressed, downPressed, actionKeyPressed;

    public FastRenderView renderView;
    public GameSurfaceView gameRenderer;
    public InterstitialAd interstitialAd;
    boolean updateCountStarted;
    long lastTime;
    public IabHelper billingHelper;
    public BillingManager inventory;
    private GameLoopThread loop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before anything else, because the code below and setScene read the statics.
        instance = this;
        assets = getAssets();
        // touches is static and outlives an activity, so fingers from an earlier activity are
        // dropped.
        touches.clear();
        // requestWindowFeature must be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Min and max make the longer side the width in either orientation. For example, metrics
        // of 720 × 1280 give a width of 1280, a height of 720, an aspect ratio of about 1.78 and a
        // scale of 1.0.
        screenWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
        screenHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
        aspectRatio = screenWidth / screenHeight;
        screenScale = screenHeight / 720f;

        // Reads back the preferences that onPause writes to the same activity preferences.
        SharedPreferences prefs = getPreferences(0);
        SettingsStore.loadSettings(prefs);
        SaveData.load(prefs);
        LevelManager.loadArenaStats(prefs);
        Achievement.loadProgress(prefs);
        SoundManager.init(this);
        // Bitmaps load before any scene exists; CharacterUnlocks.load needs them.
        UiAssets.loadBitmaps();
        UiAssets.initPaints();

        setContentView(R.layout.activity_main);
        renderView = (FastRenderView) findViewById(R.id.render_view);
        renderView.setOnTouchListener(this);
        // Starts in menu mode, so onResume resumes renderView and not the GL view.
        glMode = false;
        interstitialAd = new InterstitialAd(this);

        billingHelper = new IabHelper(this);
        // Setup finishes asynchronously, and inventory stays null until it does, so
        // purchaseProduct ignores calls until then.
        billingHelper.startSetup(new BillingSetupListener(this));

        apiClient = new GoogleApiClient(this, this);
        // Connects at start only if the player left automatic sign-in on.
        if (SettingsStore.logOnGPlay) apiClient.connect();

        // A scene left from an earlier activity in this process is not on this one's views.
        currentScene = null;
        // old is null here and not a GameScreen, so no view swap runs for the first scene.
        setScene(new ModeSelectScreen());
    }

    /**
     * Switches the scene. A lifted finger no button took does not reach the new scene. Between a
     * GameScreen and a menu the UI thread also swaps the GL view and the menu view.
     */
    public static void setScene(MenuScreen scene) {
        MenuScreen old = currentScene;
        currentScene = scene;
        // Walks backwards so removeAt does not shift entries not yet visited.
        for (int i = touches.size() - 1; i >= 0; i--) {
            if (!touches.valueAt(i).held) touches.removeAt(i);
        }
        // Only crossing the GameScreen boundary changes views, and views may only be changed on
        // the UI thread.
        if ((scene instanceof GameScreen) != (old instanceof GameScreen)) {
            instance.runOnUiThread(new AdSetupRunnable(instance, scene, old));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh thread each time, since a Thread cannot be started twice.
        loop = new GameLoopThread(this);
        loop.setRunning(true);
        loop.start();
        // Only the renderer that is showing is resumed.
        if (glMode) gameRenderer.onResume();
        else renderView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        loop.setRunning(false);
        // Waits for the loop thread to end, so nothing changes the game state while it is saved
        // below; an interrupt retries the join.
        while (true) {
            try {
                loop.join();
                break;
            } catch (InterruptedException e) {
                // retry
            }
        }
        if (glMode) gameRenderer.onPause();
        else renderView.pause();
        SharedPreferences.Editor editor = getPreferences(0).edit();
        SettingsStore.saveSettings(editor);
        SaveData.save(editor);
        LevelManager.saveArenaStats(editor);
        // commit writes synchronously, so the save is on disk before onPause returns.
        editor.commit();
    }

    @Override
    public void onBackPressed() {
        // Both locks keep the back press from changing the scene while it is drawn or updated.
        synchronized (renderLock) {
            synchronized (updateLock) {
                // Another open screen, if any, takes the back press before the current scene.
                if (MenuScreen.current != null && MenuScreen.current != currentScene) {
                    MenuScreen.current.onBack();
                } else if (currentScene instanceof ModeSelectScreen) {
                    finish();
                } else if (currentScene != null) {
                    currentScene.onBack();
                }
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        synchronized (updateLock) {
            // The action index is only meaningful for pointer down and up; ACTION_MOVE walks all
            // pointers instead.
            int action = event.getActionMasked();
            int index = event.getActionIndex();
            int id = event.getPointerId(index);
            switch (action) {
                // Falls through: a first finger clears stale entries and is then recorded like any
                // added finger.
                case MotionEvent.ACTION_DOWN:
                    touches.clear();
                case MotionEvent.ACTION_POINTER_DOWN: {
                    Touch touch = new Touch();
                    // lastX starts equal to x, so x - lastX is zero until the finger moves.
                    touch.x = touch.lastX = event.getX(index);
                    touch.y = event.getY(index);
                    touch.held = touch.handled = touch.active = true;
                    touches.put(id, touch);
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                    for (int i = 0; i < event.getPointerCount(); i++) {
                        Touch touch = touches.get(event.getPointerId(i));
                        // Released touches keep their last position and do not follow the pointer.
                        if (touch != null && touch.held) {
                            touch.lastX = touch.x;
                            touch.x = event.getX(i);
                            touch.y = event.getY(i);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_CANCEL: {
                    Touch touch = touches.get(id);
                    if (touch != null) {
                        if (touch.held) {
                            touch.x = event.getX(index);
                            touch.y = event.getY(index);
                        }
                        // The entry stays in the map so the scene can see the release; setScene or
                        // the next first finger removes it.
                        touch.held = touch.handled = touch.active = false;
                    }
                    break;
                }
            }
        }
        // Returning true claims the gesture, so the later moves and releases keep coming here.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys setKey does not map go on to the Activity's default handling.
        return setKey(keyCode, true) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return setKey(keyCode, false) || super.onKeyUp(keyCode, event);
    }

    private static boolean setKey(int keyCode, boolean down) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT: leftPressed = down; return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT: rightPressed = down; return true;
            case KeyEvent.KEYCODE_DPAD_DOWN: downPressed = down; return true;
            case KeyEvent.KEYCODE_DPAD_CENTER: fireKeyPressed = down; return true;
            case KeyEvent.KEYCODE_BUTTON_A: actionKeyPressed = down; return true;
            default: return false;
        }
    }

    /** Called once the store's inventory is known: premium owners get no ads. */
    public void loadAds() {
        // If ownership cannot be read, the player counts as not premium, and ads load.
        try {
            premium = inventory.isOwned(PREMIUM);
        } catch (BillingException e) {
            premium = false;
        }
        if (!premium) {
            AdView adView = (AdView) findViewById(R.id.adView);
            // Nothing happens if the layout has no adView.
            if (adView != null) {
                adView.setAdListener(new AdLayoutListener(this));
                adView.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    public void showInterstitialAd() {
        // An ad that has not loaded is skipped, not waited for.
        if (interstitialAd.isLoaded()) interstitialAd.show();
    }

    /** Starts the store's purchase of a product; BillingManager hears how it ends. */
    public void purchaseProduct(String sku) {
        // Without an inventory, that is before billing setup finishes, the purchase is not
        // started.
        if (inventory != null) billingHelper.launchPurchaseFlow(this, sku, PURCHASE_REQUEST, inventory);
    }

    public void onPurchaseSucceeded(String sku) {
        // Only the premium product hides the banner.
        if (PREMIUM.equals(sku)) {
            premium = true;
            View adView = findViewById(R.id.adView);
            if (adView != null) adView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // billingHelper gets the result first; anything it does not claim goes to the Activity.
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Play Games signed in: a sign-in the player asked for turns automatic sign-in back on. */
    @Override
    public void onConnected(Bundle connectionHint) {
        // An automatic connection leaves the setting as it is; only a sign-in marked pending turns
        // automatic sign-in on.
        if (signInPending) {
            signInPending = false;
            SettingsStore.logOnGPlay = true;
        }
    }
}
