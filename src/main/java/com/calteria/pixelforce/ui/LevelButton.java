package com.calteria.pixelforce.ui;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.UiAssets;
import com.calteria.pixelforce.level.GameWorld;
import com.calteria.pixelforce.screen.ModeSelectScreen;
import com.calteria.pixelforce.screen.CharacterSelectScreen;
import com.calteria.pixelforce.state.CustomLevelState;

// big button with icon for level select
public class LevelButton extends Button
{
    // playable
    private boolean available;

    // 0 = desert, 1 = snow, 2 = factory, 100 = custom levels
    private int index;

    // cons
    public LevelButton(float  centerX_, float centerY_, ButtonType type, boolean available_, int index_)
    {
        // available true means playable. Playable buttons get an empty label, the
        // rest "coming soon", and the text is then overwritten by index.
        super(centerX_, centerY_, type, available_ ? "" : "coming soon");
        overlay = UiAssets.desertWorldIcon;
        label.text = "desert";

        // Index 0 keeps the desert defaults. Any index not handled below also shows as desert.
        if (index_ == 1)
        {
            setColorSet(2);

            overlay = UiAssets.snowWorldIcon;
            label.text = "snow";
        }

        if (index_ == 100)
        {
            // custom level
            setColorSet(0);
            label.text = "custom levels";
            overlay = null;
        }

        if (index_ == 2)
        {
            // factory level
            setColorSet(4);
            overlay = UiAssets.factoryWorldIcon;
            label.text = "factory";
        }

        available = available_;
        index = index_;

        // Unavailable worlds draw their overlay icon greyed.
        if (!available)
        {
            overlayPaint = UiAssets.greyPaint;
        }
    }

    @Override
    public void onTap()
    {
        // check for locks
        if (!available)
        {
            setState(0);

            // reset hover status
            hovered = false;
        }
        else
        {
            // if the touch is consumed, go to the selected mode
            if (consumeTouch())
            {
                // switch on index
                switch (index)
                {
                    // desert
                    case 0:
                        // For worlds 0 to 2 the world index is stored in Main.world, and
                        // Main.mode is left unchanged.
                        Main.world = 0;

                        ModeSelectScreen.backdrop.setNextBitmap(UiAssets.menuScreen);

                        Main.setScene(new CharacterSelectScreen());
                        break;
                    case 1:
                        Main.world = 1;

                        ModeSelectScreen.backdrop.setNextBitmap(UiAssets.snowMenuScreen);

                        Main.setScene(new CharacterSelectScreen());
                        break;
                    case 2:
                        Main.world = 2;

                        // switch to factory backdrop
                        ModeSelectScreen.backdrop.setNextBitmap(UiAssets.factoryMenuScreen);

                        Main.setScene(new CharacterSelectScreen());
                        break;
                    case 100:
                        // The custom entry sets Main.mode 2, which PlayButton routes to
                        // CustomLevelsScreen.
                        Main.mode = 2;

                        GameWorld.state = new CustomLevelState();

                        // show custom bg
                        ModeSelectScreen.backdrop.setNextBitmap(UiAssets.customMenuScreen);

                        Main.setScene(new CharacterSelectScreen());
                        break;
                }
            }
        }
    }
}
