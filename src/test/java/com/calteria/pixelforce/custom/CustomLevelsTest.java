/*
 * Writes level files in LevelLoader's binary format into the custom level folder on external
 * storage, then walks the menus to the collection and reads the CustomLevelButton labels. One test
 * plays beta.lvl by holding the shoot button until the level is complete, then restarts with the
 * custom achievements cleared to show that its star was saved. Another checks an empty folder and
 * loading a missing file. The last hosts LevelListFragment in a small activity and checks that a
 * clicked row reaches onLevelSelected.
 */
package com.calteria.pixelforce.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.widget.ArrayAdapter;

import com.calteria.pixelforce.AppTest;
import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.customLevels.ui.LevelListFragment;
import com.calteria.pixelforce.customLevels.ui.LevelSelectListener;
import com.calteria.pixelforce.level.Achievement;
import com.calteria.pixelforce.level.LevelLoader;
import com.calteria.pixelforce.screen.CollectionScreen;
import com.calteria.pixelforce.screen.GameScreen;
import com.calteria.pixelforce.screen.LevelCompleteScreen;
import com.calteria.pixelforce.ui.Button;
import com.calteria.pixelforce.ui.CustomLevelButton;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Custom levels from the storage folder: listed, played with the custom rules, kept as done. */
public class CustomLevelsTest extends AppTest {
    /**
     * Custom levels are read from pixelforce/lvls/myLevels under external storage; each test
     * creates or uses this folder.
     */
    private final File dir = new File(Environment.getExternalStorageDirectory(), "pixelforce/lvls/myLevels");

    @Test
    public void bothFilesAreListedAndAClearedOneStaysDoneAfterRestart() throws IOException {
        dir.mkdirs();
        // alpha.lvl has a desert header and one gunman at x 6; beta.lvl's header contains "snow"
        // and it has gunmen at x 5 and 6.
        write("alpha.lvl", "desert", 6);
        write("beta.lvl", "my snow level", 5, 6);
        app.start();
        // Reset to the desert, so reading 1 later shows that the level header chose the snow
        // world.
        Main.world = 0;
        openCollection();
        assertEquals(List.of("alpha.lvl", "beta.lvl"), labels());

        tapLevel("beta.lvl");
        app.tap(0.5f, 0.9f);
        assertTrue(Main.currentScene instanceof GameScreen);
        app.step(0.5f);
        // Waits in quarter seconds, at most 10 s, for the level to finish loading.
        for (int i = 0; i < 40 && LevelLoader.loading; i++) app.step(0.25f);
        // the header picks the snow world, and the two gunmen are the kill target
        assertEquals(1, Main.world);
        // Two gunmen in beta.lvl give a kill target of 2.
        assertEquals(2, Achievement.current.slot);
        // Finger 1 on the shoot button, held until the level completes or 10 s pass.
        app.down(1, 0.93f, 0.88f);
        for (int i = 0; i < 40 && !(Main.currentScene instanceof LevelCompleteScreen); i++) app.step(0.25f);
        app.up(1);
        assertTrue(Main.currentScene instanceof LevelCompleteScreen);
        app.step(5);
        app.tap(0.5f, 0.5f);
        app.step(1.5f);
        assertTrue(Main.currentScene instanceof CollectionScreen);

        app.stop();
        // Cleared while stopped, so the stars read after start come only from stored state.
        Achievement.customAchievements.clear();
        app.start();
        openCollection();
        assertEquals(List.of("alpha.lvl", "beta.lvl"), labels());
        // Only beta.lvl was cleared, so it has 1 star and alpha.lvl has 0.
        for (Achievement a : Achievement.customAchievements)
            assertEquals(a.id, a.id.equals("beta.lvl") ? 1 : 0, a.stars);
    }

    @Test
    public void anEmptyFolderShowsAnEmptyCollection() {
        app.start();
        openCollection();
        assertTrue(Main.currentScene instanceof CollectionScreen);
        assertEquals(List.of(), labels());
        // Loading a file that no longer exists leaves the loader not loading, so the game does not
        // wait on it.
        LevelLoader.loadLevel("gone.lvl", true); // a listed file since deleted
        assertFalse(LevelLoader.loading);
    }

    @Test
    public void aTappedRowOfTheLevelListPicksThatLevel() {
        // setup runs the activity through create, start and resume, so a fragment can be added to
        // its content.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        LevelListFragment list = new LevelListFragment();
        // commitNow adds the fragment at once, so its list view exists for the adapter and the
        // click below.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        list.setListAdapter(new ArrayAdapter<>(host, android.R.layout.simple_list_item_1, List.of("alpha.lvl", "beta.lvl")));
        // Position 1 is beta.lvl, the second adapter entry.
        list.getListView().performItemClick(null, 1, 1);
        assertEquals("beta.lvl", host.picked);
    }

    /** An activity that hosts the level list and keeps the level picked there. */
    public static class Host extends Activity implements LevelSelectListener {
        /**
         * Null until a row is clicked.
         */
        String picked;

        @Override
        public void onLevelSelected(String levelName) {
            picked = levelName;
        }
    }

    /** Title, classic, custom levels, the character's go, your collection. */
    private void openCollection() {
        // Title classic button, the custom levels button, the character screen's go, then your
        // collection.
        app.tap(0.2f, 0.5625f);
        app.tap(0.5f, 0.92f);
        app.tap(0.5f, 0.85f);
        app.tap(0.5f, 0.3f);
    }

    private static List<String> labels() {
        List<String> labels = new ArrayList<>();
        for (Button b : Main.currentScene.sprites)
            if (b instanceof CustomLevelButton) labels.add(b.label.text);
        // Sorting in natural order makes the check independent of the order of the scene's
        // sprites.
        labels.sort(null);
        return labels;
    }

    private void tapLevel(String name) {
        // The loop runs over a copy because a tap can change the scene and its sprite list.
        for (Button b : new ArrayList<>(Main.currentScene.sprites))
            if (b instanceof CustomLevelButton && b.label.text.equals(name)) app.tap(b.centerX, b.centerY);
    }

    /** A level in LevelLoader's format: header, player, ground, then a gunman at each x. */
    private void write(String name, String header, float... gunmen) throws IOException {
        // DataOutputStream writes shorts and floats big-endian, and writeBytes writes one byte per
        // char, so the header ends with a NUL byte.
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(dir, name)))) {
            out.writeBytes(header + "\0");
            out.writeShort(1); out.writeFloat(2); out.writeFloat(2); out.writeShort(0);
            out.writeShort(0); out.writeFloat(10); out.writeFloat(0); out.writeFloat(20); out.writeFloat(1);
            // The texture path follows the header: snow/ice when it contains "snow", otherwise
            // desert/sand.
            out.writeFloat(0); out.writeShort(0); out.writeByte(0); out.writeBytes(header.contains("snow") ? "snow/ice\0" : "desert/sand\0");
            for (float x : gunmen) {
                // Each gunman is a record with type 2, the given x and y 2.
                out.writeShort(2); out.writeFloat(x); out.writeFloat(2); out.writeShort(0);
            }
        }
    }
}
