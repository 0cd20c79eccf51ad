/*
 * Scores a finished vocabulary test for the unit given by the "unitID" extra and offers review,
 * retake and sharing. loadResults reads the unit's Lecture questions and counts those whose stored
 * note matches the answer. It then shows the correct and mistake counts and a percentage, and
 * saves that percentage as the weight of the unit's Result with count 5. Retake sets that weight
 * back to zero and restarts StartVocTestActivity, while back and the close button ask for
 * confirmation before returning to VocTests. One Realm instance, opened in onCreate, serves both
 * writes and is closed in onDestroy.
 */
package com.torrerio.inter5.tests_voc;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torrerio.inter5.checkAnswers2.CheckVocAnswersExpandable;
import com.torrerio.inter5.data.Lecture;
import com.torrerio.inter5.data.Result;
import com.torrerio.inter5.database.RealmManager;
import com.torrerio.inter5.support.AdmobManager;
import com.torrerio.inter5.test.R;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class VocTestResult extends AppCompatActivity implements View.OnClickListener {
    Button checkAnswersButton, retakeButton, shareButton;
    TextView percentageView, correctCountView, mistakeCountView;
    Realm realm;
    int unitID;
    String unitName;
    /**
     * The formatted score with its percent sign, set by loadResults and reused in the shared text;
     * it stays null until loadResults has run.
     */
    String percentageText;
    private AdmobManager admobManager;
    private Typeface typeface;
    /**
     * Questions of the unit as read for scoring, cleared and refilled on every loadResults call.
     */
    private ArrayList<Lecture> results = new ArrayList<Lecture>();

    /**
     * Back doesn't leave directly: the user confirms first, and only the YES button navigates
     * away.
     */
    @Override
    public void onBackPressed() {
        showConfirmDialog("Do you want return to WORDPOWER UNITS?");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test_result);

        unitID = getIntent().getIntExtra("unitID", 0);
        unitName = getIntent().getStringExtra("unitName");

        // Opened before loadResults runs, because loadResults queries and writes the Result
        // through this instance.
        realm = Realm.getDefaultInstance();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(unitName + " test results");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_close_filter);
        }


        admobManager = new AdmobManager(this);
        admobManager.showInterstitial(false);


        typeface = Typeface.createFromAsset(getAssets(), "fonts/din_round_regular.ttf");

        checkAnswersButton = (Button) findViewById(R.id.buttonCheckAnswers);
        checkAnswersButton.setOnClickListener(this);
        retakeButton = (Button) findViewById(R.id.buttonRetakeExam);
        retakeButton.setOnClickListener(this);
        shareButton = (Button) findViewById(R.id.buttonShareApp);
        shareButton.setOnClickListener(this);


        percentageView = (TextView) findViewById(R.id.textViewResultPercentage);

        correctCountView = (TextView) findViewById(R.id.textViewCorrectCount);
        mistakeCountView = (TextView) findViewById(R.id.textViewMistakeCount);

        percentageView.setTypeface(typeface, Typeface.NORMAL);
        correctCountView.setTypeface(typeface, Typeface.NORMAL);
        mistakeCountView.setTypeface(typeface, Typeface.NORMAL);
        checkAnswersButton.setTypeface(typeface, Typeface.NORMAL);
        retakeButton.setTypeface(typeface, Typeface.NORMAL);
        shareButton.setTypeface(typeface, Typeface.NORMAL);

        loadResults();
    }

    private void loadResults() {
        results.clear();

        // загружаем results

        RealmResults<Lecture> results = RealmManager.getInstance(this).getUnitQuestions(unitID);
        // The local RealmResults shadows the field, so this.results is needed to reach the
        // ArrayList being filled.
        this.results.addAll(results);

        Lecture question;
        int correctCount = 0;

        for (int i = 0; i < this.results.size(); i++) {
            question = this.results.get(i);
            // A question counts as correct when its note equals its answer ignoring case, so "A"
            // and "a" match; every other question counts as a mistake below.
            if (question.getNote().equalsIgnoreCase(question.getAnswer())) {
                ++correctCount;
            }
        }

        correctCountView.setText(String.valueOf(correctCount));

        // Mistakes are all questions that are not correct, so 10 questions with 7 correct show 3.
        mistakeCountView.setText("" + ((this.results.size() - correctCount)));

        float result = 0;

        // The guard keeps the division away from an empty list, because correctCount above zero
        // implies at least one question. Example: 7 of 10 gives 0.7 * 100 = 70.0.
        if (correctCount > 0) {
            result = (((float) correctCount / (float) this.results.size()) * 100);
        }

        // show result in percent ( show float point format)
        String score = String.format("%.2f", result);

        // The unit's score record is the Result whose index equals unitID and whose count is 5;
        // both the save here and the retake reset use this same query.
        Result currentResult = realm.where(Result.class)
                .equalTo("index", unitID)
                .equalTo("count", 5)
                .findFirst();

        realm.beginTransaction();

        // The setWeight call sits between realm.beginTransaction() and realm.commitTransaction();
        // changes to the Result belong inside that pair.
        currentResult.setWeight(result);

        realm.commitTransaction();

        // The score text comes from String.format with the default locale, so 70.0 shows as
        // "70.00%" and the decimal separator follows the device locale.
        percentageText = score + "%";
        percentageView.setText(percentageText);

    }

    // If user decide to quit - show dialog
    private void showConfirmDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        try {
            builder.setTitle("Confirmation");
            builder.setIcon(R.drawable.ic_tick_icon_green);
            builder.setMessage(message);
            builder.setPositiveButton("YES, SURE",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int whichButton) {
                            // Return to the vocabulary units list
                            Intent goToMainIntent = new Intent(getApplicationContext(), VocTests.class);
                            // If VocTests is already in the task, CLEAR_TOP closes the test and
                            // result screens above it, and finish removes this one as well.
                            goToMainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            startActivity(goToMainIntent);
                            finish();
                        }
                    });

            builder.setNegativeButton("CANCEL", null);

            AlertDialog alert = builder.create();
            alert.show();

            // Button colors can only be set after show(), because AlertDialog creates its buttons
            // then; the catch logs any exception from this setup instead of passing it on.
            Button btnpositive = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            Button btnnegative = alert.getButton(DialogInterface.BUTTON_NEGATIVE);

            btnpositive.setTextColor(Color.parseColor("#1db3a4"));
            btnnegative.setTextColor(Color.parseColor("#CF2815"));
        } catch (
                Exception e
                )

        {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // handle close button click here
            showConfirmDialog("Do you want return to WORDPOWER UNITS?");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v == checkAnswersButton) {
            // Check Answers leaves this screen on the back stack, unlike the retake path, which
            // finishes it.
            Intent intent = new Intent(getApplicationContext(), CheckVocAnswersExpandable.class);
            intent.putExtra("unitID", unitID);
            intent.putExtra("unitName", unitName);
            startActivity(intent);
        } else if (v == retakeButton) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            try {
                builder.setTitle("Exam Retake Confirmation");
                builder.setIcon(R.drawable.ic_tick_icon_green);
                builder.setMessage("Are you sure that you want to retake exam?");
                builder.setPositiveButton("YES, SURE",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                // Reset the stored score and restart the test
                                Result currentResult = realm.where(Result.class)
                                        .equalTo("index", unitID)
                                        .equalTo("count", 5)
                                        .findFirst();

                                // The weight reset stays between realm.beginTransaction() and
                                // realm.commitTransaction(), the same pair used in loadResults.
                                realm.beginTransaction();

                                // A zero weight makes VocTestAdapter show "Start Now" for a row
                                // holding this Result, since it prints a score only above zero;
                                // the stored answer notes are left as they are.
                                currentResult.setWeight(0f);

                                realm.commitTransaction();

                                Intent intent = new Intent(getApplicationContext(), StartVocTestActivity.class);
                                intent.putExtra("unitID", unitID);
                                intent.putExtra("unitName", unitName);
                                // With CLEAR_TOP, a StartVocTestActivity still in the task and
                                // every screen above it give way to the new launch, and finish
                                // drops this result screen.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                startActivity(intent);
                                finish();

                            }
                        });

                builder.setNegativeButton("CANCEL, NOT NOW", null);

                AlertDialog alert = builder.create();
                alert.show();

                Button btnpositive = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                Button btnnegative = alert.getButton(DialogInterface.BUTTON_NEGATIVE);

                btnpositive.setTextColor(Color.parseColor("#1db3a4"));
                btnnegative.setTextColor(Color.parseColor("#CF2815"));
            } catch (
                    Exception ei
                    )

            {
                ei.printStackTrace();
            }
        } else if (v == shareButton) {
            // The shared text repeats percentageText and unitID in several passages, so it depends
            // on loadResults having run first.
            String shareText = "I scored "+ percentageText + " on Vocabulary Challenge Test . Unit " + unitID + ", Intermediate. Student'sApp.\n\nMen Intermediate kursy ders kitabyny" +
                    "\u00f1 " + unitID + " nji(njy) b" +
                    "\u00f6l\u00fcminde t\u00e4ze s\u00f6zler bo\u00fdun\u00e7a synagda "+ percentageText + " bal aldym." +
                    "Okuw\u00e7y programmasy.\n\n" +
                    "\u042f \u043d\u0430\u0431\u0440\u0430\u043b(\u0430) " + percentageText +" \u043d\u0430 \u0442\u0435\u0441\u0442\u0435 \u041d" +
                    "\u043e\u0432\u044b\u0435 \u0441\u043b\u043e\u0432\u0430. \u0427\u0430\u0441\u0442\u044c " + unitID + ", \u0423\u0440\u043e\u0432\u0435\u043d\u044c \"Intermediate\". \u041f\u0440" +
                    "\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0435 \u0443\u0447\u0435\u043d\u0438\u043a\u043e\u0432.";
            Intent intent = new Intent();
            // ACTION_SEND with the text/plain type lets the system offer any app that accepts
            // plain text.
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            intent.setType("text/plain");
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the Realm opened in onCreate; the retake dialog writes through it, so it must
        // stay open as long as this screen lives.
        realm.close();
        super.onDestroy();
    }
}
