// Stand-in for Firebase Authentication (phone sign-in service): not served here; only what the app calls.
package com.google.firebase.auth;

/**
 * Proof that a phone number was verified.
 */
public class PhoneAuthCredential {

    private final String phoneNumber;

    PhoneAuthCredential(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        return "PhoneAuthCredential{" + phoneNumber + "}";
    }
}
