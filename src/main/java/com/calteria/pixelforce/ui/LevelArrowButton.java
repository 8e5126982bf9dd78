/*
 * Steps the selection on CharacterSelectScreen backward or forward, greying the button out at
 * either end.
 */
package com.calteria.pixelforce.ui;

import com.calteria.pixelforce.screen.CharacterSelectScreen;

// arrow button
public class LevelArrowButton extends Button
{
    boolean forward;

    // cons
    public LevelArrowButton(float centerX_, float centerY_, boolean forward_)
    {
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
        // State is reset to enabled on each call and then disabled if the selection is at a limit.
        setState(1);

        // Back is disabled when selectedIndex is below 0. Forward is disabled from
        // slotFrames.length - 2 on, so with 6 frames, index 4 or more. In either case no touch is
        // claimed.
        if (!forward && CharacterSelectScreen.selectedIndex < 0)
        {
            setState(0);
        }
        else if (forward && CharacterSelectScreen.selectedIndex >= CharacterSelectScreen.slotFrames.length - 2)
        {
            setState(0);
        }
        else if (consumeTouch())
        {
            CharacterSelectScreen.shiftSelection(forward);
        }
    }
}
