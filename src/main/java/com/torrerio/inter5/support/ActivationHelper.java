package com.torrerio.inter5.support;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.google.gson.Gson;
import com.torrerio.inter5.RegisterActivity;
import com.torrerio.inter5.data.ClientInfo;
import com.torrerio.inter5.data.Translation;
import com.torrerio.inter5.database.RealmManager;

/**
 * The activation check, the prompt that leads to activation, and the registration data that
 * RegisterActivity keeps.
 */
public final class ActivationHelper {

    private ActivationHelper() {
    }

    /**
     * True only for a stored account record with a 64-character token that was made for this
     * device, the rule RegisterActivity.onCreate applies.
     */
    public static boolean isActivated(Context context) {
        Translation account = RealmManager.getInstance(context).getAccount();
        String deviceId = AppUtils.getAndroidId(context);
        return account != null && account.getToken() != null && account.getToken().length() == 64
                && deviceId != null && deviceId.equalsIgnoreCase(account.getDeviceId());
    }

    public static void showActivationPrompt(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Full version")
                .setMessage("This part opens after activation. Do you want to activate the app?")
                .setPositiveButton("ACTIVATE", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(activity, RegisterActivity.class));
                    }
                })
                .setNegativeButton("NOT NOW", null)
                .show();
    }

    /** The saved registration, or an empty one when nothing was saved. */
    public static ClientInfo loadClientInfo(Context context, Gson gson) {
        String json = context.getSharedPreferences(PrefsHelper.PREFS_NAME, Context.MODE_PRIVATE).getString(RegisterActivity.CACHE_KEY, null);
        ClientInfo info = json == null ? null : gson.fromJson(json, ClientInfo.class);
        return info == null ? new ClientInfo() : info;
    }

    public static void saveClientInfo(Context context, Gson gson, ClientInfo info) {
        PrefsHelper.saveString(context, RegisterActivity.CACHE_KEY, gson.toJson(info, ClientInfo.class));
    }
}
