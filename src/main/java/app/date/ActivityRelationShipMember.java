/*
 * Shows a read-only summary of another user's dating preferences and the relationship types they
 * want, filled entirely from the launching Intent's extras. onCreate binds the views, copies the
 * extras into the string fields, then fills each view in turn. The header is chosen by gender, a
 * photo URL is derived from the "url" extra, and the preferred gender and age range are shown. A
 * distance band compares the viewer's position stored in Paper under "LAT" and "LONG" through
 * calculateDistance, and a ListView is built from a serialized RelationVO list. The full-profile
 * button either refuses with a dialog or opens ChatBuzzUserProfileActivity, depending on the
 * "CanOpenProfile" extra.
 */
package app.date;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.RelationVO;
import app.utils.Constants;

import com.bumptech.glide.Glide;

import io.paperdb.Paper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Class About : Represents List of relationship User want to
 * have with those people whom user had pass and user to profile Details
 */
public class ActivityRelationShipMember extends BaseActivity implements View.OnClickListener {

    /**
     * Apart from relation, each string is copied from an Intent extra in onCreate, so it is null
     * whenever that extra is absent.
     */
    String fname, age, gender, profile_image, profile_name, relation, url, emailID, set_gender, Who_can_see_me_minage, Who_can_see_me_maxage, ulocation, lattitude, longitude;
    @SuppressLint({"NewApi", "SimpleDateFormat"})
    public TextView fullProfile;
    ImageView backProfile, userImageDefaultLooking;
    @SuppressLint({"NewApi", "SimpleDateFormat"})
    public TextView tapLeftText, userInterest, userAggge, userCity, tvUserNameExplain, txtviewAgeExplain;
    public ListView relationList;


    // Calculate the distance between the locations of two users,
    // in miles (kilometres when the app is in Hebrew)

    public static double calculateDistance(double lat1, double lon1, double lat2,
                                           double lon2) {

        // Location.distanceBetween writes its result in metres into element 0; if the call throws,
        // the element keeps its default 0 and the method returns 0.
        float[] dist = new float[1];

        try {
            Location.distanceBetween(lat1, lon1, lat2, lon2, dist);
        } catch (Exception e) {
            if (e != null)
                e.printStackTrace();
        }
        // The int truncation is only used for the zero test: any distance under one metre, or a
        // failed call, gives d of 0 and a result of 0, while the conversion below uses the
        // unrounded float.
        int d = (int) dist[0];

        float distanceInMiles;
        if (d <= 0) {
            distanceInMiles = 0;
        } else {
            System.out.println("FLOAT DISTANCE : " + dist[0]);
            DecimalFormat df = new DecimalFormat("#.##");
            // Example: 1609.344 m times 0.000621371192 gives 1.0; in Hebrew the extra factor
            // 1.609344 gives about 1.609 instead.
            if (CommonUtilities.isHebrew())
                distanceInMiles = (float) (dist[0] * 0.000621371192 * 1.609344);
            else
                distanceInMiles = (float) (dist[0] * 0.000621371192);


            System.out.println(" DISTANCE IN MILES : " + distanceInMiles);
            Log.e("d",
                    String.valueOf(distanceInMiles));
        }

        return distanceInMiles;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, since Android only accepts window features before
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Permits every operation on the current thread's policy, and that policy stays in effect
        // for later code on the same thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        setContentView(R.layout.activity_relation_profile_new);

        tapLeftText = findViewById(R.id.tapLeftText);
        fullProfile = findViewById(R.id.fullProfile);
        userImageDefaultLooking = findViewById(R.id.userImageDefaultLookingExplain);
        userInterest = findViewById(R.id.userInterest);
        userAggge = findViewById(R.id.userAggge);
        userCity = findViewById(R.id.userCity);
        tvUserNameExplain = findViewById(R.id.tvUserNameExplain);
        txtviewAgeExplain = findViewById(R.id.txtviewAgeExplain);
        relationList = findViewById(R.id.relationList);

        // All extras are read before any view is filled; gender, set_gender, lattitude, longitude
        // and the url extra are dereferenced below without null checks, so the launching Intent
        // must supply them.
        gender = getIntent().getStringExtra("gender");
        emailID = getIntent().getStringExtra("emails");
        url = getIntent().getStringExtra("url");
        profile_image = getIntent().getStringExtra("profile_image");
        profile_name = getIntent().getStringExtra("profile_name");
        set_gender = getIntent().getStringExtra("set_gender");
        Who_can_see_me_maxage = getIntent().getStringExtra("Who_can_see_me_maxage");
        Who_can_see_me_minage = getIntent().getStringExtra("Who_can_see_me_minage");
        ulocation = getIntent().getStringExtra("ulocation");
        fname = getIntent().getStringExtra("fname");
        age = getIntent().getStringExtra("age");
        lattitude = getIntent().getStringExtra("lattitude");
        longitude = getIntent().getStringExtra("longitude");

        backProfile = findViewById(R.id.backProfile1);
        backProfile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                finish();
            }
        });

        // An English "female" in any case or the Hebrew literal selects the female header; every
        // other value, including an unrecognised one, falls to the male header.
        if (gender.equalsIgnoreCase("female") || gender.equalsIgnoreCase("אישה")) {
            tapLeftText.setText(getResources().getString(R.string.lookinforFemale));
        } else {
            tapLeftText.setText(getResources().getString(R.string.lookinforMale));
        }
        // Inserts "_party" before the extension of the url extra, so "abc.jpg" becomes
        // "abc_party.jpg". Only the first two dot-separated pieces are kept, so "a.b.jpg" becomes
        // "a_party.b", and a url without a dot throws ArrayIndexOutOfBoundsException.
        String spiltedName = getIntent().getStringExtra("url").split("\\.")[0];
        spiltedName = spiltedName + "_party";

        String imageURL = spiltedName + "." + getIntent().getStringExtra("url").split("\\.")[1];
        imageURL = Constants.backendUrl("https://media.example/web-services/user_images/party/" + imageURL);
        Glide.with(this).load(imageURL).into(userImageDefaultLooking);


        fullProfile.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The extra is read at click time, not cached: "0" (ignoring case) blocks the
                // profile, any other value opens it, and a missing extra throws
                // NullPointerException here.
                if (getIntent().getStringExtra("CanOpenProfile").equalsIgnoreCase("0")) {

                    AlertDialog.Builder adb = new AlertDialog.Builder(ActivityRelationShipMember.this);
                    if (CommonUtilities.isHebrew()) {
                        adb.setMessage("הפרופיל הזה לא זמין עבורך");
                    } else {
                        adb.setMessage("This profile is not available for you");
                    }

                    adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }
                    });
                    adb.show();
                } else {
                    // Clears the stored "video_url_play" entry before opening the profile. Only
                    // the email, url, image and name extras are forwarded, not the preference
                    // fields.
                    Paper.book().write("video_url_play", "");
                    Intent in = new Intent(ActivityRelationShipMember.this,
                            ChatBuzzUserProfileActivity.class);
                    in.putExtra("emails", emailID);
                    in.putExtra("url", url);
                    in.putExtra("profile_image", profile_image);
                    in.putExtra("profile_name",profile_name);
                    startActivity(in);
                }


            }
        });


        // This first log prints the man string whatever set_gender holds.
        Log.e("userInterest", getResources().getString(R.string.man));
        // Maps the preferred gender, given in English or Hebrew, to a localized label. A value
        // matching none of the three branches leaves userInterest with its layout text.
        if (set_gender.equalsIgnoreCase("Male") || set_gender.equalsIgnoreCase("גבר")) {
            Log.e("userInterest", getResources().getString(R.string.man));
            userInterest.setText(getResources().getString(R.string.man));

        } else if (set_gender.equalsIgnoreCase("Female") || set_gender.equalsIgnoreCase("אישה")) {
            Log.e("userInterest", getResources().getString(R.string.woman));
            userInterest.setText(getResources().getString(R.string.woman));

        } else if (set_gender.equalsIgnoreCase("Both") || set_gender.equalsIgnoreCase("הכל")) {
            Log.e("userInterest", getResources().getString(R.string.manNwoman));
            userInterest.setText(getResources().getString(R.string.manNwoman));
        }
        // Shows the range as min-max, e.g. 25-40; a missing extra is concatenated as the text
        // null.
        userAggge.setText(Who_can_see_me_minage + "-" + Who_can_see_me_maxage);

        double mile = 0;
        // Coordinates of two characters or fewer are skipped, leaving mile at 0 so the band reads
        // 0-1. Longer values must parse as doubles or parseDouble throws. Paper supplies 0.0 for
        // the viewer's own position when none is stored.
        if (lattitude.length() > 2 && longitude.length() > 2) {
            mile = calculateDistance(Paper.book().read("LAT", 0.0), Paper.book().read("LONG", 0.0), Double.parseDouble(lattitude), Double.parseDouble(longitude));
            Log.e("mile", "" + mile);
            System.out.println("DISTANCE CALCULATED :" + mile);
        }

        try {
            // Bands the distance. Values below 1.0 other than exactly 0.5 show 0-1. Anything else
            // shows 0 up to the truncated value, so 7.8 shows 0-7 and exactly 0.5 shows 0-0. The
            // catch branch applies the same bucketing.
            if (mile > 0.5 && mile < 1.0) {
                userCity.setText("0-" + 1 + " " + getResources().getString(R.string.miles_m) + " " + getResources().getString(R.string.from) + " " + ulocation);
            } else if (mile < 0.5) {
                userCity.setText("0-" + 1 + " " + getResources().getString(R.string.miles_m) + " " + getResources().getString(R.string.from) + " " + ulocation);
            } else {
                userCity.setText("0-" + (int) (mile) + " " + getResources().getString(R.string.miles_m) + " " + getResources().getString(R.string.from) + " " + ulocation);
            }
        } catch (Exception e) {
            if (mile > 0.5 && mile < 1.0) {
                userCity.setText("0-" + 1 + " " + getResources().getString(R.string.miles_m) + " " + getResources().getString(R.string.from) + " " + ulocation);
            } else if (mile < 0.5) {
                userCity.setText("0-" + 1 + " " + getResources().getString(R.string.miles_m) + " " + getResources().getString(R.string.from) + " " + ulocation);
            } else {
                userCity.setText("0-" + (int) (mile) + " " + getResources().getString(R.string.miles_m) + " " + getResources().getString(R.string.from) + " " + ulocation);
            }
        }
        // A blank first name clears the label but leaves it visible, whereas a blank age below
        // hides its view.
        if (fname != null && !fname.trim().equals("")) {
            tvUserNameExplain.setText(fname);
        } else
            tvUserNameExplain.setText("");

        if (age != null && !age.trim().equals(""))
            txtviewAgeExplain.setText(age+",");
        else
            txtviewAgeExplain.setVisibility(View.GONE);

        // The Intent must carry a "BUNDLE" bundle extra or this throws. The list inside is cast
        // unchecked, so "ARRAYLIST" must hold RelationVO items.
        Intent mIntent = getIntent();
        Bundle bundel = mIntent.getBundleExtra("BUNDLE");
        ArrayList<RelationVO> object = (ArrayList<RelationVO>) bundel.getSerializable("ARRAYLIST");

        // A null list shows a single no_relation row, while a non-null but empty list sets no
        // adapter and leaves the ListView empty. Each row shows the Hebrew name in Hebrew mode and
        // the relation name otherwise.
        if (object != null) {
            ArrayList<RelationVO> arrayOfUsers = object;
            if (arrayOfUsers.size() > 0) {
                List<String> personList = new ArrayList<>();
                for (int i = 0; i < arrayOfUsers.size(); i++) {
                    if (CommonUtilities.isHebrew())
                        personList.add(arrayOfUsers.get(i).getRt_hebrew());
                    else
                        personList.add(arrayOfUsers.get(i).getRelationName());

                }
                ArrayAdapter<String> itemsAdapter =
                        new ArrayAdapter<>(ActivityRelationShipMember.this, R.layout.simple_list_item, personList);
                relationList.setAdapter(itemsAdapter);
            }
        } else {
            List<String> personList = new ArrayList<>();
            personList.add(getResources().getString(R.string.no_relation));
            ArrayAdapter<String> itemsAdapter =
                    new ArrayAdapter<>(ActivityRelationShipMember.this, R.layout.simple_list_item, personList);
            relationList.setAdapter(itemsAdapter);
        }

    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Ends the activity directly instead of calling super.
     */
    @Override
    public void onBackPressed() {

        finish();
    }

}
