/*
 * Opens the leaderboards on release, or begins sign-in.
 */
package com.calteria.pixelforce.ui;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.UiAssets;

public class LeaderboardsButton extends Button {

    public LeaderboardsButton(float x, float y) {
        super(x, y, ButtonType.ACHIEVEMENTS, "");
        overlay = UiAssets.leaderboardsIcon;
    }

    @Override
    public void onTap() {
        if (consumeTouch()) {
            if (Main.apiClient != null && Main.apiClient.isConnected()) {
                // The activity is started from the UI thread through LeaderboardsLauncher.
                Main.instance.runOnUiThread(new LeaderboardsLauncher(this));
            } else {
                // Otherwise a sign-in is marked pending and a connection attempt begins.
                Main.signInPending = true;
                Main.apiClient.connect();
            }
        }
    }
}
