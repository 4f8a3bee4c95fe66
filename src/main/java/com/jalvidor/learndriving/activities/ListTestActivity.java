/*
 * Shows the five practice tests for the chosen state in a vertical list, marking those already
 * done with a score. The state id lives in the "data" preferences under saved_state. When none is
 * stored (read as 0), onCreate opens PickStateDialog at once and starts with no finished tests;
 * otherwise it labels the picker and loads that state's finished tests into testDidList.
 * createPracticeTestList rebuilds mListPracticeTest from testDidList, and onChangeState, run after
 * a pick, reloads testDidList, rebuilds the same list and notifies the adapter. An interstitial ad
 * is loaded on create and shown as soon as it arrives, and showAd shows the loaded ad if there is
 * one.
 */
package com.jalvidor.learndriving.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.jalvidor.learndriving.R;
import com.jalvidor.learndriving.base.BaseActivity;
import com.jalvidor.learndriving.base.PickStateInterface;
import com.jalvidor.learndriving.base.PracticeTest;
import com.jalvidor.learndriving.database.Location;
import com.jalvidor.learndriving.database.LocationDatasource;
import com.jalvidor.learndriving.database.Test;
import com.jalvidor.learndriving.database.TestDatasource;
import com.jalvidor.learndriving.dialog.PickStateDialog;
import com.jalvidor.learndriving.ui.PracticeTestAdapter;

import java.util.ArrayList;

public class ListTestActivity extends BaseActivity {

    private RecyclerView mTestRecycler;
    /**
     * Built once in onCreate and refilled in place by createPracticeTestList, so the adapter
     * always points at this same list object.
     */
    private ArrayList<PracticeTest> mListPracticeTest;
    private PracticeTestAdapter mPracticeTestAdapter;
    /**
     * Finished tests for the current state, as returned by TestDatasource; each entry's
     * getIndexTest() picks which of the five rows it marks.
     */
    private ArrayList<Test> testDidList;

    /**
     * Null until the load callback delivers an ad, and set back to null if loading fails; showAd
     * checks it before showing.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        makeFullScreen();

        setContentView(R.layout.activity_list_test);

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.interestial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                Log.i("TAG", "onAdLoaded");

                // The ad is shown as soon as it loads, so it can appear over the list at any
                // moment after the screen opens.
                mInterstitialAd.show(ListTestActivity.this);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.i("TAG", loadAdError.getMessage());
                mInterstitialAd = null;
            }
        });

        ImageButton btnHome = findViewById(R.id.homeBtn);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ListTestActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });

        Button btnPickState = findViewById(R.id.pickStateBtn);
        btnPickState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // Removing a leftover dialog in the transaction that show() commits keeps a single
                // picker under this tag.
                Fragment prev = fm.findFragmentByTag("PickStateDialog");
                if (prev != null) {
                    ft.remove(prev);
                }

                final PickStateDialog pickStateDialog = PickStateDialog.newInstance(getBaseContext());

                // The handler is set before show(), so it is in place when the dialog is created.
                pickStateDialog.setPickStateHandle(new PickStateInterface() {
                    @Override
                    public void onPickState(View v, int id, boolean isLongClick) {
                        SharedPreferences sharedPref = getSharedPreferences(
                                "data", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putInt(getString(R.string.saved_state), id);
                        editor.apply();
                        // onChangeState runs before dismiss, so the list and the picker label are
                        // already updated when the dialog closes.
                        onChangeState();
                        pickStateDialog.dismiss();
                    }
                });

                pickStateDialog.show(ft, "PickStateDialog");
            }
        });

        SharedPreferences sharedPref = getSharedPreferences(
                "data", Context.MODE_PRIVATE);
        // 0 is the default when nothing has been saved, and here it means no state has been picked
        // yet.
        int stateId = sharedPref.getInt(getString(R.string.saved_state), 0);
        if (stateId == 0) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment prev = fm.findFragmentByTag("PickStateDialog");
            if (prev != null) {
                ft.remove(prev);
            }

            // Same picker flow as the button, opened without a click so that a first-time user has
            // to choose a state.
            final PickStateDialog pickStateDialog = PickStateDialog.newInstance(getBaseContext());

            pickStateDialog.setPickStateHandle(new PickStateInterface() {
                @Override
                public void onPickState(View v, int id, boolean isLongClick) {
                    SharedPreferences sharedPref = getSharedPreferences(
                            "data", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putInt(getString(R.string.saved_state), id);
                    editor.apply();
                    onChangeState();
                    pickStateDialog.dismiss();
                }
            });

            pickStateDialog.show(ft, "PickStateDialog");
            // Must be non-null before createPracticeTestList iterates over it.
            testDidList = new ArrayList<Test>();
        } else {
            LocationDatasource locationDatasource = LocationDatasource.getInstance(getBaseContext());
            // Labels the picker with the stored state's name before the list is built.
            Location location = locationDatasource.getLocation(stateId);
            btnPickState.setText(location.getState());
            TestDatasource testDatasource = TestDatasource.getInstance(getBaseContext());
            testDidList = (ArrayList<Test>) testDatasource.getListTest(stateId);
        }

        mTestRecycler = findViewById(R.id.listTest);
        mListPracticeTest = new ArrayList<PracticeTest>();
        // Runs before the adapter is created, so the first layout already shows all five rows.
        createPracticeTestList();

        mPracticeTestAdapter = new PracticeTestAdapter(this, mListPracticeTest);
        mTestRecycler.setAdapter(mPracticeTestAdapter);
        mTestRecycler.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false));
    }

    private void createPracticeTestList() {
        // Cleared first, so repeated calls from onChangeState do not append a second set of five
        // rows.
        mListPracticeTest.clear();

        SharedPreferences sharedPref = getSharedPreferences(
                "data", Context.MODE_PRIVATE);
        // The default is 1 here. With no saved state yet, the rows take their question count and
        // state id from location 1, while testDidList is empty, so no row is marked.
        int stateId = sharedPref.getInt(getString(R.string.saved_state), 1);

        LocationDatasource locationDatasource = LocationDatasource.getInstance(getBaseContext());
        Location location = locationDatasource.getLocation(stateId);
        String totalQues = String.valueOf(location.getTotalQues());

        // The last two arguments are the test number, 1 to 5, and the state id; every row starts
        // as not done with a "0%" result.
        PracticeTest practiceTest1 = new PracticeTest("Driver’s License Test 1", totalQues, "0%", 1, stateId);
        PracticeTest practiceTest2 = new PracticeTest("Driver’s License Test 2", totalQues, "0%", 2, stateId);
        PracticeTest practiceTest3 = new PracticeTest("Driver’s License Test 3", totalQues, "0%", 3, stateId);
        PracticeTest practiceTest4 = new PracticeTest("Driver’s License Test 4", totalQues, "0%", 4, stateId);
        PracticeTest practiceTest5 = new PracticeTest("Driver’s License Test 5", totalQues, "0%", 5, stateId);

        mListPracticeTest.add(practiceTest1);
        mListPracticeTest.add(practiceTest2);
        mListPracticeTest.add(practiceTest3);
        mListPracticeTest.add(practiceTest4);
        mListPracticeTest.add(practiceTest5);

        for (int i = 0; i < testDidList.size(); ++i) {
            Test test = testDidList.get(i);
            // getIndexTest() is 1-based, so test 3 maps to list index 2. An index outside 1 to 5
            // throws IndexOutOfBoundsException, and when an index repeats, the later entry's
            // result is the one kept.
            PracticeTest practiceTest = mListPracticeTest.get(test.getIndexTest() - 1);
            practiceTest.setDid(true);
            // Integer math that multiplies before dividing: 38 passed out of 46 gives 3800 / 46 =
            // 82, shown as "82 %". totalQues must not be 0, or the division throws.
            practiceTest.setResult(test.getPassScore() * 100 / location.getTotalQues() + " %");
        }
    }

    public void onChangeState() {
        SharedPreferences sharedPref = getSharedPreferences(
                "data", Context.MODE_PRIVATE);
        int stateId = sharedPref.getInt(getString(R.string.saved_state), 1);
        TestDatasource testDatasource = TestDatasource.getInstance(getBaseContext());
        // Reloaded before createPracticeTestList, which reads this field.
        testDidList = (ArrayList<Test>) testDatasource.getListTest(stateId);
        LocationDatasource locationDatasource = LocationDatasource.getInstance(getBaseContext());
        Location location = locationDatasource.getLocation(stateId);
        Button btnPickState = findViewById(R.id.pickStateBtn);
        btnPickState.setText(location.getState());
        createPracticeTestList();
        // Only the list's contents changed, not the object, so a full notify makes the adapter
        // redraw every row.
        mPracticeTestAdapter.notifyDataSetChanged();
    }

    public void showAd() {
        // Null means no ad has loaded or the last load failed; in that case nothing is shown and
        // only a debug line is logged.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(ListTestActivity.this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }
}
