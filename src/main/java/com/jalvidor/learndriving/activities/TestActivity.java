/*
 * Runs one quiz test screen. It loads the test's questions either fresh from QuestionDatasource or
 * from a saved Test row, with answered questions sorted first, and shows them one at a time as
 * radio buttons, each taking one answer. questionList, indexCurrentQues and currentQues are shared
 * by the render, navigation and answer handlers, and currentQues must match the index before any
 * answer tap. didNumQues, correctChoice and isSave feed onSaveTest, which runs on close, stop and
 * submit. Submitting also shows an interstitial ad if one has loaded, then opens ResultTestDialog.
 */
package com.jalvidor.learndriving.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.jalvidor.learndriving.R;
import com.jalvidor.learndriving.base.BaseActivity;
import com.jalvidor.learndriving.base.QuestionTest;
import com.jalvidor.learndriving.database.Question;
import com.jalvidor.learndriving.database.QuestionDatasource;
import com.jalvidor.learndriving.database.Test;
import com.jalvidor.learndriving.database.TestDatasource;
import com.jalvidor.learndriving.dialog.ResultTestDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;

public class TestActivity extends BaseActivity {

    private ImageButton closeButton;
    private Button submitBtn;
    private RadioGroup ansGroup;
    private TextView quesTxtView;
    private TextView numQuesView;
    private ImageView quesImage;
    private int indexCurrentQues; // current question index, start from 0
    private List<QuestionTest> questionList;
    /**
     * The question that answer taps write into; renderCurrentQues and the navigation handlers keep
     * it equal to questionList.get(indexCurrentQues).
     */
    private QuestionTest currentQues;
    private Test curTest;
    private int idTest;
    private int totalQues; /* total Question in a Test */
    private Button nextBtn, prevBtn;
    /**
     * Saved as the Test's pass score and read back from it on resume, so after sorting it is also
     * the index of the first unanswered question.
     */
    private int didNumQues; /* number Question user has Select answer */
    private int idLocationState;
    private boolean isDid;
    /**
     * False whenever an answer has been recorded since the last save; onSaveTest writes to the
     * database only while it is false.
     */
    private boolean isSave;
    /**
     * Count of questions answered right; it is not stored, so a restored test recounts it from the
     * question list.
     */
    private int correctChoice;
    private int passScore;

    // Google Admob
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeFullScreen();  // make activity full screen

        setContentView(R.layout.activity_test);

        // One request serves both the banner and the interstitial; the interstitial arrives
        // asynchronously and may still be null when the user submits.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView = findViewById(R.id.adView);
        mAdView.loadAd(adRequest);
        InterstitialAd.load(this,getString(R.string.interestial), adRequest, new
                InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                        mInterstitialAd = interstitialAd;
                        Log.i("TAG", "onAdLoaded");
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("TAG", loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });
        // Starting unsaved makes the first onSaveTest write even with no answer chosen, so a new
        // test gets a row on close or stop.
        isSave = false;

        quesTxtView = findViewById(R.id.ques);
        ansGroup = findViewById(R.id.ansGroup);
        quesImage = findViewById(R.id.quesImage);
        numQuesView = findViewById(R.id.numQues);
        nextBtn = findViewById(R.id.nextBtn);
        prevBtn = findViewById(R.id.prevBtn);
        closeButton = findViewById(R.id.closeButton);
        submitBtn = findViewById(R.id.submitBtn);

        // Lấy thông tin tổng số câu hỏi, vị trí state lưu câu hỏi và có cần tạo mới testQuesList
        Intent intent = getIntent();
        // Defaults when extras are missing: test 1, 20 questions, saved state 1, and a new test
        // (isDid false). A screen made anew, as after rotation, resumes the test its stop saved.
        idTest = intent.getIntExtra(getString(R.string.id_test), 1);
        totalQues = intent.getIntExtra(getString(R.string.num_ques_in_test), 20);
        idLocationState = intent.getIntExtra(getString(R.string.saved_state), 1);
        isDid = intent.getBooleanExtra("isDid", false) || savedInstanceState != null;
        passScore = intent.getIntExtra("passScore", totalQues); // set for grade result purpose

        // If this is new test,create a new testQuesList with length = totalQues
        if (!isDid) {
            // Lấy câu hỏi từ (idTest - 1)*totalQues đến (idTest - 1)*totalQues + totalQues
            int index = (idTest - 1) * totalQues;

            // Take list of questions of this Test from database
            questionList = new ArrayList<>();
            // Tests are consecutive blocks of totalQues questions: idTest 3 with 20 per test takes
            // offsets 40 to 59.
            List<Question> tmpQuesList = QuestionDatasource
                    .getInstance(getBaseContext())
                    .getListQuestionForTest(
                            idLocationState,
                            index,
                            totalQues
                    );
            for (int i=0; i<tmpQuesList.size(); i++) {
                Question q = tmpQuesList.get(i);
                QuestionTest ques = new QuestionTest(q, false, -1);
                questionList.add(ques);
            }

            // Create this is Current Test
            curTest = new Test(
                    0,
                    idLocationState,
                    idTest,
                    0,
                    ""
            );
            // Nothing is answered yet, so the resume index below becomes 0.
            didNumQues = 0;
            correctChoice = 0;
        }
        // If this not a new test, take result from Database
        else {
            // Looks up the saved row by state and test number; null means no result is stored for
            // that pair.
            curTest = TestDatasource.getInstance(getBaseContext()).getTest(idLocationState, idTest);
            // Có test lưu
            if (curTest != null) {
                // Fills the test's question list from what onSaveTest stored as JSON text, before
                // getQuestionList below reads it.
                curTest.loadQuestionList(getBaseContext());
                // Lấy state của test (tức là quesAnswerList) từ trước
                didNumQues = curTest.getPassScore();
                questionList = curTest.getQuestionList();
                // Sắp xếp thứ tự câu hỏi , câu đã check lên trên
                sortQuestionList();
                // Recounted from the answers themselves: 12 answered of which 9 right gives
                // correctChoice 9.
                correctChoice = 0;

                // Check số câu đúng
                for (int i=0; i<questionList.size();i++) {
                    QuestionTest q = questionList.get(i);
                    if (q.isChoice() && q.isRight()) {
                        correctChoice ++;
                    }
                }
            }
            // TH: Trước đó đã xoá Test Result
            else {
                // Add a new Test to save Result Test, on the questions that a new test takes
                questionList = new ArrayList<>();
                for (Question q : QuestionDatasource.getInstance(getBaseContext())
                        .getListQuestionForTest(idLocationState, (idTest - 1) * totalQues, totalQues)) {
                    questionList.add(new QuestionTest(q, false, -1));
                }
                curTest = new Test(
                        0,
                        idLocationState,
                        idTest,
                        0,
                        ""
                );
                didNumQues = 0;
                correctChoice = 0;
            }
        }
        // preload image to Cache
        preloadImage();
        // Resumes at the first unanswered question. This relies on the sort above. A test with
        // every question answered opens on its last one.
        indexCurrentQues = Math.min(didNumQues, totalQues - 1);

        // Must run before any answer tap, since it sets currentQues. With 20 questions and 7
        // answered it opens index 7; with all 20 answered the min gives index 19.
        renderCurrentQues();
        // The counter is 1-based: index 7 shows 8/20.
        numQuesView.setText(indexCurrentQues+ 1 +"/"+ totalQues);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickNextBtn();
            }
        });
        prevBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickPrevBtn();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCloseBtn();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFinishTest();
            }
        });
    }

    /**
     * Warms Glide's cache at the same 400 by 400 size that renderNewQues asks for, skipping
     * questions whose image path is empty.
     */
    private void preloadImage() {
        for (int i=0; i<questionList.size(); i++) {
            QuestionTest q = questionList.get(i);
            String imgPath = q.getQuestion().getImg();
            if (!"".equals(imgPath)) {
                Glide.with(getBaseContext())
                        .load(getString(R.string.url_img) + imgPath)
                        .preload(400,400);
            }
        }
    }
    /**
     * Points currentQues at the current index, then draws that question.
     */
    private void renderCurrentQues() {
        currentQues = questionList.get(indexCurrentQues);
        renderQuesAtIndex(indexCurrentQues);
    }

    /**
     * Appends one radio button per answer, tagged with its answer index, without clearing
     * ansGroup; the navigation handlers empty the group before calling it.
     */
    private void renderNewQues(Question ques) {
        quesTxtView.setText(ques.getQues());
        Glide.with(getBaseContext())
                .load(getString(R.string.url_img) + ques.getImg())
                .apply(new RequestOptions().override(400, 400))
                .into(quesImage);
        Log.d("TestActivity", "ques img " + ques.getImg());

        ArrayList<String> caseAns = ques.getCaseAns();
        Log.d("TestActivity", "caseans size " + caseAns.size());
        // Final so that every listener can compare its tag against the correct index.
        final int indexAns = ques.getAnsIndex();
        for (int i=0 ; i < caseAns.size(); i++) {
            RadioButton btn = new RadioButton(this);
            btn.setTag(i);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A question is answered once; the answers left after that take no tap.
                    if (currentQues.isChoice()) {
                        return;
                    }
                    // The tag is the answer's position in caseAns and stays valid after other
                    // children of the group are swapped.
                    int viewIndex = (int) view.getTag();
                    if (viewIndex == indexAns) {
                        Log.d("TestActivity", "Right Answer");
                        onChooseRightAnswer(view);
                    } else {
                        Log.d("TestActivity", "Wrong Answer");
                        onChooseWrongAnswer(view);
                    }
                }
            });
            btn.setText(caseAns.get(i));
            btn.setTextColor(getResources().getColor(R.color.textContent));
            btn.setTextSize(18f);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(10,10,10,10);
            btn.setLayoutParams(params);

            // Child order in ansGroup equals answer order; showRightAnswer and renderQuesAtIndex
            // replace children by that index.
            ansGroup.addView(btn);
        }
    }

    /**
     * Draws the question fresh, then, if it was answered, rebuilds that state: the right-answer
     * panel, plus the chosen answer marked false when it was wrong.
     */
    private void renderQuesAtIndex(int index) {
        QuestionTest ques = questionList.get(index);
        Question q = ques.getQuestion();
        renderNewQues(q);
        if (ques.isChoice()) {
            if (ques.isRight()) {
                showRightAnswer(ques.getQuestion());
            }
            else {
                // Replace the chosen wrong answer, then show the right one
                int ansChoice = ques.getAnsChoice();
                ansGroup.removeViewAt(ansChoice);
                View lt = getLayoutInflater().inflate(R.layout.false_answer,ansGroup,false);

                TextView ansTxt = lt.findViewById(R.id.ansTxt);
                ansTxt.setText(q.getCaseAns().get(ansChoice));

                ansGroup.addView(lt,ansChoice);

                showRightAnswer(ques.getQuestion());
            }
        }
    }

    /**
     * Swaps the tapped button for the right-answer panel at the same position, marks currentQues
     * answered and right, and raises both counters; clearing isSave makes the next save write.
     */
    private void onChooseRightAnswer(View v) {
        RadioButton btn = (RadioButton) v;
        ViewGroup parent = (ViewGroup) btn.getParent();
        int btnIndex =  parent.indexOfChild(btn);
        parent.removeView(btn);
        View lt = getLayoutInflater().inflate(R.layout.right_answer, parent, false);
        TextView ansTxt = lt.findViewById(R.id.ansTxt);
        Question q = currentQues.getQuestion();
        ansTxt.setText(q.getCaseAns().get(q.getAnsIndex()));
        TextView explainTxt = lt.findViewById(R.id.explain);
        Log.d("TestActivity", "Answer Explain: " + q.getExp());
        explainTxt.setText(q.getExp());

        parent.addView(lt, btnIndex);
        currentQues.setAnsChoice(q.getAnsIndex());
        currentQues.setChoice(true);
        currentQues.setRight(true);
        didNumQues ++;
        correctChoice++;
        isSave = false;
    }

    /**
     * Swaps the tapped button for the false-answer panel, records its position as the choice, then
     * reveals the right answer; only didNumQues grows, not correctChoice.
     */
    private void onChooseWrongAnswer(View v) {
        RadioButton btn = (RadioButton) v;
        ViewGroup parent = (ViewGroup) btn.getParent();
        int btnIndex =  parent.indexOfChild(btn);
        parent.removeView(btn);
        View lt = getLayoutInflater().inflate(R.layout.false_answer, parent, false);
        TextView ansTxt = lt.findViewById(R.id.ansTxt);
        Question q = currentQues.getQuestion();
        ansTxt.setText(q.getCaseAns().get((int) btn.getTag()));

        parent.addView(lt, btnIndex);
        // Save choice
        currentQues.setAnsChoice(btnIndex);
        currentQues.setChoice(true);
        currentQues.setRight(false);
        // Runs after the swap, so the group still holds one child per answer and the right
        // answer's child index matches its answer index.
        showRightAnswer(q);
        didNumQues ++;
        isSave = false;
    }

    /**
     * Replaces the child at the correct answer's index with the right-answer panel and its
     * explanation; it relies on ansGroup holding one child per answer in answer order.
     */
    private void showRightAnswer(Question q) {
        int ansIndex = q.getAnsIndex();
        Log.d("showwww","ansIndex " + ansIndex);
        ansGroup.removeViewAt(ansIndex);
        View lt = getLayoutInflater().inflate(R.layout.right_answer,ansGroup,false);
        TextView ansTxt = lt.findViewById(R.id.ansTxt);
        ansTxt.setText(q.getCaseAns().get(q.getAnsIndex()));

        TextView explainTxt = lt.findViewById(R.id.explain);
        Log.d("TestActivity", "Answer Explain: " + q.getExp());
        explainTxt.setText(q.getExp());
        ansGroup.addView(lt, ansIndex);
    }

    /**
     * Moves forward unless on the last question; the group is emptied first because renderNewQues
     * only appends.
     */
    private void onClickNextBtn() {
        Log.d("clickkkk", "ques click");
        if (indexCurrentQues < totalQues - 1) {
            indexCurrentQues ++;
            currentQues = questionList.get(indexCurrentQues);
            ansGroup.removeAllViews();
            renderQuesAtIndex(indexCurrentQues);
            numQuesView.setText(indexCurrentQues +1+"/"+totalQues);
            Log.d("clickkkk", "ques " + indexCurrentQues);
        }
    }

    /**
     * Mirror of onClickNextBtn, stopping at index 0.
     */
    private void onClickPrevBtn() {
        if (indexCurrentQues > 0) {
            indexCurrentQues --;
            currentQues = questionList.get(indexCurrentQues);
            ansGroup.removeAllViews();
            renderQuesAtIndex(indexCurrentQues);
            numQuesView.setText(indexCurrentQues +1+"/"+totalQues);
        }
    }

    /**
     * Saves and then opens ListTestActivity; onStop will call onSaveTest again, which isSave turns
     * into no write unless something changed.
     */
    private void onCloseBtn() {
        onSaveTest();
        // Chuyển về màn quản lí Test
        Intent myIntent = new Intent(getBaseContext(), ListTestActivity.class);
        startActivity(myIntent);
    }

    /**
     * Serializes every question in the list's current order, one JSON object each from
     * QuestionTest.toJsonObject; after a restore, answered questions come first.
     */
    public JSONArray quesListToJsonObj() {
        JSONArray jsonArray = new JSONArray();
        // add array of list item to main json object
        for (int i = 0; i < questionList.size(); i++) {
           QuestionTest q = questionList.get(i);
           jsonArray.put(q.toJsonObject());
        }
        return jsonArray;
    }
    private void onSaveTest() {
        // Saves through close, stop or submit, unless nothing has been answered since the last
        // save.
        if (isSave == false) {
            Log.d("TestActivity", "onSave");
            curTest.setPassScore(didNumQues);
            curTest.setStrQuesList(quesListToJsonObj().toString());
            boolean resSave;
            // A test without a row yet, new or with its saved row gone, is inserted; the insert gives
            // it its id, so later saves update that row.
            if (curTest.getId() == 0)
                resSave = TestDatasource.getInstance(getBaseContext()).addTest(curTest);
            else
                resSave = TestDatasource.getInstance(getBaseContext()).updateTest(curTest);

            Log.d("TestActivity", "resSave " + resSave);
            // Set even when the write returns false, so another write happens only after a new
            // answer is chosen.
            isSave = true;
        }
    }

    // Save Test when activity stop
    @Override
    protected void onStop() {
        // Saving before super.onStop covers leaving the screen by any route, not just the close
        // and submit buttons.
        onSaveTest();
        super.onStop();
    }

    // Hien bang ket qua
    private void onFinishTest() {
        // Save Test when Finish Test
        onSaveTest();
        // The ad shows only if it has already loaded; the result dialog opens either way.
        showAd();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // Removing any earlier result dialog in the same transaction keeps repeated submits from
        // stacking dialogs.
        Fragment prevFragment = fm.findFragmentByTag("ResultTestDialog");
        if (prevFragment != null) {
            fragmentTransaction.remove(prevFragment);
        }
        // Passes the counts as they are now; a test can be submitted with questions still
        // unanswered.
        ResultTestDialog resDialog = ResultTestDialog.newInstance(
                getBaseContext(),
                totalQues,
                didNumQues,
                correctChoice,
                idTest,
                idLocationState,
                passScore );
        resDialog.show(fragmentTransaction, "ResultTestDialog");
    }

    // Sắp xếp danh sách câu hỏi câu đã chọn lên trước
    private void sortQuestionList() {
        // Answered questions move to the front; Collections.sort is stable, so the saved order
        // holds within each group.
        Collections.sort(questionList, new Comparator<QuestionTest>() {
            @Override
            public int compare(QuestionTest q1, QuestionTest q2) {
               if (q1.isChoice() && !q2.isChoice())
                   return -1;
               if (!q1.isChoice() && q2.isChoice())
                   return 1;
               return 0;
            }
        });
    }

    // Show an AD
    public void showAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }
}
