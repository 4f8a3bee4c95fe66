/*
 * Shows details of one practice test before it starts: its name, its question count, and the
 * summary and passing score of the state saved in the data preferences. A button opens the test.
 * The test is stored in the arguments as a Serializable and read back in onCreate, so onCreateView
 * works the same whether the caller or the system made the dialog. The start button hands
 * TestActivity the test's id, question count, location id, isDid flag and the state's pass score.
 */
package com.jalvidor.learndriving.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.jalvidor.learndriving.R;
import com.jalvidor.learndriving.activities.TestActivity;
import com.jalvidor.learndriving.base.PracticeTest;
import com.jalvidor.learndriving.database.Location;
import com.jalvidor.learndriving.database.LocationDatasource;

public class TestDetailDialog extends DialogFragment {
    private TextView mNameTest;
    private TextView mTotal;
    private TextView mOverView;
    private TextView mPassScore;

    private PracticeTest mTest;

    public static TestDetailDialog newInstance(Context context, PracticeTest test) {
        return new TestDetailDialog(context, test);
    }


    public TestDetailDialog(Context context, PracticeTest practiceTest) {
        mTest = practiceTest;
        // Kept in the arguments too, so a dialog made anew, as after rotation, shows the same test.
        Bundle args = new Bundle();
        args.putSerializable("test", practiceTest);
        setArguments(args);
    }

    /**
     * The system makes the dialog anew with this, as after rotation.
     */
    public TestDetailDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the test back from the arguments even when the constructor already set mTest, so
        // both ways of creating the dialog follow the same route.
        mTest = (PracticeTest) getArguments().getSerializable("test");
        setStyle(DialogFragment.STYLE_NORMAL, R.style.checkout_theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detailtest_dialog, container, false);

        ImageButton closeButton = view.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mNameTest = view.findViewById(R.id.nameTest);
        mNameTest.setText(mTest.getNameTest());

        mOverView = view.findViewById(R.id.overview);

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("data", Context.MODE_PRIVATE);

        // The state id comes from the saved preferences and falls back to 1 when none was saved.
        // It picks the summary and pass score shown here, while the start button sends the test's
        // own location id.
        int idLocationState = sharedPreferences.getInt(getString(R.string.saved_state), 1);
        LocationDatasource locationDatasource = LocationDatasource.getInstance(getActivity().getBaseContext());
        Location location = locationDatasource.getLocation(idLocationState);

        mOverView.setText(location.getSummary());

        mTotal = view.findViewById(R.id.totalQues);
        String quesLength = "Number of questions: " + mTest.getNumQues();
        mTotal.setText(quesLength);

        mPassScore = view.findViewById(R.id.passScore);
        String passScorePre = "Passing score: " + location.getPassScore();
        mPassScore.setText(passScorePre);

        //button
        Button button = view.findViewById(R.id.startTest);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), TestActivity.class);
                intent.putExtra(getString(R.string.id_test), mTest.getIdTest());
                // getNumQues gives text, so it must hold a plain decimal integer such as "20", or
                // parseInt throws NumberFormatException when the button is pressed.
                intent.putExtra(getString(R.string.num_ques_in_test), Integer.parseInt(mTest.getNumQues()));
                intent.putExtra(getString(R.string.saved_state), mTest.getIdLocation());
                intent.putExtra("isDid", mTest.isDid());
                // The pass score comes from the location looked up when the view was made, which
                // this listener captures.
                intent.putExtra("passScore", location.getPassScore());

                startActivity(intent);
            }
        });

        return view;
    }


    /**
     * Works only after onCreateView has run, since mNameTest is null until then.
     */
    public void setNameTest(String nameTest) {
        mNameTest.setText(nameTest);
    }
}
