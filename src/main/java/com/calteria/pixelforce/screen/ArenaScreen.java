/*
 * Builds the detail screen for the arena held in LevelManager.instance. It shows a title, the
 * shared backdrop with an info overlay, and play, shop and back buttons. It also shows the kill
 * record, an upgrade icon for the crazy machinegun with its level as a star row, and three star
 * images for the arena's earned stars. All content is laid out once in the constructor at
 * fractional screen coordinates. Update and draw run through MenuScreen, and update also advances
 * the shared backdrop.
 */
package com.calteria.pixelforce.screen;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.UiAssets;
import com.calteria.pixelforce.arena.LevelManager;
import com.calteria.pixelforce.entity.SaveData;
import com.calteria.pixelforce.items.ItemList;
import com.calteria.pixelforce.items.WeaponItem;
import com.calteria.pixelforce.text.TextDrawer;
import com.calteria.pixelforce.ui.BackButton;
import com.calteria.pixelforce.ui.ButtonType;
import com.calteria.pixelforce.ui.ShopButton;
import com.calteria.pixelforce.ui.StartGameButton;
import com.calteria.pixelforce.ui.UpgradeIconButton;

public class ArenaScreen extends MenuScreen {

    public ArenaScreen() {
        super();

        addText(0.5f, 0.05f, "Arena " + LevelManager.instance.arenaLabel, null, true);

        //load background
        images.add(ModeSelectScreen.backdrop);
        addCenteredImage(0.5f, 0.45f, UiAssets.bigInfoOverlay, UiAssets.getWorldPaint());


        //load play button
        sprites.add(new StartGameButton(0.5f, 0.9f));
        //load shop button
        sprites.add(new ShopButton(0.25f, 0.9f, ButtonType.DEFAULT_THIN));
        //load back button
        sprites.add(new BackButton(0.75f, 0.9f, ButtonType.DEFAULT_THIN, new ArenaSelectScreen()));


        addText(0.5f, 0.4f, "kill record:" + LevelManager.instance.killRecord, null, true);
        // The icon is shown as owned when the saved crazy machinegun level is above zero.
        sprites.add(new UpgradeIconButton(0.5f, 0.625f, 12, SaveData.crazyMachinegunLevel > 0, false));
        // Both casts require ItemList.crazyMachinegun to be a WeaponItem, otherwise a
        // ClassCastException is thrown here.
        addStars(((WeaponItem)ItemList.crazyMachinegun).level, ((WeaponItem)ItemList.crazyMachinegun).maxLevel, 0.5f, 0.715f);

        int bitmapIndex = 0;
        // Three stars sit at i = -1, 0 and 1, spaced 1.1 star widths apart as screen fractions
        // around 0.5. bitmapIndex counts 0, 1, 2, so with stars = 2 the left two are lit and the
        // right one is off.
        for(int i = -1; i < 2; i++) {
            if (LevelManager.instance.stars > bitmapIndex)
                addCenteredImage(0.5f + i * UiAssets.starOffBitmap.getWidth() / Main.screenWidth * 1.1f,
                        0.2f, UiAssets.starOnBitmap, null);
            else
                addCenteredImage(0.5f + i * UiAssets.starOffBitmap.getWidth() / Main.screenWidth * 1.1f,
                        0.2f, UiAssets.starOffBitmap, null);
            bitmapIndex++;
        }
    }

    /**
     * Writes level filled stars in yellow and total - level stars in grey as two centred runs.
     * Each run is moved from x by half a glyph advance (glyph width minus 7 pixels) for every star
     * it lacks. With level 2 and total 5, "**" is centred at x - 1.5 advances and "***" at x + 1
     * advance, so together they span x ± 2.5 advances.
     */
    private void addStars(int level, int total, float x, float y){
        StringBuilder filledBuilder = new StringBuilder();
        for(int i = 0; i < level; i++){
            filledBuilder.append("*");
        }
        String pre = filledBuilder.toString();
        filledBuilder.delete(0, filledBuilder.length());
        for(int i = 0; i < total - level; i++){
            filledBuilder.append("*");
        }
        String post = filledBuilder.toString();

        TextDrawer left = new TextDrawer(x - (total - pre.length()) * (UiAssets.starGlyph.getWidth() - 7) / Main.screenWidth * 0.5f, y, pre, UiAssets.yellowPaint, true);
        TextDrawer right = new TextDrawer(x + (total - post.length()) * (UiAssets.starGlyph.getWidth() - 7) / Main.screenWidth * 0.5f, y, post, UiAssets.greyPaint, true);

        texts.add(left.tighten());
        texts.add(right.tighten());
    }

    @Override
    public void update() {
        super.update();
        // The backdrop is a static shared sprite, so each screen that shows it advances it itself.
        ModeSelectScreen.backdrop.update();
    }

    @Override
    public void draw() {
        super.draw();
    }

    @Override
    public void onBack() {
        Main.setScene(new ArenaSelectScreen());
    }
}
