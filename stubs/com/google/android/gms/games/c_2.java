/*
 * Stand-in for the obfuscated Play Games entry class: g is the achievements API, i the
 * leaderboards API.
 */
package com.google.android.gms.games;

public class c_2 {
    public static final Achievements g = new Achievements();
    public static final Leaderboards i = new Leaderboards();
}
