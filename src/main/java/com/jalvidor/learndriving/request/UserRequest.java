/*
 * Sends an asynchronous Graph API GET to /me with the current access token, asking for the user's
 * picture, name, id, email and granted permissions, and passes the response to the given callback.
 */
package com.jalvidor.learndriving.request;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

public class UserRequest {
    private static final String ME_ENDPOINT = "/me";
    public static void makeUserRequest(GraphRequest.Callback callback) {

        Bundle bundle = new Bundle();
        bundle.putString(
                "fields",
                "picture,name,id,email,permissions");

        GraphRequest graphRequest = new GraphRequest(AccessToken.getCurrentAccessToken(),
                ME_ENDPOINT, bundle, HttpMethod.GET, callback);

        graphRequest.executeAsync();
    }


}
