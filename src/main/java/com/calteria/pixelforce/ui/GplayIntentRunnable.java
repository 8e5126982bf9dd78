/*
 * Runs on the Android UI thread and opens the Google Play Games achievements screen with
 * startActivityForResult, using request code 7.
 */
package com.calteria.pixelforce.ui;

import com.google.android.gms.games.Games;
import com.calteria.pixelforce.Main;

class GplayIntentRunnable implements Runnable
{
    final GplaySignInButton owner;

    GplayIntentRunnable(GplaySignInButton owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        // show achievements
        Main.instance.startActivityForResult(Games.Achievements.getAchievementsIntent(Main.apiClient), 7);
    }
}
