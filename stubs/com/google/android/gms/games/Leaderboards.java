/*
 * Stand-in for Play Games leaderboards: keeps each board's best submitted score in memory, and
 * gives the Intent that opens the leaderboards screen.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class Leaderboards {
    public final Map<String, Long> scores = new HashMap<>();

    /** The leaderboards screen. */
    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
    }

    /** Submits a score. */
    public void submitScore(GoogleApiClient client, String id, long score) {
        // Always keeps the larger score, whatever the board's sort order.
        if (client.isConnected()) scores.merge(id, score, Math::max);
    }
}
