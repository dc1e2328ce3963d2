package com.caltavia.rallyNewsResults;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import com.caltavia.rallyNewsResults.News.ErcNewsFetcher;
import com.caltavia.rallyNewsResults.News.OnlineRallysFetcher;
import com.caltavia.rallyNewsResults.News.WrcNewsFetcher;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubs.StandInServer;

/**
 * The host's part for the tests and the start: the stand-in server behind the JVM's proxy
 * setting, the activities that the app starts, time passing on the main looper, and screenshots.
 */
public abstract class AppHost {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.start(Integer.getInteger("http.proxyPort"));
    }

    /**
     * The app's process ends with each test: its news fetchers finish and its handler thread
     * stops, so that nothing of it reaches the next test's app.
     */
    @After
    public void endProcess() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof WrcNewsFetcher || thread instanceof ErcNewsFetcher
                    || thread instanceof OnlineRallysFetcher) {
                thread.join(20000);
            } else if (thread instanceof HandlerThread && "RNR_HANDLER".equals(thread.getName())) {
                ((HandlerThread) thread).quit();
            }
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The home screen, reached from the splash, once the news of both sites and the online rallies show. */
    public static MainActivity home() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        return homeOpened();
    }

    /** The home screen that the splash opens, once its news and online rallies show. */
    static MainActivity homeOpened() throws Exception {
        final MainActivity main = next(MainActivity.class);
        waitFor("six news rows and two online rallies", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView news = (RecyclerView) main.findViewById(R.id.lvNoticias);
                RecyclerView rallies = (RecyclerView) main.findViewById(R.id.rvOnlineRally);
                return news.getAdapter().getItemCount() >= 6 && rallies.getChildCount() == 2;
            }
        });
        return main;
    }

    /** Lets real and main-looper time pass until the condition holds. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                System.out.println("REQUESTS " + server.requests());
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(50);
        }
    }

    /** The next activity intent that the app started for class cls; others started before it are passed over. */
    public static Intent started(final Class<? extends Activity> cls) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(cls.getSimpleName() + " started", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                while (intent != null && !cls.getName().equals(intent.getComponent().getClassName())) {
                    intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
                started[0] = intent;
                return intent != null;
            }
        });
        return started[0];
    }

    /** Creates, as the system would, the next activity that the app started, of class cls. */
    public static <T extends Activity> T next(Class<T> cls) throws Exception {
        return Robolectric.buildActivity(cls, started(cls)).setup().get();
    }

    /** Views leaving with an animation, such as a replaced fragment's, are gone once it ends. */
    private static void endAnimations(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            group.clearDisappearingChildren();
            for (int i = 0; i < group.getChildCount(); i++) {
                endAnimations(group.getChildAt(i));
            }
        }
    }

    /** Saves what the activity's window shows as target/screens/NAME.png. */
    public static void screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing once more after a second lets scrolls and drawer slides reach their end.
        root.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        endAnimations(root);
        root.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idle();
        bitmap.eraseColor(0);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}
