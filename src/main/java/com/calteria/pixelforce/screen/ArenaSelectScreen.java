/*
 * Lists the arenas as a grid of buttons, each with a star row beneath it, over the shared
 * backdrop. It also shows the saved star total and cash at the top. The constructor copies at most
 * 21 entries of LevelManager.arenas into the static list and builds one ContinueButton per entry.
 * It then calls updateSprites to recolour the buttons for the current world. Back leaves to mode
 * selection only while no overlay screen is set.
 */
package com.calteria.pixelforce.screen;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.UiAssets;
import com.calteria.pixelforce.arena.LevelManager;
import com.calteria.pixelforce.entity.SaveData;
import com.calteria.pixelforce.level.Achievement;
import com.calteria.pixelforce.ui.ButtonType;
import com.calteria.pixelforce.ui.ContinueButton;
import com.calteria.pixelforce.ui.ShopButton;

import java.util.ArrayList;

public class ArenaSelectScreen extends MenuScreen {

    /**
     * Static and shared by all instances; each constructor clears and refills it.
     */
    static ArrayList<LevelManager> arenas = new ArrayList<LevelManager>();

    public ArenaSelectScreen() {
        super();

        //background
        images.add(ModeSelectScreen.backdrop);
        // Clearing first stops entries from an earlier screen from accumulating.
        arenas.clear();
        for(int i = 0; i < LevelManager.arenas.size(); i++){ //only the first 21 arenas are listed
            if(i < 21) arenas.add(LevelManager.arenas.get(i));
        }
        addText(0.5f, 0.05f, "select arena", null, true);

        addArenaButtons(arenas);

        //shop button
        sprites.add(new ShopButton(0.5f, 0.9f, ButtonType.DEFAULT_THIN));

        addText(0.1f, 0.05f, "*" + SaveData.spareCounter + "/" + SaveData.maxStars, UiAssets.yellowPaint, true);
        addText(0.9f, 0.05f, String.valueOf(SaveData.playerCash) + "$", UiAssets.greenPaint, true);

        // Recolours the new buttons right away instead of waiting for the first update.
        updateSprites();

    }

    /**
     * Same split as a three-star scale: stars filled in yellow and 3 - stars in grey, each run
     * moved half a glyph width per star it lacks. For stars = 1, "*" is centred at x - one glyph
     * and "**" at x + half a glyph.
     */
    private void addStars(int level, float x, float y){
        StringBuilder filledBuilder = new StringBuilder();
        for(int i = 0; i < level; i++){
            filledBuilder.append("*");
        }
        String pre = filledBuilder.toString();
        filledBuilder.delete(0, filledBuilder.length());
        for(int i = 0; i < 3 - level; i++){
            filledBuilder.append("*");
        }
        String post = filledBuilder.toString();

        addText(x - (3 - pre.length()) * UiAssets.starGlyph.getWidth() / Main.screenWidth * 0.5f, y, pre, UiAssets.yellowPaint, true);
        addText(x + (3 - post.length()) * UiAssets.starGlyph.getWidth() / Main.screenWidth * 0.5f, y, post, UiAssets.greyPaint, true);
    }

    private void addArenaButtons(ArrayList<LevelManager> lms){
        // countX runs from -3 to 3, giving seven buttons per row centred on 0.5. Once it would
        // reach 4, it wraps to -3 and countY moves to the next row, so 21 arenas fill three rows.
        int countX = -3, countY = 0;
        for(int count = 0; count < lms.size(); count++) {
            if(countX > 3) {
                countX = -3;
                countY++;
            }
            // Buttons are spaced 1.1 button widths apart across and 1.1 button heights down,
            // starting at 0.25 of the screen height.
            sprites.add(new ContinueButton(0.5f + UiAssets.picoMenuButton.getWidth() * countX / Main.screenWidth * 1.1f, 0.25f + UiAssets.picoMenuButton.getHeight() / Main.screenHeight * 1.1f * countY, lms.get(count).arenaLabel, lms.get(count)));
            // The star row sits 0.2 button heights below the button's centre.
            addStars(lms.get(count).stars, 0.5f + UiAssets.picoMenuButton.getWidth() * countX / Main.screenWidth * 1.1f, 0.25f + UiAssets.picoMenuButton.getHeight() / Main.screenHeight * 1.1f * countY + UiAssets.picoMenuButton.getHeight() / Main.screenHeight * 0.2f);
            countX++;
        }
    }

    @Override
    public void update() {
        super.update();
        ModeSelectScreen.backdrop.update();
    }

    @Override
    public void onBack() {
        // Ignored while an overlay screen is set in MenuScreen.current; leaving also clears
        // Achievement.current.
        if(MenuScreen.current == null) { Achievement.current = null; Main.setScene(new ModeSelectScreen()); }
    }
}
