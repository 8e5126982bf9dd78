/*
 * Stand-in for the support library's obfuscated action bar (android.support.v7.app.a): wraps the
 * platform ActionBar (the Toolbar that e.g() sets where the window has no title).
 */
package android.support.v7.app;

import android.app.ActionBar;

public class a {
    private final ActionBar bar;

    a(ActionBar bar) {
        this.bar = bar;
    }

    /** Shows the home button as "up". */
    public void a(boolean up) {
        bar.setDisplayHomeAsUpEnabled(up);
    }
}
