package com.calteria.pixelforce.ui;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.UiAssets;
import com.calteria.pixelforce.screen.SettingsScreen;

// settings button
public class SettingsButton extends Button
{
    // cons
    public SettingsButton(float centerX_, float centerY_)
    {
        // Square ACHIEVEMENTS button type with an empty label, like the other icon buttons.
        super(centerX_, centerY_, ButtonType.ACHIEVEMENTS, "");

        // The options icon is drawn over the square button. This button opens the settings screen.
        overlay = UiAssets.optionsIcon;
    }

    @Override
    public void onTap()
    {
        // if the touch is consumed, go to the settings screen
        if (consumeTouch())
        {
            Main.setScene(new SettingsScreen());
        }
    }
}
