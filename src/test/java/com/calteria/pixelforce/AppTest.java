package com.calteria.pixelforce;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Base of the tests that run the whole app under Robolectric: the GL host, a 1280×720 landscape
 * screen, real bitmaps; the app is closed after each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlHost.class, qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    protected final AppDriver app = new AppDriver();

    @After
    public void stopApp() {
        app.stop();
    }
}
