/*
 * Runs a draw loop on its own thread between resume and pause. Each pass waits for a valid
 * surface, locks its canvas, has drawFrame render the scene under Main.renderLock, and posts the
 * result.
 */
package com.calteria.pixelforce;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The Canvas view of the menus: its own thread draws Main.currentScene onto the surface while the
 * GL view is not showing.
 */
public class FastRenderView extends SurfaceView implements Runnable {
    private final SurfaceHolder holder;
    private Thread renderThread;
    /**
     * Volatile so the render thread sees pause's false without a lock and leaves its loop.
     */
    private volatile boolean running;

    public FastRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        holder = getHolder();
    }

    public void resume() {
        running = true;
        renderThread = new Thread(this);
        renderThread.start();
    }

    public void pause() {
        running = false;
        // pause returns only once the thread has ended; an interrupted join is simply tried again.
        while (renderThread != null) {
            try {
                renderThread.join();
                renderThread = null;
            } catch (InterruptedException e) {
                // retry
            }
        }
    }

    @Override
    public void run() {
        while (running) {
            // Until the surface exists, and after it is destroyed, the thread sleeps 10 ms per
            // pass instead of spinning.
            if (holder.getSurface() == null || !holder.getSurface().isValid()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    // retry
                }
                continue;
            }
            Canvas canvas = holder.lockCanvas();
            // lockCanvas can still give null if the surface goes between the check and the lock,
            // so the pass is skipped.
            if (canvas == null) continue;
            drawFrame(canvas);
            holder.unlockCanvasAndPost(canvas);
        }
    }

    /** Draws the current menu scene onto the canvas. */
    public static void drawFrame(Canvas canvas) {
        // Holding renderLock keeps onBackPressed and the builder dialogs from changing the scene
        // or level in the middle of a frame.
        synchronized (Main.renderLock) {
            Main.canvas = canvas;
            if (Main.currentScene != null && !Main.glMode) {
                Main.currentScene.draw();
            }
        }
    }
}
