package com.calteria.pixelforce.ui;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.UiAssets;
import com.calteria.pixelforce.screen.StatisticsScreen;

// statistics button
public class ScoresButton extends Button
{
    // cons
    public ScoresButton(float centerX_, float centerY_)
    {
        super(centerX_, centerY_, ButtonType.ACHIEVEMENTS, "");

        overlay = UiAssets.statisticsIcon;
    }

    // action
    @Override
    public void onTap()
    {
        // if the touch is consumed, go to the statistics screen
        if (consumeTouch())
        {
            Main.setScene(new StatisticsScreen());
        }
    }
}
