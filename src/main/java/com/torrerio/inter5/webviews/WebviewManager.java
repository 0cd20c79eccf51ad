/*
 * Shows the web page named by the "webUrl" intent extra, with the "pageTitle" extra as its title
 * and a progress dialog shown during each page load. Before the first load and before each link
 * navigation, it checks for a connected Wi-Fi or mobile network; with neither, it loads a bundled
 * offline page and shows a toast instead. Both the back key and the Up button step back through
 * the WebView's history before leaving the activity.
 */
package com.torrerio.inter5.webviews;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.torrerio.inter5.test.R;

public class WebviewManager extends AppCompatActivity {
  private WebView webView;
  /**
   * These starting values are replaced in onCreate by intent extras, which are null when the extra
   * is missing.
   */
  private String pageTitle = "A\u015fagabat 2017";
  private String webUrl = "https://ashgabat2017.com/tm/schedule";
  private ProgressDialog progressDialog;

  /**
   * Needs both webView and progressDialog set up first, which is why onCreate calls it last.
   */
  private void setupWebView() {
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    webView.setWebViewClient(new ManagerWebClient());
    if (isNetworkAvailable()) {
      webView.loadUrl(webUrl);
    } else {
      // The dialog is normally not showing yet, but the check keeps dismiss from running on a
      // closed dialog.
      if (progressDialog.isShowing()) {
        progressDialog.dismiss();
      }
      // Loading the asset page still fires onPageStarted and onPageFinished, so the dialog appears
      // briefly and is then dismissed.
      webView.loadUrl("file:///android_asset/noconnect.html");
      Toast.makeText(getApplicationContext(), "Sorry, could not connect to internet!", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Returns true if any network whose type name is "WIFI" or "MOBILE", in any letter case, reports
   * connected. Other network types never count.
   */
  private boolean isNetworkAvailable() {
    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
    boolean connected = false;

    for (NetworkInfo ni:connectivityManager.getAllNetworkInfo()) {
      if(ni.getTypeName().equalsIgnoreCase("WIFI")) {
        if(ni.isConnected()) {
          connected = true;
        }
      }
      if (ni.getTypeName().equalsIgnoreCase("MOBILE")) {
        if (ni.isConnected()) {
          connected = true;
        }
      }
    }
    return connected;
  }

  @Override
  public void onBackPressed(){
    if(webView.canGoBack()){
      webView.goBack();
    }else{
      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.webview_content);
    // Assumes the theme provides an action bar; otherwise getSupportActionBar returns null and
    // this line throws.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    pageTitle = getIntent().getStringExtra("pageTitle");
    webUrl = getIntent().getStringExtra("webUrl");
    getSupportActionBar().setTitle(pageTitle);
    progressDialog = new ProgressDialog(this);
    progressDialog.setCancelable(true);
    progressDialog.setMessage("Loading page ...");
    this.webView = (WebView)findViewById(R.id.webview1);
    setupWebView();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if(id == android.R.id.home){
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

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    // The dialog belongs to this activity's window, so it is dismissed before the activity is
    // destroyed.
    progressDialog.dismiss();
    super.onDestroy();
  }

  public final class ManagerWebClient extends WebViewClient {
    @Override
    public final void onPageFinished(WebView view, String url) {
      if (WebviewManager.this.progressDialog.isShowing()) {
        WebviewManager.this.progressDialog.dismiss();
      }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
      // Shown on every page start, including the offline page, and closed again by onPageFinished.
      WebviewManager.this.progressDialog.show();
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      // Load fail-safe HTML page
      WebviewManager.this.webView.loadUrl("file:///android_asset/noconnect.html");
    }

    @TargetApi(24)
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
      // When offline, returning true cancels the requested URL, and the offline page is loaded in
      // its place.
      if (!WebviewManager.this.isNetworkAvailable()) {
        if (WebviewManager.this.progressDialog.isShowing()){
          WebviewManager.this.progressDialog.dismiss();
        }
        // Load fail-safe HTML page
        WebviewManager.this.webView.loadUrl("file:///android_asset/noconnect.html");
        Toast.makeText(getApplicationContext(), "Sorry, could not connect to internet!", Toast.LENGTH_SHORT).show();
        return true;
      } else {
        view.loadUrl(request.getUrl().toString());
        return false;
      }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Same check as the API 24 overload, for devices that call the String-based overload.
      if (!WebviewManager.this.isNetworkAvailable()) {
        if (WebviewManager.this.progressDialog.isShowing()){
          WebviewManager.this.progressDialog.dismiss();
        }
        // Load fail-safe HTML page
        WebviewManager.this.webView.loadUrl("file:///android_asset/noconnect.html");
        Toast.makeText(getApplicationContext(), "Sorry, could not connect to internet!", Toast.LENGTH_SHORT).show();
        return true;
      } else {
        view.loadUrl(url);
        return false;
      }
    }
  }
}
