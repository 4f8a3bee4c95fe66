/*
 * Robolectric tests of how the sign-in state decides whether the second entry in the test list
 * opens. Each test stores login state 1, starts the home screen, zeroes the static state and
 * follows the test button to the list. With a current access token, the state reads 1 again, the
 * user is logged and the detail dialog opens. With no token, a login dialog appears instead; its
 * sign-in button signs nobody in, and its close button dismisses it.
 */
package com.jalvidor.learndriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.jalvidor.learndriving.activities.ListTestActivity;
import com.jalvidor.learndriving.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class SignInTest extends AppTestBase {

    /** The home screen, then the test list through its button, with state 1 saved. */
    private ListTestActivity openTestList() {
        saveState(1);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // as in a new process, where the static starts at 0 and only the stored state is known
        MainActivity.s_loginState = 0;
        home.findViewById(R.id.testBtn).performClick();
        ListTestActivity list = Robolectric.buildActivity(ListTestActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
        return list;
    }

    @Test
    public void aSignedInUserIsStoredSentOnAndOpensTest2() {
        // The token must be set before the home screen starts, since the sign-in status is read
        // from the current token.
        AccessToken.setCurrentAccessToken(new AccessToken("1001", "Ann Driver", "ann@example.com"));

        ListTestActivity list = openTestList();

        // Both the stored and the static state must read 1, so the static zeroed in openTestList
        // was set again from the token.
        assertEquals(1, data().getInt(app.getString(R.string.login_state), 0));
        assertEquals(1, MainActivity.s_loginState);
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(
                log -> log.msg.equals("username Ann Driver email ann@example.com id 1001")));
        // Position 1 is the second row, which the name check below shows is Test 2.
        clickChild(list.findViewById(R.id.listTest), 1);
        assertEquals("Driver’s License Test 2", text(dialog(list, "TestDetailDialog"), R.id.nameTest));
    }

    @Test
    public void signedOutTest2OpensTheLoginDialog() {
        ListTestActivity list = openTestList();
        RecyclerView tests = list.findViewById(R.id.listTest);

        clickChild(tests, 1);
        assertNull(dialog(list, "TestDetailDialog"));
        View login = dialog(list, "LoginDialog");
        assertNotNull(login);

        // The state stays 0 in both places because the click signs nobody in and leaves the token
        // null.
        login.findViewById(R.id.loginBtn).performClick();
        assertNull(AccessToken.getCurrentAccessToken());
        assertEquals(0, MainActivity.s_loginState);
        assertEquals(0, data().getInt(app.getString(R.string.login_state), 0));

        login.findViewById(R.id.closeButton).performClick();
        // The dismissal only shows once the main looper has run its pending work.
        idle();
        assertNull(dialog(list, "LoginDialog"));
    }
}
