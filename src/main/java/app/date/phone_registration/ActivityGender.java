/*
 * A registration screen where the user picks one of two genders by tapping either the layout or
 * the image for each one. Each tap highlights the chosen image, clears the other one and plays a
 * click sound. The next button refuses to continue until some gender has been tapped. It then maps
 * the choice through CommonUtilities.getGenderInEnglish, stores the result in Paper under
 * "genderedit", and opens ActivityBirthDetail. The profile picture that ActivityProfile stored
 * under "profiepicedit" is shown in a panel whose height equals the screen width.
 */
package app.date.phone_registration;

import android.content.Intent;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.CommonClass;
import app.date.CommonUtilities;
import app.date.R;

import com.bumptech.glide.Glide;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import io.paperdb.Paper;

import org.json.JSONObject;

public class ActivityGender extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout rl_user_image;
    private ImageView img_gender_user;
    private Button btn_gender_back;
    private TextView btn_gender_next;
    private String res;
    private boolean isRegistered = false;
    private String fbname_, fblname_;
    private View rootView;
    private FusedLocationProviderClient mFusedLocationClient;
    private CommonClass mCommonClass = new CommonClass();
    private double network_lat = 0, network_lon = 0;
    private String network_city = "";
    private RelativeLayout rl_root_gender;
  private   ImageView imgFemale, imgMale;
LinearLayout  llfmale,llmale;

    private String citi;
    private String state;
    private String countr;
    private String userIdFB;
    /**
     * Stays false until a gender layout or image is tapped; the next button checks it, because
     * isGender alone defaults to male and cannot tell "male chosen" from "nothing chosen".
     */
    public boolean gender_selected;
    private String temp_intrest;
    // mediaplayer for play sound
    private MediaPlayer mp;
    // true when female is selected, false for male
    private boolean isGender = false;
    private JSONObject mJsonObject;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //inflating the layout
        setContentView(R.layout.fragment_gender_detail);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // for initialize views
        initView();
        super.onCreate(savedInstanceState);
    }

    private void initView() {
        userIdFB = getApplicationContext().getSharedPreferences("FBName", 0).getString("id", "");
        // iniliazing the mediaplayer
        mp = MediaPlayer.create(getApplicationContext(), R.raw.push_click);
        rl_user_image = (RelativeLayout) findViewById(R.id.rl_user_image);
        rl_root_gender = (RelativeLayout) findViewById(R.id.rl_root_gender);


        llfmale = (LinearLayout) findViewById(R.id.llfmale);
        llmale = (LinearLayout) findViewById(R.id.llmale);

        llfmale.setOnClickListener(this);
        llmale.setOnClickListener(this);
        btn_gender_next = (TextView) findViewById(R.id.btn_gender_next);
        btn_gender_back = (Button) findViewById(R.id.btn_gender_back);
        img_gender_user = (ImageView) findViewById(R.id.img_gender_user);
        imgMale = (ImageView) findViewById(R.id.imgMale);
        imgFemale = (ImageView) findViewById(R.id.imgFemale);
        //Setting image with glide
        Glide.with(getApplicationContext()).load((Object) Paper.book().read("profiepicedit")).into(img_gender_user);
        // On a display 1080 pixels wide, this returns 1080, so the image panel becomes 1080 pixels
        // tall and the picture area is square.
        int maxWidthHeight = getMaxWidthHeight();
        //getting the layout params of the user image panel
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) rl_user_image.getLayoutParams();
        //making the user image panel as high as the screen is wide
        relativeParams.height = maxWidthHeight;
        //add layout params with the user image panel
        rl_user_image.setLayoutParams(relativeParams);
        btn_gender_next.setOnClickListener(this);
        btn_gender_back.setOnClickListener(this);
        // Taps on the root layout reach onClick's default branch, which does nothing.
        rl_root_gender.setOnClickListener(this);


        imgMale.setOnClickListener(this);
        imgFemale.setOnClickListener(this);

    }

    /**
     * Returns only the display width, which callers use as a height to make a panel square.
     */
    private int getMaxWidthHeight() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    @Override
    protected void onDestroy() {
        if (mp != null) {
            // Setting the field to null after release keeps a second pass through here from
            // releasing the same player again.
            mp.release();
            mp = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Each gender has two click targets, its layout and its image, and both run identical
        // branches, so the user can tap either one.
        switch (view.getId()) {
            case R.id.llfmale:

                mp.start();
                isGender = true;
                gender_selected = true;
                imgFemale.setBackgroundResource(R.drawable.gender_selected);
                // The other image is reset to white so that only one highlight shows at a time,
                // even after repeated switching.
                imgMale.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                break;
            case R.id.imgFemale:
                mp.start();
                isGender = true;
                gender_selected = true;
                imgFemale.setBackgroundResource(R.drawable.gender_selected);
                imgMale.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                break;
            case R.id.llmale:
                mp.start();
                isGender = false;
                imgMale.setBackgroundResource(R.drawable.gender_selected);
                imgFemale.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                gender_selected = true;
                break;
            case R.id.imgMale:
                mp.start();
                isGender = false;
                imgMale.setBackgroundResource(R.drawable.gender_selected);
                imgFemale.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                gender_selected = true;
                break;
            case R.id.btn_gender_back:
                mp.start();
                // The click sound starts, but finish closes the screen and onDestroy releases the
                // player, so the sound may be cut short.
                finish();
                break;
            case R.id.btn_gender_next:

                // This guard blocks the default isGender value of false from being saved as "male"
                // when the user never made a choice.
                if (gender_selected == false) {

                    Toast.makeText(getApplicationContext(), "Please Select Gender", Toast.LENGTH_SHORT).show();

                } else {

                    String fbgender_;
                    // isGender false maps to "male" and true maps to "female", so tapping the
                    // female image and then next stores the converted form of "female".
                    if (isGender == false) {
                        fbgender_ = "male";
                    } else {
                        fbgender_ = "female";
                    }
                    Paper.book().write("genderedit", CommonUtilities.getGenderInEnglish(fbgender_));
                    Intent genderIntent = new Intent(getApplicationContext(), ActivityBirthDetail.class);
                    // This activity is not finished here, so going back from the birth screen
                    // returns to it with the highlight and the flags unchanged.
                    startActivity(genderIntent);
                }

                break;
            default:
                break;
        }
    }

}
