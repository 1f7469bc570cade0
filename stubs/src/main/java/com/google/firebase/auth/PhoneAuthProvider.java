// Stand-in for Firebase Authentication (phone sign-in service): not served here; only what the app calls.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Phone number verification. The sign-in service is not rebuilt: a number in international form
 * (+ and country code, up to 15 digits) is verified at once, any other number fails, as the
 * service rejects it. Callbacks arrive on the main thread and are dropped once the activity is
 * destroyed.
 */
public class PhoneAuthProvider {

    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    private static final Pattern E164 = Pattern.compile("\\+[1-9][0-9]{6,14}");

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    public void verifyPhoneNumber(final String phoneNumber, long timeout, TimeUnit unit, final Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (activity.isDestroyed()) {
                    return;
                }
                if (phoneNumber != null && E164.matcher(phoneNumber).matches()) {
                    callbacks.onVerificationCompleted(new PhoneAuthCredential(phoneNumber));
                } else {
                    callbacks.onVerificationFailed(new FirebaseException("Invalid phone number format: " + phoneNumber));
                }
            }
        });
    }

    public abstract static class OnVerificationStateChangedCallbacks {

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);
    }
}
