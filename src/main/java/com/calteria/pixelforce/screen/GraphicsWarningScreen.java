/*
 * Warns that high graphics settings can cost frame rate and battery life. The okay button and back
 * both return to a new SettingsScreen.
 */
package com.calteria.pixelforce.screen;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.UiAssets;
import com.calteria.pixelforce.ui.BackButton;
import com.calteria.pixelforce.ui.ButtonType;

public class GraphicsWarningScreen extends MenuScreen {

    public GraphicsWarningScreen() {
        super();

        images.add(ModeSelectScreen.backdrop);
        addImage(0.5f, 0.5f, UiAssets.blackOverlay, null);
        addText(0.5f, 0.05f, "attention", null, true);

        addText(0.5f, 0.2f, "high graphics uses post", null, true);
        addText(0.5f, 0.3f, "processing effects that can cause", null, true);
        addText(0.5f, 0.4f, "serious framerate drops on older", null, true);
        addText(0.5f, 0.5f, "devices. your battery will also", null, true);
        addText(0.5f, 0.6f, "drain much faster than usual.", null, true);

        // The settings screen the button leads to is built here, together with the warning.
        sprites.add(new BackButton(0.5f, 0.8f, ButtonType.DEFAULT_THIN, new SettingsScreen(), "okay"));
        ModeSelectScreen.backdrop.update();
    }

    @Override
    public void update() {
        super.update();
        ModeSelectScreen.backdrop.update();
    }

    @Override
    public void onBack() {
        Main.setScene(new SettingsScreen());
    }
}
