/*
 * Explains over a darkened backdrop that levels are built with a separate desktop tool found on
 * the studio website. The okay button leads to mode selection, while back returns to the custom
 * levels screen, so the two exits lead to different places.
 */
package com.calteria.pixelforce.screen;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.UiAssets;
import com.calteria.pixelforce.ui.BackButton;
import com.calteria.pixelforce.ui.ButtonType;

public class PixelBuilderInfoScreen extends MenuScreen {

    public PixelBuilderInfoScreen() {
        super();

        images.add(ModeSelectScreen.backdrop);
        addImage(0.5f, 0.5f, UiAssets.blackOverlay, null);
        addText(0.5f, 0.05f, "pixel builder", null, true);
        addText(0.5f, 0.2f, "to build levels for pixel force", null, true);
        addText(0.5f, 0.3f, "you have to download our pixel", null, true);
        addText(0.5f, 0.4f, "builder.the download link can", null, true);
        addText(0.5f, 0.5f, "be found on our website", null, true);
        addText(0.5f, 0.6f, "www.studio.example!", null, true);
        addText(0.5f, 0.7f, "only works on pc and mac", null, true);

        sprites.add(new BackButton(0.5f, 0.9f, ButtonType.DEFAULT_THIN, new ModeSelectScreen(), "okay"));
        ModeSelectScreen.backdrop.update();
    }

    @Override
    public void update() {
        super.update();
        ModeSelectScreen.backdrop.update();
    }

    @Override
    public void onBack() {
        Main.setScene(new CustomLevelsScreen());
    }
}
