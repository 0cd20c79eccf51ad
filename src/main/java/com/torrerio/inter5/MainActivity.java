/*
 * Builds the home screen: an ad banner shown only on copies that are not activated, a two-column
 * grid of fixed app tiles, a one-column list of link entries read from the Realm Lesson table, and
 * a feedback badge showing a count. onCreate also posts a Volley request. A successful response
 * replaces the Lesson rows and stores the server's count in the Level row whose level is 1. A
 * response with an "unauthorized" message instead deletes the stored account and progress tables.
 * Activation state also decides whether the options menu with the activation entry appears.
 */
package com.torrerio.inter5;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.torrerio.inter5.content.CourseCatalog;
import com.torrerio.inter5.data.AppItem;
import com.torrerio.inter5.data.Entry;
import com.torrerio.inter5.data.Exercise;
import com.torrerio.inter5.data.Lecture;
import com.torrerio.inter5.data.Lesson;
import com.torrerio.inter5.data.Level;
import com.torrerio.inter5.data.Quiz;
import com.torrerio.inter5.data.Result;
import com.torrerio.inter5.data.Tile;
import com.torrerio.inter5.data.Translation;
import com.torrerio.inter5.database.RealmManager;
import com.torrerio.inter5.support.ActivationHelper;
import com.torrerio.inter5.support.DashboardAdapter;
import com.torrerio.inter5.support.LinkAdapter;
import com.torrerio.inter5.test.R;

import io.realm.Realm;
import io.realm.RealmResults;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends AppCompatActivity{

    private Typeface typeface;

    /**
     * Filled from CourseCatalog.categories in onCreate; the AppItem list built later in onCreate
     * is a separate local that shadows this name.
     */
    ArrayList<Tile> items = new ArrayList<>();
    List<Lesson> entries = new ArrayList<>();

    private LinearLayoutManager layoutManager;
    /**
     * Grid with one span, so the link entries stack as a single vertical column.
     */
    private LinearLayoutManager adsLayoutManager;

    TextView userCountView;

    /**
     * Default Realm opened in onCreate; the Volley response listener also writes through it, since
     * Volley delivers responses on the main thread where this instance was opened.
     */
    Realm realm;

    AdView bannerAdView;
    AdRequest adRequest;

    LinkAdapter adsAdapter;

    // Vars
    Translation userRecord;
    /**
     * Set from ANDROID_ID in onCreate; getParams reads ANDROID_ID again rather than this field.
     */
    String deviceId = "";

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Uses the encrypted configuration that MyApplication.onCreate sets as default, so that
        // must have run first.
        realm = Realm.getDefaultInstance();

        items.addAll(CourseCatalog.categories);

        bannerAdView = (AdView) findViewById(R.id.adBannerMain);

        //Init Google AdMob
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        // One request is built; it is loaded only when the copy is not activated. Activated copies
        // set the banner to GONE so it takes no layout space.
        adRequest = new AdRequest.Builder()
                .build();

        if(!ActivationHelper.isActivated(this)){
            bannerAdView.loadAd(adRequest);
        } else {
            bannerAdView.setVisibility(View.GONE);
        }

        //Use custom fonts
        typeface = Typeface.createFromAsset(getAssets(), "fonts/roboto_medium.ttf");

        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // Account row read through RealmManager, which holds its own Realm handle apart from the
        // field above.
        userRecord = RealmManager.getInstance(this).getAccount();

        Log.i("RealmPathMainActivity", "" + realm.getPath());

        // Tile ids run 1 to 8 in display order; DashboardAdapter receives this list, not the
        // catalog field of the same name.
        List<AppItem> items = new ArrayList<>();

        items.add(new AppItem(1, "Free Time Listening", "Testing", R.drawable.freetimelistening, "40c0ef"));
        items.add(new AppItem(2, "Audio Bank", "Testing", R.drawable.audiobanko, "2fa659"));
        items.add(new AppItem(3, "Check Yourself Tests", "Testing", R.drawable.check_yourself, "2fa659"));
        items.add(new AppItem(4, "Everyday English", "Testing", R.drawable.everydayenglish, "2fa659"));
        items.add(new AppItem(5, "Grammar Review", "Testing", R.drawable.grammar, "40c0ef"));
        items.add(new AppItem(6, "Dictionary", "Testing", R.drawable.wordlist, "2fa659"));
        items.add(new AppItem(7, "Vocabulary Challenge", "Testing", R.drawable.wordpower, "2fa659"));
        items.add(new AppItem(8, "More Apps...", "Testing", R.drawable.moreapps, "2fa659"));

        int spanCount = 2; // 2 columns in apps grid

        // With 2 spans, the 8 tiles fill 4 rows.
        layoutManager = new GridLayoutManager(this, spanCount);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.card_recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        DashboardAdapter appsAdapter = new DashboardAdapter(this, items);
        recyclerView.setAdapter(appsAdapter);

        //Get entries items from DB and build the list for the adapter
        List<Entry> entriesItems = buildAdItems();



        adsLayoutManager = new GridLayoutManager(MainActivity.this, 1);
        RecyclerView recyclerViewAds = (RecyclerView) findViewById(R.id.card_recycler_view_ads);
        recyclerViewAds.setLayoutManager(adsLayoutManager);

        adsAdapter = new LinkAdapter(this, entriesItems);

        recyclerViewAds.setAdapter(adsAdapter);

        String url = "https://www.lessons-api.example/web/rest/banners";
        // POST whose form body comes from getParams; both listeners run on the main thread once
        // the queue has a result.
        Request postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        // Do something with the response
                        try {
                            JSONObject obj = new JSONObject(response);
                            // Boolean.valueOf yields true only for the text "true" in any case;
                            // "1", "yes" or any other status takes the else branch.
                            if (Boolean.valueOf(obj.getString("status"))) {

                                //save received count
                                int total_lessons = obj.getInt("count");
                                // The received count goes to the Level entry looked up with "level"
                                // and 1, the same lookup the badge reads at the end of onCreate.
                                Level entry = realm.where(Level.class).equalTo("level", 1).findFirst();
                                realm.beginTransaction();
                                entry.setCount(total_lessons);
                                realm.commitTransaction();

                                try {
                                    //get banners / lessons data array
                                    JSONArray get_banners = obj.getJSONArray("banners");

                                    //delete all previous records
                                    RealmResults lessons = realm.where(Lesson.class).findAll();
                                    // The delete runs only after getJSONArray succeeded, so a
                                    // response lacking "banners" keeps the old rows, while an
                                    // empty array clears the table and adds nothing.
                                    realm.beginTransaction();
                                    lessons.deleteAllFromRealm();
                                    realm.commitTransaction();

                                    if(get_banners.length() > 0) {
                                        // Fields are read on the main thread before each write is
                                        // queued. If item 3 lacks "thumb", items 0 to 2 are
                                        // already queued, the rest are skipped, and the inner
                                        // catch logs it.
                                        for (int i = 0; i < get_banners.length(); i++) {
                                            JSONObject lesson = (JSONObject) get_banners.get(i);

                                            final int id = lesson.getInt("id");
                                            final String title = lesson.getString("title");
                                            final String thumb = lesson.getString("thumb");
                                            final String url = lesson.getString("url");
                                            final String datePublished = lesson.getString("date_published");

                                            // Each lesson is written in its own background
                                            // transaction through the Realm it is handed, not the
                                            // main-thread field. The empty callbacks mean a failed
                                            // write leaves no trace.
                                            realm.executeTransactionAsync(new Realm.Transaction() {
                                                @Override
                                                public void execute(Realm transactionRealm) {
                                                    Lesson lesson = new Lesson(id, title, thumb, url, datePublished);
                                                    transactionRealm.copyToRealm(lesson);
                                                }
                                            }, new Realm.Transaction.OnSuccess() {
                                                @Override
                                                public void onSuccess() {
                                                    //do nothing
                                                }
                                            }, new Realm.Transaction.OnError() {
                                                @Override
                                                public void onError(Throwable error) {
                                                    //do nothing
                                                }
                                            });
                                        }
                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Log.d("Register OPS", "Eday JSON mesele cykardy" + (e.getMessage() == null?"Failed!":e.getMessage()));
                                }

                            } else {
                                // A failure response without "message" throws into the outer
                                // catch, so nothing is deleted.
                                String message = obj.getString("message");

                                // contains is case-sensitive, so "Unauthorized" would not match
                                // and nothing would be deleted.
                                if(message.contains("unauthorized")) {
                                    Toast.makeText(getApplicationContext(), "Not original copy of application!" + message, Toast.LENGTH_SHORT).show();

                                    //delete entire previous user activation record
                                    RealmResults results = realm.where(Translation.class).findAll();
                                    RealmResults resultsRecord = realm.where(Result.class).findAll();
                                    RealmResults exercisesRecord = realm.where(Exercise.class).findAll();
                                    RealmResults lecturesRecord = realm.where(Lecture.class).findAll();
                                    RealmResults quizzesRecord = realm.where(Quiz.class).findAll();
                                    // All five tables are cleared in one transaction, so they are
                                    // emptied together.
                                    realm.beginTransaction();
                                    results.deleteAllFromRealm();
                                    resultsRecord.deleteAllFromRealm();
                                    exercisesRecord.deleteAllFromRealm();
                                    lecturesRecord.deleteAllFromRealm();
                                    quizzesRecord.deleteAllFromRealm();
                                    realm.commitTransaction();
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            String message  = e.getMessage() == null?"Failed!":e.getMessage();

                            Log.d("Register", "JSON mesele cykardy" + message);
                        }

                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors and timeouts are only logged; stored data stays as it
                        // was.
                        Log.d("Volley Error message: ", (error.getMessage() == null?"Failed!":error.getMessage()));
                    }
                }
        ) {

            // Request headers
            @Override
            public Map<String, String> getHeaders() {

                // Returns an empty map, so only Volley's default headers are sent.
                Map<String, String> params1 = new HashMap<String, String>();

                return params1;
            }

            // Request parameters
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();

                // Sent as form fields of the POST body, which Volley builds from this map.
                params.put("level", "intermediate");
                params.put("deviceID", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) );

                return params;
            }

        };

        // Sets a 100000 ms initial timeout with Volley's default retry count and backoff
        // multiplier.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Add the request to the RequestQueue.
        VolleySingleton.getInstance(this).addToRequestQueue(postRequest);

        //init feedback info badge banner
        RelativeLayout userInfoContainer = (RelativeLayout) findViewById(R.id.userInfoContainer);
        // The container and the text view inside it both open FeedbackActivity, so a tap anywhere
        // on the badge works.
        userInfoContainer.setOnClickListener(new View.OnClickListener() {

            // Open feedback screen
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), FeedbackActivity.class);
                startActivity(intent);
            }
        });

        TextView userInfoView = (TextView) findViewById(R.id.txtViewUserInfo);
        userInfoView.setTypeface(typeface, Typeface.NORMAL);
        userInfoView.setText("Contact us | Give suggestions");
        // Add a listener
        userInfoView.setOnClickListener(new View.OnClickListener() {

            // Open feedback screen
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), FeedbackActivity.class);
                startActivity(intent);
            }
        });

        //init feedback feature badge / banner
        userCountView = (TextView) findViewById(R.id.txtViewUserCount);
        userCountView.setTypeface(typeface, Typeface.NORMAL);

        // Reads the count saved by an earlier response, since the request above is still pending
        // here.
        Level entry = RealmManager.getInstance(this).realm.where(Level.class).equalTo("level", 1).findFirst();

        // Copies that are not activated always show the fixed "1000+"; only activated copies show
        // the stored count.
        userCountView.setText("1000+");
        if(ActivationHelper.isActivated(this)) {
            userCountView.setText(entry.getCount() + "");
        }

    }

    //Build Ad Items from DB
    private List<Entry> buildAdItems() {

        // Get the items from DB first.
        RealmResults<Lesson> lessonsItems = RealmManager.getInstance(MainActivity.this).realm.where(Lesson.class).findAll();

        // Each Lesson becomes a plain Entry, so the adapter holds objects that are not bound to a
        // Realm. Entries keep findAll order, and an empty table gives an empty list.
        List<Entry> entries = new ArrayList<>();
        //Build the entries (List<Entry> entries) with data from DB
        for (Lesson currentLesson : lessonsItems) {

            entries.add(new Entry(
                    currentLesson.getId(),
                    currentLesson.getTitle(),
                    currentLesson.getThumb(),
                    currentLesson.getUrl(),
                    currentLesson.getDatePublished()
            ));
        }

        return entries;
    }
    /**
     * Action Bar Menu Options
     **/

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Activated copies show no activation menu
        if(ActivationHelper.isActivated(this)) {
            // Returning false keeps the menu from being shown, so activated copies get no
            // activation item.
            return false;
        }

        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        if(item.getItemId() == R.id.action_activate_app) {
            // Opens registration without waiting for a result; on return the menu still reflects
            // whatever activation state existed when it was created.
            Intent activationIntent = new Intent(this, RegisterActivity.class);
            startActivity(activationIntent);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
