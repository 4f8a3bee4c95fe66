/*
 * Stand-in for the YouTube player view (the renderer of a Google service, not rebuilt here;
 * the served versions lack getPlayerUiController()).
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player;

public interface YouTubePlayer {
    void cueVideo(String videoId, float startSeconds);
}
