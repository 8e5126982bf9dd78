/*
 * Stand-in for the support library's MotionEventCompat: a(event) is the masked action.
 */
package android.support.v4.view;

import android.view.MotionEvent;

public class MotionEventCompat {
    public static int a(MotionEvent event) {
        return event.getActionMasked();
    }
}
