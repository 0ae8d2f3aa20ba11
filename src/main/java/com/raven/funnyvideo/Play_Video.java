/*
 * Plays one video: onCreate starts the player view with the developer key, and once the player
 * reports it is ready, the video id from the launching intent's "id" extra is loaded. If the
 * player fails to start, a long toast names the result and the activity stays open with nothing
 * playing.
 */
package com.raven.funnyvideo;

import android.os.Bundle;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

/**
 * Plays the video whose id comes in the "id" extra, in the YouTube player.
 */
public class Play_Video extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_video);
        YouTubePlayerView playerView = (YouTubePlayerView) findViewById(R.id.player);
        // initialize reports back through this activity's onInitializationSuccess or
        // onInitializationFailure, which is why the class implements the listener.
        playerView.initialize(DeveloperKey.DEVELOPER_KEY, this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
                                        boolean wasRestored) {
        // A restored player already holds its video, so loading it again would restart playback.
        if (!wasRestored) {
            player.loadVideo(getIntent().getStringExtra("id"));
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult result) {
        Toast.makeText(this, "The player could not start: " + result, Toast.LENGTH_LONG).show();
    }
}
