/*
 * Runs a local payment in three steps: it posts the register token from the launching intent to a
 * create endpoint, loads the returned form URL into a WebView, and watches that WebView's
 * navigations. When a navigation URL contains "payment-response", it hides the WebView and posts
 * the order number and token to a status endpoint. The outcome goes back to the caller as an
 * intent carrying order_number and payment_status, and the activity finishes. The two requests
 * share the token, order number and form URL through static fields, so onCreate must have filled
 * them before a status check. A failed status request shows a stub whose retry click repeats only
 * the status check.
 */
package com.torrerio.inter5.webviews;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.torrerio.inter5.VolleySingleton;
import com.torrerio.inter5.test.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentWebview extends AppCompatActivity {
  WebView webView;
  ProgressBar progressBar;
  private ViewStub noInternetStub;
  /**
   * Static, so these three values are shared by all instances and keep their last values after the
   * activity finishes, until onCreate or a create response overwrites them.
   */
  static String paymentUrl = "";
  static String orderNumber = "";
  static String registerToken = "";

  /**
   * Posts orderNumber and registerToken to the status endpoint. On a parsed reply it always
   * finishes with RESULT_OK, and payment_status carries the success flag. A network error leaves
   * the activity open and shows the retry stub instead.
   */
  private void checkPaymentStatus() {
    progressBar.setVisibility(View.VISIBLE);
    String url = "http://www.vendor.example/web/rest/check-status-local-payment";
    Request request = new StringRequest(Request.Method.POST, url,
        new Response.Listener<String>() {
          @Override
          public final void onResponse(String response) {
            progressBar.setVisibility(View.GONE);
            try {
              JSONObject jsonResponse = new JSONObject(response);
              // Boolean.valueOf is true only for the text "true" in any letter case, so a JSON
              // true or "TRUE" counts as paid, while "1" or "yes" counts as not paid.
              Boolean status = Boolean.valueOf(jsonResponse.getString("status"));
              String message = jsonResponse.getString("message");
              if (status) {
                Intent i = new Intent();
                i.putExtra("order_number", orderNumber);
                i.putExtra("payment_status", true);
                setResult(AppCompatActivity.RESULT_OK, i);
                // The toast uses the application context, so it still appears after finish()
                // starts closing this activity.
                finish();
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
              } else {
                Intent i = new Intent();
                i.putExtra("order_number", orderNumber);
                i.putExtra("payment_status", false);
                setResult(AppCompatActivity.RESULT_OK, i);
                finish();
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
              }
            } catch (JSONException e) {
              e.printStackTrace();
              Log.d("Register", "JSON mesele cykardy" + (e.getMessage() == null ? "Failed!" : e.getMessage()));
              progressBar.setVisibility(View.GONE);
            }
          }
        },
        new Response.ErrorListener() {
          @Override
          public final void onErrorResponse(VolleyError error) {
            Log.d("Volley Error message: ", error.getMessage() == null ? "Failed!" : error.getMessage());
            progressBar.setVisibility(View.GONE);
            // Making a ViewStub visible inflates its layout the first time, and onRetryClick hides
            // it again.
            noInternetStub.setVisibility(View.VISIBLE);
          }
        }
    ) {
      @Override
      public Map<String, String> getHeaders() {
        return new HashMap<>();
      }

      @Override
      protected Map<String, String> getParams() {
        // Sent as form fields in the POST body, and both values come from the static fields.
        HashMap<String, String> params = new HashMap<>();
        params.put("order_number", orderNumber);
        params.put("register_token", registerToken);
        return params;
      }
    };
    // Each attempt may wait up to 100000 ms, which is 100 s, and uses Volley's default retry count
    // and backoff multiplier.
    request.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    VolleySingleton.getInstance(this).addToRequestQueue(request);
  }

  @Override
  public void onBackPressed(){
    // Finishes without calling setResult, so the caller receives the default RESULT_CANCELED and
    // no payment data.
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.webview_content);
    if(getSupportActionBar() != null) {
      getSupportActionBar().setTitle("Local Payment");
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    noInternetStub = (ViewStub) findViewById(R.id.stub_no_internet);

    progressBar = (ProgressBar) findViewById(R.id.progressBar);
    progressBar.setVisibility(View.GONE);

    this.webView = (WebView)findViewById(R.id.webview1);

    if (getIntent() != null) {
      // getStringExtra returns null when the extra is absent, and the check below treats null the
      // same as an empty token.
      registerToken = getIntent().getStringExtra("register_token");
      Log.d("WebviewManager", "onCreate: Register Token received");
    }

    // This block runs after the first action bar block, so "App full activation" replaces the
    // "Local Payment" title.
    if(getSupportActionBar() != null){
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setTitle("App full activation");
    }

    if (registerToken != null && registerToken.length() > 0) {
      progressBar.setVisibility(View.VISIBLE);

      String url = "http://www.vendor.example/web/rest/create-local-payment";
      // The create request succeeds only if the reply has status "true" and the nested object path
      // nesip_data, then data, then formUrl. Any missing key throws JSONException and nothing is
      // loaded.
      Request request = new StringRequest(Request.Method.POST, url,
          new Response.Listener<String>() {
            @Override
            public final void onResponse(String response) {
              progressBar.setVisibility(View.GONE);
              try {
                JSONObject jsonResponse = new JSONObject(response);
                Boolean status = Boolean.valueOf(jsonResponse.getString("status"));
                if (status) {
                  String order_number = jsonResponse.getString("order_number");
                  JSONObject nesip_data = jsonResponse.getJSONObject("nesip_data");
                  JSONObject data = nesip_data.getJSONObject("data");
                  String formUrl = data.getString("formUrl");
                  Log.d("WebviewManager", "onResponse: url = "+formUrl);
                  // Stored in the statics so that a later checkPaymentStatus can send this order
                  // number.
                  paymentUrl = formUrl;
                  orderNumber = order_number;
                  // The client is set before loadUrl so that every navigation from the form goes
                  // through PaymentWebClient and can trigger the status check.
                  webView.setWebViewClient(new PaymentWebClient());
                  webView.getSettings().setJavaScriptEnabled(true);
                  // Initial scale 1, together with the wide viewport and overview mode, makes the
                  // form open zoomed out to fit the screen width.
                  webView.setInitialScale(1);
                  webView.getSettings().setUseWideViewPort(true);
                  webView.getSettings().setLoadWithOverviewMode(true);
                  webView.loadUrl(paymentUrl);
                } else {
                  String message = jsonResponse.getString("message");
                  Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }
              } catch (JSONException e) {
                e.printStackTrace();
                Log.d("Register", "JSON mesele cykardy" + (e.getMessage() == null ? "Failed!" : e.getMessage()));
                progressBar.setVisibility(View.GONE);
              }
            }
          },
          new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError error) {
              Log.d("Volley Error message: ", error.getMessage() == null ? "Failed!" : error.getMessage());
              // Unlike the status request, a failed create request only hides the progress bar and
              // shows no retry stub, because onRetryClick re-checks status and cannot recreate the
              // payment.
              progressBar.setVisibility(View.GONE);
            }
          }
      ) {
        @Override
        public Map<String, String> getHeaders() {
          return new HashMap<>();
        }

        @Override
        protected Map<String, String> getParams() {
          HashMap<String, String> params = new HashMap<>();
          params.put("register_token", registerToken);
          return params;
        }
      };
      request.setRetryPolicy(new DefaultRetryPolicy(100000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
      VolleySingleton.getInstance(this).addToRequestQueue(request);
    } else {
      // With no token, no request is made and the WebView stays blank.
      Toast.makeText(this, "Unregistered user...", Toast.LENGTH_LONG).show();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if(id == android.R.id.home){
      // Up steps back through the WebView's history first and leaves the activity only when there
      // is no history left.
      if(webView.canGoBack()){
        webView.goBack();
      }else{
        this.finish();
      }
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  /**
   * Its public void signature taking a View matches what an android:onClick attribute requires.
   */
  public void onRetryClick(View view) {
    noInternetStub.setVisibility(View.GONE);
    checkPaymentStatus();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  /**
   * Turns WebView navigation events into progress bar changes and the status check. Both
   * shouldOverrideUrlLoading overloads behave the same way, one for API 24 and later and one for
   * earlier devices.
   */
  public final class PaymentWebClient extends WebViewClient {
    @Override
    public final void onPageFinished(WebView view, String url) {
      // Keeps the bar visible for 5000 ms after a page finishes, because a page may still be
      // drawing or redirecting after it reports done.
      new Handler().postDelayed(new Runnable() {
        @Override
        public final void run() {
          PaymentWebview.this.progressBar.setVisibility(View.GONE);
        }
      }, 5000);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      PaymentWebview.this.progressBar.setVisibility(View.GONE);
      PaymentWebview.this.noInternetStub.setVisibility(View.VISIBLE);
      // Load fail-safe HTML page
      PaymentWebview.this.webView.loadUrl("file:///android_asset/noconnect.html");
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      // Delegates to WebViewClient, whose default cancels the load when a certificate error
      // occurs.
      super.onReceivedSslError(view, handler, error);
    }

    @TargetApi(24)
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
      PaymentWebview.this.progressBar.setVisibility(View.VISIBLE);

      Log.d("WebviewManager", "shouldOverrideUrlLoading 1: url="+request.getUrl().toString());
      // The match is a substring test, so any URL containing "payment-response" anywhere starts a
      // status check. Returning false still lets the WebView load that page while it is hidden.
      if (request.getUrl().toString().contains("payment-response")) {
        webView.setVisibility(View.GONE);
        checkPaymentStatus();
      }
      return false;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
      PaymentWebview.this.progressBar.setVisibility(View.VISIBLE);

      Log.d("WebviewManager", "shouldOverrideUrlLoading 2: url="+url);
      if (url.contains("payment-response")) {
        webView.setVisibility(View.GONE);
        checkPaymentStatus();
      }
      return false;
    }
  }
}
