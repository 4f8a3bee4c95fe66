/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): the status answers from
 * the current token, and starting sign-in signs nobody in.
 */
package com.facebook.login;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.LoginStatusCallback;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void retrieveLoginStatus(Context context, LoginStatusCallback callback) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            callback.onCompleted(accessToken);
        } else {
            callback.onFailure();
        }
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
    }
}
