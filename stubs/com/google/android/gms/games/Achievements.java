/*
 * Stand-in for Play Games achievements: keeps the unlocked ids and incremented steps in memory,
 * and gives the Intent that opens the achievements screen.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Achievements {
    public final Set<String> unlocked = new HashSet<>();
    public final Map<String, Integer> steps = new HashMap<>();

    /** The achievements screen. */
    public Intent getAchievementsIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
    }

    /** Unlocks an achievement. */
    public void unlock(GoogleApiClient client, String id) {
        if (client.isConnected()) unlocked.add(id);
    }

    /** Adds steps to an incremental achievement. */
    public void increment(GoogleApiClient client, String id, int count) {
        if (client.isConnected()) steps.merge(id, count, Integer::sum);
    }
}
