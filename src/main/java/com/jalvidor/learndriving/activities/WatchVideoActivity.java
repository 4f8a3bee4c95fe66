/*
 * Shows a full-screen activity that loads one fixed embedded video page into a WebView with
 * JavaScript turned on.
 */
package com.jalvidor.learndriving.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.jalvidor.learndriving.R;
import com.jalvidor.learndriving.base.BaseActivity;

public class WatchVideoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeFullScreen();
        setContentView(R.layout.activity_watch_video);

        WebView webview = findViewById(R.id.webview_player_view);
        // The embed page runs its player in JavaScript, so it is enabled before the page loads.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        webview.loadUrl("https://www.youtube.com/embed/vra9c29-UL4vra9c29-UL4");

    }
}
