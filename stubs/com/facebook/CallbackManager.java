/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here): no sign-in ever returns
 * a result, so no activity result is the SDK's.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
