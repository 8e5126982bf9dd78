package com.calteria.pixelforce;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.opengl.Matrix;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toolbar;

import com.calteria.pixelforce.worldbuilder.EditorEntity;
import com.calteria.pixelforce.worldbuilder.EditorTile;
import com.calteria.pixelforce.worldbuilder.WorldBuilderRenderer;
import com.calteria.pixelforce.worldbuilder.WorldEditor;

import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Does a user's part in the world builder under Robolectric: picks its action-bar items by title,
 * answers its open dialog by the text shown, and lists the level being built.
 */
public class BuilderDriver {
    /** The builder's action-bar menu (the Toolbar the activity base puts over the content). */
    public static Menu menu() {
        ViewGroup content = WorldBuilderActivity.instance.findViewById(android.R.id.content);
        // The Toolbar is taken as the second child of the content view, so this depends on the
        // order the activity base adds views.
        return ((Toolbar) content.getChildAt(1)).getMenu();
    }

    /** Selects the shown item, or sub-menu item, with this title; false if none is shown. */
    public static boolean menu(String title) {
        Menu menu = menu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Sub-menu items are tried before the item that holds them.
            if (item.hasSubMenu())
                for (int j = 0; j < item.getSubMenu().size(); j++)
                    if (select(item.getSubMenu().getItem(j), title)) return true;
            if (select(item, title)) return true;
        }
        return false;
    }

    private static boolean select(MenuItem item, String title) {
        // Hidden and disabled items count as not shown. Titles must match exactly.
        if (!item.isVisible() || !item.isEnabled() || !title.equals(String.valueOf(item.getTitle()))) return false;
        // Calls the activity's handler directly, then runs what it posted.
        WorldBuilderActivity.instance.onOptionsItemSelected(item);
        idle();
        return true;
    }

    /** The dialog in front, or null. */
    public static AlertDialog dialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog may already be dismissed, so only one still showing counts.
        return d != null && d.isShowing() ? d : null;
    }

    /** Clicks the open dialog's list item or button with this text; false if it shows none. */
    public static boolean choose(String text) {
        AlertDialog d = dialog();
        if (d == null) return false;
        ListView list = d.getListView();
        if (list != null)
            for (int i = 0; i < list.getAdapter().getCount(); i++)
                if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                    shadowOf(d).clickOnItem(i);
                    idle();
                    return true;
                }
        for (int b : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
            Button button = d.getButton(b);
            if (button != null && button.getVisibility() == View.VISIBLE && text.equalsIgnoreCase(button.getText().toString())) {
                button.performClick();
                idle();
                return true;
            }
        }
        return false;
    }

    /** Puts this text in the open dialog's text field; false if it has none. */
    public static boolean type(String text) {
        // Takes the first EditText found depth-first in the dialog's window.
        EditText field = dialog() == null ? null : find(dialog().getWindow().getDecorView());
        if (field != null) field.setText(text);
        return field != null;
    }

    private static EditText find(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = find(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        return null;
    }

    /** Tiles (name, centre, size, z-plane, rotation, mirror), then entities (name, centre, z-plane). */
    public static List<String> objects(boolean onScreen) {
        List<String> list = new ArrayList<>();
        for (EditorTile t : WorldEditor.tiles)
            list.add(t.type.getId() + " " + t.x + " " + t.y + " " + t.width + "x" + t.height + " z" + t.zPlane
                    + (t.rotation != 0 ? " r" + t.rotation : "") + (t.mirror != 0 ? " mirrored" : "") + at(onScreen, t.x, t.y));
        for (EditorEntity e : WorldEditor.entities)
            list.add(e.name + " " + e.x + " " + e.y + " z" + e.zPlane + at(onScreen, e.x, e.y));
        return list;
    }

    private static String at(boolean onScreen, float x, float y) {
        float[] p = toScreen(x, y);
        return onScreen ? String.format(" (screen %.3f %.3f)", p[0], p[1]) : "";
    }

    /** World (x, y) as fractions of the builder view from its top left, through the builder camera. */
    public static float[] toScreen(float x, float y) {
        float[] p = {x, y, 0, 1};
        Matrix.multiplyMV(p, 0, WorldBuilderRenderer.camera.getViewProjection(), 0, p, 0);
        // Clip space to fractions from the top left, with y flipped: clip (0, 0) gives (0.5, 0.5)
        // and clip (1, 1) gives (1, 0), the top right.
        return new float[]{(p[0] + 1) / 2, (1 - p[1]) / 2};
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
