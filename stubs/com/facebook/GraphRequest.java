/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): the answer is made from the
 * request's token, with the asked fields that the token holds; with no token it is empty.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken accessToken;
    private final Bundle parameters;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters,
                        HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.parameters = parameters;
        this.callback = callback;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(new GraphResponse(answer())));
    }

    private JSONObject answer() {
        if (accessToken == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            for (String field : parameters.getString("fields").split(",")) {
                if (field.equals("id")) json.put("id", accessToken.userId);
                if (field.equals("name")) json.put("name", accessToken.name);
                if (field.equals("email")) json.put("email", accessToken.email);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
