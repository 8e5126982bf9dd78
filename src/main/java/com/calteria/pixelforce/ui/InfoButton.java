/*
 * Shows the SPECIAL_PF2 image and switches MenuScreen to a new PromoScreen when a tap claims a
 * touch.
 */
package com.calteria.pixelforce.ui;

import com.calteria.pixelforce.screen.MenuScreen;
import com.calteria.pixelforce.screen.PromoScreen;

// info button
public class InfoButton extends Button
{
    public InfoButton(float centerX_, float centerY_)
    {
        super(centerX_, centerY_, ButtonType.SPECIAL_PF2, "");

        // Grey set: untinted normally, bright when hovered.
        colorSet = 0;
    }

    // action
    @Override
    public void onTap()
    {
        if (consumeTouch())
        {
            MenuScreen.setCurrent(new PromoScreen());
        }
    }
}
