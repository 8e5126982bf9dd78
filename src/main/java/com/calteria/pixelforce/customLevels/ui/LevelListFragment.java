/*
 * Shows a list of levels and forwards the text of a tapped row to its host activity through
 * LevelSelectListener. onAttach rejects any activity that does not implement that interface, and
 * onDetach swaps back to a shared do-nothing listener so later clicks reach no activity. The
 * checked row is kept in activatedPosition, written to the saved state under "activated_position"
 * and reapplied once the view exists.
 */
package com.calteria.pixelforce.customLevels.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

public class LevelListFragment extends ListFragment {

    /**
     * A dummy implementation of the {@link LevelSelectListener} interface that does
     * nothing. Used only when this fragment is not attached to an activity.
     */
    private static LevelSelectListener defaultListener = new EmptyLevelListener();

    private LevelSelectListener callbacks = defaultListener;

    /**
     * -1 means no row is checked, and that value is never written to the saved state.
     */
    private int activatedPosition = -1;
    private ArrayList<String> levelNames = new ArrayList<String>();

    private void setActivatedPosition(int position) {
        if (position == -1) {
            // Clearing unchecks the previously stored row, since -1 is not a row index.
            getListView().setItemChecked(activatedPosition, false);
        } else {
            getListView().setItemChecked(position, true);
        }

        activatedPosition = position;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (!(activity instanceof LevelSelectListener)) {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }

        callbacks = (LevelSelectListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Restoring waits for onViewCreated because setActivatedPosition needs the list view.
        if (savedInstanceState != null && savedInstanceState.containsKey("activated_position")) {
            setActivatedPosition(savedInstanceState.getInt("activated_position"));
        }
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        super.onListItemClick(listView, view, position, id);
        // String.valueOf turns a null item into the text "null" instead of throwing.
        callbacks.onLevelSelected(String.valueOf(listView.getItemAtPosition(position)));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = defaultListener;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (activatedPosition != -1) {
            outState.putInt("activated_position", activatedPosition);
        }
    }

    
}
