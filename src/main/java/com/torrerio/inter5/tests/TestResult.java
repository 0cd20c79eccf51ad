/*
 * Scores a finished test and offers the next steps. onCreate reads the unit, edition and name
 * extras, opens a Realm instance, asks for an interstitial and calls loadResults. loadResults
 * counts the stored answers that match the correct ones, displays the counts and the percentage,
 * and saves the percentage as the score of the matching Result row. The buttons open the answer
 * review, reset the score and restart the test, or share the percentage; back and up both ask
 * before returning to UnitTests. A score above 0 is what makes UnitTests open this screen instead
 * of a new test.
 */
package com.torrerio.inter5.tests;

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

import com.torrerio.inter5.checkAnswers.CheckAnswersExpandable;
import com.torrerio.inter5.data.Quiz;
import com.torrerio.inter5.data.Result;
import com.torrerio.inter5.database.RealmManager;
import com.torrerio.inter5.support.AdmobManager;
import com.torrerio.inter5.test.R;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class TestResult extends AppCompatActivity implements View.OnClickListener {

    Button viewAnswersButton;
    Button retakeButton;
    Button shareButton;
    TextView percentageText;
    TextView correctCountText;
    TextView mistakeCountText;
    /**
     * The formatted percentage with a percent sign; loadResults sets it and shareResult reuses it.
     */
    String percentageValue;

    private Typeface typeface;

    Realm realm;

    private ArrayList<Quiz> questions = new ArrayList<>();
    int unitId;
    int edition;
    private AdmobManager admobManager;
    String unitName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_result);

        unitId = getIntent().getIntExtra("unitID", 0);
        edition = getIntent().getIntExtra("edition", 0);
        unitName = getIntent().getStringExtra("unitName");

        realm = Realm.getDefaultInstance();

        if(getSupportActionBar() != null){
            getSupportActionBar().setTitle(unitName + " test results");

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_close_filter);
        }

        /** Showing advertisement */
        admobManager = new AdmobManager(this);
        // StartTestActivity passes true when it asks for an interstitial; this screen passes
        // false.
        admobManager.showInterstitial(false);

        typeface = Typeface.createFromAsset(getAssets(), "fonts/din_round_regular.ttf");

        viewAnswersButton = (Button) findViewById(R.id.buttonCheckAnswers);
        viewAnswersButton.setOnClickListener(this);
        retakeButton = (Button) findViewById(R.id.buttonRetakeExam);
        retakeButton.setOnClickListener(this);
        shareButton = (Button) findViewById(R.id.buttonShareApp);
        shareButton.setOnClickListener(this);
        percentageText = (TextView) findViewById(R.id.textViewResultPercentage);
        correctCountText = (TextView) findViewById(R.id.textViewCorrectCount);
        mistakeCountText = (TextView) findViewById(R.id.textViewMistakeCount);

        percentageText.setTypeface(typeface, Typeface.NORMAL);
        correctCountText.setTypeface(typeface, Typeface.NORMAL);
        mistakeCountText.setTypeface(typeface, Typeface.NORMAL);
        viewAnswersButton.setTypeface(typeface, Typeface.NORMAL);
        retakeButton.setTypeface(typeface, Typeface.NORMAL);
        shareButton.setTypeface(typeface, Typeface.NORMAL);

        loadResults();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home){
           // Up is handled like back: it shows a confirmation dialog instead of simply finishing.
           showConfirmation("Do you want return to UNIT TESTS?");
        }
        return super.onOptionsItemSelected(item);
    }

    private void showConfirmation(String msg){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        try {
            builder.setTitle("Confirmation");
            builder.setIcon(R.drawable.ic_tick_icon_green);
            builder.setMessage(msg);
            builder.setPositiveButton("YES, SURE", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // If UnitTests is already in the task, CLEAR_TOP brings it back and removes
                    // the test screens above it, and finish closes this one. Back from the list
                    // then no longer reaches the finished test.
                    Intent in = new Intent(getApplicationContext(), UnitTests.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);
                    finish();
                }
            });
            builder.setNegativeButton("CANCEL", null);

            // Create and show popup
            AlertDialog alertDialog = builder.create();
            // The buttons are looked up only after show(), because an AlertDialog has no buttons
            // until it is shown. Any exception while building the dialog is caught and printed.
            alertDialog.show();

            // Change buttons color
            Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            positiveButton.setTextColor(Color.parseColor("#1db3a4"));
            negativeButton.setTextColor(Color.parseColor("#CF2815"));

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly: the system default is replaced by the same confirmation as
        // the up arrow.
        showConfirmation("Do you want return to UNIT TESTS?");
    }

    private void loadResults(){
        questions.clear();

        /** Load results from the database */
        RealmResults<Quiz> results = RealmManager.getInstance(this).getQuestions(unitId, edition);
        questions.addAll(results);

        int correctCount = 0;
        Quiz question;

        /** Counting correct answers */
        for (int i = 0; i < questions.size(); i++){
             question = questions.get(i);

            // Answers are compared ignoring case, so a stored a counts against a correct answer of
            // A.
            if(question.getUserAnswer().equalsIgnoreCase(question.getCorrectAnswer())) {
                correctCount++;
            }
        }

        correctCountText.setText(String.valueOf(correctCount));
        // Mistakes are counted out of the questions of this test, e.g. 24 correct of 30 gives 6.
        mistakeCountText.setText(questions.size() - correctCount + "");

        float percentage = 0;
        // The float cast avoids integer division, which would give 0 for any partial score. For
        // example, 24 of 30 gives 0.8 times 100 = 80.0, shown as 80.00%. With no correct answers
        // the division is skipped and the percentage stays 0.
        if(correctCount > 0){
            percentage = ((float)correctCount/questions.size()) * 100;
        }

        // Two decimal places, using the default locale's number format.
        String result = String.format("%.2f", percentage);

        /** Save score from this attempt */
        final Result r = realm.where(Result.class).equalTo("index", unitId).equalTo("count", edition).findFirst();

        // The Result row is the one whose index field equals unitId and whose count field equals
        // edition. The write is wrapped in a transaction, as Realm requires.
        realm.beginTransaction();
        // A result of 0 percent stores 0, the same value a retake resets to, so UnitTests will
        // treat that unit as not yet taken.
        r.setScore(percentage);
        realm.commitTransaction();

        percentageValue = result + "%";

        percentageText.setText(percentageValue);
    }

    @Override
    public void onClick(View v) {
        if(v == viewAnswersButton){
            Intent in = new Intent(getApplicationContext(), CheckAnswersExpandable.class);
            in.putExtra("unitID", unitId);
            in.putExtra("edition", edition);
            in.putExtra("unitName", unitName);
            startActivity(in);
        } else if(v == retakeButton){

            final AlertDialog.Builder builder = new AlertDialog.Builder(this);

            try {
                builder.setTitle("Exam Retake Confirmation");
                builder.setIcon(R.drawable.ic_tick_icon_green);
                builder.setMessage("Are you sure that you want to retake exam?");
                builder.setPositiveButton("YES, SURE", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The score is reset to 0 before restarting, so UnitTests, which checks
                        // for a score above 0, sends the user to a new test rather than to this
                        // result.
                        final Result r = realm.where(Result.class).equalTo("index", unitId).equalTo("count", edition).findFirst();
                        realm.beginTransaction();
                        r.setScore(0);
                        realm.commitTransaction();

                        Intent in = new Intent(getApplicationContext(), StartTestActivity.class);
                        in.putExtra("unitID", unitId);
                        in.putExtra("edition", edition);
                        in.putExtra("unitName", unitName);
                        // StartTestActivity is still below this screen, so CLEAR_TOP with the
                        // standard launch mode finishes it and starts a new instance, which
                        // reloads the questions from index 0.
                        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(in);
                        finish();
                    }
                });
                builder.setNegativeButton("CANCEL, NOT NOW", null);

                // Create and show popup
                AlertDialog alertDialog = builder.create();
                alertDialog.show();

                // Change buttons color
                Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                positiveButton.setTextColor(Color.parseColor("#1db3a4"));
                negativeButton.setTextColor(Color.parseColor("#CF2815"));
            } catch (Exception e){
                e.printStackTrace();
            }

        } else if(v == shareButton){
            shareResult();
        }
    }

    private void shareResult(){
        // The fixed message embeds percentageValue and unitId in several places, so loadResults
        // must have run first.
        String msg = "I scored " + percentageValue + " on Check Yourself Test. Unit " + unitId + ", Intermediate. Student'sApp. \n\nMen \"Intermediate\" kursy ders kitabyny\u00f1 " + unitId + " nji(njy) b\u00f6l\u00fcmi bo\u00fdun\u00e7a \u00fdeti\u015fik synagynda " + percentageValue + " bal aldym.Okuw\u00e7y programmasy." +
                "\n\n\u042f " + "\u043d\u0430\u0431\u0440\u0430\u043b(\u0430) " + percentageValue + " \u043d\u0430 \u0442\u0435\u0441\u0442\u0435 " + "\u041f\u0440\u043e\u0432\u0435\u0440\u044c \u0421\u0435\u0431\u044f. \u0427\u0430\u0441\u0442\u044c " + unitId + ", \u0423\u0440\u043e\u0432\u0435\u043d\u044c \"Intermediate\". \u041f\u0440\u0438\u043b\u043e\u0436\u0435" +
                "\u043d\u0438\u0435 \u0443\u0447\u0435\u043d\u0438\u043a\u043e\u0432.";

        Intent i = new Intent();
        // Sent as a plain-text ACTION_SEND intent so the user can pick a receiving app.
        i.setAction(Intent.ACTION_SEND);
        i.putExtra(android.content.Intent.EXTRA_TEXT, msg);
        i.setType("text/plain");
        startActivity(i);
    }

    @Override
    protected void onDestroy() {
        // Closes the instance opened in onCreate.
        realm.close();
        super.onDestroy();
    }
}
