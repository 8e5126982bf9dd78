package com.calteria.pixelforce.ui;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.screen.ArenaSelectScreen;
import com.calteria.pixelforce.screen.CustomLevelsScreen;
import com.calteria.pixelforce.screen.LevelSelectScreen;
import com.calteria.pixelforce.screen.CharacterSelectScreen;

// go button
public class PlayButton extends Button
{
    // cons
    public PlayButton(float centerX_, float centerY_)
    {
        super(centerX_, centerY_, ButtonType.DEFAULT_THIN, "go!");
    }

    // action
    @Override
    public void onTap()
    {
        // A disabled play button never consumes the touch.
        if (state != 0)
        {
            // if the touch is consumed, go to the selected mode
            if (consumeTouch())
            {
                // update selection and go to next screen
                CharacterSelectScreen.updateSelection();

                if (Main.mode == 2)
                {
                    // for custom layer, show custom levels screen
                    Main.setScene(new CustomLevelsScreen());
                }
                else if (Main.mode == 0)
                {
                    // show normal levels
                    Main.setScene(new LevelSelectScreen(true));
                }
                else if (Main.mode == 1)
                {
                    // show arena select
                    Main.setScene(new ArenaSelectScreen());
                }
            }
        }
    }

    // active
    public void setActive(boolean active)
    {
        state = (active ? 1 : 0);
    }
}
