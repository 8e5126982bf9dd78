package com.calteria.pixelforce;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.opengl.GLSurfaceView;
import android.view.View;

import com.calteria.pixelforce.worldbuilder.WorldBuilderSurfaceView;
import com.calteria.pixelforce.worldbuilder.WorldEditor;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Does Android's part for the app under Robolectric: starts Main as the system would, keeps the UI
 * thread's queue and the GL host running, and puts fingers on the screen at fractions of its size.
 */
public class AppDriver {
    private ActivityController<Main> controller;
    private ActivityController<WorldBuilderActivity> builder;
    private GLSurfaceView.Renderer gameRenderer;
    private final Map<Integer, float[]> fingers = new LinkedHashMap<>();
    private long downTime;

    public Main start() {
        // The host thread must run before the activity sets its renderer, so frames and GL events
        // run during setup.
        GlHost.start();
        // The device plays any sound file it is given, as if it were long: the shadow's looping of a
        // short track would flood the UI thread.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE / 2, 0));
        controller = Robolectric.buildActivity(Main.class).setup();
        // Lets the first frames and posted UI work run before the test acts.
        step(0.3f);
        return controller.get();
    }

    /** Closes the app as Android does and starts it again; saved preferences stay. */
    public Main restart() {
        stop();
        return start();
    }

    /** Starts the world builder over the game by intent, as the host does: the game pauses and stops. */
    public WorldBuilderActivity startBuilder() {
        // A second call returns the builder already open.
        if (builder != null) return builder.get();
        controller.pause().stop();
        // The builder's setRenderer replaces GlHost.renderer; closeBuilder puts this one back.
        gameRenderer = GlHost.renderer;
        builder = Robolectric.buildActivity(WorldBuilderActivity.class, new Intent(Main.instance, WorldBuilderActivity.class)).setup();
        step(0.3f);
        return builder.get();
    }

    /** The world builder while it is in front, else null. */
    public WorldBuilderActivity builder() {
        return builder == null ? null : builder.get();
    }

    /** Closes the world builder; the game comes back to the front. */
    private void closeBuilder() {
        builder.pause().stop().destroy();
        builder = null;
        // Set back before the game resumes. The host sees a different renderer and calls
        // onSurfaceCreated and onSurfaceChanged on it again.
        GlHost.renderer = gameRenderer;
        controller.restart().resume();
        step(0.3f);
    }

    public void stop() {
        if (builder != null) builder.pause().stop().destroy();
        builder = null;
        if (controller != null) controller.pause().stop().destroy();
        // Runs what the teardown posted. Clearing controller makes the next start() build a fresh
        // Main.
        idle();
        controller = null;
    }

    /** Lets the app run for some seconds, running what is posted to the UI thread. */
    public void step(float seconds) {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        // Runs at least once, even for step(0).
        do {
            idle();
            // The builder's gestures (tap, long press) go by the UI clock: there it keeps to real time.
            if (builder != null) sleepRealTime(5);
            // Under Robolectric this moves the UI clock 5 ms forward rather than waiting.
            SystemClock.sleep(5);
        } while (System.currentTimeMillis() < end);
        idle();
    }

    private static void sleepRealTime(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Keeps the interrupt visible to the caller.
            Thread.currentThread().interrupt();
        }
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Puts finger ID down at a point; a finger already down is moved there. */
    public void down(int id, float fx, float fy) {
        // Fractions map to the builder view's pixels while it is open, else to the game screen.
        View view = builder != null ? WorldBuilderSurfaceView.instance : null;
        boolean move = fingers.containsKey(id);
        fingers.put(id, view != null ? new float[]{fx * view.getMeasuredWidth(), fy * view.getMeasuredHeight()}
                : new float[]{fx * Main.screenWidth, fy * Main.screenHeight});
        // All events of one gesture share the time the first finger went down.
        if (fingers.size() == 1 && !move) downTime = SystemClock.uptimeMillis();
        // First finger down, further fingers pointer-down, a finger already down a move.
        send(move ? MotionEvent.ACTION_MOVE : fingers.size() == 1 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_POINTER_DOWN, id);
    }

    public void up(int id) {
        if (!fingers.containsKey(id)) return;
        send(fingers.size() == 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_POINTER_UP, id);
        // Removed only after sending, so the up event still lists the finger that lifts.
        fingers.remove(id);
    }

    /** A finger down and up at a point, then a moment for the game to take it. */
    public void tap(float fx, float fy) {
        // A tap uses finger 99. If a finger 99 is already down, it is moved there instead.
        down(99, fx, fy);
        // Held only briefly so GestureDetector reports a tap, not a long press.
        step(0.1f);
        up(99);
        step(0.3f);
    }

    public void back() {
        if (builder != null) {
            builder.get().onBackPressed();
            // The builder is closed only if onBackPressed finished it; otherwise it stays in
            // front.
            if (builder.get().isFinishing()) closeBuilder();
            return;
        }
        Main.instance.runOnUiThread(Main.instance::onBackPressed);
        step(0.3f);
    }

    private void send(int action, int id) {
        // Pointers are listed in the order the fingers went down (LinkedHashMap).
        int n = fingers.size(), index = 0, i = 0;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (Map.Entry<Integer, float[]> f : fingers.entrySet()) {
            if (f.getKey() == id) index = i;
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = f.getKey();
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = f.getValue()[0];
            coords[i].y = f.getValue()[1];
            i++;
        }
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_MOVE) {
            // Pointer actions carry the acting finger's index in the upper byte: index 1 with
            // ACTION_POINTER_UP (6) gives 6 | 1 << 8 = 0x106.
            action |= index << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        }
        // Zeros and ones fill metaState, buttonState, x and y precision, deviceId, edgeFlags,
        // source and flags.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, n, props, coords,
                0, 0, 1, 1, 0, 0, 0, 0);
        if (builder != null) WorldBuilderSurfaceView.instance.dispatchTouchEvent(event);
        else Main.instance.onTouch(Main.glMode ? Main.instance.gameRenderer : Main.instance.renderView, event);
        // Dispatch is done by this point, so the event can go back to the pool.
        event.recycle();
    }

    /** Saves the menu frame as FastRenderView draws it; false while the GL game view shows. */
    public boolean savePng(String file) throws IOException {
        // Only FastRenderView's menu frames can be saved; GL frames and the builder give false.
        if (Main.glMode || builder != null) return false;
        Bitmap bitmap = Bitmap.createBitmap((int) Main.screenWidth, (int) Main.screenHeight, Bitmap.Config.ARGB_8888);
        FastRenderView.drawFrame(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return true;
    }

    /** The scene, or the builder's state, selection mode, object count and open dialog while it is in front. */
    public String where() {
        if (builder == null) return "scene: " + scene();
        AlertDialog d = BuilderDriver.dialog();
        return "builder: " + WorldBuilderActivity.state + " " + WorldBuilderActivity.selectState + ", z-plane " + WorldBuilderActivity.zPlane
                + ", " + (WorldEditor.tiles.size() + WorldEditor.entities.size()) + " objects"
                + (d != null ? ", dialog: " + shadowOf(d).getTitle() : "");
    }

    public static String scene() {
        return Main.currentScene == null ? "none" : Main.currentScene.getClass().getSimpleName();
    }
}
