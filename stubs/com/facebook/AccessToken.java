/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): nobody is signed in until
 * a test's own call sets the current token, which carries the user that /me answers with.
 */
package com.facebook;

public class AccessToken {
    private static AccessToken currentAccessToken;

    final String userId;
    final String name;
    final String email;

    public AccessToken(String userId, String name, String email) {
        this.userId = userId;
        this.name = name;
        this.email = email;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }
}
