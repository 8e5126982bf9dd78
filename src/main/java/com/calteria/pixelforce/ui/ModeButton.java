/*
 * Main-menu button for one game mode: the constructor picks its icon, and on release onTap opens
 * the mode's next screen and sets the shared game state. Classic and endless also set Main.mode,
 * the tuning mode and the tuning level, and clear the daily challenge flag. Daily challenge only
 * swaps the state and screen and sets that flag. The label text is written on every onTap call,
 * whether touched or not.
 */
package com.calteria.pixelforce.ui;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.UiAssets;
import com.calteria.pixelforce.items.ItemList;
import com.calteria.pixelforce.items.WeaponItem;
import com.calteria.pixelforce.level.GameWorld;
import com.calteria.pixelforce.screen.DailyChallengeScreen;
import com.calteria.pixelforce.screen.CharacterSelectScreen;
import com.calteria.pixelforce.screen.WorldSelectScreen;
import com.calteria.pixelforce.state.DailyChallengeState;
import com.calteria.pixelforce.state.EndlessState;
import com.calteria.pixelforce.state.ClassicState;
import com.calteria.pixelforce.tuning.GameTuning;

public class ModeButton extends Button {

    /**
     * Selects the icon, label and onTap behaviour; a GameMode outside the three cases gets no icon
     * and no label text here.
     */
    private GameMode mode;

    public ModeButton(float x, float y, GameMode mode) {
        super(x, y, ButtonType.SPECIAL_SQUARE_BIG, "");
        this.mode = mode;
        switch (this.mode) {
            case CLASSIC:
                overlay = UiAssets.classicMenuIcon;
                break;
            case ENDLESS:
                overlay = UiAssets.endlessIcon;
                break;
            case DAILYCHALLENGE:
                overlay = UiAssets.dailyMenuIcon;
                break;
        }
    }

    @Override
    public void onTap() {
        if (consumeTouch()) {
            switch (mode) {
                case CLASSIC:
                    Main.setScene(new WorldSelectScreen());
                    // Each mode sets the world state, Main.mode and tuning mode. Main.mode
                    // later decides which screen LabelButton returns to (0 classic, 1 arena).
                    GameWorld.state = new ClassicState();
                    Main.mode = 0;
                    GameTuning.mode = 0;
                    // The tuning level comes from the pistol's item level; endless uses the crazy
                    // machinegun's level with tuning mode 12.
                    GameTuning.applyLevel(0, ((WeaponItem) ItemList.pistol).level);
                    Main.playingDailyChallenge = false;
                    break;
                case ENDLESS:
                    Main.setScene(new CharacterSelectScreen());
                    GameWorld.state = new EndlessState();
                    Main.mode = 1;
                    GameTuning.mode = 12;
                    GameTuning.applyLevel(12, ((WeaponItem) ItemList.crazyMachinegun).level);
                    Main.playingDailyChallenge = false;
                    break;
                case DAILYCHALLENGE:
                    // Here the state is replaced before the scene is set, the reverse of the other
                    // two cases.
                    GameWorld.state = new DailyChallengeState();
                    Main.setScene(new DailyChallengeScreen());
                    // Daily challenge leaves Main.mode and the tuning mode unchanged and turns on
                    // Main.playingDailyChallenge.
                    Main.playingDailyChallenge = true;
                    break;
            }

        }

        // Runs on every onTap call, so the label is set even when no tap occurred.
        switch (mode) {
            case CLASSIC:
                label.text = "classic";
                break;
            case ENDLESS:
                label.text = "endless";
                break;
            case DAILYCHALLENGE:
                label.text = "daily";
                break;
        }
    }
}
