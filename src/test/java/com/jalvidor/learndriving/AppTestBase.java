package com.jalvidor.learndriving;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.facebook.AccessToken;
import com.jalvidor.learndriving.activities.MainActivity;
import com.jalvidor.learndriving.database.LocationDatasource;
import com.jalvidor.learndriving.database.MySQLiteHelper;
import com.jalvidor.learndriving.database.QuestionDatasource;
import com.jalvidor.learndriving.database.TestDatasource;
import com.sun.net.httpserver.HttpServer;

import content.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Each test gets a new app and data folder: the app's static singletons are reset, nobody is
 * signed in, and the database is copied from assets as the home screen does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;
    protected HttpServer server;

    @Before
    public void resetApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        if (MySQLiteHelper.instance != null) {
            MySQLiteHelper.instance.close();
        }
        MySQLiteHelper.instance = null;
        for (Class<?> datasource : new Class<?>[] {LocationDatasource.class, QuestionDatasource.class, TestDatasource.class}) {
            Field instance = datasource.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        MainActivity.s_loginState = 0;
        AccessToken.setCurrentAccessToken(null);
        MySQLiteHelper.getInstance(app).initDatabase();
    }

    /** The content stand-in, on the port of url_dmv, until the test ends. */
    protected void startContentServer() throws Exception {
        server = ContentServer.start(Uri.parse(app.getString(R.string.url_dmv)).getPort());
    }

    @After
    public void stopContentServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    protected SharedPreferences data() {
        return app.getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    protected void saveState(int stateId) {
        data().edit().putInt(app.getString(R.string.saved_state), stateId).commit();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the dialog shown under the tag, or null when none is. */
    protected static View dialog(AppCompatActivity activity, String tag) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog == null ? null : dialog.getView();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Clicks the child of a list (RecyclerView or RadioGroup) at the position. */
    protected static void clickChild(View list, int position) {
        ((ViewGroup) list).getChildAt(position).performClick();
        idle();
    }
}
