/*
 * A Robolectric test runs WorldBuilderActivity on a 640×360 dp landscape configuration and drives
 * it through BuilderDriver's menus and dialogs and through synthesized MotionEvents. Renderer
 * surface callbacks are called by hand before any touch, since touches pass through the builder
 * camera. Tiles and entities are placed, one is moved, and the level is exported to external
 * storage. The editor lists are then cleared, the level is loaded back and compared, and the
 * export is finally loaded through the game's custom-level path.
 */
package com.calteria.pixelforce.worldbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.calteria.pixelforce.BuilderDriver;
import com.calteria.pixelforce.BuilderState;
import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.WorldBuilderActivity;
import com.calteria.pixelforce.level.Achievement;
import com.calteria.pixelforce.level.GameWorld;
import com.calteria.pixelforce.level.LevelLoader;
import com.calteria.pixelforce.state.CustomLevelState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** The world builder as a user drives it: open the seed draft, place, move, export, load back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class WorldBuilderTest {
    private WorldBuilderActivity activity;
    /**
     * time advances with every synthetic event; down holds the current gesture's start, which each
     * MotionEvent of that gesture carries as its down time.
     */
    private long time = SystemClock.uptimeMillis(), down;

    @Test
    public void placedTilesAndEntitiesComeBackFromTheExportedLevel() {
        activity = Robolectric.buildActivity(WorldBuilderActivity.class).setup().get();
        // Runs queued main-looper work, so the setup dialog is up before a choice is made.
        idle();
        // Setup dialog: biomes, then the seed draft the activity copied
        assertTrue(BuilderDriver.choose("desert15.lvl"));
        WorldBuilderSurfaceView view = WorldBuilderSurfaceView.instance;
        // The callbacks get null GL handles and the view's own size.
        view.renderer.onSurfaceCreated(null, null);
        view.renderer.onSurfaceChanged(null, view.getWidth(), view.getHeight());

        // A lone evergreen and the evergreen group each get their own size
        pick("snow/evergreen");
        assertEquals(8f, WorldBuilderActivity.selectedTile.width, 0);
        pick("snow/evergreen_group");
        assertEquals(32f, WorldBuilderActivity.selectedTile.width, 0);
        assertEquals(16f, WorldBuilderActivity.selectedTile.height, 0);
        pick("desert/sandstone");
        // A drag from x 1.2 to 3.4 stretches the sandstone; the record below shows it 2.0 wide.
        touch(MotionEvent.ACTION_DOWN, 1.2f, 1.3f);
        touch(MotionEvent.ACTION_MOVE, 3.4f, 1.3f);
        touch(MotionEvent.ACTION_UP, 3.4f, 1.3f);
        pick("desert/rock_1");
        tap(7.2f, 3.6f);
        pick("entity/player");
        tap(0.3f, 3.3f);
        pick("entity/gunman");
        tap(6.6f, 2.1f);
        // Select the stretched sandstone and drag it elsewhere in move mode
        tap(1.4f, 1.6f);
        assertEquals(BuilderState.STATE_SELECT, WorldBuilderActivity.state);
        pick("Move");
        touch(MotionEvent.ACTION_DOWN, 1.4f, 1.6f);
        touch(MotionEvent.ACTION_MOVE, 4.2f, -1.7f);
        touch(MotionEvent.ACTION_UP, 4.2f, -1.7f);
        // One frame is drawn before the objects are read.
        view.renderer.onDrawFrame(null);

        // The list order matters, since List equality compares in order. Entries not placed here,
        // such as the sand, the first player and the rocketman, come from the seed draft. Taps
        // land on recorded spots, for example 0.3, 3.3 on 0.5 3.5.
        List<String> placed = Arrays.asList("desert/sand 10.0 0.0 20.0x1.0 z0", "desert/sandstone 4.0 -1.5 2.0x1.0 z0",
                "desert/rock_1 7.5 3.5 5.0x5.0 z0", "entity/player 2.375 1.375 z0", "entity/rocketman 15.5 1.375 z0",
                "entity/player 0.5 3.5 z0", "entity/gunman 6.5 2.5 z0");
        assertEquals(placed, BuilderDriver.objects(false));

        pick("Export");
        assertTrue(BuilderDriver.choose("OK"));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "pixelforce/lvls/myLevels/desert15.lvl").exists());
        // Both lists are emptied so the load has to rebuild everything from the file.
        WorldEditor.tiles.clear();
        WorldEditor.entities.clear();
        pick("Load");
        assertTrue(BuilderDriver.choose("desert15.lvl"));
        assertEquals(placed, BuilderDriver.objects(false));

        // The game's collection lists the export, and picked there it loads with the custom rules
        Achievement.loadProgress(activity.getPreferences(0));
        Achievement level = Achievement.customAchievements.get(0);
        assertEquals("desert15.lvl", level.id);
        // Starting at world 1 lets the assertion show that loading the custom level sets world 0.
        Main.mode = 2;
        Main.world = 1;
        GameWorld.state = new CustomLevelState();
        level.select();
        LevelLoader.loadLevel(level.id, true);
        assertEquals(0, Main.world);
        assertEquals(2, level.slot);
        assertEquals(3, GameWorld.sprites0.size());
        // 0.5 is the x of the player this test placed, not of the draft's player.
        assertEquals(0.5f, Main.player.posX, 1e-4f);
    }

    private static void pick(String title) {
        // The title is the failure message, naming the missing menu entry.
        assertTrue(title, BuilderDriver.menu(title));
    }

    private void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        // A further second after each tap keeps consecutive taps apart in event time.
        time += 1000;
    }

    /** A touch at world (x, y), put on the screen through the builder camera. */
    private void touch(int action, float x, float y) {
        WorldBuilderSurfaceView view = WorldBuilderSurfaceView.instance;
        // toScreen gives screen fractions, and multiplying by the measured width and height turns
        // them into pixels; each event is 50 ms after the last.
        float[] p = BuilderDriver.toScreen(x, y);
        time += 50;
        if (action == MotionEvent.ACTION_DOWN) down = time;
        MotionEvent e = MotionEvent.obtain(down, time, action, p[0] * view.getMeasuredWidth(), p[1] * view.getMeasuredHeight(), 0);
        view.onTouchEvent(e);
        // Recycled once the view has handled it.
        e.recycle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
