package com.caltavia.rallyNewsResults;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (mvn test -Dtest=Start): the manifest's launcher activity in Robolectric with the
 * stand-in server up; the app's own code goes from splash to home. Each screen reached is saved
 * under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppHost {

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        screenshot(splash, "splash");
        MainActivity main = homeOpened();
        // The images of the rows that show arrive on the image loader's own threads.
        Thread.sleep(1000);
        screenshot(main, "home");
    }
}
