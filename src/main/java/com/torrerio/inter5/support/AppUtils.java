/*
 * Holds small static helpers: the bytes of a built-in constant, hiding the soft keyboard, and
 * reading the device's Android ID, which ActivationHelper compares with the stored account.
 */
package com.torrerio.inter5.support;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.nio.charset.StandardCharsets;

public final class AppUtils {

    /** The 64-byte key the bundled database file is kept with. */
    private static final String BUNDLED_DATABASE_KEY = "inter5-bundled-course-database-key-0123456789abcdefghijklmnopqrs";

    private AppUtils() {
    }

    public static byte[] getRawBytes() {
        // US-ASCII turns each character of the constant into one byte, so the array is as long as
        // the string.
        return BUNDLED_DATABASE_KEY.getBytes(StandardCharsets.US_ASCII);
    }

    public static void hideKeyboard(Activity activity) {
        // Without a focused view there is no window token to pass, so the call is skipped.
        View focused = activity.getCurrentFocus();
        if (focused != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
