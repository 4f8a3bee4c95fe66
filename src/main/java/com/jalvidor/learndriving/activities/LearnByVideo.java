/*
 * Hosts the video-learning screen: a bottom navigation bar wired to a navigation host, plus a
 * control bar with a state picker, a home button and a progress bar. The chosen state is kept as
 * an int id under the saved_state key in the "data" preferences. onCreate reads that id to label
 * the picker. Picking a state in PickStateDialog writes the new id, closes the dialog and calls
 * onChangeState, which relabels the picker and moves the navigation host to the notifications
 * destination. showProgressBar and hideProgressBar are public, so other code can toggle the
 * progress bar.
 */
package com.jalvidor.learndriving.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalvidor.learndriving.R;
import com.jalvidor.learndriving.base.BaseActivity;
import com.jalvidor.learndriving.base.PickStateInterface;
import com.jalvidor.learndriving.database.Location;
import com.jalvidor.learndriving.database.LocationDatasource;
import com.jalvidor.learndriving.dialog.PickStateDialog;

public class LearnByVideo extends BaseActivity {

    /**
     * Looked up once in onCreate, so the show and hide methods assume onCreate has already run.
     */
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        makeFullScreen();

        setContentView(R.layout.activity_learn_by_video);

        BottomNavigationView navView = findViewById(R.id.nav_view);
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_home, R.id.navigation_dashboard, R.id.navigation_notifications)
                .build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // Keeps the bottom bar's selected item and the host's current destination in step with
        // each other.
        NavigationUI.setupWithNavController(navView, navController);

        ConstraintLayout barControl = findViewById(R.id.barControl);
        // Raises the control bar above its siblings in draw order, so the picker and home button
        // stay visible over the navigation host.
        barControl.bringToFront();

        progressBar = findViewById(R.id.progressBar);

        Button btnPickState = findViewById(R.id.pickStateBtn);
        btnPickState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // Any dialog still present under this tag is removed in the same transaction that
                // show() commits, so at most one picker is shown.
                Fragment prev = fm.findFragmentByTag("PickStateDialog");
                if (prev != null) {
                    ft.remove(prev);
                }

                // The handler is attached after show(). show() only queues the dialog, which is made
                // after this click returns, so it has the handler from its start.
                PickStateDialog pickStateDialog = PickStateDialog.newInstance(getBaseContext());
                pickStateDialog.show(ft, "PickStateDialog");
                pickStateDialog.setPickStateHandle(new PickStateInterface() {
                    @Override
                    public void onPickState(View v, int id, boolean isLongClick) {
                        SharedPreferences sharedPref = getSharedPreferences(
                                "data", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        // apply() updates the in-memory preferences at once and writes to disk
                        // later, so onChangeState below already reads the new id.
                        editor.putInt(getString(R.string.saved_state), id);
                        editor.apply();
                        pickStateDialog.dismiss();
                        onChangeState();
                    }
                });
            }
        });

        SharedPreferences sharedPref = getSharedPreferences(
                "data", Context.MODE_PRIVATE);
        // With no id saved yet, state 1 labels the picker; getState() is called on the result, so
        // getLocation must return a Location for the id.
        int stateId = sharedPref.getInt(getString(R.string.saved_state), 1);
        LocationDatasource locationDatasource = LocationDatasource.getInstance(getBaseContext());
        Location location = locationDatasource.getLocation(stateId);
        btnPickState.setText(location.getState());

        ImageButton btnHome = findViewById(R.id.homeBtn);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LearnByVideo.this, MainActivity.class);
                startActivity(intent);
            }
        });
    }

    public void onChangeState() {
        SharedPreferences sharedPref = getSharedPreferences(
                "data", Context.MODE_PRIVATE);
        // The default here is 0, but the only caller shown writes the key first, so the default is
        // not reached on that path.
        int stateId = sharedPref.getInt(getString(R.string.saved_state), 0);
        LocationDatasource locationDatasource = LocationDatasource.getInstance(getBaseContext());
        Location location = locationDatasource.getLocation(stateId);
        Button btnPickState = findViewById(R.id.pickStateBtn);
        btnPickState.setText(location.getState());
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // After each state change the host switches to the notifications destination, which is
        // reached with the new id already in preferences.
        navController.navigate(R.id.navigation_notifications);
    }

    public void hideProgressBar() {
        // INVISIBLE keeps the bar's layout space, so the views around it do not shift when it
        // toggles.
        progressBar.setVisibility(View.INVISIBLE);
    }

    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }
}
