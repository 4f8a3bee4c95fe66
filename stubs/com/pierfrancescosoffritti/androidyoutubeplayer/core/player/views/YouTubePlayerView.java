/*
 * Stand-in for the YouTube player view (the renderer of a Google service, not rebuilt here):
 * no video plays; once ready, the player shows the id that it is cued with, and a full-screen
 * button calls the listener set on it.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

public class YouTubePlayerView extends LinearLayout {
    private final TextView videoView;
    private final PlayerUiController playerUiController;
    private boolean fullScreen;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        videoView = new TextView(context);
        addView(videoView);
        Button fullscreenButton = new Button(context);
        fullscreenButton.setText("Full screen");
        fullscreenButton.setVisibility(GONE);
        addView(fullscreenButton);
        playerUiController = new PlayerUiController(fullscreenButton);
    }

    public PlayerUiController getPlayerUiController() {
        return playerUiController;
    }

    public void addYouTubePlayerListener(AbstractYouTubePlayerListener listener) {
        YouTubePlayer player = (videoId, startSeconds) -> videoView.setText(videoId);
        post(() -> listener.onReady(player));
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void enterFullScreen() {
        fullScreen = true;
    }

    public void exitFullScreen() {
        fullScreen = false;
    }
}
