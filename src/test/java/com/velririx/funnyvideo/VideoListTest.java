/*
 * Tests the main video list under Robolectric, with ApiStandIn serving the video API. The cases
 * are: a first page of ten ordered by view count; paging on scroll to the end, with a failed page
 * asked for again and a last page that has no token; a topic search that fits on one page and
 * survives recreation; and a network error dialog for an answer that is not a JSON object.
 */
package com.velririx.funnyvideo;

import static android.os.Looper.getMainLooper;
import static com.velririx.funnyvideo.ApiStandIn.startMain;
import static com.velririx.funnyvideo.ApiStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.concurrent.Semaphore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {
    @Rule
    public ApiStandIn api = new ApiStandIn();

    @Test
    public void listsByViewCountAndAppendsEachNextPageOnScroll() throws Exception {
        MainActivity main = startMain();
        ListView list = (ListView) main.findViewById(R.id.listview);
        assertEquals(10, list.getCount());
        assertEquals(Arrays.asList("Kitten chases a laser", "Funny horse steals a hat",
                "Funny kids say the darndest things"), VideoFragment.date_video_title.subList(0, 3));
        // date_video_title and carArrayList are static lists kept in step, so the title at an
        // index belongs to the Car at that index.
        assertEquals(VideoFragment.date_video_title.get(1), VideoFragment.carArrayList.get(1).getName());

        // Selecting the last row asks for the next page, which is appended, so the titles grow
        // from 10 to 20.
        list.setSelection(9);
        waitFor(() -> VideoFragment.date_video_title.size() == 20);
        assertEquals("Funny voice assistant mixups", VideoFragment.date_video_title.get(10));
        // A next page that fails is asked for again when the list is next scrolled to its end.
        VideoFragment fragment = (VideoFragment) main.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Pointing the API at another base URL makes the next page request fail; Handle_json reads
        // the property for each request, so the change takes effect without a new queue.
        System.setProperty("youtube.api", "http://127.0.0.1:1");
        list.setSelection(20);
        shadowOf(getMainLooper()).idle();
        // can_load_more returns to 1 once the failed load has released it, so a later scroll may
        // ask again.
        waitFor(() -> fragment.can_load_more == 1);
        System.setProperty("youtube.api", api.server.url());
        // The list goes back to the top first, so the next setSelection(20) is a real move to the
        // end rather than a repeat of the current position.
        list.setSelection(0);
        shadowOf(getMainLooper()).idle();
        // The last page has no nextPageToken and is added all the same, under the one footer.
        list.setSelection(20);
        // Worked count: 25 videos match in all, so the third page adds the last 5, taking the
        // titles from 20 to 25, and ends the paging.
        waitFor(() -> VideoFragment.date_video_title.size() == 25);
        // The retried load did not add a second loading footer.
        assertEquals(1, list.getFooterViewsCount());
        assertEquals("Funny ducks in a line", VideoFragment.date_video_title.get(24));
        // The loading dialog is closed once the last page is in.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void topicSearchesFunnyAndTheTopicOnOnePageAndKeepsItWhenRotatedWhileLoading() throws Exception {
        // A plain AppCompatActivity hosts the fragment, so the topic constructor is tested without
        // MainActivity; commitNow builds the view at once, so the list can be looked up right
        // after.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new VideoFragment("cat")).commitNow();
        final ListView list = (ListView) activity.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null);
        // With the topic "cat", the title becomes "Funny cat Video", and the search needs both
        // words, so only the four videos matching "funny" and "cat" come back, all on one page.
        assertEquals("Funny cat Video", activity.getTitle());
        assertEquals(Arrays.asList("Kitten chases a laser", "Funny cat fails compilation",
                "Funny cat in a box", "Funny cat and cucumber"), VideoFragment.date_video_title);

        // Rotated while the page loads: the restored screen keeps the topic and lists each video once.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new VideoFragment("cat")).commitNow();
        // recreate destroys and rebuilds the activity while the first page may still be loading.
        AppCompatActivity rotated = controller.recreate().get();
        final ListView rotatedList = (ListView) rotated.findViewById(R.id.listview);
        waitFor(() -> rotatedList.getAdapter() != null);
        assertEquals("Funny cat Video", rotated.getTitle());
        // Four rows rather than eight shows that the load started before recreation did not also
        // add its rows.
        assertEquals(4, rotatedList.getCount());
    }

    @Test
    public void answerThatIsNoJsonObjectShowsNetworkError() throws Exception {
        // Answers every request with the two-byte body "[]", which is valid JSON but not an
        // object, so Crequest reports a ParseError; the single-permit semaphore lets the test hold
        // answers back, because the handler takes and returns the permit before answering.
        HttpServer notJson = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        Semaphore answer = new Semaphore(1);
        notJson.createContext("/", exchange -> {
            answer.acquireUninterruptibly();
            answer.release();
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("[]".getBytes());
            exchange.close();
        });
        notJson.start();
        // Port 0 let the system choose a free port, and the chosen one is read back here.
        System.setProperty("youtube.api", "http://127.0.0.1:" + notJson.getAddress().getPort());
        try {
            ListView list = (ListView) startMain().findViewById(R.id.listview);
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView title = (TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
            assertEquals("Network Error", title.getText().toString());
            assertTrue(dialog.isShowing());
            // The failed first page added no rows.
            assertEquals(0, list.getCount());

            // Rotated while the page loads: the closed screen's task ends with no screen to show on.
            answer.acquire();
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            ListView rotated = (ListView) controller.recreate().get().findViewById(R.id.listview);
            // Once released, the held requests get their answer after the first activity is gone.
            answer.release();
            waitFor(() -> rotated.getAdapter() != null);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Stopped in finally, so a failed assertion doesn't leave the server bound; ApiStandIn
            // clears the property afterwards.
            notJson.stop(0);
        }
    }
}
