/*
 * Runs the update loop on its own thread. Each pass paces itself to roughly three milliseconds,
 * measures the elapsed frame time, updates the current scene while holding both locks, then
 * signals renderLock. The loop continues while running is true. setRunning changes that flag under
 * updateLock, and the flag is checked only at the top of each pass.
 */
package com.calteria.pixelforce;

import com.calteria.pixelforce.level.GameWorld;
import com.calteria.pixelforce.pickup.PerkRegistry;

class GameLoopThread extends Thread {
    volatile boolean running;
    final Main activity;

    GameLoopThread(Main main) {
        activity = main;
    }

    public void setRunning(boolean run) {
        synchronized (Main.updateLock) {
            this.running = run;
        }
    }

    @Override
    public void run() {
        // Both clocks start when run begins, so the first frameTime covers only the time since the
        // thread started.
        long updateTime = System.nanoTime();
        long renderTime = System.nanoTime();
        // Draws one frame before the loop when the game is paused in GL mode.
        if (Main.paused && Main.glMode) {
            GameWorld.renderAll();
        }
        while (running) {
            float timeDelta;
            timeDelta = (System.nanoTime() - renderTime) / 1000000000.0f;
            // Sleeps off the rest of a 3 ms slot: 1 ms since the last pass gives sleep(3 - 1) = 2
            // ms. A longer gap only yields.
            if (timeDelta < 0.003f) {
                try {
                    sleep(3L - (long) (timeDelta * 1000));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                Thread.yield();
            }
            renderTime = System.nanoTime();

            // Takes renderLock before updateLock. Any other code that holds both must use the same
            // order, or the two threads can deadlock.
            synchronized (Main.renderLock) {
                synchronized (Main.updateLock) {
                    Main.frameTime = (System.nanoTime() - updateTime) / 1000000000.0f;
                    updateTime = System.nanoTime();

                    // Caps the step at 0.1 s, so a 0.4 s stall advances the scene as if only 0.1 s
                    // had passed.
                    if (Main.frameTime > 0.1f) {
                        Main.frameTime = 0.1f;
                    }

                    // Counts updates for one second from activity.lastTime. When the second is up,
                    // the count goes into Main.updatesPerSecond, and the count starts again on the
                    // next pass.
                    if (Main.debugOverlay) {
                        if (!activity.updateCountStarted) {
                            activity.lastTime = System.currentTimeMillis();
                            activity.updateCountStarted = true;
                            Main.updateCount = 0;
                        }
                        Main.updateCount++;
                        if (System.currentTimeMillis() - activity.lastTime >= 1000) {
                            Main.updatesPerSecond = Main.updateCount;
                            activity.updateCountStarted = false;
                        }
                    }
                    // This runs after the cap and the debug count, so time dilation turns a capped
                    // 0.1 s into 0.05 s.
                    if (PerkRegistry.TIME_DILATION.active) {
                        Main.frameTime *= 0.5f;
                    }
                    if (Main.currentScene != null) {
                        Main.currentScene.update();
                    }
                }
                // notify wakes only one waiter on renderLock, unlike the notifyAll used when
                // leaving GL mode.
                Main.sceneSwitching = true;
                Main.renderLock.notify();
            }
        }
    }
}
