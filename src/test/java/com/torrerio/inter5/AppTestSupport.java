package com.torrerio.inter5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.torrerio.inter5.data.Translation;
import com.torrerio.inter5.database.RealmManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import backend.BackendServer;
import io.realm.Realm;

/**
 * What the tests and the start command share: the backend stand-in on 127.0.0.1 (the app's
 * requests go there through the inter5.backend property), a device id, and media info for the
 * player shadow.
 */
public final class AppTestSupport {

    public static final String DEVICE_ID = "5f2c9e1a7b3d4c60";
    private static BackendServer backend;

    private AppTestSupport() {
    }

    public static synchronized BackendServer backend() throws Exception {
        if (backend == null) {
            backend = new BackendServer().start();
            System.setProperty("inter5.backend", backend.baseUrl());
        }
        return backend;
    }

    /** Called before each test: a device as the app meets it. */
    public static Application device() throws Exception {
        backend();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        return app;
    }

    public static Realm realm() {
        return RealmManager.getInstance(RuntimeEnvironment.getApplication()).realm;
    }

    /** Stores an account record for this device, as a successful activation would. */
    public static void storeAccount(String token, String deviceId) {
        Realm realm = realm();
        realm.beginTransaction();
        realm.insert(new Translation(token, deviceId));
        realm.commitTransaction();
    }

    /** Replaces the stored account record, as activation (or the tests' own call) would. */
    public static void replaceAccount(String token, String deviceId) {
        Realm realm = realm();
        realm.beginTransaction();
        realm.where(Translation.class).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        storeAccount(token, deviceId);
    }

    public static String token(char c) {
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < 64; i++) token.append(c);
        return token.toString();
    }

    /** A field the screen keeps to itself (its player, its list). */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    /** The activation prompt is showing; its button opens the register screen. */
    public static void assertActivationPrompt(Activity activity) {
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RegisterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    /** Runs the main looper until the condition holds (responses of the backend arrive there). */
    public static void waitFor(String what, Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
