/*
 * Lists YouTube videos found for "funny" plus a search term, ordered by view count, ten per page,
 * and loads further pages as the user scrolls. onCreateView starts a task that clears the static
 * lists, fetches the first search page and then one duration request per video, and attaches the
 * adapter only after that. Reaching the end of the list starts Date_Need_More_Items, which uses
 * date_nextPageToken to fetch the next page and appends each video on the UI thread. The lists are
 * static, so they are shared by every instance and with ScrollingActivity, which reads
 * carArrayList at the clicked row position. Paging is gated by can_load_more, preLast and a
 * non-empty page token.
 */
package com.velririx.funnyvideo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.leo.simplearcloader.ArcConfiguration;
import com.leo.simplearcloader.SimpleArcDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.raven.funnyvideo.Car;
import com.raven.funnyvideo.News;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.ribot.easyadapter.EasyAdapter;

public class VideoFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * These are parallel lists: index i in each one describes the same video. They are static and
     * shared by all instances, and each new first-page load clears them. The adapter reads the
     * title and icon lists.
     */
    public static ArrayList<String> date_video_title = new ArrayList<String>();
    public static ArrayList<String> date_video_desc = new ArrayList<String>();
    public static ArrayList<String> date_video_id = new ArrayList<String>();
    public static ArrayList<String> date_video_date = new ArrayList<String>();
    public static ArrayList<String> date_video_icon = new ArrayList<String>();
    public static ArrayList<String> date_video_length = new ArrayList<String>();
    public static int pos,currentfocus=0;

    /**
     * Holds the same videos as Car objects in row order. ScrollingActivity reads it by clicked
     * position, so its order must match the rows.
     */
    public static List<Car> carArrayList=new ArrayList<Car>();
    EasyAdapter<News> carEasyAdapter;
    /**
     * Stays empty until the first page arrives. The scroll listener requires a non-empty token, so
     * no further page is requested before the first load finishes.
     */
    String date_nextPageToken = "";
    /**
     * can_load_more is 1 while no further-page request is running. need_more_progress is 1 until
     * the loading footer has been added; the footer is added once and stays.
     */
    int can_load_more=1, need_more_progress=1;
    /**
     * Base query, already URL-encoded. The constructor or onCreate appends "%20" and the search
     * term.
     */
    String category="funny";
    ListView lv;
    int position = 0;
    Date_Sorting_Adp date_adp;
    public VideoFragment() {
        // Required empty public constructor
    }
    private String mParam1;
    private String mParam2;
    /**
     * Records the lastItem value that last triggered a page, so repeated onScroll calls at the
     * same end do not fire again.
     */
    int preLast;
    ListView listView;
    private OnFragmentInteractionListener mListener;
    SimpleArcDialog mDialog;
    String title, s, yesterday_date, todays_date;
    /**
     * s is expected URL-encoded. For s = "cat%20fails", category becomes "funny%20cat%20fails" and
     * title becomes "Funny cat fails Video". With the no-arg constructor alone, title stays null.
     */
    public VideoFragment(String s ) {
        this.s=s;
        category=category+"%20"+s;
        title="Funny "+s.replace("%20"," ")+" Video";
        // A fragment restored after rotation or process death is made with the empty
        // constructor; onCreate takes s back from the arguments.
        Bundle args = new Bundle();
        args.putString("s", s);
        setArguments(args);
    }
    /**
     * Only param1 and param2 are set and no "s", so category stays "funny" and title stays null.
     */
    public static VideoFragment newInstance(String param1, String param2) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // The s == null check stops a second append when the constructor has already run.
            // Without it, s = "x" would give category "funny%20x%20x", because the constructor
            // sets both s and the "s" argument.
            if (s == null && getArguments().getString("s") != null) {
                s = getArguments().getString("s");
                category=category+"%20"+s;
                title="Funny "+s.replace("%20"," ")+" Video";
            }
        }
        // title is null when the fragment was made with newInstance.
        getActivity().setTitle(title);

        // Thumbnails are cached in memory and on disk and decoded as RGB_565. The loader is
        // configured here, before any row asks for an image.
        DisplayImageOptions defaultOption=new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoaderConfiguration config=new ImageLoaderConfiguration.Builder(getActivity()).defaultDisplayImageOptions(defaultOption).build();
        ImageLoader.getInstance().init(config);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_video, container, false);
        lv = (ListView) v.findViewById(R.id.listview);
        date_adp = new Date_Sorting_Adp();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ScrollingActivity.class);
                // The row position goes out as "name", with typ 0, so ScrollingActivity reads
                // carArrayList at the same index.
                intent.putExtra("name", position);
                intent.putExtra("typ", 0);
                startActivity(intent);
            }
        });
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @SuppressLint("InflateParams")
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The end is reached when the last visible row is the last row, footer included.
                // For example, first 5 plus visible 6 gives 11, which equals a total of 11 and
                // triggers a load.
                final int lastItem = firstVisibleItem + visibleItemCount;
                if (lastItem == totalItemCount) {
                    if (preLast != lastItem) {
                        // can_load_more blocks a second page request while one is in flight. The
                        // task resets it in onPostExecute.
                        if (can_load_more==1 && !date_nextPageToken.isEmpty()){
                            can_load_more=0;
                            if (need_more_progress==1){
                                need_more_progress=0;
                                View row= getActivity().getLayoutInflater().inflate(R.layout.loading_more, null);
                                lv.addFooterView(row);
                            }
                            // Further pages are fetched in the background and appended to the same
                            // lists the adapter already shows.
                            new Date_Need_More_Items().execute();
                        }
                        preLast = lastItem;
                    }
                }
            }
        });
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                // The dialog cannot be cancelled, so the user waits for the first page or its
                // failure.
                mDialog = new SimpleArcDialog(getActivity());
                mDialog.setConfiguration(new ArcConfiguration(getActivity()));
                mDialog.setCancelable(false);
                mDialog.show();
            }

            @Override
            protected Void doInBackground(Void... params) {
                // The lists are filled here off the UI thread only because the adapter is not
                // attached until onPostExecute. Tasks run one at a time, so the task of a screen
                // rotated while loading has finished adding before the lists are cleared here.
                // Clearing first keeps date_video_id.get(i) below pointing at the item just parsed.
                carArrayList.clear();
                date_video_title.clear();
                date_video_desc.clear();
                date_video_id.clear();
                date_video_date.clear();
                date_video_icon.clear();
                date_video_length.clear();
                try {
                    // Asks for videos matching category, ordered by view count, with
                    // maxResults=10, so at most ten items come back.
                    JSONObject obj = Handle_json
                            .HTTPGet
                                    ("https://www.googleapis.com/youtube/v3/search?part=snippet&q="+category+"&type=video&order=viewCount&key=YOUR_YOUTUBE_API_KEY&maxResults=10");

                    // The last page has no nextPageToken: the token is then empty and paging stops.
                    date_nextPageToken = obj.optString("nextPageToken");
                    JSONArray items = obj.getJSONArray("items");
                    // Each item makes a second request for its contentDetails, so a full page
                    // costs eleven requests.
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject jobj = items.getJSONObject(i);
                        // Date currnent Video Id
                        date_video_id.add("" + jobj.getJSONObject("id").getString("videoId"));


                        // Date Current Title, Desc, Icon,Time
                        JSONObject snippet = jobj.getJSONObject("snippet");

                        carArrayList.add(new Car(snippet.getString("title"),snippet.getString("description"),
                                snippet.getJSONObject("thumbnails").getJSONObject("medium").getString("url"),
                                jobj.getJSONObject("id").getString("videoId")));

                        date_video_date.add("" + snippet.getString("publishedAt"));
                        date_video_title.add("" + snippet.getString("title"));
                        date_video_desc.add("" + snippet.getString("description"));

                        date_video_icon.add(""
                                + snippet.getJSONObject("thumbnails")
                                .getJSONObject("medium").getString("url"));

                        JSONObject details = Handle_json
                                .HTTPGet("https://www.googleapis.com/youtube/v3/videos?id=" + date_video_id.get(i) + "&part=contentDetails&key=YOUR_YOUTUBE_API_KEY");
                        JSONArray detailItems = details.getJSONArray("items");
                        // Only the first detail item is read, because the request asks for exactly
                        // one video id.
                        JSONObject detailItem = detailItems.getJSONObject(0);
                        JSONObject contentDetails = detailItem.getJSONObject("contentDetails");
                        String duration = contentDetails.getString("duration");
                        date_video_length.add(duration);

                    }
                } catch (Exception e) {
                    // A network or parse failure ends the loop early. Items already added stay in
                    // the lists, so a partial page can still appear.
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // A screen closed or rotated while the page loaded has no activity left to show on.
                if (!isAdded()) {
                    return;
                }
                mDialog.dismiss();
                // An empty id list means nothing arrived. The dialog only informs the user, and
                // the adapter is still attached below, showing an empty list.
                if (date_video_id.size() == 0) {
                    new AlertDialog.Builder(getActivity())
                            .setTitle("Network Error")
                            .setMessage("Check your internet connection and try again")
                            .setPositiveButton(android.R.string.yes,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                        }
                                    }).show();
                }
                // The adapter is attached only now, so getView never reads the lists while
                // doInBackground is filling them.
                lv.setAdapter(date_adp);
                can_load_more = 1;

            }

        }.execute();

        return v;
    }

    /**
     * Forwards the uri to the host activity, if the host implements the interface.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is optional: a host that does not implement the interface leaves mListener
        // null, and onButtonPressed then does nothing.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Fetches the page named by date_nextPageToken. Network calls run in the background, while
     * every list change is posted to the UI thread, so the attached adapter only sees changes made
     * on the main thread.
     */
    class Date_Need_More_Items extends AsyncTask<Void, Void, Void> {
        boolean failed;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Void... params) {
            try {
                JSONObject obj = Handle_json
                        .HTTPGet("https://www.googleapis.com/youtube/v3/search?part=snippet&pageToken="
                                + date_nextPageToken
                                + "&q="+category+"&order=viewCount&type=video&key=YOUR_YOUTUBE_API_KEY&maxResults=10");
                // On the last page the token becomes empty, and no further page is asked for.
                date_nextPageToken = obj.optString("nextPageToken");
                JSONArray items = obj.getJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    // Declared final because the UI-thread Runnable below reads it.
                    final JSONObject jobj = items.getJSONObject(i);
                    final JSONObject snippet = jobj.getJSONObject("snippet");

                    JSONObject details = Handle_json
                            .HTTPGet("https://www.googleapis.com/youtube/v3/videos?id="+jobj.getJSONObject("id").getString("videoId")+ "&part=contentDetails&key=YOUR_YOUTUBE_API_KEY");
                    JSONArray detailItems = details.getJSONArray("items");
                    final JSONObject detailItem = detailItems.getJSONObject(0);
                    JSONObject contentDetails = detailItem.getJSONObject("contentDetails");
                    final String duration = contentDetails.getString("duration");
                    // Each video is posted separately, once its duration is known, so rows appear
                    // one at a time.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                carArrayList.add(new Car(snippet.getString("title"),snippet.getString("description"),
                                        snippet.getJSONObject("thumbnails").getJSONObject("medium").getString("url"),
                                        jobj.getJSONObject("id").getString("videoId")));

                                date_video_id.add(""
                                        + jobj.getJSONObject("id").getString(
                                        "videoId"));
                                date_video_date.add(""
                                        + snippet.getString("publishedAt"));
                                date_video_title
                                        .add("" + snippet.getString("title"));
                                date_video_desc.add(""
                                        + snippet.getString("description"));
                                date_video_icon
                                        .add(""
                                                + snippet.getJSONObject("thumbnails")
                                                .getJSONObject("medium")
                                                .getString("url"));
                                date_video_length.add(duration);
                                // Rows are refreshed after each video, because getCount reads
                                // date_video_title.size().
                                date_adp.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failed page adds no rows, so the end position is unchanged and would equal
                // preLast; onPostExecute resets preLast for this case.
                failed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Lets the next scroll to the end request another page, as long as the token is
            // non-empty.
            can_load_more = 1;
            // After a failed page, the next scroll to the end asks again.
            if (failed) {
                preLast = 0;
            }
        }
    }
    /**
     * Builds rows straight from the static title and icon lists by position, so its row count is
     * the size of date_video_title.
     */
    class Date_Sorting_Adp extends BaseAdapter {

        @Override
        public int getCount() {
            return date_video_title.size();
        }

        @Override
        public Object getItem(int position) {
            // The row data is read from the static lists rather than through getItem, which
            // returns 0 for every position.
            return 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = convertView;
            // Views are looked up afresh on every call, recycled rows included, and the holder is
            // stored on the row as its tag.
            final ViewHolder holder = new ViewHolder();
            if (row == null) {
                row = getActivity()
                        .getLayoutInflater()
                        .inflate(
                                R.layout.list_of_video_child_item,
                                parent, false);



            }
            holder.thumb = (ImageView) row.findViewById(R.id.thumb);
            ImageLoader.getInstance().displayImage(""+date_video_icon.get(position), holder.thumb, new SimpleImageLoadingListener(){

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    // Clearing the image when loading starts stops a recycled row from showing the
                    // previous video's thumbnail until the new one arrives.
                    holder.thumb.setImageBitmap(null);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                }
            });
            holder.child_title = (TextView) row
                    .findViewById(R.id.child_title);
            holder.child_title.setText(""
                    + date_video_title.get(position));

            row.setTag(holder);
            return row;
        }

        class ViewHolder {
            TextView child_title;
            ImageView thumb_loading;
            ImageView thumb;
        }

    }
}
