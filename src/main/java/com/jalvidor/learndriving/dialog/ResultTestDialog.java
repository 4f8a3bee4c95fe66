/*
 * Shows the score of a finished practice test: a percentage bar, counts of right and wrong
 * answers, and a pass or fail message. Its buttons let the user review the answers, retake the
 * test, or return to the test list. The constructor packs its six numbers into one int array in
 * the arguments, and onCreate unpacks them, so onCreateView reads the same values whether the
 * caller built the dialog or the system made it anew. The review and restart buttons reopen the
 * test with the same test id, question count and state id, and differ only in the isDid flag.
 */
package com.jalvidor.learndriving.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.jalvidor.learndriving.R;
import com.jalvidor.learndriving.activities.ListTestActivity;
import com.jalvidor.learndriving.activities.TestActivity;

public class ResultTestDialog extends DialogFragment {
    private Context mContext;
    private ProgressBar progressBar;
    private TextView progressTextview;
    private TextView correctTextview;
    private TextView incorrectTextview;
    private TextView resultTextView;
    private TextView detailResultTextView;
    private ImageButton closeButton;
    private Button reviewBtn;
    private Button restartBtn;
    private Button nextBtn;

    /**
     * onCreateView divides by totalQues, so it must be above zero. The incorrect count is
     * totalQues minus correctChoice.
     */
    private int totalQues;
    private int didNumQues;
    private int correctChoice;
    private int idTest;
    private int idLocationState;
    private int mPassScore;

    /**
     * Only forwards to the full constructor. passScore is the number of correct answers needed to
     * pass, as compared in onCreateView.
     */
    public static ResultTestDialog newInstance(Context context, int totalQues, int didNumQues, int correctChoice, int idTest, int idLocationState, int passScore) {
        return new ResultTestDialog(context, totalQues, didNumQues, correctChoice,
                idTest, idLocationState, passScore);
    }


    public ResultTestDialog(Context context, int totalQues, int didNumQues, int correctChoice, int idTest, int idLocationState, int passScore) {
        this.mContext = context;
        this.totalQues = totalQues;
        this.didNumQues =didNumQues;
        this.correctChoice = correctChoice;
        this.idTest = idTest;
        this.idLocationState = idLocationState;
        mPassScore = passScore;
        // Kept in the arguments too, so a dialog made anew, as after rotation, shows the same result.
        Bundle args = new Bundle();
        // The order of this array is the contract with onCreate, which reads it back by index 0 to
        // 5, so changing one side means changing the other.
        args.putIntArray("result", new int[] {totalQues, didNumQues, correctChoice, idTest, idLocationState, passScore});
        setArguments(args);
    }

    /**
     * The system makes the dialog anew with this, as after rotation.
     */
    public ResultTestDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites the fields the constructor set with the same values, and fills them for a
        // dialog the system made anew. It relies on the arguments from the full constructor, which
        // the system restores.
        int[] result = getArguments().getIntArray("result");
        totalQues = result[0];
        didNumQues = result[1];
        correctChoice = result[2];
        idTest = result[3];
        idLocationState = result[4];
        mPassScore = result[5];
        // A dialog made anew has no stored context; its host's serves the intents alike.
        if (mContext == null) {
            mContext = getContext();
        }
        setStyle(DialogFragment.STYLE_NORMAL, R.style.checkout_theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_testresult_dialog, container, false);

        progressBar = view.findViewById(R.id.progress_bar);
        progressBar.setIndeterminate(false);
        // Multiplies before dividing so integer division keeps precision: 17 of 20 gives 1700/20 =
        // 85. The result is truncated, not rounded, so 2 of 3 gives 66.
        int percent = correctChoice*100/totalQues;
        progressBar.setProgress(percent);

        progressTextview = view.findViewById(R.id.text_view_progress);
        progressTextview.setText(percent + "%");

        correctTextview = view.findViewById(R.id.text_view_corect);
        incorrectTextview = view.findViewById(R.id.text_view_incorrect);

        correctTextview.setText(correctChoice + " correct");
        incorrectTextview.setText((totalQues - correctChoice) + " incorrect");

        resultTextView = view.findViewById(R.id.resultText);
        detailResultTextView = view.findViewById(R.id.detailResultText);


        // detect Pass or missed
        String resultText = "";
        String detailText = "";
        // Reaching mPassScore correct answers counts as a pass; every answer right is the case below.
        if (correctChoice>=mPassScore && correctChoice<totalQues) {
            resultText = "You're Awesome";
            detailText = "Congratulations for passing the test with " + correctChoice + " answers correct.";
        } else if (correctChoice == totalQues) {
            resultText = "You're Genius";
            detailText = "Congratulations for passing the test with " + correctChoice + " answers correct.";
        } else {
            resultText = "Don't give Up";
            // The fail text states the pass score itself as the number of correct answers to
            // reach.
            detailText = "Study more next time and get more " + mPassScore + " answers correct.";
        }
        resultTextView.setText(resultText);
        detailResultTextView.setText(detailText);

        closeButton = view.findViewById(R.id.closeButton);
        reviewBtn = view.findViewById(R.id.reviewBtn);
        restartBtn = view.findViewById(R.id.restartBtn);
        nextBtn = view.findViewById(R.id.nextTestBtn);

        // set on click
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close and next do the same thing: they open the test list through mContext
                // without dismissing this dialog first.
                Intent intent = new Intent(mContext, ListTestActivity.class);
                startActivity(intent);
            }
        });

        reviewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), TestActivity.class);
                intent.putExtra(getString(R.string.id_test), idTest);
                intent.putExtra(getString(R.string.num_ques_in_test), totalQues);
                intent.putExtra(getString(R.string.saved_state), idLocationState);
                // Review and restart send the same extras and differ only here: review passes true
                // for isDid, and restart passes false.
                intent.putExtra("isDid", true);
                startActivity(intent);
            }
        });

        restartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), TestActivity.class);
                intent.putExtra(getString(R.string.id_test), idTest);
                intent.putExtra(getString(R.string.num_ques_in_test), totalQues);
                intent.putExtra(getString(R.string.saved_state), idLocationState);
                intent.putExtra("isDid", false);
                startActivity(intent);
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ListTestActivity.class);
                startActivity(intent);
            }
        });

        return view;
    }
}
