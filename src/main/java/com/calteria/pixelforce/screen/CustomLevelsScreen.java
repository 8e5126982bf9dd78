/*
 * Offers three routes for custom levels: the player's collection, a download action and an info
 * page on building levels. The target screens are built together with this one, so
 * CollectionScreen reloads achievement progress at once. Back goes to world selection.
 */
package com.calteria.pixelforce.screen;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.ui.BackButton;
import com.calteria.pixelforce.ui.ButtonType;
import com.calteria.pixelforce.ui.RunnableButton;

public class CustomLevelsScreen extends MenuScreen {

    public CustomLevelsScreen() {
        super();
        addText(0.5f, 0.1f, "Custom Levels", null, true);
        images.add(ModeSelectScreen.backdrop);

        sprites.add(new BackButton(0.5f, 0.3f, ButtonType.LEVEL, new CollectionScreen(true), "your collection"));
        RunnableButton downLoadButton = new RunnableButton(0.5f, 0.5f, ButtonType.LEVEL, true, "download levels", new DownloadLevelsListener(this));
        sprites.add(downLoadButton.withState(0));
        sprites.add(new BackButton(0.5f, 0.7f, ButtonType.LEVEL, new PixelBuilderInfoScreen(), "build your own"));
    }

    @Override
    public void update() {
        super.update();
        ModeSelectScreen.backdrop.update();
    }


    @Override
    public void onBack() {
        Main.setScene(new WorldSelectScreen());
    }
}
