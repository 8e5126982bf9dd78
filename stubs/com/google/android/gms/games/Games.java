/*
 * Stand-in for Play Games' Games entry class: Achievements and Leaderboards are the two APIs the
 * game calls, signOut(client) signs out.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public class Games {
    public static final Achievements Achievements = new Achievements();
    public static final Leaderboards Leaderboards = new Leaderboards();

    /** Signs out. */
    public static void signOut(GoogleApiClient client) {
        client.disconnect();
    }
}
