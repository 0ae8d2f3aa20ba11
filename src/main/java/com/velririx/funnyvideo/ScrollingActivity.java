/*
 * Shows the details of one video picked by index, either from the list shown by VideoFragment or
 * from the favorites database, with a banner ad and an interstitial ad. onCreate starts both ads,
 * chooses the source list from the "typ" extra, reads the Car at the "name" index, and fills the
 * title, description and thumbnail. It then wires three actions: save the video to favorites,
 * share a watch link, and open Play_Video with the video id. Pressing back shows the interstitial
 * when it is ready, and closing that ad ends the activity.
 */
package com.velririx.funnyvideo;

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
import com.raven.funnyvideo.Car;
import com.raven.funnyvideo.DBhelp;
import com.raven.funnyvideo.Play_Video;

import java.util.ArrayList;
import java.util.List;

public class ScrollingActivity extends AppCompatActivity {
    InterstitialAd mInterstitialAd;
    int pos;
    Car car;
    CollapsingToolbarLayout collapsingToolbarLayout;
    AppBarLayout toolbarLayout;
    private ImageView img;
    private TextView txtname, txtdetail;
    List<Car> cars = new ArrayList<Car>();
    String name, cdesc, url, id;
    RelativeLayout sharelayout, openlayout;

    /**
     * When the interstitial is loaded, back shows the ad instead of leaving, and the activity is
     * then finished by onAdClosed in the listener set in onCreate. Otherwise back behaves
     * normally.
     */
    @Override
    public void onBackPressed() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A fresh request is built on each call: once in onCreate and again each time an ad is closed,
     * so an ad can be ready for the next back press.
     */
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
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        mAdView.loadAd(adRequest.build());
        // The interstitial must exist before requestNewInterstitial runs, because that method
        // loads into mInterstitialAd.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        requestNewInterstitial();
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                // Loading the next ad before finishing completes the back press that the ad
                // interrupted.
                requestNewInterstitial();
                finish();
            }
        });
        setTitle("");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);

        setSupportActionBar(toolbar);
        // typ 0 comes from VideoFragment and reads its static list, shared by all instances.
        // Any other value, or a missing extra, loads the stored favorites instead.
        if (getIntent().getIntExtra("typ", 1) == 0) {
            cars = VideoFragment.carArrayList;
        }else {
           cars=new DBhelp(this).getAllContacts();
        }
        // The "name" extra holds a list position, not a name, and defaults to 0. It must lie
        // inside the chosen list, because cars.get throws for any other index, including 0 on an
        // empty favorites table.
        car = cars.get(getIntent().getIntExtra("name", 0));
        txtname = (TextView) findViewById(R.id.txtname);
        name=car.getName();
        txtname.setText(name);
        txtdetail = (TextView) findViewById(R.id.txtdetail);
        cdesc=car.getDescription();
        txtdetail.setText(cdesc);
        // url and id are kept in fields so the click listeners below can still read them after
        // onCreate returns.
        url=car.thumbnail;
        id=car.getVideoId();
        sharelayout= (RelativeLayout) findViewById(R.id.sharelayout);
        openlayout= (RelativeLayout) findViewById(R.id.openlayout);
        img = (ImageView) findViewById(R.id.img);
        ImageLoader.getInstance().displayImage(url, img);

        openlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local list shadows the cars field and holds only this video, because
                // addContact takes a list.
                ArrayList<Car> cars=new ArrayList<>();
                cars.add(new Car(name,cdesc,url,id));
                DBhelp dBhelp=new DBhelp(ScrollingActivity.this);
                dBhelp.addContact(cars);
                Snackbar.make(v, "Successfully added to favorite", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
        sharelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "MCPE VIDEO ANDROID APP");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://www.youtube.com/watch?v="+id);
                startActivity(Intent.createChooser(sharingIntent, "Share link!"));
            }
        });

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The player receives only the video id, under the "id" extra.
                Intent in=new Intent(ScrollingActivity.this,Play_Video.class);
                in.putExtra("id",id);
                startActivity(in);

            }
        });
    }
}
