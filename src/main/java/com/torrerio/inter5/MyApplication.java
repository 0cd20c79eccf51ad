package com.torrerio.inter5;

import android.app.Application;
import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.torrerio.inter5.content.CourseCatalog;
import com.torrerio.inter5.support.AppUtils;
import com.torrerio.inter5.support.PrefsHelper;
import com.torrerio.inter5.support.PrefsHolder;
import com.torrerio.inter5.test.R;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;

/**
 * Prepares the database file and its key in Application.onCreate, which runs before any activity.
 */
public class MyApplication extends Application {

    /**
     * Writes the whole stream to a file under getFilesDir() and returns its absolute path, or null
     * on IOException; both streams are closed either way. read returns -1 at end of stream, and
     * the > 0 test also stops on 0.
     */
    private String copyStreamToFile(InputStream inputStream, String outputFileName) {

        File outFile = new File(getFilesDir(), outputFileName);
        try (InputStream input = inputStream; FileOutputStream outputStream = new FileOutputStream(outFile)) {

            byte[] buffer = new byte[1024];
            int length;

            while ( (length = input.read(buffer)) > 0 ) {
                outputStream.write(buffer, 0, length);
            }

            return outFile.getAbsolutePath();
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        PrefsHolder prefsHolder = new PrefsHolder(getSharedPreferences(PrefsHelper.PREFS_NAME, Context.MODE_PRIVATE));

        // On first run the bundled database is copied and its key is saved. The key lookup below
        // then finds it and reuses it instead of generating one.
        if (CourseCatalog.isFirstTime(getApplicationContext()) ) {
            // copy the realm from resources to the app's folder
            String copiedPath = copyStreamToFile(
                    getResources().openRawResource(R.raw.init_inter_5),
                    "appdata_inter_5.realm"
            );

            // the app should not copy the template file again once it is copied; a failed copy is
            // tried again on the next start.
            if (copiedPath != null) CourseCatalog.markFirstTimeDone(getApplicationContext());

            // Save the key of the bundled database
            String encodedKey = Base64.encodeToString(AppUtils.getRawBytes(), Base64.DEFAULT);

            prefsHolder.preferences.edit()
                    .putString("chats.realm_key", encodedKey)
                    .apply();

        }

        Realm.init(this);

        byte[] key;

        // get the saved key from preferences
        String encodedKey = prefsHolder.preferences.getString("chats.realm_key", "");
        // With no saved key, 64 random bytes are generated and stored. Every later start decodes
        // this same saved value.
        if(encodedKey.isEmpty()) {
            key = new byte[64];
            new SecureRandom().nextBytes(key);
            Log.i("Encoding Key: %s", "new key generated");

            encodedKey = Base64.encodeToString(key, Base64.DEFAULT);

            prefsHolder.preferences.edit()
                    .putString("chats.realm_key", encodedKey)
                    .apply();

        } else {
            key = Base64.decode(encodedKey, Base64.DEFAULT);
            Log.i("Decoded Key: %s", "saved key loaded");
        }

        RealmConfiguration config = new RealmConfiguration.Builder().deleteRealmIfMigrationNeeded()
                .name("appdata_inter_5.realm")
                .encryptionKey(key)
                .build();
        Realm.setDefaultConfiguration(config);
    }
}
