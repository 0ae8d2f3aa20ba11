// Stand-in for the YouTube Android Player API, which no registry serves: the player plays nothing;
// it shows and logs which video it was asked to load.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {
    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void loadVideo(String videoId) {
                Log.i("YouTubePlayerView", "loadVideo " + videoId);
                setText("Video " + videoId);
            }
        }, false);
    }
}
