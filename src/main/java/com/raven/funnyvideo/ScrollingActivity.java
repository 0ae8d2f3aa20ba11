/*
 * Shows the details of one video, picked by index from either the in-memory list or the saved
 * favorites, with a banner and an interstitial ad. The intent's "typ" extra selects the source
 * list and its "name" extra is the index into it. From this screen the user can save the video to
 * favorites, share a watch link, or start playback by passing the video id to Play_Video. On back,
 * a loaded interstitial is shown first, and closing it finishes the activity.
 */
package com.raven.funnyvideo;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velririx.funnyvideo.VideoFragment;

import java.util.ArrayList;
import java.util.List;

public class ScrollingActivity extends AppCompatActivity {
    RelativeLayout openlayout;
    RelativeLayout sharelayout;
    CollapsingToolbarLayout collapsingToolbarLayout;
    AppBarLayout toolbarLayout;
    Car car;
    String cdesc;
    String url;
    String id;
    int  pos;
    String  name;
    private TextView txtname;
    private TextView txtdetail;
    private ImageView img;
    InterstitialAd mInterstitialAd;
    List<Car> cars = new ArrayList<Car>();
    @Override
    public void onBackPressed() {
        // If no interstitial has finished loading, back leaves at once; otherwise the ad's close
        // handler calls finish.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            super.onBackPressed();
        }
    }
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrolling);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adRequest = new AdRequest.Builder()
                        // An example device ID
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");

        mAdView.loadAd(adRequest.build());

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Loading is asynchronous, so isLoaded stays false until it completes and an early back
        // press skips the ad.
        requestNewInterstitial();

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // The next ad is requested before finishing, so the instance stays ready.
                requestNewInterstitial();
                finish();

            }
        });

        setTitle("");
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarLayout = (AppBarLayout)findViewById(R.id.app_bar);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        setSupportActionBar(toolbar);


        // With "typ" 0, the list comes from VideoFragment's carArrayList. Any other value,
        // including a missing extra, reads the saved favorites.
        if(getIntent().getIntExtra("typ",1)==0){
            // This uses the fragment's static list object itself and reads it only when the
            // activity is created.
            cars = VideoFragment.carArrayList;
        }else{

            DBhelp helpcontact=new DBhelp(ScrollingActivity.this);
            cars= helpcontact.getAllContacts();

        }



        // The "name" extra is an index, not a name; it defaults to 0, and cars.get throws if it is
        // out of range for the chosen list, for example index 3 when two favorites are stored.
        int p=getIntent().getIntExtra("name",0);

        car=cars.get(p);
        txtname = (TextView)findViewById(R.id.txtname);
        name= car.getName();
        txtname.setText(name);


        txtdetail = (TextView)findViewById(R.id.txtdetail);
        cdesc=car.getDescription();
        txtdetail.setText(cdesc);

        url=car.thumbnail;
        id=car.getVideoId();
         sharelayout=(RelativeLayout)findViewById(R.id.sharelayout);
        openlayout=(RelativeLayout)findViewById(R.id.openlayout);

        img =(ImageView)findViewById(R.id.img);

        ImageLoader.getInstance().displayImage(url, img);

        openlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A one-element list is built because addContact reads only index 0; this local
                // list hides the field of the same name.
                ArrayList<Car> cars=new ArrayList<>();
                cars.add(new Car(name,cdesc,url,id));
                DBhelp helpcontact=new DBhelp(ScrollingActivity.this);

                // Saving a title that is already stored replaces that row, so the same message
                // appears in both cases.
                helpcontact.addContact(cars);

                Snackbar.make(v, "Successfully added to favorite", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();



            }
        });
        sharelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // This flag clears the chosen sharing activity from this task when the task is
                // reset.
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "MCPE VIDEO ANDROID APP");
                // The video id is appended as the YouTube watch id.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://www.youtube.com/watch?v="+id);
                startActivity(Intent.createChooser(sharingIntent, "Share link!"));

            }
        });

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent k=new Intent(ScrollingActivity.this,Play_Video.class);
                // Play_Video receives only the video id, under the "id" key.
                k.putExtra("id",id);
                startActivity(k);

            }
        });

    }
}
