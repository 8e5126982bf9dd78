package com.calteria.pixelforce.ui;

import com.calteria.pixelforce.screen.LevelSelectScreen;

// arrow button
public class StepperButton extends Button
{
    boolean forward;

    // cons
    public StepperButton(float centerX_, float centerY_, boolean forward_)
    {
        // Built with "<" so label is non-null, then flipped for forward.
        super(centerX_, centerY_, ButtonType.DEFAULT_THIN, "<");

        forward = forward_;

        // set label
        if (forward)
        {
            label.text = ">";
        }
    }

    // implement on tap
    @Override
    public void onTap()
    {
        // dont press if anim
        if (!LevelSelectScreen.animating)
        {
            // While the screen animates, taps are ignored and the enabled state is left unchanged.
            if (consumeTouch())
            {
                // go forward
                if (forward)
                {
                    // Forward sets backward to true. Here the flag name is the reverse of the move
                    // direction.
                    LevelSelectScreen.backward = true;

                    // start slide if not already reached end
                    if (LevelSelectScreen.position != 4)
                    {
                        // Position is clamped to 0 to 4. The flag passed is true only when leaving
                        // the first page, or when entering it on the way back from page 1.
                        LevelSelectScreen.startSlide(LevelSelectScreen.position == 0);
                    }

                    LevelSelectScreen.position = Math.min(4, LevelSelectScreen.position + 1);
                }

                // go backward
                if (!forward)
                {
                    LevelSelectScreen.backward = false;

                    // start slide if not already reached beginning
                    if (LevelSelectScreen.position != 0)
                    {
                        LevelSelectScreen.startSlide(LevelSelectScreen.position == 1);
                    }

                    LevelSelectScreen.position = Math.max(0, LevelSelectScreen.position - 1);
                }
            }

            // disable button if at end
            if (forward && LevelSelectScreen.position == 4)
            {
                // disabled
                setState(0);
            }
            else if (!forward && LevelSelectScreen.position == 0)
            {
                // disabled
                setState(0);
            }
            else
            {
                // not disabled
                setState(1);
            }
        }
    }
}
