/*
 * Menu button that starts play at the current level on release.
 */
package com.calteria.pixelforce.ui;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.level.Achievement;
import com.calteria.pixelforce.level.LevelLoader;
import com.calteria.pixelforce.screen.GameScreen;
import com.calteria.pixelforce.screen.MenuScreen;
import com.calteria.pixelforce.tuning.ArmorScale;

public class GoButton extends Button {

    boolean startLevel;

    public GoButton(float x, float y, boolean startLevel) {
        super(x, y, ButtonType.DEFAULT_THIN, "go!");
        this.startLevel = startLevel;
    }

    @Override
    public void onTap() {
        // Menu state and armor scaling are reset before the game scene is made, and the level
        // loads afterwards using Achievement.current and startLevel.
        if (consumeTouch()) {
            MenuScreen.resetAll();
            ArmorScale.updateScale();
            Main.setScene(new GameScreen());
            LevelLoader.loadLevel(Achievement.current.id, startLevel);
        }
    }

}
