/*
 * Stand-in for the support library's AppCompatActivity, which cannot be had here. It keeps only
 * the member WorldBuilderActivity calls: getSupportActionBar(). Built on the platform Activity.
 */
package android.support.v7.app;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Toolbar;

public class AppCompatActivity extends Activity {
    /**
     * The activity's action bar. AppCompat draws its own bar whatever the platform title feature
     * says; where the window has none (FEATURE_NO_TITLE), a Toolbar over the content stands in.
     */
    public ActionBar getSupportActionBar() {
        // Where there is no bar, this stub adds a Toolbar; AppCompat returns null.
        if (getActionBar() == null) {
            Toolbar bar = new Toolbar(this);
            bar.setBackgroundColor(0xffdddddd);
            addContentView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setActionBar(bar);
        }
        return new ActionBar(getActionBar());
    }
}
