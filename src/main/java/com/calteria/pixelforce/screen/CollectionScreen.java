/*
 * Shows the custom levels as pages of buttons, four to a column, with arrow buttons to move
 * between pages and the cash and title drawn on top. A press only records a direction through
 * setShiftDirection. Update then moves every non-arrow button and its label by one screen width
 * and changes the page. page and pendingShift are static, so they are shared outside any one
 * instance, and the constructor resets page to 0.
 */
package com.calteria.pixelforce.screen;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.UiAssets;
import com.calteria.pixelforce.entity.SaveData;
import com.calteria.pixelforce.level.Achievement;
import com.calteria.pixelforce.text.TextDrawer;
import com.calteria.pixelforce.ui.ArrowButton;
import com.calteria.pixelforce.ui.Button;
import com.calteria.pixelforce.ui.CustomLevelButton;

import java.util.ArrayList;

public class CollectionScreen extends MenuScreen {

    /**
     * Number of columns after the first, which makes it the highest page index.
     */
    int pageCount;

    final float titleY = 0.75f;
    /**
     * Cash is read once when the screen is built, so later changes do not show.
     */
    TextDrawer header = new TextDrawer(0.9f, 0.05f, String.valueOf(SaveData.playerCash) + "$", UiAssets.greenPaint, true);
    TextDrawer subtitle = new TextDrawer(0.5f, 0.05f, "your collection", null, true);
    static int pendingShift;
    public static int page = 0;
    /**
     * While true, back does nothing.
     */
    public static boolean locked;


    public CollectionScreen(boolean forceRefresh){
        super();

        // Reloads achievement progress from the activity's private preferences before the buttons
        // are built.
        if(forceRefresh){
            Achievement.loadProgress(Main.instance.getPreferences(0));
        }
        addItems(Achievement.customAchievements, 0.5f, 0.25f);
        sprites.add(new ArrowButton(0.8f, 0.9f, true));
        sprites.add(new ArrowButton(0.2f, 0.9f, false));

        updateSprites();
        // page is reset after the buttons are placed at their page-0 positions.
        page = 0;
        images.add(ModeSelectScreen.backdrop);
    }

    /**
     * Items fill columns of four, 0.15 of the screen height apart from offY. Every fourth item
     * starts a new column one screen width to the right, so each column is its own page. For
     * example, seven items give columns at offX and offX + 1 and a pageCount of 1.
     */
    private void addItems(ArrayList<Achievement> items, float offX, float offY){
        float countX = 0;

        for(int count = 0; count < items.size(); count++) {
            if(count % 4 == 0 && count != 0) {
                countX++;
                pageCount++;
            }
            sprites.add(new CustomLevelButton(offX + countX, offY + count % 4 * 0.15f, items.get(count).id, items.get(count)));
        }
    }

    public static void setShiftDirection(boolean forward){
        // forward maps to 2, which moves forward a page in update. A request past either end stays
        // pending until it becomes valid.
        pendingShift = forward ? 2 : 1;
    }

    @Override
    public void update() {
        super.update();
        ModeSelectScreen.backdrop.update();

        // Going back moves content right by one screen width and going forward moves it left.
        // Arrow buttons are skipped so they stay in place.
        if(pendingShift == 1 && page > 0){
            page--;
            for (Button sprite : sprites) {
                if (!(sprite instanceof ArrowButton)) {
                    sprite.centerX += 1;
                    sprite.label.x += 1;
                }
            }
            pendingShift = 0;
        }else if(pendingShift == 2 && page < pageCount){
            page++;
            for (Button sprite : sprites) {
                if (!(sprite instanceof ArrowButton)) {
                    sprite.centerX -= 1;
                    sprite.label.x -= 1;
                }
            }
            pendingShift = 0;
        }
    }

    @Override
    public void draw() {
        super.draw();
        header.draw();
        subtitle.draw();
    }

    @Override
    public void onBack() {
        // Ignored while an overlay screen is open or locked is set; leaving clears
        // Achievement.current.
        if(MenuScreen.current == null && !locked) {
            Achievement.current = null;
            Main.setScene(new CharacterSelectScreen());
        }
    }
}
