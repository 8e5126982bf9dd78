package com.calteria.pixelforce.ui;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.level.Achievement;
import com.calteria.pixelforce.screen.LevelBriefingScreen;

/**
 * Wide button for one level in the custom level list.
 */
public class CustomLevelButton extends Button {

    private Achievement level;

    /**
     * The level is used on every consumed tap, so it is expected to be non-null.
     */
    public CustomLevelButton(float x, float y, String label_, Achievement level) {
        super(x, y, ButtonType.XWIDE, label_);
        this.level = level;
    }

    /**
     * Selects the level, then opens the briefing screen with true, whereas ResumeButton passes
     * false.
     */
    @Override
    public void onTap() {
        if (consumeTouch()) {
            level.select();
            Main.setScene(new LevelBriefingScreen(true));
        }
    }
}
