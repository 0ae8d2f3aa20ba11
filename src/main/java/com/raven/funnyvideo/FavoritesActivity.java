/*
 * Shows the favorites stored through DBhelp as rows of title and thumbnail, and opens
 * ScrollingActivity for a tapped row. Each Car is cut down to a News holding only name and
 * thumbnail, which EasyAdapter renders with NewsHolder. The position sent on a tap points at the
 * right favorite only while the store keeps the order it had when this screen read it.
 */
package com.raven.funnyvideo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import uk.co.ribot.easyadapter.EasyAdapter;

/**
 * Lists the stored favorites in stored order. A tapped row opens ScrollingActivity with typ 1 and
 * the row's position, which indexes the same stored list.
 */
public class FavoritesActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_video);
        // The store is read once, here, so favorites added or deleted later don't show until the
        // activity is created again.
        List<News> news = new ArrayList<News>();
        for (Car car : new DBhelp(this).getAllContacts()) {
            news.add(new News(car.getName(), car.getThumbnail()));
        }
        ListView lv = (ListView) findViewById(R.id.listview);
        lv.setAdapter(new EasyAdapter<News>(this, NewsHolder.class, news));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FavoritesActivity.this, ScrollingActivity.class);
                // The extra under the key "name" is the int row position, not a name; with the typ
                // extra set to 1 the receiver takes it as an index into the stored list, so the
                // two extras must go together.
                intent.putExtra("name", position);
                intent.putExtra("typ", 1);
                startActivity(intent);
            }
        });
    }
}
