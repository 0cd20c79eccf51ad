/*
 * Runs one quiz for a unit and edition: it loads the Quiz rows for those two values, shows them
 * one at a time with three options, and records each choice in Realm. onCreate wires up the views
 * and calls showQuestion for index 0. Tapping an option stores its letter, refreshes the highlight
 * and reveals the Next button. Next either advances currentIndex and calls showQuestion again or,
 * on the last question, opens TestResult. The realm field is opened in onCreate and closed in
 * onDestroy, and the saved answers are what TestResult later scores.
 */
package com.torrerio.inter5.tests;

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
import com.torrerio.inter5.data.Quiz;
import com.torrerio.inter5.database.RealmManager;
import com.torrerio.inter5.support.ActivationHelper;
import com.torrerio.inter5.support.AdmobManager;
import com.torrerio.inter5.test.R;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class StartTestActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout optionAContainer;
    private RelativeLayout optionBContainer;
    private RelativeLayout optionCContainer;
    private TextView progressText;
    private TextView questionLabel;
    private TextView optionAText;
    private TextView optionBText;
    private TextView optionCText;
    private ImageView optionAChecked;
    private ImageView optionBChecked;
    private ImageView optionCChecked;
    private Button nextButton;

    private Typeface typeface;
    private AdmobManager admobManager;

    AdRequest adRequest;
    private Realm realm;
    /**
     * An in-memory list of the query results, indexed by currentIndex; its elements are still
     * Realm objects, so changing them needs a transaction.
     */
    private ArrayList<Quiz> questions = new ArrayList<>();
    /**
     * Zero-based position of the question on screen; it only moves forward, one step per Next tap.
     */
    private int currentIndex = 0;
    private int unitId;
    private int edition;


    AdView adView;
    private String unitName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_test);

        unitId = getIntent().getIntExtra("unitID", 0);
        edition = getIntent().getIntExtra("edition", 0);
        unitName = getIntent().getStringExtra("unitName");


        if(getSupportActionBar() != null){
            getSupportActionBar().setTitle(unitName + " Tests");

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_prev_white);
        }

        /** AdMobs BOF: Loading advertisement banner */
        {
            // Declaring Ad View
            adView = (AdView)findViewById(R.id.adBannerMain);

            // Initializing Mobile Ads
            MobileAds.initialize(this, getString(R.string.admob_app_id));

            //building ad request
            adRequest = new AdRequest.Builder()
                    .build();

            // Activated users get no banner: the ad is requested only when the app is not
            // activated, and otherwise the view is removed from the layout.
            if(! ActivationHelper.isActivated(this)){
                //loading an ad
                adView.loadAd(adRequest);
            } else {
                // Hide advertisement view for activated clients.
                adView.setVisibility(View.GONE);
            }
        }
        /** AdMobs EOF: Loading advertisement banner */

        /** Interstitial advertisement manager */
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

        optionAChecked = (ImageView) findViewById(R.id.imgVIsOptionAChecked);
        optionBChecked = (ImageView) findViewById(R.id.imgVIsOptionBChecked);
        optionCChecked = (ImageView) findViewById(R.id.imgVIsOptionCChecked);

        nextButton = (Button) findViewById(R.id.buttonNext);
        // Next stays hidden until an option is chosen, so the user cannot move past a question
        // without answering it.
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
        // Questions for the unitId and edition extras, both 0 when absent, are copied into the
        // list that currentIndex indexes.
        RealmResults<Quiz> results = RealmManager.getInstance(this).getQuestions(unitId, edition);
        questions.addAll(results);

        currentIndex = 0;

        showQuestion();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks AdmobManager for an interstitial with true on every question, including the first one
     * from onCreate. It then resets every option to the unselected border with no check icon and
     * hides Next before filling in the texts, so no highlight from the previous question carries
     * over.
     */
    private void showQuestion(){
        /** Show interstitial advertisement */
        admobManager.showInterstitial(true);

        optionAContainer.setBackgroundResource(R.drawable.option_border_ser);
        optionBContainer.setBackgroundResource(R.drawable.option_border_ser);
        optionCContainer.setBackgroundResource(R.drawable.option_border_ser);

        optionAChecked.setImageResource(0);
        optionBChecked.setImageResource(0);
        optionCChecked.setImageResource(0);

        nextButton.setVisibility(View.GONE);

        // The total is the number of questions. For example, index 4 of 30 shows "Question: 5/30".
        progressText.setText("Question: " + (currentIndex  + 1) + "/" + questions.size());
        // The question and options are numbered for display only; the stored answer is the bare
        // letter passed from onClick.
        questionLabel.setText((currentIndex + 1) + ") "+ questions.get(currentIndex).getQuestion());
        optionAText.setText("a) " + questions.get(currentIndex).getOptionA());
        optionBText.setText("b) " + questions.get(currentIndex).getOptionB());
        optionCText.setText("c) " + questions.get(currentIndex).getOptionC());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The three option branches differ only in the letter saved. The answer is written before
        // highlightAnswer runs because that method reads it back from the Quiz object.
        if(v == optionAContainer){
            saveAnswer("a");
            highlightAnswer();
            nextButton.setVisibility(View.VISIBLE);
        } else  if(v == optionBContainer){
            saveAnswer("b");
            highlightAnswer();
            nextButton.setVisibility(View.VISIBLE);
        } else if(v == optionCContainer){
            saveAnswer("c");
            highlightAnswer();
            nextButton.setVisibility(View.VISIBLE);
        } else if(v == nextButton){
            // The last question is reached when the next index would equal the size, e.g. index 29
            // of 30. This activity is not finished here, so it stays below TestResult.
            if(currentIndex + 1 == questions.size()){
                Toast.makeText(getApplicationContext(), "Test ended", Toast.LENGTH_SHORT).show();

                Intent in = new Intent(getApplicationContext(), TestResult.class);

                in.putExtra("unitID", unitId);
                in.putExtra("edition", edition);
                in.putExtra("unitName", unitName);
                startActivity(in);
            } else {
                currentIndex ++;
                showQuestion();
            }
        }
    }

    /**
     * Realm only allows changes to stored objects inside a transaction. The letter is therefore
     * set within executeTransaction on this activity's realm, which makes it available to the
     * later TestResult query.
     */
    private void saveAnswer(final String answer){
        /** Save the answer for the current question */
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                questions.get(currentIndex).setUserAnswer(answer);
            }
        });
    }

    /**
     * Compares the stored answer with each letter, ignoring case, and marks only the matching
     * container while resetting the others. Picking b after a therefore moves the highlight from a
     * to b.
     */
    private void highlightAnswer(){
        if(questions.get(currentIndex).getUserAnswer().equalsIgnoreCase("a")){
            optionAContainer.setBackgroundResource(R.drawable.bg_report_body);
            optionAChecked.setImageResource(R.drawable.icon_selected2);
        } else {
            optionAContainer.setBackgroundResource(R.drawable.option_border_ser);
            optionAChecked.setImageResource(0);
        }

        if(questions.get(currentIndex).getUserAnswer().equalsIgnoreCase("b")){
            optionBContainer.setBackgroundResource(R.drawable.bg_report_body);
            optionBChecked.setImageResource(R.drawable.icon_selected2);
        } else {
            optionBContainer.setBackgroundResource(R.drawable.option_border_ser);
            optionBChecked.setImageResource(0);
        }

        if(questions.get(currentIndex).getUserAnswer().equalsIgnoreCase("c")){
            optionCContainer.setBackgroundResource(R.drawable.bg_report_body);
            optionCChecked.setImageResource(R.drawable.icon_selected2);
        } else {
            optionCContainer.setBackgroundResource(R.drawable.option_border_ser);
            optionCChecked.setImageResource(0);
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the instance opened with getDefaultInstance in onCreate.
        realm.close();
        super.onDestroy();
    }
}
