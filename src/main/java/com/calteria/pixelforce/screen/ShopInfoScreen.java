/*
 * Tells the player that extra stars come from finishing levels with other weapons and sends them
 * to the shop for the shotgun. Building the screen may top up cash and also reloads achievement
 * progress. The button and back both lead to the weapon shop.
 */
package com.calteria.pixelforce.screen;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.UiAssets;
import com.calteria.pixelforce.entity.SaveData;
import com.calteria.pixelforce.items.ItemList;
import com.calteria.pixelforce.items.WeaponItem;
import com.calteria.pixelforce.level.Achievement;
import com.calteria.pixelforce.ui.BackButton;
import com.calteria.pixelforce.ui.ButtonType;

public class ShopInfoScreen extends MenuScreen {

    public ShopInfoScreen() {
        super();

        images.add(ModeSelectScreen.backdrop);
        addImage(0.5F, 0.5F, UiAssets.blackOverlay, null);
        addText(0.5f, 0.2f, "info:", null, true);
        addText(0.5f, 0.4f, "to earn additional stars complete", null, true);
        addText(0.5f, 0.5f, "the levels with different weapons.", null, true);
        addText(0.5f, 0.6f, "go to the shop and buy the shotgun", null, true);

        // Raises cash to 1000 only while the shotgun is unowned (level 0). For example, 400
        // becomes 1000, while 1500, or any amount with the shotgun owned, stays unchanged.
        if(SaveData.playerCash < 1000 && ((WeaponItem)ItemList.shotgun).level == 0){
            SaveData.playerCash = 1000;
        }

        // Reloads achievement progress from the activity's private preferences each time this
        // screen is built.
        Achievement.loadProgress(Main.instance.getPreferences(0));

        sprites.add(new BackButton(0.5f, 0.85f, ButtonType.LEVEL, new WeaponShopScreen(), "to the shop"));
    }

    @Override
    public void update() {
        super.update();
        ModeSelectScreen.backdrop.update();
    }

    @Override
    public void onBack() {
        Main.setScene(new WeaponShopScreen());
    }
}
