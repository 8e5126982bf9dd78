package com.calteria.pixelforce.ui;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.UiAssets;

// google play achievements button
public class GplaySignInButton extends Button
{
    // cons
    public GplaySignInButton(float centerX_, float centerY_)
    {
        super(centerX_, centerY_, ButtonType.ACHIEVEMENTS, "");

        overlay = UiAssets.achievementsIcon;
    }

    @Override
    public void onTap()
    {
        // check for consume
        if (consumeTouch())
        {
            // if not connected
            if (Main.apiClient == null || !Main.apiClient.isConnected())
            {
                // start sign in
                Main.signInPending = true;
                Main.apiClient.connect();
            }
            else
            {
                // start intent to show achievements
                Main.instance.runOnUiThread(new GplayIntentRunnable(this));
            }
        }
    }
}
