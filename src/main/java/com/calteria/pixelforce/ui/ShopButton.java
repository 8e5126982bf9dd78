/*
 * Opens the shop that matches Main.mode: the weapon shop for mode 0 and the other shop for mode 1.
 */
package com.calteria.pixelforce.ui;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.screen.LevelSelectScreen;
import com.calteria.pixelforce.screen.MenuScreen;
import com.calteria.pixelforce.screen.ShopScreen;
import com.calteria.pixelforce.screen.WeaponShopScreen;

// shop button
public class ShopButton extends Button
{
    // cons
    public ShopButton(float centerX_, float centerY_, ButtonType i)
    {
        super(centerX_, centerY_, i, "shop");
    }

    @Override
    public void onTap()
    {
        // if the touch is consumed, go to the shop for the current layer
        if (consumeTouch() && !LevelSelectScreen.animating)
        {
            // Runs before the mode check, so menus are reset even when no mode matches.
            MenuScreen.resetAll();

            // consumeTouch is evaluated before the animating test, so a tap during a slide still
            // plays the click and claims the touch without opening anything. Other modes, such as
            // 2, also claim the touch and change no scene.
            if (Main.mode == 0)
            {
                Main.setScene(new WeaponShopScreen());
            }
            else if (Main.mode == 1)
            {
                Main.setScene(new ShopScreen());
            }
        }
    }
}
