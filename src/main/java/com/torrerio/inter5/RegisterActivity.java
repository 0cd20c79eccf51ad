/*
 * Runs a two-stage unlock screen: a name-only registration that gets a register token from the
 * backend, then a choice of activation routes (direct activation, a key from QRCodeActivity, a
 * card payment page, or an in-app purchase). Client state lives in a ClientInfo object that is
 * cached as JSON and reloaded at the start of most handlers, so panels and requests follow the
 * last saved copy. Each activation route leads to activateUser, which posts the register token,
 * rewrites local Realm content from the reply, inserts the account record and opens MainActivity.
 * onCreate skips the screen when a stored account already matches this device, and the billing
 * processor created there gets the first look at activity results and is released in onDestroy.
 */
package com.torrerio.inter5;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.torrerio.inter5.data.ClientInfo;
import com.torrerio.inter5.data.Lecture;
import com.torrerio.inter5.data.Lesson;
import com.torrerio.inter5.data.Level;
import com.torrerio.inter5.data.Quiz;
import com.torrerio.inter5.data.Translation;
import com.torrerio.inter5.database.RealmManager;
import com.torrerio.inter5.support.ActivationHelper;
import com.torrerio.inter5.support.AppUtils;
import com.torrerio.inter5.support.PrefsHelper;
import com.torrerio.inter5.test.R;
import com.torrerio.inter5.webviews.PaymentWebview;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener, BillingProcessor.IBillingHandler {


    /**
     * Preferences key under which the registration reply is stored as ClientInfo JSON; it is
     * public and static, so other classes can reach the same entry.
     */
    public static String CACHE_KEY = "CLIENT_REGISTER_CACHE_INFO";
    private TextView appNameView;
    private Typeface regularFont;
    private Typeface mediumFont;
    private EditText nameInput;
    TextView infoView;
    private Button loginButton;
    Button activateButton;
    private Button activateByKeyButton;
    private Button localCardButton;
    private Button googleButton;
    private Realm realm;
    ProgressDialog progressDialog;
    private LinearLayout registrationContainer;
    private LinearLayout activationButtonsContainer;
    private BillingProcessor billingProcessor;
    Gson gson;
    /**
     * Working copy of the client info; most handlers replace it by reloading from storage, so a
     * field set here is lost at the next reload unless it was saved first.
     */
    ClientInfo userInfo = new ClientInfo();
    /**
     * Register token from a registration made in this activity instance, passed to QRCodeActivity
     * as the tempToken extra; it stays null when the token was only loaded from storage.
     */
    String tempToken;

    /**
     * Chooses which panel is shown from the stored client info: an empty register token shows the
     * name form, any other value shows the activation buttons with the saved name and PIN.
     */
    final void updateUI() {
        userInfo = ActivationHelper.loadClientInfo(this, gson);

        if (TextUtils.isEmpty(userInfo.registerToken)) {
            Log.d("RegisterActivity", "updateUI: not registered ");
            registrationContainer.setVisibility(View.VISIBLE);
            activationButtonsContainer.setVisibility(View.GONE);

        } else {
            Log.d("RegisterActivity", "updateUI: already registered ");

            registrationContainer.setVisibility(View.GONE);
            activationButtonsContainer.setVisibility(View.VISIBLE);

            // For example, name Test User with PIN 55000000 shows "Fullname: Test User | PIN:
            // 55000000" followed by the options heading on a new line.
            String infoText = "Fullname: " + userInfo.fullname + " | PIN: " + userInfo.tel + "\n" +
                    "ACTIVATION OPTIONS:";
            infoView.setText(infoText);


        }
    }


    @Override
    public void onClick(View view) {
        // Reloaded on every click so the token checks below see what registration or a purchase
        // last saved, not a stale in-memory copy.
        userInfo = ActivationHelper.loadClientInfo(this, gson);
        if (view == loginButton) {
            boolean isValid = true;


            final String name = nameInput.getText().toString().trim();

            // Length is checked after trimming, so "  Al  " fails with the inline error and no
            // request is sent.
            if (TextUtils.isEmpty(name) || name.length() < 3) {
                nameInput.setError("Name is required. Must be at least 3 characters!");
                isValid = false;
            }

            // Random eight-digit PIN: Math.random() in [0,1) maps to 10000000..99999999, e.g. 0.5
            // gives 10000000 + 45000000 = 55000000. It is created before validation but only sent
            // when the name passes.
            final String tel = String.valueOf((int) Math.floor(10000000 + Math.random() * 90000000));
            if (isValid == true) {

                // The dialog is not cancelable, so each listener below dismisses it; otherwise the
                // screen would stay blocked.
                showProgress();
                Request strReq = new StringRequest(Request.Method.POST, "https://www.inter-backend.example/web/rest/register",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                AppUtils.hideKeyboard(RegisterActivity.this);
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                try {
                                    JSONObject jObj = new JSONObject(response);
                                    // The status is read as a string and parsed, so only "true" in
                                    // any letter case counts as success; a missing key throws and
                                    // lands in the catch below.
                                    boolean status = Boolean.valueOf(jObj
                                            .getString("status"));

                                    if (status) {
                                        String token = jObj.getString("token");
                                        // Kept so the key activation route can pass this fresh
                                        // token to QRCodeActivity.
                                        tempToken = token;

                                        // A new ClientInfo replaces the loaded one, with the same
                                        // name, PIN and fixed values that getParams sent, so the
                                        // stored copy matches what the server registered.
                                        userInfo = new ClientInfo();
                                        userInfo.deviceId = AppUtils.getAndroidId(RegisterActivity.this);
                                        userInfo.environment = "and_ed5";
                                        userInfo.fullname = name;
                                        userInfo.tel = tel;
                                        userInfo.seller = "no_seller";
                                        userInfo.level = "intermediate";//level

                                        userInfo.registerToken = token;
                                        infoView.setVisibility(View.VISIBLE);

                                        // Saved before updateUI, since updateUI reloads from
                                        // storage and would otherwise still see no token and keep
                                        // the name form visible.
                                        PrefsHelper.saveString(RegisterActivity.this, CACHE_KEY, gson.toJson(userInfo, ClientInfo.class));

                                        updateUI();
                                    } else {
                                        // A false status carries a server message shown as a
                                        // toast; the name form stays so the user can retry.
                                        String errorMsg = jObj.getString("message");
                                        Toast.makeText(getApplicationContext(),
                                                errorMsg, Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    // Malformed JSON is only logged; the dialog is dismissed so
                                    // the non-cancelable dialog does not lock the screen.
                                    e.printStackTrace();
                                    Log.d("Register", "JSON mesele cykardy" + (e.getMessage() == null ? "Failed!" : e.getMessage()));
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Network and HTTP errors are only logged, with "Failed!" when Volley
                        // gives no message; the user sees the dialog close with no toast.
                        AppUtils.hideKeyboard(RegisterActivity.this);
                        Log.d("Volley Error message: ", error.getMessage() == null ? "Failed!" : error.getMessage());
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }) {


                    @Override
                    public Map<String, String> getHeaders() {
                        // Returns an empty header map, so only Volley's default headers go out.
                        Map<String, String> headers = new HashMap<>();


                        return headers;
                    }

                    @Override
                    protected Map<String, String> getParams() {
                        // Sent as form fields; name and tel are the final locals captured above,
                        // so the server gets the same PIN that is later stored and displayed.
                        HashMap<String, String> params = new HashMap<>();
                        params.put("fullname", name);
                        params.put("tel", tel);
                        params.put("seller", "no_seller");
                        params.put("level", "intermediate");
                        params.put("environment", "and_ed5");
                        params.put("deviceID", AppUtils.getAndroidId(RegisterActivity.this));
                        return params;
                    }

                };
                // First timeout is 100000 ms (100 seconds) per attempt, with Volley's default
                // retry count and backoff multiplier.
                strReq.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                VolleySingleton.getInstance(this).addToRequestQueue(strReq);

            }


        }
        else if (view == activateButton) {

            // The same 64-character token check guards every activation route; a missing or
            // shorter token shows the not-registered toast instead of calling the server.
            if (userInfo.registerToken.length() == 64) {
                activateUser();
            } else {
                Toast.makeText(getApplicationContext(), "Not registered properly. Missing valid register token!", Toast.LENGTH_LONG).show();
            }

        }
        else if (view == activateByKeyButton) {

            if (userInfo.registerToken.length() == 64) {

                //go to QRCodeActivity
                Intent intent = new Intent(this, QRCodeActivity.class);
                // tempToken is null unless registration happened in this activity instance, so
                // QRCodeActivity can receive a null extra after a restart.
                intent.putExtra("tempToken", tempToken);
                // The key entered there comes back through onActivityResult under request code
                // 1177.
                startActivityForResult(intent, 1177);
            } else {

                Toast.makeText(getApplicationContext(), "Not registered properly. Missing valid register token!", Toast.LENGTH_LONG).show();
            }
        }
        else if (view == localCardButton) {

            // Unlike the other routes, a token that fails this check shows no message here.
            if (userInfo.registerToken.length() == 64) {

                Intent intent = new Intent(this, PaymentWebview.class);
                // The payment page gets the stored register token; its outcome returns under
                // request code 1188.
                intent.putExtra("register_token", userInfo.registerToken);
                Log.d("RegisterActivity", "onClick: opening payment page");
                startActivityForResult(intent, 1188);
            }
        }
        else if (view == googleButton) {
            if (userInfo.registerToken.length() == 64) {

                // Starts the purchase of the product id from resources; the result reaches
                // onProductPurchased once onActivityResult hands it to the billing processor.
                billingProcessor.purchase(this,
                        getString(R.string.purchase_product_id),
                        "inapp");
            } else {
                Toast.makeText(getApplicationContext(), "Not registered properly. Missing valid register token!", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        // The action bar may be absent depending on the theme, hence the null check before setting
        // the title and close icon.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Activate for Full version");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_close_filter);
        }
        gson = new Gson();
        // The billing processor is built with this activity as its handler, so the four billing
        // callbacks below receive its events.
        billingProcessor = new BillingProcessor(this, getString(R.string.app_license_key), this);
        regularFont = Typeface.createFromAsset(getAssets(), "fonts/din_round_regular.ttf");
        mediumFont = Typeface.createFromAsset(getAssets(), "fonts/din_round_medium.ttf");
        // This Realm instance is used by activateUser's response handler for all local content
        // updates.
        realm = Realm.getDefaultInstance();
        Translation existingClientInfo = RealmManager.getInstance(this).getAccount();
        if (existingClientInfo != null) {
            // A stored account is accepted only if its token has exactly 64 characters and its
            // device id matches this device ignoring case; then the splash screen opens instead.
            // finish() does not return, so the views below are still set up before the activity
            // closes.
            if (existingClientInfo.getToken().length() == 64 && AppUtils.getAndroidId(this).equalsIgnoreCase(existingClientInfo.getDeviceId())) {
                startActivity(new Intent(this, SplashScreen.class));
                finish();
            }
        }

        registrationContainer = (LinearLayout) findViewById(R.id.containerRegistration);
        activationButtonsContainer = (LinearLayout) findViewById(R.id.containerActivationButtons);


        appNameView = (TextView) findViewById(R.id.tvtViewAppName);
        infoView = (TextView) findViewById(R.id.tvRegisterInfo);

        nameInput = (EditText) findViewById(R.id.etFullname);

        appNameView.setTypeface(mediumFont, Typeface.NORMAL);

        infoView.setTypeface(regularFont, Typeface.NORMAL);
        nameInput.setTypeface(regularFont, Typeface.NORMAL);


        loginButton = (Button) findViewById(R.id.btnLogin);
        loginButton.setOnClickListener(this);

        activateButton = (Button) findViewById(R.id.btnActivate);
        activateButton.setOnClickListener(this);
        activateByKeyButton = (Button) findViewById(R.id.btnActivateByKey);
        activateByKeyButton.setOnClickListener(this);

        googleButton = (Button) findViewById(R.id.btnActivateByGoogle);
        googleButton.setOnClickListener(this);
        localCardButton = (Button) findViewById(R.id.btnActivateLocalCard);
        localCardButton.setOnClickListener(this);

        // Shared by all requests; showProgress and the listeners guard on isShowing so repeated
        // show or dismiss calls are harmless.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait, processing data...");
        progressDialog.setCancelable(false);


        // Picks the initial panel from whatever client info is already stored.
        updateUI();
    }

    /**
     * Activates the registered client: posts the register token and optional key token, then on
     * success updates the level count, replaces lessons, patches quiz and lecture rows, inserts
     * the account record, saves the activated flag and moves to MainActivity.
     */
    private void activateUser() {
        // Reloaded so a key token saved in onActivityResult just before this call is included in
        // the request.
        userInfo = ActivationHelper.loadClientInfo(getApplicationContext(), gson);

        Log.d("RegisterActivity", "activateUser: Starting...");
        showProgress();
        Request strReq = new StringRequest(Request.Method.POST, "https://www.inter-backend.example/web/rest/activato",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jObj = new JSONObject(response);
                            if (Boolean.valueOf(jObj
                                    .getString("status"))) {


                                // A missing count throws and skips everything up to the outer
                                // catch, so nothing below is written for that reply.
                                int receivedCount = jObj.getInt("count");
                                //update level count
                                final Level oldLevel = realm.where(Level.class).equalTo("level", 1).findFirst();
                                // Writes go through an explicit transaction because Realm objects
                                // can only be changed inside one; the Level row with level 1 takes
                                // the received count.
                                realm.beginTransaction();
                                oldLevel.setCount(receivedCount);
                                realm.commitTransaction();


                                JSONArray jsonArray1;
                                try {
                                    // If "banners" is missing the old lessons are kept; if it is
                                    // present but empty, all stored lessons are deleted and none
                                    // added.
                                    jsonArray1 = jObj.getJSONArray("banners");
                                    // remove stored lessons before saving the received ones
                                    RealmResults oldLessons = realm.where(Lesson.class).findAll();
                                    realm.beginTransaction();
                                    oldLessons.deleteAllFromRealm();
                                    realm.commitTransaction();

                                    if (jsonArray1.length() > 0) {

                                        for (int i = 0; i < jsonArray1.length(); i++) {
                                            JSONObject data = (JSONObject) jsonArray1.get(i);

                                            final int id = data.getInt("id");
                                            final String title = data.getString("title");
                                            final String thumbnailUrl = data.getString("thumb");
                                            final String url = data.getString("url");
                                            final String datePublished = data.getString("date_published");
                                            // Each lesson is copied in its own asynchronous
                                            // transaction, so these inserts finish independently
                                            // of the synchronous steps that follow; their success
                                            // and error callbacks do nothing.
                                            realm.executeTransactionAsync(new Realm.Transaction() {
                                                @Override
                                                public void execute(Realm realm) {
                                                    realm.copyToRealm(new Lesson(id, title, thumbnailUrl, url, datePublished));

                                                }
                                            }, new Realm.Transaction.OnSuccess() {
                                                public void onSuccess() {
                                                }
                                            }, new Realm.Transaction.OnError() {
                                                public void onError(Throwable error) {
                                                }
                                            });
                                        }

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Log.d("Register OPS", "Eday JSON mesele cykardy" + (e.getMessage() == null ? "Failed!" : e.getMessage()));
                                }
                                try {
                                    // Each option updates the existing Quiz row whose rank equals
                                    // question_id; rows are only updated, not created.
                                    jsonArray1 = jObj.getJSONArray("options");

                                    if (jsonArray1.length() > 0) {

                                        for (int i = 0; i < jsonArray1.length(); i++) {
                                            JSONObject data = (JSONObject) jsonArray1.get(i);

                                            final int id = data.getInt("question_id");
                                            final String title = data.getString("question");
                                            final String ansText = data.getString("correct_option");

                                            final Quiz updateQuiz = realm.where(Quiz.class).equalTo("rank", id).findFirst();
                                            realm.beginTransaction();
                                            updateQuiz.setLabel(title);
                                            // The answer is stored trimmed and lowercased, e.g. "
                                            // Paris " becomes "paris".
                                            updateQuiz.setNote(ansText.trim().toLowerCase());
                                            realm.commitTransaction();


                                        }

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Log.d("Register OPS", "Eday JSON mesele cykardy" + (e.getMessage() == null ? "Failed!" : e.getMessage()));
                                }

                                try {
                                    // Same handling as "options", but matching Lecture rows by
                                    // index and writing title and summary.
                                    jsonArray1 = jObj.getJSONArray("options2");

                                    if (jsonArray1.length() > 0) {

                                        for (int i = 0; i < jsonArray1.length(); i++) {
                                            JSONObject data = (JSONObject) jsonArray1.get(i);

                                            final int id = data.getInt("question_id");
                                            final String title = data.getString("question");
                                            final String ansText = data.getString("correct_option");

                                            final Lecture updateLecture = realm.where(Lecture.class).equalTo("index", id).findFirst();
                                            realm.beginTransaction();
                                            updateLecture.setTitle(title);
                                            updateLecture.setSummary(ansText.trim().toLowerCase());
                                            realm.commitTransaction();


                                        }

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Log.d("Register OPS", "Eday JSON mesele cykardy" + (e.getMessage() == null ? "Failed!" : e.getMessage()));
                                }

                                // The account record pairs the register token with this device's
                                // id; onCreate later compares both to skip this screen.
                                realm.beginTransaction();
                                Translation clientInfo = new Translation(userInfo.registerToken, AppUtils.getAndroidId(RegisterActivity.this));
                                realm.insert(clientInfo);
                                realm.commitTransaction();



                                //save activation info
                                userInfo.activated = true;
                                // The activated flag is saved into the cached client info before
                                // leaving the screen.
                                ActivationHelper.saveClientInfo(getApplicationContext(), gson, userInfo);
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }


                                // Navigation depends on the account record being readable through
                                // RealmManager; if it is not, the user stays here with an error
                                // toast.
                                if (RealmManager.getInstance(RegisterActivity.this).getAccount() != null) {
                                    Intent i = new Intent(RegisterActivity.this, MainActivity.class);
                                    // CLEAR_TOP removes any existing MainActivity instance above
                                    // the one being started, so the back stack does not keep an
                                    // older copy.
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                    finish();
                                } else {
                                    Toast.makeText(getApplicationContext(),
                                            "Could not save activation token!", Toast.LENGTH_SHORT).show();
                                }

                            } else {

                                // A false status leaves local data untouched and shows the
                                // server's message.
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                String errorMsg = jObj.getString("message");
                                Toast.makeText(getApplicationContext(),
                                        errorMsg, Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {
                            // Parsing failures only log and release the dialog.
                            e.printStackTrace();
                            Log.d("Register", "JSON mesele cykardy" + (e.getMessage() == null ? "Failed!" : e.getMessage()));
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport errors only log and release the dialog; no toast is shown.
                Log.d("Volley Error message: ", error.getMessage() == null ? "Failed!" : error.getMessage());
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("token", userInfo.registerToken);
                params.put("level", "intermediate");
                params.put("environment", "and_ed5");
                params.put("deviceID", AppUtils.getAndroidId(RegisterActivity.this));
                // An empty string is sent when no activation key was entered, so the field is
                // always present in the form.
                params.put("key_token", (userInfo.keyToken != null && !TextUtils.isEmpty(userInfo.keyToken) ? userInfo.keyToken : ""));


                return params;
            }

        };
        // Same 100 second first timeout and default retries as registration.
        strReq.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(this).addToRequestQueue(strReq);
    }

    /**
     * Shows the shared dialog only if hidden, so calling it while a request is pending is
     * harmless.
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {
        Log.d("RegisterActivity", "onPurchaseHistoryRestored: ");
    }


    @Override
    public void onBillingError(int errorCode, Throwable error) {
        Log.d("RegisterActivity", "onBillingError: ");
        if (error != null && error.getMessage() != null) {
            Toast.makeText(getApplicationContext(), "Error code: " + errorCode + ".\n" +
                    "Something went wrong: " + error.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Purchase flow: keep the purchase token, confirm it with the backend, and on success run
        // the normal activation through the activate button.
        if (details != null) { //invoke server // request to confirm payment // activate app
            // The token goes into the cached client info as the main copy and under its own
            // preferences key as a second copy.
            userInfo.purchaseToken = details.purchaseInfo.purchaseData.purchaseToken; // PRIMARY
            ActivationHelper.saveClientInfo(this, gson, userInfo);
            PrefsHelper.saveString(this, "purchase_token", details.purchaseInfo.purchaseData.purchaseToken); //BACK-UP
            // Reloaded so the emptiness check below reflects what was actually saved.
            userInfo = ActivationHelper.loadClientInfo(this, gson);
            if (TextUtils.isEmpty(userInfo.purchaseToken)) {
                Toast.makeText(getApplicationContext(), "Purchase info not available, try again with Play Store account!", Toast.LENGTH_SHORT).show();
            } else {
                // This message stays on the shared dialog for any later request made on this
                // screen.
                progressDialog.setMessage("Confirming payment");
                showProgress();
                Request strReq = new StringRequest(Request.Method.POST, "https://www.inter-backend.example/web/rest/confirm-google-payment",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jObj = new JSONObject(response);
                                    Log.d("RegisterActivity", "onResponse | confirmGooglePaymentRequest=> " + response);
                                    boolean status = Boolean.valueOf(jObj
                                            .getString("status"));
                                    String message = jObj.getString("message");

                                    if (status) {
                                        Toast.makeText(getApplicationContext(),
                                                message, Toast.LENGTH_SHORT).show();
                                        Toast.makeText(getApplicationContext(),
                                                "Please wait, processing activation...", Toast.LENGTH_SHORT).show();
                                        // Simulating the click reuses onClick's token check and
                                        // activateUser; the dialog stays up because showProgress
                                        // sees it already showing.
                                        activateButton.performClick();

                                    } else {

                                        // On a refused confirmation the dialog is dismissed and
                                        // the server's message is shown; no activation is
                                        // attempted.
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        Toast.makeText(getApplicationContext(),
                                                message, Toast.LENGTH_SHORT).show();

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Log.d("Register", "JSON mesele cykardy" + (e.getMessage() == null ? "Failed!" : e.getMessage()));
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Volley Error message: ", error.getMessage() == null ? "Failed!" : error.getMessage());
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                    }
                }) {

                    @Override
                    protected Map<String, String> getParams() {
                        HashMap<String, String> params = new HashMap<>();
                        // The backend gets both tokens plus the package name and product id needed
                        // to identify the purchase.
                        params.put("register_token", userInfo.registerToken);
                        params.put("purchase_token", userInfo.purchaseToken);
                        params.put("package_name", getPackageName());
                        params.put("product_id", getString(R.string.purchase_product_id));

                        return params;
                    }

                };
                strReq.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                VolleySingleton.getInstance(this).addToRequestQueue(strReq);

            }
        } else {
            // A null purchase detail is only logged with the product id.
            Log.d("RegisterActivity", "onProductPurchased: " + productId);
        }
    }

    @Override
    public void onBillingInitialized() {
        Log.d("RegisterActivity", "onBillingInitialized: ");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The billing processor handles its own results first; only results it does not claim go
        // to the request code handling below.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, intent)) {
            super.onActivityResult(requestCode, resultCode, intent);
            if (requestCode == 1177) {
                if (resultCode == Activity.RESULT_OK) {
                    // The entered key is stored as keyToken and saved before activateUser, which
                    // reloads the client info and sends it as key_token.
                    String token = intent.getStringExtra("TOKEN");
                    userInfo.keyToken = token; // activation key token
                    ActivationHelper.saveClientInfo(getApplicationContext(), gson, userInfo);
                    activateUser();
                } else if (resultCode == Activity.RESULT_CANCELED) {

                }
            } else if (requestCode == 1188) {
                if (resultCode == Activity.RESULT_OK) {

                    String order_number = intent.getStringExtra("order_number");
                    // Activation runs only when the payment page reports a true payment_status; a
                    // missing extra defaults to false.
                    boolean status = intent.getBooleanExtra("payment_status", false);


                    if (status) {
                        activateButton.performClick();
                    }
                }
            }

        }

    }

    @Override
    public void onBackPressed() {

        // Default back behaviour closes the activity.
        super.onBackPressed();


    }

    @Override
    protected void onDestroy() {
        // Null check covers an activity destroyed before onCreate assigned the billing processor.
        if (billingProcessor != null) {
            // release the billing service connection
            billingProcessor.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow, shown as a close icon, closes this screen; the call still falls through
        // to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
