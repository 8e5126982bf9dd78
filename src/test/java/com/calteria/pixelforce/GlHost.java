package com.calteria.pixelforce;

import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The GL thread's part under Robolectric, where a GLSurfaceView gets no surface and no GL thread:
 * this shadow keeps the renderer and the queued GL events, and a host thread calls the renderer
 * (surface created and changed, then one frame after another) and runs the events, while the view
 * is not paused. GLES20 calls stay Robolectric's no-ops.
 */
@Implements(GLSurfaceView.class)
public class GlHost extends ShadowSurfaceView {
    /**
     * Written from the test thread, read by the host thread, hence volatile.
     */
    static volatile GLSurfaceView.Renderer renderer;
    static volatile boolean paused;
    static final ConcurrentLinkedQueue<Runnable> events = new ConcurrentLinkedQueue<>();
    static int width = 1280, height = 720;
    private static Thread thread;

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer r) {
        // Events queued for the old renderer are dropped, and a new renderer starts unpaused.
        events.clear();
        paused = false;
        renderer = r;
    }

    /**
     * Render mode and requestRender are ignored; the host draws continuously.
     */
    @Implementation
    protected void setRenderMode(int mode) {
    }

    @Implementation
    protected void requestRender() {
    }

    @Implementation
    protected void queueEvent(Runnable r) {
        events.add(r);
    }

    @Implementation
    protected void onPause() {
        paused = true;
    }

    @Implementation
    protected void onResume() {
        paused = false;
    }

    /** Starts the host thread once per run. */
    static synchronized void start() {
        if (thread != null) return;
        thread = new Thread(GlHost::host, "GlHost");
        // A daemon, so the endless host loop never keeps the JVM alive.
        thread.setDaemon(true);
        thread.start();
    }

    private static void host() {
        GLSurfaceView.Renderer current = null;
        while (true) {
            GLSurfaceView.Renderer r = renderer;
            if (r == null || paused) {
                // Dropping current makes a resume call onSurfaceCreated and onSurfaceChanged
                // again, as a new surface would.
                current = null;
                sleep(5);
                continue;
            }
            // A new renderer gets its surface calls before any queued event or frame.
            if (r != current) {
                current = r;
                r.onSurfaceCreated(null, null);
                r.onSurfaceChanged(null, width, height);
            }
            Runnable e;
            while ((e = events.poll()) != null) e.run();
            r.onDrawFrame(null);
            sleep(1);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // go on
        }
    }
}
