/*
 * Drives both details screens under Robolectric, with ApiStandIn serving the video API. A row
 * tapped in the main list opens ScrollingActivity with typ 0 and the fetched title and
 * description. A stored favorite opened with typ 1 in either package's ScrollingActivity is then
 * saved, shared, played and closed with back. The player view shows the id it was asked to load as
 * text, and the ad classes show an interstitial and close it at once, which makes these last steps
 * visible to the test.
 */
package com.velririx.funnyvideo;

import static com.velririx.funnyvideo.ApiStandIn.nextStarted;
import static com.velririx.funnyvideo.ApiStandIn.startMain;
import static com.velririx.funnyvideo.ApiStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.raven.funnyvideo.Car;
import com.raven.funnyvideo.DBhelp;
import com.raven.funnyvideo.Play_Video;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {
    @Rule
    public ApiStandIn api = new ApiStandIn();

    @Test
    public void tappedRowShowsItsDetails() throws Exception {
        ListView list = (ListView) startMain().findViewById(R.id.listview);
        // Position 1 is the second video of the first page; in the served data that is the horse
        // video checked below.
        shadowOf(list).performItemClick(1);
        Intent intent = nextStarted();
        assertEquals(ScrollingActivity.class.getName(), intent.getComponent().getClassName());
        // typ 0 marks a video from the fetched list, where a stored favorite uses 1; -1 is only
        // the fallback for a missing extra.
        assertEquals(0, intent.getIntExtra("typ", -1));

        Activity details = Robolectric.buildActivity(ScrollingActivity.class, intent).setup().get();
        assertEquals("Funny horse steals a hat", text(details, R.id.txtname));
        assertEquals("The hat was never seen again.", text(details, R.id.txtdetail));
    }

    @Test
    public void favoriteShareAndPlayFromVideoDetails() throws Exception {
        checkStoredFavorite(ScrollingActivity.class);
    }

    @Test
    public void favoriteShareAndPlayFromFavoriteDetails() throws Exception {
        // The same checks run on the separate ScrollingActivity of the raven package, so both
        // classes must behave alike for typ 1.
        checkStoredFavorite(com.raven.funnyvideo.ScrollingActivity.class);
    }

    /** Opens a stored favorite (typ 1) and runs save, share, play and back on it. */
    private static void checkStoredFavorite(Class<? extends Activity> details) throws Exception {
        // The loader is inited in each run because ApiStandIn destroys it after every test.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        DBhelp db = new DBhelp(RuntimeEnvironment.getApplication());
        db.addContact(new ArrayList<>(Collections.singletonList(
                new Car("Funny goats screaming", "Goats that scream like people.", "/vi/xHKas1VOqg6.jpg", "xHKas1VOqg6"))));
        // Only typ is given, and with a single stored favorite the screen shows that one.
        Activity activity = Robolectric.buildActivity(details, new Intent().putExtra("typ", 1)).setup().get();
        assertEquals("Funny goats screaming", text(activity, R.id.txtname));
        assertEquals("Goats that scream like people.", text(activity, R.id.txtdetail));

        // Save is tapped twice, yet one row stays stored, since adding a name already stored
        // replaces its row, as FavoritesTest shows.
        activity.findViewById(R.id.openlayout).performClick();
        activity.findViewById(R.id.openlayout).performClick();
        // The snackbar may not be attached at once, so the test runs the main looper until it
        // appears.
        waitFor(() -> activity.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("Successfully added to favorite", text(activity, android.support.design.R.id.snackbar_text));
        assertEquals(1, db.getAllContacts().size());

        activity.findViewById(R.id.sharelayout).performClick();
        // Share goes out as a chooser wrapping an ACTION_SEND whose text is the watch URL built
        // from the videoId.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://www.youtube.com/watch?v=xHKas1VOqg6", send.getStringExtra(Intent.EXTRA_TEXT));

        // The fab opens Play_Video; its player view then shows "Video " plus the id it was asked
        // to load, which proves the id reached the player.
        activity.findViewById(R.id.fab).performClick();
        Intent play = nextStarted();
        assertEquals(Play_Video.class.getName(), play.getComponent().getClassName());
        Activity player = Robolectric.buildActivity(Play_Video.class, play).setup().get();
        assertEquals("Video xHKas1VOqg6", text(player, com.raven.funnyvideo.R.id.player));

        // The interstitial is loaded, so back shows it and the screen closes when it closes.
        activity.onBackPressed();
        // isFinishing only shows that finish was called; the activity is not torn down until its
        // lifecycle is driven further.
        assertTrue(activity.isFinishing());
    }

    /**
     * Assumes the id names a TextView on screen; a missing view throws and so fails the test.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
