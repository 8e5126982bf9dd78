package com.calteria.pixelforce;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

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
    private final Map<Integer, float[]> fingers = new LinkedHashMap<>();
    private long downTime;

    public Main start() {
        GlHost.start();
        // The device plays any sound file it is given, as if it were long: the shadow's looping of a
        // short track would flood the UI thread.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE / 2, 0));
        controller = Robolectric.buildActivity(Main.class).setup();
        step(0.3f);
        return controller.get();
    }

    /** Closes the app as Android does and starts it again; saved preferences stay. */
    public Main restart() {
        stop();
        return start();
    }

    public void stop() {
        if (controller != null) controller.pause().stop().destroy();
        idle();
        controller = null;
    }

    /** Lets the app run for some seconds, running what is posted to the UI thread. */
    public void step(float seconds) {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        do {
            idle();
            SystemClock.sleep(5);
        } while (System.currentTimeMillis() < end);
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void down(int id, float fx, float fy) {
        fingers.put(id, new float[]{fx * Main.screenWidth, fy * Main.screenHeight});
        if (fingers.size() == 1) downTime = SystemClock.uptimeMillis();
        send(fingers.size() == 1 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_POINTER_DOWN, id);
    }

    public void up(int id) {
        if (!fingers.containsKey(id)) return;
        send(fingers.size() == 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_POINTER_UP, id);
        fingers.remove(id);
    }

    /** A finger down and up at a point, then a moment for the game to take it. */
    public void tap(float fx, float fy) {
        down(99, fx, fy);
        step(0.1f);
        up(99);
        step(0.3f);
    }

    public void back() {
        Main.instance.runOnUiThread(Main.instance::onBackPressed);
        step(0.3f);
    }

    private void send(int action, int id) {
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
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP) {
            action |= index << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        }
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, n, props, coords,
                0, 0, 1, 1, 0, 0, 0, 0);
        View view = Main.glMode ? Main.instance.gameRenderer : Main.instance.renderView;
        Main.instance.onTouch(view, event);
        event.recycle();
    }

    /** Saves the menu frame as FastRenderView draws it; false while the GL game view shows. */
    public boolean savePng(String file) throws IOException {
        if (Main.glMode) return false;
        Bitmap bitmap = Bitmap.createBitmap((int) Main.screenWidth, (int) Main.screenHeight, Bitmap.Config.ARGB_8888);
        FastRenderView.drawFrame(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return true;
    }

    public static String scene() {
        return Main.currentScene == null ? "none" : Main.currentScene.getClass().getSimpleName();
    }
}
