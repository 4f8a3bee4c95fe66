/*
 * Runs the home screen. It starts the ads SDK and loads a banner, sets up the local database, and
 * opens LearnByVideo or ListTestActivity from two buttons. It also asks the Facebook login SDK
 * whether a user is already signed in. If so, it records login_state 1 in the "data" preferences
 * and in the static s_loginState, then requests the user's profile, which comes back through this
 * class's onCompleted(User). That method turns the profile into form fields, and volleyPost sends
 * them to the backend. printKeyHash logs the app's signing-certificate hash on each create.
 */
package com.jalvidor.learndriving.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.LoginStatusCallback;
import com.facebook.login.LoginManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.jalvidor.learndriving.R;
import com.jalvidor.learndriving.base.BaseActivity;
import com.jalvidor.learndriving.base.GetUserCallback;
import com.jalvidor.learndriving.base.User;
import com.jalvidor.learndriving.database.MySQLiteHelper;
import com.jalvidor.learndriving.request.UserRequest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class MainActivity extends BaseActivity implements GetUserCallback.IGetUserResponse {

    /**
     * Static, so it outlives this activity instance. It is 0 until a signed-in status is reported,
     * or until the practice-test button copies the stored login_state into it.
     */
    public static int s_loginState = 0;
    private AdView mAdView;

    /**
     * Needs onActivityResult to forward results to it, so that login callbacks registered with it
     * can run.
     */
    private CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialises the ads SDK before the banner request below.
        MobileAds.initialize(this);

        makeFullScreen();

        setContentView(R.layout.activity_main);
        callbackManager = CallbackManager.Factory.create();
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Button btnLearnByVideo = findViewById(R.id.learnBtn);
        btnLearnByVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, LearnByVideo.class);
                startActivity(intent);
            }
        });

        printKeyHash(this);

        Button btnPracticeTest = findViewById(R.id.testBtn);
        btnPracticeTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, ListTestActivity.class);
                startActivity(intent);
                // startActivity returns at once, so this runs before the new screen appears; a
                // missing key reads as 0.
                SharedPreferences sharedPref = getSharedPreferences(
                        "data", Context.MODE_PRIVATE);
                s_loginState = sharedPref.getInt(getString(R.string.login_state), 0);
                Log.d("MainAct", "Loginstate " + s_loginState);
            }
        });

        MySQLiteHelper mySQLiteHelper = MySQLiteHelper.getInstance(getBaseContext());
        // Runs inside onCreate, so it finishes before a click on either button can be handled.
        mySQLiteHelper.initDatabase();

        // Checks for an existing login session; the result arrives later through one of the three
        // callbacks below.
        LoginManager.getInstance().retrieveLoginStatus(this, new LoginStatusCallback() {
            @Override
            public void onCompleted(AccessToken accessToken) {
                // User is logged in
                SharedPreferences sharedPref = getSharedPreferences(
                        "data", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                // Marks the user as logged in both in preferences and in s_loginState before the
                // profile request goes out.
                editor.putInt(getString(R.string.login_state), 1);
                editor.apply();
                s_loginState = 1;
                // The callback hands the fetched user to this activity's onCompleted(User), which
                // posts it to the backend.
                UserRequest.makeUserRequest(new GetUserCallback(MainActivity.this).getCallback());
            }

            // On failure or error, login_state is left as it was; nothing here resets it to 0.
            @Override
            public void onFailure() {
                // User is not logged in
            }

            @Override
            public void onError(Exception exception) {
            }
        });
    }

    /**
     * Creates a new request queue on every call, stopped once the answer or error is in. The params
     * go as a form body, with a matching Content-Type header. The response is only logged and
     * errors are ignored.
     */
    private void volleyPost(final Map<String, String> params) {
        final RequestQueue queue = Volley.newRequestQueue(this);
        String url ="https://app-backend.example/apimobile/addUserInfo.php";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        // Each call owns its own queue, so stopping it here affects only this
                        // request.
                        queue.stop();
                        Log.d("MainACtivity Volley", "response " + response);
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams()
            {
                // Supplies the caller's map as the form body fields.
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // A local map that shadows the params argument; only the header is set in it.
                Map<String, String>  params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");

                return params;
            }
        };
        queue.add(postRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handed to the login SDK first, so its registered callbacks receive the login result.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Logs the SHA-1 digest of each signing certificate, Base64-encoded with DEFAULT, whose
     * output ends with a newline. It returns the last digest, or null if the lookup throws.
     */
    public static String printKeyHash(Activity context) {
        PackageInfo packageInfo;
        String key = null;
        try {
            //getting application package name, as defined in manifest
            String packageName = context.getApplicationContext().getPackageName();

            //Retrieving package info
            packageInfo = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);

            Log.e("Package Name=", context.getApplicationContext().getPackageName());

            for (Signature signature : packageInfo.signatures) {
                // "SHA" selects SHA-1 in MessageDigest, which gives a 20-byte digest for each
                // signature.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                key = new String(Base64.encode(md.digest(), Base64.DEFAULT));

                Log.e("Key Hash=", key);
            }
        } catch (PackageManager.NameNotFoundException e1) {
            Log.e("Name not found", e1.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("No such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }

        return key;
    }

    @Override
    public void onCompleted(User user) {
        // type_signup is always "1". The other fields are copied from User; a missing name or
        // email goes as an empty value, since the request refuses null values.
        Map<String, String> params = new HashMap<String, String>();
        params.put("type_signup", "1");
        params.put("name", Objects.toString(user.getName(), ""));
        params.put("fbid", user.getId());
        params.put("email", Objects.toString(user.getEmail(), ""));

        // Sends the profile fields as a form POST; the reply is only logged.
        volleyPost(params);

        Log.d("MainActivity", "username " + user.getName() + " email " + user.getEmail() + " id " + user.getId());
    }
}
