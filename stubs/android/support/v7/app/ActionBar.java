/*
 * Stand-in for the support library's ActionBar: wraps the platform ActionBar (the Toolbar that
 * AppCompatActivity.getSupportActionBar() sets where the window has no title).
 */
package android.support.v7.app;

public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** Shows the home button as "up". */
    public void setDisplayHomeAsUpEnabled(boolean up) {
        bar.setDisplayHomeAsUpEnabled(up);
    }
}
