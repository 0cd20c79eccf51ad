/*
 * Shows the splash layout, records the app's version and the device's ANDROID_ID in fields, then
 * opens MainActivity after about one second and finishes itself. A java.util.Timer runs the wait
 * off the main thread, and its task hops back with runOnUiThread before starting the activity. The
 * first tick cancels the timer, and onDestroy cancels it too if it is still set.
 */
package com.torrerio.inter5;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import com.torrerio.inter5.test.R;

import java.util.Timer;
import java.util.TimerTask;

public class SplashScreen extends Activity {

    private final Handler handler = new Handler();

    /**
     * These defaults stay in place when the package lookup below fails.
     */
    int versionCode = 1;
    String versionName = "1";

    String androidId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = pInfo.versionCode;
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        androidId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);


        // start timer for auto logic

        if (timer == null) {
            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // ticks starts at 0, so the first run raises it to 1 and the branch is
                            // taken at once.
                            ticks++;
                            if (ticks > 0) {
                                if (timer != null) {
                                    // Cancelling and clearing the field stops any further runs and
                                    // lets onDestroy skip its own cancel.
                                    timer.cancel();
                                    timer = null;
                                }
                                startActivity(new Intent(SplashScreen.this, MainActivity.class));
                                SplashScreen.this.finish();
                            }
                        }
                    });
                }
            };
            // The first run comes after a 1000 ms delay; the 3000 ms period would only matter if
            // that run did not cancel the timer.
            timer.scheduleAtFixedRate(timerTask, 1000, 3000);
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving within the first second cancels the pending opening of the home screen.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    Timer timer;//auto logic timer
    private TimerTask timerTask;

    int ticks = 0;

}
