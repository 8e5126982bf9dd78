/*
 * Stand-in for Play Games' Games entry class: g is the achievements API, Leaderboards the
 * leaderboards API (the same objects as in c_2), c(client) signs out.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public class Games {
    public static final Achievements g = c_2.g;
    public static final Leaderboards Leaderboards = c_2.i;

    /** Signs out. */
    public static void c(GoogleApiClient client) {
        client.b();
    }
}
