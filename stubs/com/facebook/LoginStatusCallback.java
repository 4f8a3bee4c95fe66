/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here).
 */
package com.facebook;

public interface LoginStatusCallback {
    void onCompleted(AccessToken accessToken);

    void onFailure();

    void onError(Exception exception);
}
