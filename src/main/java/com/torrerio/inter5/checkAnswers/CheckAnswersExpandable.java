/*
 * Builds the review of one unit test from the Quiz rows selected by the unitID and edition extras,
 * and shows it as an expandable list. onCreate turns each question into a row of three strings.
 * option maps a stored answer letter to its labelled text, and showReview converts the rows into
 * the group and child maps that SimpleExpandableListAdapter needs. Both static helpers are also
 * called by the vocabulary review screen.
 */
package com.torrerio.inter5.checkAnswers;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import com.torrerio.inter5.data.Quiz;
import com.torrerio.inter5.database.RealmManager;
import com.torrerio.inter5.test.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Reviews a unit test: one group a question, showing the chosen and the correct option.
 */
public class CheckAnswersExpandable extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_answers);

        // Missing extras fall back to 0, so getQuestions then matches only rows stored with level
        // 0 and count 0; if there are none, the list is empty.
        int unitId = getIntent().getIntExtra("unitID", 0);
        int edition = getIntent().getIntExtra("edition", 0);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getIntent().getStringExtra("unitName") + " answers");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_prev_white);
        }

        List<String[]> rows = new ArrayList<>();
        // Rows follow the order of the query's RealmResults, and that order sets the question
        // numbering below.
        for (Quiz quiz : RealmManager.getInstance(this).getQuestions(unitId, edition)) {
            rows.add(new String[]{quiz.getQuestion(),
                    option(quiz.getUserAnswer(), quiz.getOptionA(), quiz.getOptionB(), quiz.getOptionC()),
                    option(quiz.getCorrectAnswer(), quiz.getOptionA(), quiz.getOptionB(), quiz.getOptionC())});
        }
        showReview(this, rows);
    }

    /** The letter with its option text, e.g. "b) went". */
    public static String option(String letter, String optionA, String optionB, String optionC) {
        // Case is ignored, so "B" with optionB "went" gives "b) went". A null letter or any other
        // value falls through to "-".
        if ("a".equalsIgnoreCase(letter)) return "a) " + optionA;
        if ("b".equalsIgnoreCase(letter)) return "b) " + optionB;
        if ("c".equalsIgnoreCase(letter)) return "c) " + optionC;
        return "-";
    }

    /** Fills the screen's list; each row is {question, chosen option, correct option}. */
    public static void showReview(Activity activity, List<String[]> rows) {
        List<Map<String, String>> groups = new ArrayList<>();
        List<List<Map<String, String>>> children = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            // Groups are numbered from 1, so the first row's question shows as "1) " followed by
            // its text.
            groups.add(Collections.singletonMap("text", (i + 1) + ") " + rows.get(i)[0]));
            // Each group gets exactly two children, always in the order: your answer, then the
            // correct answer.
            List<Map<String, String>> answers = new ArrayList<>();
            answers.add(Collections.singletonMap("text", "Your answer: " + rows.get(i)[1]));
            answers.add(Collections.singletonMap("text", "Correct answer: " + rows.get(i)[2]));
            children.add(answers);
        }
        // The single key "text" is bound to android.R.id.text1, which both platform layouts below
        // contain, so groups and children share the same from and to arrays.
        String[] from = {"text"};
        int[] to = {android.R.id.text1};
        // The activity must already have set a layout containing expandableListAnswers, so call
        // this after setContentView.
        ExpandableListView listView = (ExpandableListView) activity.findViewById(R.id.expandableListAnswers);
        listView.setAdapter(new SimpleExpandableListAdapter(activity,
                groups, android.R.layout.simple_expandable_list_item_1, from, to,
                children, android.R.layout.simple_list_item_1, from, to));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
