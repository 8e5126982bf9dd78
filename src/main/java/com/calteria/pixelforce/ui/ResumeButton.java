/*
 * Level-select button that opens a level's briefing on release, if the level is available.
 */
package com.calteria.pixelforce.ui;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.UiAssets;
import com.calteria.pixelforce.level.Achievement;
import com.calteria.pixelforce.screen.LevelSelectScreen;
import com.calteria.pixelforce.screen.LevelBriefingScreen;

public class ResumeButton extends Button {

    private Achievement level;

    public ResumeButton(float x, float y, String label_, Achievement level) {
        super(x, y, ButtonType.PICO, label_);
        // Lowers the label by a fifth of the button image's height, measured as a fraction of
        // screen height.
        label.y -= image.getHeight() / Main.screenHeight * 0.2f;
        this.level = level;
    }

    @Override
    public void onTap() {
        // Nothing happens while LevelSelectScreen is animating.
        if (!LevelSelectScreen.animating) {
            // A locked level is shown greyed in state 0 and never consumes its touch.
            if (!level.available) {
                setState(0);
                label.paint = UiAssets.greyPaint;
                hovered = false;
            }
            if (level.available && consumeTouch()) {
                // The level is selected before the briefing screen opens, which may read the
                // current level.
                level.select();
                Main.setScene(new LevelBriefingScreen(false));
            }
        }
    }
}
