/*
 * Shows the vocabulary-test review for the unit in the unitID extra, using the same expandable
 * list as the unit-test review. It reads the Lecture rows of that unit and turns each into {title,
 * chosen option, correct option} with CheckAnswersExpandable.option. It then passes the rows to
 * CheckAnswersExpandable.showReview.
 */
package com.torrerio.inter5.checkAnswers2;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.torrerio.inter5.checkAnswers.CheckAnswersExpandable;
import com.torrerio.inter5.data.Lecture;
import com.torrerio.inter5.database.RealmManager;
import com.torrerio.inter5.test.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Reviews a vocabulary test: one group a question, showing the chosen and the correct option.
 */
public class CheckVocAnswersExpandable extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout is required because showReview looks up expandableListAnswers in it.
        setContentView(R.layout.activity_check_answers);

        int unitId = getIntent().getIntExtra("unitID", 0);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getIntent().getStringExtra("unitName") + " answers");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_prev_white);
        }

        List<String[]> rows = new ArrayList<>();
        for (Lecture question : RealmManager.getInstance(this).getUnitQuestions(unitId)) {
            // The user's pick is read from getNote and the correct letter from getAnswer. Any
            // value other than a, b or c shows as "-".
            rows.add(new String[]{question.getTitle(),
                    CheckAnswersExpandable.option(question.getNote(), question.getOptionA(), question.getOptionB(), question.getOptionC()),
                    CheckAnswersExpandable.option(question.getAnswer(), question.getOptionA(), question.getOptionB(), question.getOptionC())});
        }
        CheckAnswersExpandable.showReview(this, rows);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
