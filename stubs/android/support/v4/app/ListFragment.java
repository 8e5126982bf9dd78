/*
 * Stand-in for the support library's ListFragment: the platform ListFragment has the same members.
 */
package android.support.v4.app;

public class ListFragment extends android.app.ListFragment {
}
