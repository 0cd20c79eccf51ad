/*
 * Drives the unit-test and vocabulary-test screens end to end under Robolectric. A list tap starts
 * a quiz, and picking option A on every question leads to a result screen. The score is then
 * checked on that screen, in the Realm database and again on a rebuilt list. The helpers open each
 * launched intent as a real activity after checking its target class, read text views, and read a
 * list row either as its score text or as "locked". Lock state starts from AppTestSupport.device()
 * before each test, and the activation tests change it by storing an account partway through.
 */
package com.torrerio.inter5;

import static com.torrerio.inter5.AppTestSupport.assertActivationPrompt;
import static com.torrerio.inter5.AppTestSupport.realm;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.torrerio.inter5.checkAnswers.CheckAnswersExpandable;
import com.torrerio.inter5.checkAnswers2.CheckVocAnswersExpandable;
import com.torrerio.inter5.data.Result;
import com.torrerio.inter5.test.R;
import com.torrerio.inter5.tests.StartTestActivity;
import com.torrerio.inter5.tests.TestResult;
import com.torrerio.inter5.tests.UnitTests;
import com.torrerio.inter5.tests_voc.StartVocTestActivity;
import com.torrerio.inter5.tests_voc.VocTestResult;
import com.torrerio.inter5.tests_voc.VocTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class CourseTestsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.device();
    }

    /**
     * Checks that the intent targets the expected screen before building anything, so a wrong
     * navigation fails here and not on a later cast. The activity is then built from that same
     * intent, which lets extras such as unitID reach it, and is run through setup().
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Inflates a fresh row from the adapter instead of reading an on-screen child, so the result
     * follows the adapter's current data even without a relayout. A visible lock icon wins over
     * the score text, which is read only when the lock is hidden.
     */
    private static String rowScore(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return row.findViewById(R.id.imgLockIcon).getVisibility() == View.VISIBLE ? "locked"
                : ((TextView) row.findViewById(R.id.tvScore)).getText().toString();
    }

    /** Picks option A for every question, then opens the result screen. */
    private static Intent answerAllWithA(Activity test, int questions) {
        for (int i = 0; i < questions; i++) {
            test.findViewById(R.id.containerOptionA).performClick();
            // Next must be visible once an option is picked; clicking it on the last question is
            // expected to launch the result screen, whose intent is taken, and so consumed, from
            // the shadow.
            assertEquals(View.VISIBLE, test.findViewById(R.id.buttonNext).getVisibility());
            test.findViewById(R.id.buttonNext).performClick();
        }
        return shadowOf(test).getNextStartedActivity();
    }

    /**
     * Reads the "text" entry of one child map in the expandable adapter. In these tests the group
     * is the question, child 0 holds the given answer and child 1 the correct one.
     */
    private static String review(Activity review, int group, int child) {
        ExpandableListView list = (ExpandableListView) review.findViewById(R.id.expandableListAnswers);
        return ((Map<?, ?>) list.getExpandableListAdapter().getChild(group, child)).get("text").toString();
    }

    @Test
    public void unitTestIsTakenScoredStoredAndReviewed() {
        UnitTests units = Robolectric.buildActivity(UnitTests.class).setup().get();
        ListView list = (ListView) units.findViewById(R.id.listViewAllValyutki);
        assertEquals(24, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        Intent start = shadowOf(units).getNextStartedActivity();
        // The default of 0 makes a missing extra fail the check instead of matching by chance.
        assertEquals(1, start.getIntExtra("unitID", 0));
        assertEquals(5, start.getIntExtra("edition", 0));

        StartTestActivity test = open(StartTestActivity.class, start);
        assertEquals("1) She ___ in London since 2015.", text(test, R.id.textViewQuestionLabel));
        assertEquals("a) has lived", text(test, R.id.textViewOptionA));
        assertEquals("Question: 1/3", text(test, R.id.textViewQuestionProgres));
        // Three answers of A with one correct gives 1 / 3 = 33.33%, shown with two decimals.
        TestResult result = open(TestResult.class, answerAllWithA(test, 3));
        assertEquals("1", text(result, R.id.textViewCorrectCount));
        assertEquals("2", text(result, R.id.textViewMistakeCount));
        assertEquals("33.33%", text(result, R.id.textViewResultPercentage));
        // The score is stored as a float in the Result row with index 1 and count 5, the same
        // numbers as the unitID and edition extras, and is compared within 0.01.
        assertEquals(33.33f, realm().where(Result.class).equalTo("index", 1).equalTo("count", 5).findFirst().getScore(), 0.01f);
        RuntimeEnvironment.getApplication().onCreate(); // a restart reads the database file again
        // Reads through Realm.getDefaultInstance() so the value comes from whatever configuration
        // the second onCreate installed.
        assertEquals(33.33f, Realm.getDefaultInstance().where(Result.class).equalTo("index", 1).equalTo("count", 5).findFirst().getScore(), 0.01f);

        UnitTests again = Robolectric.buildActivity(UnitTests.class).setup().get();
        ListView scored = (ListView) again.findViewById(R.id.listViewAllValyutki);
        // The list writes the score with a space before the percent sign, unlike the result
        // screen.
        assertEquals("33.33 %", rowScore(scored, 0));
        shadowOf(scored).performItemClick(0);
        // A row that already has a score opens the result screen instead of starting the test
        // again.
        assertEquals(TestResult.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        result.findViewById(R.id.buttonCheckAnswers).performClick();
        CheckAnswersExpandable answers = open(CheckAnswersExpandable.class, shadowOf(result).getNextStartedActivity());
        assertEquals("Your answer: a) Did", review(answers, 1, 0));
        // Group 1 is the second question, which the all-A pass answered wrongly.
        assertEquals("Correct answer: b) Have", review(answers, 1, 1));

        result.findViewById(R.id.buttonRetakeExam).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work posted to the main looper so the reset and the start of the new test happen
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0f, realm().where(Result.class).equalTo("index", 1).equalTo("count", 5).findFirst().getScore(), 0f);
        assertEquals(StartTestActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unitTestLockIconsFollowTheUnitAndEditionRuleOfTheTap() {
        UnitTests units = Robolectric.buildActivity(UnitTests.class).setup().get();
        ListView list = (ListView) units.findViewById(R.id.listViewAllValyutki);
        // rows: unit 1 ed 5, unit 1 ed 4, unit 2 ed 5, unit 2 ed 4, unit 3 ed 5
        String[] expected = {"Start Now", "Start Now", "Start Now", "locked", "locked"};
        // With no account stored, only the rows from unit 2, edition 4 onward are locked.
        for (int i = 0; i < expected.length; i++) {
            assertEquals("row " + i, expected[i], rowScore(list, i));
        }
        // A tap on a locked row shows the activation prompt; a tap on an open row starts the test.
        shadowOf(list).performItemClick(3);
        assertActivationPrompt(units);
        shadowOf(list).performItemClick(2);
        assertEquals(StartTestActivity.class.getName(), shadowOf(units).getNextStartedActivity().getComponent().getClassName());

        AppTestSupport.storeAccount(AppTestSupport.token('t'), AppTestSupport.DEVICE_ID);
        // The same list, not rebuilt, now reports row 3 as open, because rowScore inflates a fresh
        // row after the account was stored.
        assertEquals("Start Now", rowScore(list, 3));
        shadowOf(list).performItemClick(3);
        assertEquals(StartTestActivity.class.getName(), shadowOf(units).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vocabularyTestIsTakenWeightedAndReviewedWithTheLockOfUnitTests() {
        VocTests units = Robolectric.buildActivity(VocTests.class).setup().get();
        ListView list = (ListView) units.findViewById(R.id.listViewAllValyutki);
        // The vocabulary list has 12 rows and follows the same lock pattern, with row 2 the first
        // locked one.
        assertEquals(12, list.getAdapter().getCount());
        assertEquals("Start Now", rowScore(list, 1));
        assertEquals("locked", rowScore(list, 2));
        shadowOf(list).performItemClick(2);
        assertActivationPrompt(units);

        shadowOf(list).performItemClick(0);
        StartVocTestActivity test = open(StartVocTestActivity.class, shadowOf(units).getNextStartedActivity());
        assertEquals("Question: 1/3", text(test, R.id.textViewQuestionProgres));
        // The same all-A answers score 2 of 3 here: 2 / 3 = 66.67% after rounding.
        VocTestResult result = open(VocTestResult.class, answerAllWithA(test, 3));
        assertEquals("2", text(result, R.id.textViewCorrectCount));
        assertEquals("1", text(result, R.id.textViewMistakeCount));
        assertEquals("66.67%", text(result, R.id.textViewResultPercentage));

        VocTests again = Robolectric.buildActivity(VocTests.class).setup().get();
        ListView weighted = (ListView) again.findViewById(R.id.listViewAllValyutki);
        assertEquals("66.67 %", rowScore(weighted, 0));
        shadowOf(weighted).performItemClick(0);
        assertEquals(VocTestResult.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        result.findViewById(R.id.buttonCheckAnswers).performClick();
        CheckVocAnswersExpandable answers = open(CheckVocAnswersExpandable.class, shadowOf(result).getNextStartedActivity());
        // Group 2 is the third question, the one answer that was wrong in this test.
        assertEquals("Your answer: a) daily", review(answers, 2, 0));
        assertEquals("Correct answer: b) annual", review(answers, 2, 1));
    }
}
