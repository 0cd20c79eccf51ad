/*
 * Runs a three-option vocabulary quiz for the unit passed in the "unitID" and "unitName" extras.
 * onCreate binds the views, loads that unit's Lecture questions from RealmManager into a list and
 * shows the first one. Each option tap writes the chosen letter as the question's note inside a
 * Realm transaction, highlights that option and reveals Next. Next either advances currentIndex
 * and redraws, or, on the last question, opens VocTestResult with the same extras so the stored
 * notes can be scored. The activity's Realm instance opens in onCreate and closes in onDestroy.
 */
package com.torrerio.inter5.tests_voc;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.torrerio.inter5.data.Lecture;
import com.torrerio.inter5.database.RealmManager;
import com.torrerio.inter5.support.ActivationHelper;
import com.torrerio.inter5.support.AdmobManager;
import com.torrerio.inter5.test.R;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class StartVocTestActivity extends AppCompatActivity implements View.OnClickListener {

    AdView adView;
    AdRequest adRequest;
    private TextView progressText, questionLabel, optionAText, optionBText, optionCText;
    private RelativeLayout optionAContainer, optionBContainer, optionCContainer;
    private ImageView optionAIcon, optionBIcon, optionCIcon;
    private Button nextButton;
    private Typeface typeface;
    private AdmobManager admobManager;

    /**
     * Questions of the current unit in display order, filled once in onCreate; every other method
     * indexes it with currentIndex.
     */
    private ArrayList<Lecture> questions = new ArrayList<>();

    private Realm realm;
    /**
     * Zero-based position in questions, shown to the user as currentIndex + 1 and moved forward
     * only by the Next button.
     */
    private int currentIndex = 0;
    private int unitID;
    private String unitName;

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_test);

        unitID = getIntent().getIntExtra("unitID", 0);
        unitName = getIntent().getStringExtra("unitName");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(unitName + " Tests");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_prev_white);
        }

        //Google admob activation

        adView=(AdView) findViewById(R.id.adBannerMain);
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        adRequest = new AdRequest.Builder().build();
        // The banner loads only when the app is not activated; for activated users the view is
        // hidden instead, while MobileAds is initialized either way.
        if(!ActivationHelper.isActivated(this)) {
            adView.loadAd(adRequest);
        }else{
            adView.setVisibility(View.GONE);
        }

        admobManager = new AdmobManager(this);

        typeface = Typeface.createFromAsset(getAssets(), "fonts/din_round_regular.ttf");

        progressText = (TextView) findViewById(R.id.textViewQuestionProgres);
        questionLabel = (TextView) findViewById(R.id.textViewQuestionLabel);

        optionAText = (TextView) findViewById(R.id.textViewOptionA);
        optionBText = (TextView) findViewById(R.id.textViewOptionB);
        optionCText = (TextView) findViewById(R.id.textViewOptionC);


        optionAContainer = (RelativeLayout) findViewById(R.id.containerOptionA);
        optionBContainer = (RelativeLayout) findViewById(R.id.containerOptionB);
        optionCContainer = (RelativeLayout) findViewById(R.id.containerOptionC);


        optionAIcon = (ImageView) findViewById(R.id.imgVIsOptionAChecked);
        optionBIcon = (ImageView) findViewById(R.id.imgVIsOptionBChecked);
        optionCIcon = (ImageView) findViewById(R.id.imgVIsOptionCChecked);


        nextButton = (Button) findViewById(R.id.buttonNext);
        // Next stays hidden until an option is chosen, so the user can't move past a question
        // without a stored answer.
        nextButton.setVisibility(View.GONE);

        optionAContainer.setOnClickListener(this);
        optionBContainer.setOnClickListener(this);
        optionCContainer.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        progressText.setTypeface(typeface, Typeface.NORMAL);
        questionLabel.setTypeface(typeface, Typeface.NORMAL);
        optionAText.setTypeface(typeface, Typeface.NORMAL);
        optionBText.setTypeface(typeface, Typeface.NORMAL);
        optionCText.setTypeface(typeface, Typeface.NORMAL);
        nextButton.setTypeface(typeface, Typeface.NORMAL);


        realm = Realm.getDefaultInstance();
        questions.clear();

        // get question from repo
        RealmResults<Lecture> dbresults = RealmManager.getInstance(this).getUnitQuestions(unitID);
        // The Realm results are copied into the ArrayList so questions can be reached by position;
        // the elements are managed Lecture objects, so setting a note on one writes to the
        // database.
        questions.addAll(dbresults);


        currentIndex = 0;

        // start show first question
        showQuestion();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // handle close button click here
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Redraws the screen for the question at currentIndex: it clears every highlight and tick,
     * hides Next and fills the progress line, the title and the three options. Highlights for an
     * earlier answer aren't restored here; they appear only after a new tap runs
     * refreshOptionStates.
     */
    private void showQuestion() {

        admobManager.showInterstitial(true);
        optionAContainer.setBackgroundResource(R.drawable.option_border_ser);
        optionBContainer.setBackgroundResource(R.drawable.option_border_ser);
        optionCContainer.setBackgroundResource(R.drawable.option_border_ser);

        optionAIcon.setImageResource(0);
        optionBIcon.setImageResource(0);
        optionCIcon.setImageResource(0);

        nextButton.setVisibility(View.GONE);

        // Example: on the third of ten questions currentIndex is 2, so this reads "Question:
        // 3/10".
        progressText.setText("Question: " + (currentIndex + 1) + "/" + questions.size());
        // Evaluation runs left to right, so currentIndex + 1 is added as numbers before the string
        // join, giving "3) ..." rather than "21) ...".
        questionLabel.setText(currentIndex + 1 + ") " + questions.get(currentIndex).getTitle());
        optionAText.setText("a) " + questions.get(currentIndex).getOptionA());
        optionBText.setText("b) " + questions.get(currentIndex).getOptionB());
        optionCText.setText("c) " + questions.get(currentIndex).getOptionC());
    }


    /**
     * Stores the chosen letter as the current question's note inside a Realm write transaction,
     * because a managed object may only be changed within one; a second tap on the same question
     * overwrites the earlier letter.
     */
    private void saveAnswer(final String answer) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public final void execute(Realm realmInstance) {
                Lecture lecture = questions.get(currentIndex);
                lecture.setNote(answer);
            }
        });
    }

    /**
     * Reads the stored note back and gives each option either the selected background with a tick
     * or the plain border with no icon, so only the chosen letter is marked; the comparison
     * ignores case.
     */
    private void refreshOptionStates() {

        if (this.questions.get(currentIndex).getNote().equalsIgnoreCase("a")) {

            optionAContainer.setBackgroundResource(R.drawable.bg_report_body);
            optionAIcon.setImageResource(R.drawable.icon_selected2);
        } else {
            optionAContainer.setBackgroundResource(R.drawable.option_border_ser);
            optionAIcon.setImageResource(0);
        }

        if (this.questions.get(currentIndex).getNote().equalsIgnoreCase("b")) {

            optionBContainer.setBackgroundResource(R.drawable.bg_report_body);
            optionBIcon.setImageResource(R.drawable.icon_selected2);
        } else {
            optionBContainer.setBackgroundResource(R.drawable.option_border_ser);
            optionBIcon.setImageResource(0);
        }

        if (this.questions.get(currentIndex).getNote().equalsIgnoreCase("c")) {

            optionCContainer.setBackgroundResource(R.drawable.bg_report_body);
            optionCIcon.setImageResource(R.drawable.icon_selected2);
        } else {
            optionCContainer.setBackgroundResource(R.drawable.option_border_ser);
            optionCIcon.setImageResource(0);
        }

    }

    /**
     * Option taps must run saveAnswer before refreshOptionStates, because the highlight is drawn
     * from the stored note and not from the tapped view.
     */
    @Override
    public void onClick(View v) {
        if (v == optionAContainer) {
            saveAnswer("a");
            refreshOptionStates();

            nextButton.setVisibility(View.VISIBLE);
        } else if (v == optionBContainer) {
            saveAnswer("b");
            refreshOptionStates();

            nextButton.setVisibility(View.VISIBLE);
        } else if (v == optionCContainer) {
            saveAnswer("c");
            refreshOptionStates();

            nextButton.setVisibility(View.VISIBLE);
        } else if (v == nextButton) {
            // Example: with ten questions, Next at currentIndex 9 gives 9 + 1 == 10, so the test
            // ends and the result screen opens; this activity is not finished and stays on the
            // back stack.
            if ((currentIndex + 1) == questions.size()) {
                Toast.makeText(getApplicationContext(), "Test ended", Toast.LENGTH_SHORT).show();


                Intent intent = new Intent(getApplicationContext(), VocTestResult.class);
                intent.putExtra("unitID", unitID);
                intent.putExtra("unitName", unitName);
                startActivity(intent);

            } else {
                // The increment comes before showQuestion so the redraw reads the next entry; this
                // branch runs only while currentIndex + 1 is below the size.
                ++currentIndex;
                showQuestion();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the Realm opened in onCreate; the transactions in saveAnswer need it to stay open
        // until this point.
        realm.close();
        super.onDestroy();
    }
}
