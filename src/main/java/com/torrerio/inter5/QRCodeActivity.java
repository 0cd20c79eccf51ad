/*
 * Collects an activation token, typed into a field or filled in by scanning a QR code, and returns
 * it to the calling activity as the "TOKEN" extra with RESULT_OK. onCreate asks for the camera
 * permission, then builds a QR-only detector and a camera source. The preview surface's callbacks
 * start the camera when the surface exists and permission is held, and stop it when the surface
 * goes away. Scans only fill the text field; the user still presses send, and onClick checks the
 * length before returning.
 */
package com.torrerio.inter5;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.torrerio.inter5.test.R;

import io.realm.Realm;

import java.io.IOException;

public class QRCodeActivity extends Activity implements View.OnClickListener {

    //<editor-fold desc="View Objects">
    TextView helpMessage;

    EditText tokenInput;

    Button sendButton;
    SurfaceView cameraPreview;

    CameraSource cameraSource;
    BarcodeDetector barcodeDetector;

    private Typeface regularTypeface;
    private Typeface mediumTypeface;
    //</editor-fold>

    //<editor-fold desc="Vars">
    String deviceId = "";
    /**
     * Read from the launching intent's "tempToken" extra; null when the caller passes none.
     */
    String tempToken;

    private ProgressDialog progressDialog;

    Realm realm;
    //</editor-fold>

    //<editor-fold desc="Event Listeners">
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    @Override
    public void onClick(View view) {
        if (view == sendButton) {
            //set error response temp
            String message = "";

            // trim drops surrounding spaces, so a pasted code with a trailing space still counts
            // as its inner length.
            String token = tokenInput.getText().toString().trim();

            // Only a trimmed token of exactly 24 characters passes. An empty token or any other
            // length, say 23, gets the prompt message below.
            if (!(token.equals("")) && !(token.length() != 24)) {
                if (token.length() == 24) {
                    //return the token to the caller
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("TOKEN", token);
                    // The result must be set before finish so the caller receives RESULT_OK with
                    // the token.
                    setResult(Activity.RESULT_OK, returnIntent);

                    finish();

                    return;
                } else {
                    message = "Invalid ACTIVATION CODE! Type carefully, take your time!";
                }
            } else {
                message = "Enter ACTIVATION CODE by typing manually OR scanning given QR code!";
            }

            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

        }
    }

    //</editor-fold>

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);

        //Use custom fonts
        regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/din_round_regular.ttf");
        mediumTypeface = Typeface.createFromAsset(getAssets(), "fonts/din_round_medium.ttf");

        realm = Realm.getDefaultInstance();

        tempToken = getIntent().getStringExtra("tempToken");

        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // Request code 1 gets no result handler here; the camera starts only in surfaceCreated,
        // which checks the permission at that moment.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);

        helpMessage = (TextView) findViewById(R.id.tvHelpMessage);
        tokenInput = (EditText) findViewById(R.id.etTokenString);
        cameraPreview = (SurfaceView) findViewById(R.id.cameraPreview);

        // Clear Focus
        tokenInput.clearFocus();

        //Set Custom Fonts on UI Elements
        helpMessage.setTypeface(mediumTypeface, Typeface.NORMAL);

        tokenInput.setTypeface(regularTypeface, Typeface.NORMAL);

        //Register UI Events
        sendButton = (Button) findViewById(R.id.btnSendActivationKey);
        sendButton.setOnClickListener(this);

        //Init Progress Bar
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait, checking activation CODE ...");
        progressDialog.setCancelable(true);

        //Set QR Code Scanner

        barcodeDetector = new BarcodeDetector.Builder(this)
                .setBarcodeFormats(Barcode.QR_CODE)
                .build();
        // The 640x480 preview size is a request; the camera source may choose a nearby supported
        // size.
        cameraSource = new CameraSource.Builder(this, barcodeDetector)
                .setRequestedPreviewSize(640, 480)
                .setAutoFocusEnabled(true)
                .build();


        cameraPreview.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {

                if ( ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    try {
                        cameraSource.start(holder);
                    } catch (IOException ie) {
                        ie.printStackTrace();
                    }
                }

            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Releases the camera whenever the preview surface is destroyed, for example when
                // the screen goes to the background.
                cameraSource.stop();
            }
        });

        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {

            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections){
                // Runs on the detector's thread for every processed frame, so UI changes are
                // posted to the field's main thread.
                final SparseArray<Barcode> barcodes = detections.getDetectedItems();
                if (barcodes.size() != 0) {
                    tokenInput.post(new Runnable() {
                        @Override
                        public void run() {
                            Vibrator vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                            // Each frame that still sees a code vibrates for 100 ms again and
                            // rewrites the field.
                            vibrator.vibrate(100);

                            // Only the first entry of the sparse array is used when several codes
                            // are seen at once.
                            tokenInput.setText(barcodes.valueAt(0).displayValue);
                        }
                    });
                }
            }
        });
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            // Closes the screen without setting a result, so the caller receives RESULT_CANCELED.
            finish(); // close this activity and return to preview activity (if there is any)
        }

        return super.onOptionsItemSelected(item);
    }
}
