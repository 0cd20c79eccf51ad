/*
 * Wraps one SharedPreferences instance in a public, mutable field so it can be passed around as a
 * single object.
 */
package com.torrerio.inter5.support;

import android.content.SharedPreferences;

/**
 * Holds the app's settings preferences.
 */
public final class PrefsHolder {

    public SharedPreferences preferences;

    public PrefsHolder(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
