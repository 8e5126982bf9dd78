/*
 * Shows a notice telling the player to spend collected cash in the shop, then leads to the level
 * selection from both the okay button and back. The constructor sets SaveData.hasSeenUpgradeInfo.
 */
package com.calteria.pixelforce.screen;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.UiAssets;
import com.calteria.pixelforce.entity.SaveData;
import com.calteria.pixelforce.ui.BackButton;
import com.calteria.pixelforce.ui.ButtonType;

public class CashInfoScreen extends MenuScreen {

    public CashInfoScreen(){
        super();

        images.add(ModeSelectScreen.backdrop);
        addImage(0.5F, 0.5F, UiAssets.blackOverlay, null);
        addText(0.5f, 0.2f, "info:", null, true);
        addText(0.5f, 0.4f, "it seems like you have collected", null, true);
        addText(0.5f, 0.5f, "a lot of cash! go to the shop to", null, true);
        addText(0.5f, 0.6f, "upgrade your weapons", null, true);

        // The flag is set as soon as the screen is built, before the player presses okay.
        SaveData.hasSeenUpgradeInfo = true;

        sprites.add(new BackButton(0.5f, 0.85f, ButtonType.LEVEL, new LevelSelectScreen(true), "okay"));
    }

    @Override
    public void update() {
        super.update();
        ModeSelectScreen.backdrop.update();
    }

    @Override
    public void onBack() { Main.setScene(new LevelSelectScreen(true)); }
}
