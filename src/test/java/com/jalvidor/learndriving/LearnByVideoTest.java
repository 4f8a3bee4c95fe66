package com.jalvidor.learndriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalvidor.learndriving.activities.LearnByVideo;
import com.jalvidor.learndriving.activities.MainActivity;
import com.jalvidor.learndriving.activities.YoutubeVideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LearnByVideoTest extends AppTestBase {
    private LearnByVideo start() {
        return Robolectric.buildActivity(LearnByVideo.class).setup().get();
    }

    private int destination(LearnByVideo activity) {
        return Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    @Test
    public void opensOnThreeTabsWithTheDefaultStateAndGoesHome() {
        LearnByVideo activity = start();

        BottomNavigationView navView = activity.findViewById(R.id.nav_view);
        assertEquals(3, navView.getMenu().size());
        assertEquals(R.id.navigation_home, destination(activity));
        assertEquals("Texas", text(activity.getWindow().getDecorView(), R.id.pickStateBtn));

        activity.findViewById(R.id.homeBtn).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dashboardTabShowsTheViewModelText() {
        LearnByVideo activity = start();

        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_dashboard);
        idle();

        assertEquals(R.id.navigation_dashboard, destination(activity));
        assertEquals("This is dashboard fragment", text(activity.getWindow().getDecorView(), R.id.text_dashboard));
    }

    @Test
    public void pickingAStateSavesItAndShowsItsVideos() throws Exception {
        startContentServer();
        LearnByVideo activity = start();

        activity.findViewById(R.id.pickStateBtn).performClick();
        idle();
        RecyclerView states = dialog(activity, "PickStateDialog").findViewById(R.id.stateList);
        assertEquals("New York", text(states.getChildAt(0), R.id.nameState));
        assertEquals("Ohio", text(states.getChildAt(1), R.id.nameState));
        assertEquals("Texas", text(states.getChildAt(2), R.id.nameState));
        clickChild(states, 0);

        assertEquals(2, data().getInt(app.getString(R.string.saved_state), 0));
        assertEquals("New York", text(activity.getWindow().getDecorView(), R.id.pickStateBtn));
        assertEquals(R.id.navigation_notifications, destination(activity));

        RecyclerView videos = activity.findViewById(R.id.testVideoRecycle);
        waitFor(() -> videos.getChildCount() == 2);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals("New York road signs explained", text(videos.getChildAt(0), R.id.nameVideo));
        assertEquals("Driving in New York City traffic", text(videos.getChildAt(1), R.id.nameVideo));
        ImageView thumbnail = videos.getChildAt(0).findViewById(R.id.videoImage);
        waitFor(() -> thumbnail.getDrawable() != null);
        assertNotNull(thumbnail.getDrawable());

        clickChild(videos, 1);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(YoutubeVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("ny-city-traffic", play.getStringExtra("link"));
    }

    @Test
    public void aOneWordStateGetsItsDmvList() throws Exception {
        startContentServer();
        saveState(3);
        LearnByVideo activity = start();
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_notifications);
        idle();

        RecyclerView videos = activity.findViewById(R.id.testVideoRecycle);
        waitFor(() -> videos.getChildCount() == 2);
        assertEquals("Ohio maneuverability test", text(videos.getChildAt(0), R.id.nameVideo));
        assertTrue(activity.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
    }
}
