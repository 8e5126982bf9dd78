/*
 * Stand-in for the support library's obfuscated MenuItemCompat (android.support.v4.view.af):
 * get and set a menu item's action view on the platform MenuItem.
 */
package android.support.v4.view;

import android.view.MenuItem;
import android.view.View;

public class af {
    public static View a(MenuItem item) {
        return item.getActionView();
    }

    public static MenuItem a(MenuItem item, View view) {
        return item.setActionView(view);
    }
}
