/*
 * Tests the favorites store, DBhelp, and FavoritesActivity under Robolectric, with ApiStandIn
 * serving the video API. One test goes from the main menu to the favorites list and on to the
 * details of a tapped row. The others pin down the store: adding a name already stored replaces
 * that row, delete matches by name alone, and each search looks in a different field.
 */
package com.raven.funnyvideo;

import static com.velririx.funnyvideo.ApiStandIn.nextStarted;
import static com.velririx.funnyvideo.ApiStandIn.startMain;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.velririx.funnyvideo.ApiStandIn;
import com.velririx.funnyvideo.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    @Rule
    public ApiStandIn api = new ApiStandIn();

    /**
     * The counts below assume the store starts empty in each test, as Robolectric gives each test
     * a fresh application.
     */
    private final DBhelp db = new DBhelp(RuntimeEnvironment.getApplication());

    /**
     * Wraps one Car in a mutable ArrayList, the shape that addContact, updateContact and
     * deleteContact take.
     */
    private static ArrayList<Car> one(String name, String description, String thumbnail, String videoId) {
        return new ArrayList<>(Collections.singletonList(new Car(name, description, thumbnail, videoId)));
    }

    /**
     * Keeps the store's order, so assertions on these lists also check order.
     */
    private static List<String> names(List<Car> cars) {
        List<String> names = new ArrayList<>();
        for (Car car : cars) {
            names.add(car.getName());
        }
        return names;
    }

    @Test
    public void menuListsFavoritesAndOpensTheTappedOne() throws Exception {
        db.addContact(one("Funny goats screaming", "Goats.", "/vi/a.jpg", "a"));
        db.addContact(one("Funny sleepy dogs", "Dogs.", "/vi/b.jpg", "b"));
        // startMain waits for the first page of videos, so the main screen is fully set up before
        // its menu is used.
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(com.velririx.funnyvideo.R.id.favorites);
        // The click only records the intent, so the favorites screen is built from it by hand on
        // the next line.
        Intent intent = nextStarted();
        FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class, intent).setup().get();

        ListView list = (ListView) favorites.findViewById(R.id.listview);
        assertEquals(2, list.getCount());
        // Row 1 is the second favorite added, so the list shows favorites in insertion order.
        TextView second = (TextView) list.getChildAt(1).findViewById(R.id.child_title);
        assertEquals("Funny sleepy dogs", second.getText().toString());

        // Tapping row 1 must open the dogs video, which shows that the position sent to
        // ScrollingActivity indexes the stored list in the order shown.
        shadowOf(list).performItemClick(1);
        Intent open = nextStarted();
        assertEquals(ScrollingActivity.class.getName(), open.getComponent().getClassName());
        ScrollingActivity details = Robolectric.buildActivity(ScrollingActivity.class, open).setup().get();
        assertEquals("Funny sleepy dogs", ((TextView) details.findViewById(R.id.txtname)).getText().toString());
    }

    @Test
    public void storeReplacesUpdatesAndDeletesByName() {
        db.addContact(one("cats", "old", "/a.jpg", "a"));
        db.addContact(one("cats", "new", "/a.jpg", "a"));
        db.addContact(one("dogs", "d", "/b.jpg", "b"));
        // Adding "cats" a second time leaves one row with the newer description, and that row
        // still comes ahead of "dogs".
        assertEquals("new", db.getAllContacts().get(0).getDescription());
        // updateContact returns the number of rows changed: 1 for the stored "cats" and 0 for
        // "birds", which was never added.
        assertEquals(1, db.updateContact(one("cats", "newer", "/c.jpg", "a")));
        assertEquals("/c.jpg", db.getAllContacts().get(0).getThumbnail());
        assertEquals(0, db.updateContact(one("birds", "x", "/x.jpg", "x")));

        // Only the name is set, yet the row goes, so deletion needs nothing else to match.
        db.deleteContact(one("cats", null, null, null));
        assertEquals(Collections.singletonList("dogs"), names(db.getAllContacts()));
        db.deletall();
        assertEquals(0, db.getAllContacts().size());
    }

    @Test
    public void nameSearchMatchesAnywhereOtherSearchesMatchPrefixes() {
        db.addContact(one("Funny cat in a box", "Boxes with cats", "http://img/1.jpg", "2015-04-09"));
        db.addContact(one("Sleepy dogs", "Dogs and cats", "ftp://img/2.jpg", "x2015-01-01"));
        assertEquals(Collections.singletonList("Funny cat in a box"), names(db.getContactsbyname("cat in")));
        assertEquals(Collections.singletonList("Funny cat in a box"), names(db.getContactsbydate("2015")));
        assertEquals(Collections.singletonList("Sleepy dogs"), names(db.getContactsbymrp("Dogs")));
        assertEquals(0, db.getContactsbymrp("cats").size());
        assertEquals(Collections.singletonList("Funny cat in a box"), names(db.getContactsbysrp("http")));
    }
}
