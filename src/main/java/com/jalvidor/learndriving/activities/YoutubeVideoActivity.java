/*
 * Plays a YouTube video whose id comes in the intent's "link" extra, using a third-party player
 * view, and shows an interstitial ad as soon as one loads. The player only cues the video when it
 * reports ready, so playback waits for the user. A custom full-screen button switches the player,
 * the system UI flags and the action bar together.
 */
package com.jalvidor.learndriving.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.jalvidor.learndriving.R;

public class YoutubeVideoActivity extends AppCompatActivity {

    private YouTubePlayerView youTubePlayerView;
    /**
     * Read from the "link" extra and passed to cueVideo as a video id; it is null when the extra
     * is absent.
     */
    private String idVideo;

    // Google Admob
    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_video);

        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad is shown from the load callback itself, so it appears over the player whenever
        // loading finishes.
        InterstitialAd.load(this,getString(R.string.interestial), adRequest, new
                InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.show(YoutubeVideoActivity.this);
                        Log.i("TAG", "onAdLoaded");
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("TAG", loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
        });

        Intent i = getIntent();
        idVideo = i.getStringExtra("link");
        youTubePlayerView = findViewById(R.id.third_party_player_view);
        youTubePlayerView.getPlayerUiController().showFullscreenButton(true);
        youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {

                // cueVideo prepares the video at 0 seconds without starting playback; the player
                // accepts calls only once ready, hence this listener.
                youTubePlayer.cueVideo(idVideo, 0);
            }
        });
        // Replaces the default full-screen handling so the player's mode, the system bar flags and
        // the action bar visibility change in one step and stay matched.
        youTubePlayerView.getPlayerUiController().setFullScreenButtonClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (youTubePlayerView.isFullScreen()) {
                            youTubePlayerView.exitFullScreen();
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                            if (getSupportActionBar()!=null)
                                getSupportActionBar().show();
                        } else {
                            youTubePlayerView.enterFullScreen();
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                            if (getSupportActionBar() != null)
                                getSupportActionBar().hide();
                        }
                    }
                }
        );
    }
}
