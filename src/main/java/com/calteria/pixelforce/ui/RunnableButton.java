/*
 * Runs a supplied Runnable when a tap claims a touch, either directly or posted to the Android UI
 * thread, and records in fired whether this call ran it.
 */
package com.calteria.pixelforce.ui;

import com.calteria.pixelforce.Main;

// button class
public class RunnableButton extends Button
{
    private Runnable action;
    public boolean fired;
    private boolean onUiThread;

    // constructor
    // also sets s as label
    public RunnableButton(float centerX_, float centerY_, ButtonType type, boolean onUiThread_, String s, Runnable r_)
    {
        super(centerX_, centerY_, type, s);

        action = r_;
        onUiThread = onUiThread_;
    }

    // implement press
    @Override
    public void onTap()
    {
        // Cleared first so fired is true only right after the call that claimed a touch.
        fired = false;

        if (consumeTouch())
        {
            if (onUiThread)
            {
                // Posted asynchronously, so fired becomes true before the action may have run.
                Main.instance.runOnUiThread(action);
            }
            else
            {
                action.run();
            }

            fired = true;
        }
    }
}
