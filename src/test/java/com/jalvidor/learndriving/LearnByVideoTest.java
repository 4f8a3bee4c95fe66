/*
 * Drives LearnByVideo under Robolectric: its three-tab bottom navigation, the state picker that
 * saves a location id in the shared preferences and moves to the videos tab, the video list loaded
 * from the server on url_dmv's port, and the start of YoutubeVideoActivity with the chosen video's
 * id. It also checks that the progress bar ends hidden after a failed load and that an answer
 * reaching a destroyed screen does not throw.
 */
package com.jalvidor.learndriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalvidor.learndriving.activities.LearnByVideo;
import com.jalvidor.learndriving.activities.MainActivity;
import com.jalvidor.learndriving.activities.YoutubeVideoActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

public class LearnByVideoTest extends AppTestBase {
    /**
     * setup() runs create, start and resume, so the navigation host and tabs exist when this
     * returns.
     */
    private LearnByVideo start() {
        return Robolectric.buildActivity(LearnByVideo.class).setup().get();
    }

    /**
     * The current destination id of the navigation host tells which tab is on screen.
     */
    private int destination(LearnByVideo activity) {
        return Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    @Test
    public void opensOnThreeTabsWithTheDefaultStateAndGoesHome() {
        LearnByVideo activity = start();

        BottomNavigationView navView = activity.findViewById(R.id.nav_view);
        assertEquals(3, navView.getMenu().size());
        assertEquals(R.id.navigation_home, destination(activity));
        // With nothing saved under saved_state, the picker button shows Texas.
        assertEquals("Texas", text(activity.getWindow().getDecorView(), R.id.pickStateBtn));

        activity.findViewById(R.id.homeBtn).performClick();
        // Robolectric records the started intent instead of running MainActivity, so only the
        // target class is checked.
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dashboardTabShowsTheViewModelText() {
        LearnByVideo activity = start();

        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_dashboard);
        // Runs the navigation work queued on the main looper before the destination is read.
        idle();

        assertEquals(R.id.navigation_dashboard, destination(activity));
        assertEquals("This is dashboard fragment", text(activity.getWindow().getDecorView(), R.id.text_dashboard));
    }

    @Test
    public void pickingAStateSavesItAndShowsItsVideos() throws Exception {
        // Started before the activity so the video request has a server to reach.
        startContentServer();
        LearnByVideo activity = start();

        activity.findViewById(R.id.pickStateBtn).performClick();
        idle();
        RecyclerView states = dialog(activity, "PickStateDialog").findViewById(R.id.stateList);
        assertEquals("New York", text(states.getChildAt(0), R.id.nameState));
        assertEquals("Ohio", text(states.getChildAt(1), R.id.nameState));
        assertEquals("Texas", text(states.getChildAt(2), R.id.nameState));
        clickChild(states, 0);

        // The picker saves the location id, not the row: row 0 is New York and stores 2, while
        // Ohio is 3 in the next test and Texas is 1.
        assertEquals(2, data().getInt(app.getString(R.string.saved_state), 0));
        assertEquals("New York", text(activity.getWindow().getDecorView(), R.id.pickStateBtn));
        assertEquals(R.id.navigation_notifications, destination(activity));

        RecyclerView videos = activity.findViewById(R.id.testVideoRecycle);
        // The list arrives off the main thread, so the test polls for the two rows instead of
        // asserting at once.
        waitFor(() -> videos.getChildCount() == 2);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals("New York road signs explained", text(videos.getChildAt(0), R.id.nameVideo));
        assertEquals("Driving in New York City traffic", text(videos.getChildAt(1), R.id.nameVideo));
        ImageView thumbnail = videos.getChildAt(0).findViewById(R.id.videoImage);
        // Thumbnails load on their own after the rows appear, so they need a second wait.
        waitFor(() -> thumbnail.getDrawable() != null);
        assertNotNull(thumbnail.getDrawable());

        clickChild(videos, 1);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(YoutubeVideoActivity.class.getName(), play.getComponent().getClassName());
        // The row's link field, not its title, goes to the player as the link extra.
        assertEquals("ny-city-traffic", play.getStringExtra("link"));
    }

    @Test
    public void aOneWordStateGetsItsDmvList() throws Exception {
        startContentServer();
        // Id 3 is Ohio, so the activity opens with Ohio already chosen.
        saveState(3);
        LearnByVideo activity = start();
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_notifications);
        idle();

        RecyclerView videos = activity.findViewById(R.id.testVideoRecycle);
        waitFor(() -> videos.getChildCount() == 2);
        assertEquals("Ohio maneuverability test", text(videos.getChildAt(0), R.id.nameVideo));
        // Only "not visible" is required here, which accepts both INVISIBLE and GONE.
        assertTrue(activity.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
    }

    @Test
    public void aFailedVideoListHidesTheProgressBar() throws Exception {
        // No server is started, so the list request fails.
        LearnByVideo activity = start();
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_notifications);

        View progress = activity.findViewById(R.id.progressBar);
        waitFor(() -> progress.getVisibility() != View.VISIBLE);
        assertEquals(View.INVISIBLE, progress.getVisibility());
    }

    @Test
    public void leavingBeforeTheVideoListAnswersIsSafe() throws Exception {
        // a server that answers an empty list once the screen is gone
        CountDownLatch gone = new CountDownLatch(1);
        // A server of its own on the same port, whose handler holds each answer until the latch
        // opens.
        server = HttpServer.create(new InetSocketAddress(Uri.parse(app.getString(R.string.url_dmv)).getPort()), 0);
        server.createContext("/", exchange -> {
            try {
                gone.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // A length of 2 matches the two bytes of the empty JSON array written next.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("[]".getBytes());
            exchange.close();
        });
        server.start();
        ActivityController<LearnByVideo> controller = Robolectric.buildActivity(LearnByVideo.class).setup();
        ((BottomNavigationView) controller.get().findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_notifications);
        idle();
        // The screen is destroyed while its request is still waiting on the latch.
        controller.pause().stop().destroy();

        gone.countDown();
        // Waits up to five seconds for the late answer to post work on the main looper; the final
        // idle runs it, and the test passes if that does not throw.
        for (int i = 0; i < 100 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(50);
        }
        idle();
    }
}
