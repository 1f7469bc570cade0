/*
 * Lists the user's Facebook photo albums in a ListView. onCreate initialises the Facebook SDK,
 * sets up a toolbar whose back arrow closes the screen, and checks connectivity before making any
 * request. When online, it sends two async Graph requests. The first one, to the albums of an id
 * kept in preferences, only prints its response. The second, to /me/albums, reads each album's
 * name, id and cover URL into userArray1, then attaches the adapter that shows them. A static
 * field exposes the live instance until it is destroyed.
 */
package app.date;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FBPicAlbum extends AppCompatActivity {

    ListView album;
    String res_res, audiourl;
    CustAda_FBAlbums adapter1;
    /**
     * This is the backing list of adapter1; it stays empty until the /me/albums callback fills it.
     */
    ArrayList<User_LatestAlbumList> userArray1 = new ArrayList<User_LatestAlbumList>();
    MediaPlayer mp, mps;
    ProgressDialog refreshprogress;
    int tempstate = 0;
    JSONArray jars, jaruser;
    /**
     * Static handle to the latest instance, set in onCreate and cleared when that instance is
     * destroyed.
     */
    public static Activity fpa;

    private Toolbar mToolbar;

    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // The SDK is initialised before any AccessToken or GraphRequest use below.
        FacebookSdk.sdkInitialize(this);
        setContentView(R.layout.fbpicalbum);
        fpa = FBPicAlbum.this;

        mToolbar = findViewById(R.id.toolbar_mydates_settings);
        setSupportActionBar(mToolbar);
        // getSupportActionBar() is non-null here because the toolbar was just installed as the
        // action bar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        Drawable upArrow = getResources().getDrawable(R.drawable.back);
        // SRC_ATOP keeps the arrow's shape and alpha but paints it in lightorange.
        upArrow.setColorFilter(getResources().getColor(R.color.lightorange), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The pull-in animations are applied to this closing transition.
                overridePendingTransition(R.anim.pull_in_left, R.anim.pull_in_right);
            }
        });

        Log.e("fb", "fbpic");
        // The adapter wraps the still-empty userArray1, so entries added later show once it is
        // attached.
        adapter1 = new CustAda_FBAlbums(FBPicAlbum.this, R.layout.customlistvideo, userArray1);
        album = (ListView) findViewById(R.id.listView1);
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        Boolean isInternetPresent = cd.isConnectingToInternet();
        // When offline, only a toast is shown and no request is sent, so the list stays empty.
        if (isInternetPresent) {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            SharedPreferences sharedprefLog = getApplicationContext().getSharedPreferences("FBLogID", getApplicationContext().MODE_PRIVATE);
            final String status = sharedprefLog.getString("id", "");
            // This request's response is only printed; nothing from it reaches the list.
            new GraphRequest(
                    AccessToken.getCurrentAccessToken(),
                    "/" + status + "/albums",
                    null,
                    HttpMethod.GET,
                    new GraphRequest.Callback() {
                        public void onCompleted(GraphResponse response) {

                            System.out.println("*****" + response);
                        }
                    }).executeAsync();
            // "fields" limits each album to these values; picture comes back as a nested object
            // whose data holds a url.
            Bundle parameters = new Bundle();
            parameters.putString("fields", "source,id,picture,name");

            GraphRequest pagerequest = new GraphRequest(accessToken, "/me/albums", parameters, HttpMethod.GET, new GraphRequest.Callback() {
                @Override
                public void onCompleted(GraphResponse response) {
                    Log.e("December ", response.toString());

                    try {

                        JSONObject jsonObject1 = response.getJSONObject();
                        // Only albums in this response's data array are listed; paging links are
                        // not followed.
                        JSONArray arr = jsonObject1.getJSONArray("data");
                        for (int i = 0; i < arr.length(); i++) {
                            // get the object inside the array
                            JSONObject json_obj = arr.getJSONObject(i);
                            String sss = json_obj.getString("name");
                            Log.e("Name responce", json_obj.getString("name"));
                            String albid = json_obj.getString("id");
                            Log.e("id response", json_obj.getString("id"));
                            // getString returns the nested picture object as JSON text, which is
                            // parsed again twice. For example, picture {"data":{"url":"U"}} gives
                            // the cover "U".
                            String picJson = json_obj.getString("picture");
                            JSONObject mJsonObject = new JSONObject(picJson);
                            String mJ2String = mJsonObject.getString("data");
                            JSONObject mJsonObject2 = new JSONObject(mJ2String);

                            // The entry is built from the album name, a fixed "0" and the album
                            // id; the cover URL is set just after.
                            User_LatestAlbumList mUser_latestAlbumList = new User_LatestAlbumList(sss, "0", albid);
                            mUser_latestAlbumList.albumCover = mJsonObject2.getString("url");
                            userArray1.add(mUser_latestAlbumList);

                        }
                        // The adapter is attached only after every album is added.
                        album.setAdapter(adapter1);


                    } catch (Throwable t) {
                        t.printStackTrace();


                    }

                }
            });
            pagerequest.executeAsync();
        } else {
            Toast t = Toast.makeText(getApplicationContext(), R.string.netconnect, Toast.LENGTH_LONG);
            t.show();
        }
    }

    @Override
    protected void onDestroy() {
        // The handle is cleared only if it still points to this instance, so a newer instance's
        // handle survives when an older one is destroyed.
        if (fpa == this) {
            fpa = null;
        }
        super.onDestroy();
    }


}
