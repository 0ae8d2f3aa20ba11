package com.velririx.funnyvideo;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import youtubeapi.YouTubeApiServer;

/** Runs the YouTube Data API stand-in on loopback for a test and points the app at it. */
public class ApiStandIn extends ExternalResource {
    public YouTubeApiServer server;

    @Override
    protected void before() throws Exception {
        server = new YouTubeApiServer("stubs/youtubeapi/videos.tsv");
        System.setProperty("youtube.api", server.url());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("youtube.api");
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    /**
     * Starts the launcher screen and waits until its first page is shown, so that no page task is
     * left waiting on the main looper when the test ends.
     */
    public static MainActivity startMain() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView list = (ListView) main.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null);
        return main;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** The next activity that the app asked to start. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
