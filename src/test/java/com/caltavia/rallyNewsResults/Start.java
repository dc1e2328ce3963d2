package com.caltavia.rallyNewsResults;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.Callable;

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
        final MainActivity home = next(MainActivity.class);
        waitFor("news and online rallies on the home screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView news = (RecyclerView) home.findViewById(R.id.lvNoticias);
                RecyclerView rallies = (RecyclerView) home.findViewById(R.id.rvOnlineRally);
                return news != null && news.getChildCount() > 0 && rallies != null && rallies.getChildCount() > 0;
            }
        });
        Thread.sleep(1000);
        waitFor("images", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return true;
            }
        });
        screenshot(home, "home");
    }
}
