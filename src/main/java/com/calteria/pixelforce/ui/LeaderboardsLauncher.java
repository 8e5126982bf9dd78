package com.calteria.pixelforce.ui;

import com.google.android.gms.games.c_2;
import com.calteria.pixelforce.Main;

class LeaderboardsLauncher implements Runnable {

    final LeaderboardsButton owner;

    LeaderboardsLauncher(LeaderboardsButton leaderboardsButton) {
        owner = leaderboardsButton;
    }

    @Override
    public void run() {
        // The request code 1337 identifies this result when it comes back.
        Main.instance.startActivityForResult(c_2.i.a(Main.apiClient), 1337);
    }

}
