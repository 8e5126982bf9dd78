/*
 * Stand-in for the support library's obfuscated AppCompat activity base (android.support.v7.app.e),
 * which cannot be had here. It keeps only the members WorldBuilderActivity calls: g(), the action
 * bar, and f(), the fragment manager. Built on the platform Activity.
 */
package android.support.v7.app;

import android.app.Activity;
import android.app.FragmentManager;
import android.view.ViewGroup;
import android.widget.Toolbar;

public class e extends Activity {
    /**
     * The activity's action bar. AppCompat draws its own bar whatever the platform title feature
     * says; where the window has none (FEATURE_NO_TITLE), a Toolbar over the content stands in.
     */
    public a g() {
        if (getActionBar() == null) {
            Toolbar bar = new Toolbar(this);
            bar.setBackgroundColor(0xffdddddd);
            addContentView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setActionBar(bar);
        }
        return new a(getActionBar());
    }

    /** The activity's fragment manager. */
    public FragmentManager f() {
        return getFragmentManager();
    }
}
