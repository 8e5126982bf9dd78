/*
 * Shows a thin "<" button, or ">" when forward is set. When a tap claims a touch, it passes that
 * direction to CollectionScreen, which shifts its view.
 */
package com.calteria.pixelforce.ui;

import com.calteria.pixelforce.screen.CollectionScreen;

// arrow button
public class ArrowButton extends Button
{
    boolean forward;

    // cons
    public ArrowButton(float centerX_, float centerY_, boolean forward_)
    {
        super(centerX_, centerY_, ButtonType.DEFAULT_THIN, "<");

        forward = forward_;

        // set label
        if (forward)
        {
            // The label is never null here because the constructor always passes "<", so replacing
            // its text is enough to flip the arrow.
            label.text = ">";
        }
    }

    // implement on tap
    @Override
    public void onTap()
    {
        if (consumeTouch())
        {
            // set direction
            CollectionScreen.setShiftDirection(forward);
        }
    }
}
