/*
 * Base for the game's on-screen buttons. The constructor picks a bitmap and pixel size from the
 * ButtonType and may add a centered text label. Subclasses call consumeTouch from onTap to test
 * the touches in Main.touches against the button's rectangle and claim one. render then uses state
 * and hovered to choose a paint index, and drawImage turns colorSet and that index into a tint.
 * Because consumeTouch clears and sets hovered, a hover highlight only shows if consumeTouch ran
 * before render.
 */
package com.calteria.pixelforce.ui;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.R;
import com.calteria.pixelforce.SoundManager;
import com.calteria.pixelforce.UiAssets;
import com.calteria.pixelforce.text.TextDrawer;

// button class
public class Button
{
    // rectangle
    public float centerX;
    /**
     * The center is a fraction of the screen, not pixels. It is scaled by Main.screenWidth and
     * Main.screenHeight, so centerX 0.5 on a 1080-pixel-wide screen lands at x 540.
     */
    public float centerY;
    /**
     * Width and height are in pixels and come from the bitmap in applyType. They stay 0 when no
     * image matched, which leaves an empty touch area.
     */
    public int width;
    public int height;

    // mouse over
    public boolean hovered;

    // state and colorset
    // 0 = disabled / 1 = enabled
    public int state = 1;
    /**
     * colorSet picks the palette in drawImage: 0 grey, 1 orange, 2 blue, 3 red, 4 grey-blue. Any
     * other value matches no case, so the last assigned paint is reused.
     */
    public int colorSet = 1;

    // image
    public Bitmap image;
    public TextDrawer label;
    /**
     * Reassigned on every drawImage call rather than per button type.
     */
    private Paint paint;

    /**
     * Drawn after the image and centered on the same point whatever its size, for example an icon
     * on a blank square button.
     */
    public Bitmap overlay;

    /**
     * A null overlayPaint draws the overlay untinted.
     */
    public Paint overlayPaint;

    // constructor
    public Button(float centerX_, float centerY_, ButtonType type, String label_)
    {
        // Runs before the center is stored because it only sets the image and the size.
        applyType(type);

        centerX = centerX_;
        centerY = centerY_;

        if (label_ != null)
        {
            // The label uses the same fractional center. A null label_ leaves label null, so
            // subclasses that write label.text must pass a non-null string.
            label = new TextDrawer(centerX, centerY, label_, null, true);
        }
    }

    private void applyType(ButtonType type)
    {
        switch (type)
        {
            case DEFAULT:
                image = UiAssets.menuButton;
                break;
            case DEFAULT_THIN:
                image = UiAssets.thinSmallMenuButton;
                break;
            case DEFAULT_WIDE:
                image = UiAssets.wideMenuButton;
                break;
            case LEVEL:
                image = UiAssets.thinMenuButton;
                break;
            case ACHIEVEMENTS:
                image = UiAssets.specialSquareButton;
                break;
            case SPECIAL_SQUARE_BIG:
                image = UiAssets.bigSpecialSquareButton;
                break;
            case PICO:
                image = UiAssets.picoMenuButton;
                break;
            case EQUIPMENT:
                image = UiAssets.equipmentButton;
                break;
            case XWIDE:
                image = UiAssets.xwideMenuButton;
                break;
            case REMOVEADS:
                image = UiAssets.removeAdsButton;
                break;
            case SPECIAL_RECT_BIG:
                image = UiAssets.bigSpecialRectButton;
                break;
            case SPECIAL_PF2:
                image = UiAssets.pf2Icon;
                break;
            // Types with no case here, such as INGAME_DEFAULT, CHANGE_LANG or ACHIEVEMENTINFO,
            // leave image null unless a subclass sets it afterwards.
            default:
                break;
        }

        if (image != null)
        {
            width = image.getWidth();
            height = image.getHeight();
        }
    }

    // virtual cb
    public void onTap()
    {
    }

    // setstate
    public void setState(int s)
    {
        state = s;
    }

    // withstate
    public Button withState(int s)
    {
        state = s;

        // Returns this so a button can be created and disabled in one expression.
        return this;
    }

    /**
     * Looks for the first touch inside the open rectangle; edges don't count. With centerX 0.5,
     * width 200 and a 1000-pixel screen, x must lie strictly between 400 and 600. A touch already
     * marked handled only sets hovered. An unhandled one plays the click sound, is claimed and
     * returns true.
     */
    public boolean consumeTouch()
    {
        hovered = false;

        for (int i = 0; i < Main.touches.size(); i++)
        {
            if (Main.touches.valueAt(i).x > (centerX * Main.screenWidth) - (width * 0.5f) && Main.touches.valueAt(i).x < (centerX * Main.screenWidth) + (width * 0.5f) && Main.touches.valueAt(i).y > (centerY * Main.screenHeight) - (height * 0.5f) && Main.touches.valueAt(i).y < (centerY * Main.screenHeight) + (height * 0.5f))
            {
                if (Main.touches.valueAt(i).handled == true)
                {
                    hovered = true;
                }
                else
                {
                    SoundManager.play(R.raw.click, false);

                    // Moves the claimed touch to x -10, left of the screen, so buttons tested
                    // after this one in the same pass don't claim it too.
                    Main.touches.valueAt(i).x = -10;
                    return true;
                }
                // Stops at the first touch inside the rectangle, so a second finger on the same
                // button is ignored.
                break;
            }
        }

        return false;
    }

    // render
    public void render()
    {
        // check if on screen
        if (centerX > -0.2f && centerX < 1.2f)
        {
            // Nothing is drawn without an image, including the label. The check above still draws
            // buttons that are partly slid off screen, with centerX between -0.2 and 1.2.
            if (image != null)
            {
                // draw
                // grey out if disabled, else display based on state
                if (state == 0)
                {
                    // Disabled wins over hover, so a state-0 button never gets the hover tint.
                    drawImage(0);
                }
                else
                {
                    if (hovered)
                    {
                        drawImage(2);
                    }
                    else
                    {
                        // state is passed through as the paint index, so 1 gives the normal tint.
                        // A value outside 0–2 leaves paint as it was.
                        drawImage(state);
                    }
                }

                if (label != null)
                {
                    label.draw();
                }
            }
        }
    }

    public void setColorSet(int i)
    {
        colorSet = i;
    }

    /**
     * Index 0 means disabled, 1 normal and 2 hovered. colorSet chooses which set of UiAssets
     * paints these map to, and the image is then drawn centered on the scaled center point.
     */
    protected void drawImage(int i)
    {
        switch (colorSet)
        {
            case 0:
                // grey-out
                switch (i)
                {
                    case 0:
                        paint = UiAssets.greyPaint;
                        break;
                    case 1:
                        paint = null;
                        break;
                    case 2:
                        paint = UiAssets.brightPaint;
                        break;
                }
                break;
            case 1:
                // default orange
                switch (i)
                {
                    case 0:
                        paint = UiAssets.brownPaint;
                        break;
                    case 1:
                        paint = UiAssets.orangePaint;
                        break;
                    case 2:
                        paint = UiAssets.orangeShadePaint;
                        break;
                }
                break;
            case 2:
                // blue
                switch (i)
                {
                    case 0:
                        paint = UiAssets.steelBluePaint;
                        break;
                    case 1:
                        paint = UiAssets.lightBluePaint;
                        break;
                    case 2:
                        paint = UiAssets.lightBlueShadePaint;
                        break;
                }
                break;
            case 3:
                // red
                switch (i)
                {
                    case 0:
                        paint = UiAssets.darkRedPaint;
                        break;
                    case 1:
                        paint = UiAssets.pureRedPaint;
                        break;
                    case 2:
                        paint = UiAssets.pureRedShadePaint;
                        break;
                }
                break;
            case 4:
                // grey-blue
                switch (i)
                {
                    case 0:
                        paint = UiAssets.darkGreyBluePaint;
                        break;
                    case 1:
                        paint = UiAssets.greyBluePaint;
                        break;
                    case 2:
                        paint = UiAssets.greyBlueShadePaint;
                        break;
                }
                break;
        }

        // image regular draw
        Main.canvas.drawBitmap(image, (centerX * Main.screenWidth) - (image.getWidth() * 0.5f), (centerY * Main.screenHeight) - (image.getHeight() * 0.5f), paint);

        // The overlay is drawn whenever present, even with state 0. Its own tint comes from
        // overlayPaint.
        if (overlay != null)
        {
            Main.canvas.drawBitmap(overlay, (centerX * Main.screenWidth) - (overlay.getWidth() * 0.5f), (centerY * Main.screenHeight) - (overlay.getHeight() * 0.5f), overlayPaint);
        }
    }
}
