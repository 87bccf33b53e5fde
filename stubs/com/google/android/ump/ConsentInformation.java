// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump:user-messaging-platform); no real form.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * Consent applies when the system property "consent.geography" is "EEA" (like the real SDK's debug
 * geography): then it is REQUIRED until a form has been shown and dismissed, else NOT_REQUIRED.
 */
public class ConsentInformation {
    private static final String PREFS = "ump_standin";
    private static final String KEY_OBTAINED = "consent_obtained";
    private final Context context;
    private volatile int status = ConsentStatus.UNKNOWN;
    private volatile boolean formAvailable;

    ConsentInformation(Context context) {
        this.context = context;
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         final OnConsentInfoUpdateSuccessListener success,
                                         OnConsentInfoUpdateFailureListener failure) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Decides by the consent.geography system property alone and never calls failure,
                // while the UMP SDK asks Google's server and reports errors through the failure
                // listener.
                formAvailable = "EEA".equals(System.getProperty("consent.geography"));
                if (!formAvailable) {
                    status = ConsentStatus.NOT_REQUIRED;
                } else {
                    status = prefs().getBoolean(KEY_OBTAINED, false) ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED;
                }
                success.onConsentInfoUpdateSuccess();
            }
        });
    }

    public int getConsentStatus() {
        return status;
    }

    public boolean isConsentFormAvailable() {
        return formAvailable;
    }

    void formDismissed() {
        prefs().edit().putBoolean(KEY_OBTAINED, true).apply();
        status = ConsentStatus.OBTAINED;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;

        private ConsentStatus() {
        }
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
