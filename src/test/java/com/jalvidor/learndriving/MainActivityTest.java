/*
 * Checks MainActivity as the launcher: its two buttons and the screens they open, that a saved
 * result survives a fresh start over the same data folder, and that a returned activity result is
 * taken without error.
 */
package com.jalvidor.learndriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.jalvidor.learndriving.activities.LearnByVideo;
import com.jalvidor.learndriving.activities.ListTestActivity;
import com.jalvidor.learndriving.activities.MainActivity;
import com.jalvidor.learndriving.database.LocationDatasource;
import com.jalvidor.learndriving.database.Test;
import com.jalvidor.learndriving.database.TestDatasource;

import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestBase {

    @org.junit.Test
    public void launcherShowsBothButtonsWithTheDatabaseOpen() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher intent must name MainActivity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        assertTrue(((Button) activity.findViewById(R.id.learnBtn)).isShown());
        assertTrue(((Button) activity.findViewById(R.id.testBtn)).isShown());
        // resetApp has already copied the database from assets, where location 1 is Texas.
        assertEquals("Texas", LocationDatasource.getInstance(app).getLocation(1).getState());

        activity.findViewById(R.id.learnBtn).performClick();
        assertEquals(LearnByVideo.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.testBtn).performClick();
        assertEquals(ListTestActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @org.junit.Test
    public void aNewStartKeepsTheSavedResults() throws Exception {
        // One saved result, which getListTest(1) returns.
        TestDatasource.getInstance(app).addTest(new Test(0, 1, 1, 2, "[]"));

        // Drops the singletons and runs initDatabase again, as a new start would; the row must
        // still be there afterwards, so the copy from assets has to leave an existing database as
        // it is.
        resetApp();
        Robolectric.buildActivity(MainActivity.class).setup();

        assertEquals(1, TestDatasource.getInstance(app).getListTest(1).size());
    }

    @org.junit.Test
    public void activityResultsGoThroughTheCallbackManager() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent request = new Intent(activity, ListTestActivity.class);
        // Robolectric records this start with request code 64206 without running ListTestActivity.
        activity.startActivityForResult(request, 64206);

        // A canceled result with no data; the test passes if MainActivity handles it without
        // throwing.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
    }
}
