/*
 * Checks the two video screens: YoutubeVideoActivity cues its link extra in the player and hides
 * its action bar while the player is full screen, and WatchVideoActivity loads the video site's
 * embed address into a WebView with JavaScript on.
 */
package com.jalvidor.learndriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalvidor.learndriving.activities.WatchVideoActivity;
import com.jalvidor.learndriving.activities.YoutubeVideoActivity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PlayerTest extends AppTestBase {

    @Test
    public void playerCuesTheLinkAndTogglesFullScreen() {
        Intent intent = new Intent(app, YoutubeVideoActivity.class).putExtra("link", "tx-road-signs");
        YoutubeVideoActivity activity = Robolectric.buildActivity(YoutubeVideoActivity.class, intent).setup().get();
        idle();

        YouTubePlayerView player = activity.findViewById(R.id.third_party_player_view);
        // The test expects the player's first child to be a text view showing the cued id.
        assertEquals("tx-road-signs", ((TextView) player.getChildAt(0)).getText().toString());
        assertTrue(activity.getSupportActionBar().isShowing());

        // The second child toggles full screen; each toggle flips both the player state and the
        // action bar.
        player.getChildAt(1).performClick();
        idle();
        assertTrue(player.isFullScreen());
        assertFalse(activity.getSupportActionBar().isShowing());

        player.getChildAt(1).performClick();
        idle();
        assertFalse(player.isFullScreen());
        assertTrue(activity.getSupportActionBar().isShowing());
    }

    @Test
    public void embeddedPlayerPageLoadsItsAddressWithScripts() {
        WatchVideoActivity activity = Robolectric.buildActivity(WatchVideoActivity.class).setup().get();

        WebView webView = activity.findViewById(R.id.webview_player_view);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // Only the address prefix is checked, so any video id after it passes.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("https://www.youtube.com/embed/"));
    }
}
