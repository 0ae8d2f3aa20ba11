package com.velririx.funnyvideo;

import static com.velririx.funnyvideo.ApiStandIn.startMain;
import static com.velririx.funnyvideo.ApiStandIn.waitFor;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command, not part of the test run: starts MainActivity against the YouTube
 * Data API stand-in, shows the first page, scrolls to its end for the next, and prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Rule
    public ApiStandIn api = new ApiStandIn();

    @Test
    public void run() throws Exception {
        MainActivity activity = startMain();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        print(activity, list);
        list.setSelection(list.getCount() - 1);
        waitFor(() -> VideoFragment.date_video_title.size() == 20);
        print(activity, list);
    }

    private static void print(MainActivity activity, ListView list) {
        System.out.println("Screen title: " + activity.getTitle());
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView title = (TextView) adapter.getView(i, null, list).findViewById(R.id.child_title);
            System.out.println((i + 1) + ". " + (title == null ? "(loading more)" : title.getText()));
        }
    }
}
