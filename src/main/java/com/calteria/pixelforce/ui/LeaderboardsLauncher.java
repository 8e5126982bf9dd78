/*
 * Runnable posted to the UI thread that opens the all-leaderboards activity through the Games API
 * with request code 1337.
 */
package com.calteria.pixelforce.ui;

import com.google.android.gms.games.Games;
import com.calteria.pixelforce.Main;

class LeaderboardsLauncher implements Runnable {

    final LeaderboardsButton owner;

    LeaderboardsLauncher(LeaderboardsButton leaderboardsButton) {
        owner = leaderboardsButton;
    }

    @Override
    public void run() {
        Main.instance.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(Main.apiClient), 1337);
    }

}
