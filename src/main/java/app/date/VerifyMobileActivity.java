/*
 * Screen where the user types a phone number and taps a button to have Firebase verify it.
 * verifyMobileNumber passes the number, a 30-second timeout and this activity to
 * PhoneAuthProvider. onVerificationCompleted is the only callback that moves on: it stores the
 * number and opens ActivityProfile. onVerificationFailed only shows a toast, and another tap on
 * the button starts a new verification.
 */
package app.date;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.date.phone_registration.ActivityProfile;
import app.utils.DebugLog;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import io.paperdb.Paper;

import java.util.concurrent.TimeUnit;

public class VerifyMobileActivity extends AppCompatActivity {

    EditText edittextMobileNumber;
    Button buttonGetOtp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_verify_mobile);
        edittextMobileNumber=(EditText)findViewById(R.id.edittextMobileNumber);
        buttonGetOtp=(Button)findViewById(R.id.buttonGetOtp);
        buttonGetOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyMobileNumber();
            }
        });
    }

    private void verifyMobileNumber() {
        // The text is sent to Firebase unchanged, with no trimming or format check, so it must
        // already be in the international E.164 form that Firebase expects.
        final String mobileNumber = edittextMobileNumber.getText().toString();
        // Passing the activity ties the callbacks to its lifecycle; the 30 seconds limit how long
        // Firebase waits for automatic retrieval of the SMS code.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                mobileNumber,30L, TimeUnit.SECONDS, this, new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    @Override
                    public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
                        DebugLog.logE(""+phoneAuthCredential);
                        // The verified number is the login id: Splash and ActivityBirthDetail read
                        // Paper "phone_no", the uploads and the chat read FBLogID "id". The
                        // registration screens come next.
                        String phoneNo = mobileNumber;
                        Paper.book().write("phone_no", phoneNo);
                        getSharedPreferences("FBLogID", MODE_PRIVATE).edit().putString("id", phoneNo).apply();
                        startActivity(new Intent(VerifyMobileActivity.this, ActivityProfile.class));
                        // finish removes this screen, so Back from ActivityProfile does not return
                        // to number entry.
                        finish();
                    }

                    @Override
                    public void onVerificationFailed(FirebaseException e) {
                        DebugLog.logE("Phone AUth: " + e);
                        Toast.makeText(VerifyMobileActivity.this, "Phone verification failed", Toast.LENGTH_LONG).show();
                    }
                });

    }
}
