/*
 * Walks the practice tests end to end under Robolectric: the list of tests for the saved state,
 * the forced state picker, test details and the Start intent, answering in TestActivity with
 * marking and explanations, the result dialog and its buttons, resuming a saved test, and keeping
 * screens and dialogs across recreation. Test 1 of Texas (state 1) has four questions, and the
 * right answers to the first three are at index 1, 0 and 1.
 */
package com.jalvidor.learndriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvidor.learndriving.activities.ListTestActivity;
import com.jalvidor.learndriving.activities.TestActivity;
import com.jalvidor.learndriving.database.QuestionDatasource;
import com.jalvidor.learndriving.database.Test;
import com.jalvidor.learndriving.database.TestDatasource;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class PracticeTestsTest extends AppTestBase {

    /**
     * Idles after setup so the list's posted work, such as the forced picker, is done before the
     * caller looks.
     */
    private ListTestActivity list() {
        ListTestActivity activity = Robolectric.buildActivity(ListTestActivity.class).setup().get();
        idle();
        return activity;
    }

    /** The intent that the Start button of test 1's details builds, with state 1 saved. */
    private Intent startIntentOfTest1() {
        // State 1 is Texas, whose test 1 has four questions and a passing score of 3.
        saveState(1);
        ListTestActivity activity = list();
        clickChild(activity.findViewById(R.id.listTest), 0);
        dialog(activity, "TestDetailDialog").findViewById(R.id.startTest).performClick();
        // Robolectric only records this intent; callers build TestActivity from it themselves.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static ViewGroup answers(Activity activity) {
        return activity.findViewById(R.id.ansGroup);
    }

    /** Test 1 on its start intent, with its first three questions answered right. */
    private static TestActivity threeRightAnswers(Intent start) {
        // Answers are clicked by their index in the radio group, then Next moves on; after three
        // rounds the fourth question is on screen, unanswered.
        TestActivity activity = Robolectric.buildActivity(TestActivity.class, start).setup().get();
        for (int right : new int[] {1, 0, 1}) {
            clickChild(answers(activity), right);
            activity.findViewById(R.id.nextBtn).performClick();
        }
        return activity;
    }

    private List<Test> savedTests() {
        // The saved results for state 1, the state every start intent here uses.
        return TestDatasource.getInstance(app).getListTest(1);
    }

    @org.junit.Test
    public void withNoStateTheListOpensThePickerFirst() {
        ListTestActivity activity = list();

        // No state is saved, so the list opens the picker by itself.
        View picker = dialog(activity, "PickStateDialog");
        clickChild(picker.findViewById(R.id.stateList), 0);

        // Row 0 of the picker is New York, stored as id 2.
        assertEquals(2, data().getInt(app.getString(R.string.saved_state), 0));
        assertEquals("New York", text(activity.findViewById(android.R.id.content), R.id.pickStateBtn));
        RecyclerView tests = activity.findViewById(R.id.listTest);
        // Lets the list rebuild for the new state before its rows are read.
        idle();
        // Five tests are listed; the row of New York's test 1 counts 3 questions.
        assertEquals(5, tests.getAdapter().getItemCount());
        assertEquals("Driver’s License Test 1", text(tests.getChildAt(0), R.id.nameTest));
        assertEquals("3 questions", text(tests.getChildAt(0), R.id.numQues));
    }

    @org.junit.Test
    public void aDoneTestShowsItsFigureUntilAnotherStateIsPicked() {
        // A saved result of state 1, which the list shows on the row of the second test.
        TestDatasource.getInstance(app).addTest(new Test(0, 1, 2, 3, "[]"));
        saveState(1);
        ListTestActivity activity = list();
        RecyclerView tests = activity.findViewById(R.id.listTest);

        assertEquals("0%", text(tests.getChildAt(0), R.id.result));
        // A done test shows "75 %" with a space, while a test with no result shows "0%"; the
        // assertions depend on both forms.
        assertEquals("75 %", text(tests.getChildAt(1), R.id.result));

        activity.findViewById(R.id.pickStateBtn).performClick();
        idle();
        // Row 1 of the picker is Ohio.
        clickChild(dialog(activity, "PickStateDialog").findViewById(R.id.stateList), 1);
        idle();
        assertEquals("Ohio", text(activity.findViewById(android.R.id.content), R.id.pickStateBtn));
        // The result belongs to state 1, so under Ohio the same row is back to 0%, and the picker
        // has closed itself after the pick.
        assertEquals("0%", text(tests.getChildAt(1), R.id.result));
        assertNull(dialog(activity, "PickStateDialog"));
    }

    @org.junit.Test
    public void test1OpensItsDetailsAndStartsOnItsQuestions() {
        saveState(1);
        ListTestActivity activity = list();
        clickChild(activity.findViewById(R.id.listTest), 0);

        View details = dialog(activity, "TestDetailDialog");
        assertEquals("Driver’s License Test 1", text(details, R.id.nameTest));
        assertEquals("Number of questions: 4", text(details, R.id.totalQues));
        // The overview text is that of Texas, from the saved state 1.
        assertTrue(text(details, R.id.overview).startsWith("The Texas practice test"));
        assertEquals("Passing score: 3", text(details, R.id.passScore));

        details.findViewById(R.id.startTest).performClick();
        Intent start = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), start.getComponent().getClassName());
        // The Start intent carries the test id, its question count and its passing score from the
        // details.
        assertEquals(1, start.getIntExtra(app.getString(R.string.id_test), 0));
        assertEquals(4, start.getIntExtra(app.getString(R.string.num_ques_in_test), 0));
        assertEquals(3, start.getIntExtra("passScore", 0));
        // The default of true makes this pass only when the extra is present and false.
        assertFalse(start.getBooleanExtra("isDid", true));
    }

    @org.junit.Test
    public void takingATestMarksAnswersMovesAndSavesOnce() {
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class, startIntentOfTest1()).setup();
        TestActivity activity = controller.get();
        View screen = activity.findViewById(android.R.id.content);

        assertEquals("What must you do at a red octagonal sign?", text(screen, R.id.ques));
        assertEquals("1/4", text(screen, R.id.numQues));
        // Question 1 offers three answers in the radio group.
        assertEquals(3, answers(activity).getChildCount());

        // the right answer (index 1) with its explanation
        clickChild(answers(activity), 1);
        View right = answers(activity).getChildAt(1);
        assertEquals("Come to a full stop", text(right, R.id.ansTxt));
        assertTrue(text(right, R.id.explain).startsWith("An eight-sided red sign"));

        activity.findViewById(R.id.nextBtn).performClick();
        assertEquals("2/4", text(screen, R.id.numQues));
        // a wrong answer: it is marked false, and the right one (index 0) is shown
        clickChild(answers(activity), 1);
        assertEquals("No entry", text(answers(activity).getChildAt(1), R.id.ansTxt));
        // Only the right answer carries an explanation view, whichever answer was picked.
        assertNull(answers(activity).getChildAt(1).findViewById(R.id.explain));
        assertEquals("Yield to other traffic", text(answers(activity).getChildAt(0), R.id.ansTxt));
        assertNotNull(answers(activity).getChildAt(0).findViewById(R.id.explain));

        activity.findViewById(R.id.prevBtn).performClick();
        assertEquals("1/4", text(screen, R.id.numQues));
        // Going back keeps the answer that was given.
        assertEquals("Come to a full stop", text(answers(activity).getChildAt(1), R.id.ansTxt));

        activity.findViewById(R.id.submitBtn).performClick();
        idle();
        View result = dialog(activity, "ResultTestDialog");
        // Unanswered questions count as incorrect: one right of four gives 1 correct, 3 incorrect
        // and 25%, below the passing score of 3.
        assertEquals("25%", text(result, R.id.text_view_progress));
        assertEquals("1 correct", text(result, R.id.text_view_corect));
        assertEquals("3 incorrect", text(result, R.id.text_view_incorrect));
        assertEquals("Don't give Up", text(result, R.id.resultText));

        activity.findViewById(R.id.closeButton).performClick();
        // Closing and then destroying must still leave a single saved row.
        controller.pause().stop().destroy();
        assertEquals(1, savedTests().size());
        // Two questions were answered here, one right and one wrong, and the row's getPassScore
        // reads 2.
        assertEquals(2, savedTests().get(0).getPassScore());
    }

    @org.junit.Test
    public void aPassedResultLeadsToReviewRestartAndTheList() {
        TestActivity activity = threeRightAnswers(startIntentOfTest1());
        activity.findViewById(R.id.submitBtn).performClick();
        idle();

        View result = dialog(activity, "ResultTestDialog");
        // Three right of four gives 75%, which meets the passing score of 3.
        assertEquals("75%", text(result, R.id.text_view_progress));
        assertEquals("You're Awesome", text(result, R.id.resultText));

        result.findViewById(R.id.reviewBtn).performClick();
        // Review reopens the test with isDid true; Restart starts it over with isDid false.
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("isDid", false));
        result.findViewById(R.id.restartBtn).performClick();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), restart.getComponent().getClassName());
        assertFalse(restart.getBooleanExtra("isDid", true));
        // Next test and Close both lead back to the list.
        for (int button : new int[] {R.id.nextTestBtn, R.id.closeButton}) {
            result.findViewById(button).performClick();
            assertEquals(ListTestActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @org.junit.Test
    public void aResumedTestRestoresAnswersAndUpdatesItsRow() {
        Intent start = startIntentOfTest1();
        TestActivity first = Robolectric.buildActivity(TestActivity.class, start).setup().get();
        first.findViewById(R.id.nextBtn).performClick();
        // Answers question 2 with its right answer, index 0, then closes, which saves the row.
        clickChild(answers(first), 0);
        first.findViewById(R.id.closeButton).performClick();

        // isDid true makes TestActivity load the saved row instead of starting over.
        TestActivity resumed = Robolectric.buildActivity(TestActivity.class, start.putExtra("isDid", true)).setup().get();
        View screen = resumed.findViewById(android.R.id.content);
        // the answered question comes first, and the test resumes on the first unanswered one
        assertEquals("2/4", text(screen, R.id.numQues));
        assertEquals("What must you do at a red octagonal sign?", text(screen, R.id.ques));
        resumed.findViewById(R.id.prevBtn).performClick();
        // Position 1 now holds the triangular-sign question answered before, with its right answer
        // still marked.
        assertEquals("A triangular sign with a red border means:", text(screen, R.id.ques));
        assertEquals("Yield to other traffic", text(answers(resumed).getChildAt(0), R.id.ansTxt));

        resumed.findViewById(R.id.nextBtn).performClick();
        clickChild(answers(resumed), 1);
        resumed.findViewById(R.id.submitBtn).performClick();
        assertEquals(1, savedTests().size());
        // Still one row: the resumed test updates the row it loaded, now with two answered
        // questions and getPassScore 2.
        assertEquals(2, savedTests().get(0).getPassScore());
    }

    @org.junit.Test
    public void aFullyAnsweredTestCanBeReviewed() {
        Intent start = startIntentOfTest1();
        TestActivity first = threeRightAnswers(start);
        // Index 0 answers the fourth question, so every question is answered before Submit.
        clickChild(answers(first), 0);
        first.findViewById(R.id.submitBtn).performClick();

        TestActivity review = Robolectric.buildActivity(TestActivity.class, start.putExtra("isDid", true)).setup().get();
        View screen = review.findViewById(android.R.id.content);
        // With no unanswered question left, the review opens on the last one, 4/4.
        assertEquals("4/4", text(screen, R.id.numQues));
        assertEquals("What is the safe following distance in good weather?", text(screen, R.id.ques));
        assertEquals("One second", text(answers(review).getChildAt(0), R.id.ansTxt));
        assertEquals("At least three seconds", text(answers(review).getChildAt(1), R.id.ansTxt));
    }

    @org.junit.Test
    public void openDialogsSurviveRotation() {
        ActivityController<ListTestActivity> controller = Robolectric.buildActivity(ListTestActivity.class).setup();
        controller.recreate();
        idle();
        // one picker, the forced one, takes the pick
        ListTestActivity activity = controller.get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        // Row 2 of the picker is Texas.
        clickChild(dialog(activity, "PickStateDialog").findViewById(R.id.stateList), 2);
        assertEquals("Texas", text(activity.findViewById(android.R.id.content), R.id.pickStateBtn));

        clickChild(activity.findViewById(R.id.listTest), 0);
        // The details dialog is open across this recreation.
        controller.recreate();
        idle();
        View details = dialog(controller.get(), "TestDetailDialog");
        assertEquals("Driver’s License Test 1", text(details, R.id.nameTest));
        details.findViewById(R.id.startTest).performClick();
        // The restored details still build a Start intent with test 1's four questions.
        assertEquals(4, shadowOf(controller.get()).getNextStartedActivity()
                .getIntExtra(app.getString(R.string.num_ques_in_test), 0));
    }

    @org.junit.Test
    public void aTestAndItsResultSurviveRotation() {
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class, startIntentOfTest1()).setup();
        clickChild(answers(controller.get()), 1);
        controller.recreate();
        // After recreation the test opens on the first unanswered question, 2/4.
        assertEquals("2/4", text(controller.get().findViewById(android.R.id.content), R.id.numQues));

        controller.get().findViewById(R.id.submitBtn).performClick();
        idle();
        // Recreated with the result dialog open.
        controller.recreate();
        idle();
        View result = dialog(controller.get(), "ResultTestDialog");
        assertEquals("1 correct", text(result, R.id.text_view_corect));
        result.findViewById(R.id.closeButton).performClick();
        assertEquals(ListTestActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, savedTests().size());
        // One question answered gives getPassScore 1.
        assertEquals(1, savedTests().get(0).getPassScore());
    }

    @org.junit.Test
    public void answersAfterAStopAreSavedAndAQuestionIsAnsweredOnce() {
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class, startIntentOfTest1()).setup();
        TestActivity activity = controller.get();
        clickChild(answers(activity), 1);
        // a second answer to the answered question is not taken
        clickChild(answers(activity), 0);
        // Child 0 is still a plain RadioButton, so the second click marked nothing.
        assertTrue(answers(activity).getChildAt(0) instanceof RadioButton);

        // the stop saves; the answers after the return go to the same row
        controller.pause().stop().restart().resume();
        for (int right : new int[] {0, 1}) {
            activity.findViewById(R.id.nextBtn).performClick();
            clickChild(answers(activity), right);
        }
        activity.findViewById(R.id.submitBtn).performClick();
        assertEquals(1, savedTests().size());
        // Three questions answered across the stop give getPassScore 3.
        assertEquals(3, savedTests().get(0).getPassScore());
    }

    @org.junit.Test
    public void aResumedTestWithoutASavedRowStartsAfresh() {
        Intent resume = startIntentOfTest1().putExtra("isDid", true);
        TestActivity activity = Robolectric.buildActivity(TestActivity.class, resume).setup().get();
        // No row exists yet, so the test starts on 1/4 despite isDid.
        assertEquals("1/4", text(activity.findViewById(android.R.id.content), R.id.numQues));

        clickChild(answers(activity), 1);
        activity.findViewById(R.id.closeButton).performClick();
        // Closing saves a new row holding the one answer.
        assertEquals(1, savedTests().get(0).getPassScore());
    }

    @org.junit.Test
    public void closedDatasourcesOpenAgainOnTheirNextUse() {
        // close() on a datasource must not stop later getInstance calls from working.
        QuestionDatasource.getInstance(app).close();
        assertEquals("What must you do at a red octagonal sign?", QuestionDatasource.getInstance(app).getQuestion(1).getQues());
        TestDatasource.getInstance(app).close();
        // The test list opens again and is empty, since nothing was saved in this test.
        assertTrue(savedTests().isEmpty());
    }
}
