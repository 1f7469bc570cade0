/*
 * Lets the user pick one of a Facebook user's photos, crop it to a square and save it as a Base64
 * string in the "Images" preferences. onCreate asks the Graph API for the photos of the user whose
 * id arrives in the launching intent, keeps each photo's "source" URL in urlvals and shows them in
 * a grid. Tapping a cell downloads that image off the main thread, puts it in the media store and
 * starts the system crop activity with request code 2222. onActivityResult loads the cropped
 * image, encodes it and stores it under a key. The "values" entry in the "fbclick" preferences
 * chooses both the crop output file and that key, and the shared field test decides where the
 * screen goes next.
 */
package app.date;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also reachable from elsewhere through the static fbpic field, which onCreate
 * sets to the running instance.
 */
public class FBPictures extends AppCompatActivity {
    private Toolbar mToolbar;
    GridView gridView;
    /**
     * Full-size photo URLs, indexed by grid position. The field stays null until the Graph
     * callback fills it, and the grid has no cells until then.
     */
    String[] urlvals;
    String id,path=" ", audiourl;
    JSONArray jaruser, jars;
    /**
     * The field test records which slot family is being filled: 0 for "p1", 1 for the profile
     * slots "0" to "5", 2 for "AN0" to "AN5" and 3 for "HS1" to "HS6". It is written when the crop
     * is launched and again when its result is handled. onPostExecute reads it to choose the next
     * screen.
     */
    int h, test,left, w;
    public static Activity fbpic;
    private Fragment frg;
    String res_res;
    ProgressDialog mProgressD;
    MediaPlayer mp, mps;
    String downimgurl;
    /**
     * bmps holds the image downloaded from the tapped cell. thePic holds the cropped result read
     * back in onActivityResult.
     */
    Bitmap bmps, thePic=null;
    int tempstate=0;
    ProgressDialog refreshprogress, mProgressDialogns1;
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The SDK is initialised before the layout is built, so the AccessToken and GraphRequest
        // calls later in onCreate find it ready.
        FacebookSdk.sdkInitialize(this);
        setContentView(R.layout.fbfriends);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_mydates_settings);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        // The back drawable is tinted with the light orange colour through SRC_ATOP, which keeps
        // its shape and replaces its colours.
        Drawable upArrow = getResources().getDrawable(R.drawable.back);
        upArrow.setColorFilter(getResources().getColor(R.color.lightorange), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Calling this right after finish() makes the closing animation apply to this
                // activity leaving.
                overridePendingTransition(R.anim.pull_in_left, R.anim.pull_in_right);
            }
        });
        // A ThreadPolicy built with no detections replaces the current one, so disk or network
        // work on the main thread triggers no StrictMode penalty.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().build();
        StrictMode.setThreadPolicy(policy);
        // This Facebook user id becomes the "/{id}/photos" Graph path below.
        id = getIntent().getStringExtra("id");
        gridView = (GridView) findViewById(R.id.gridView1);
        fbpic = this;


        // This creates the Xingles folder at the root of external storage, one level deep, if it
        // is absent.
        File folder = new File(Environment.getExternalStorageDirectory() + "/Xingles");
        if (!folder.exists()) {
            folder.mkdir();
        }

        // Each tap repeats the connectivity check. With no connection the activity shows a toast
        // and closes itself, not only the tap.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
                ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
                Boolean isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    mProgressD = new ProgressDialog(FBPictures.this);
                    mProgressD.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    mProgressD.setCancelable(true);
                    mProgressD.show();
                    // The dialog is cancelable for the show() call and locked right after. The
                    // custom layout is set after show() so the dialog's own layout, installed when
                    // first shown, doesn't overwrite it.
                    mProgressD.setCancelable(false);
                    mProgressD.setContentView(R.layout.progressdialog_1);
                    setProgressBarIndeterminateVisibility(true);

                    new AsyncTask<String, String, String>() {
                        ByteArrayOutputStream bytes;
                        protected String doInBackground(String... Url) {
                            // position is the final parameter captured from the click. The index
                            // is safe only because cells exist once urlvals has been filled.
                            downimgurl=urlvals[position];
                            // This runs on a background thread. bmps comes back null when the
                            // download throws IOException or the stream can't be decoded.
                            bmps = getBitmapFromURL(downimgurl);
                            return null;
                        }

                        protected void onPostExecute(String args) {
                            try {
                                // dismiss() is wrapped because the activity may already be gone
                                // when the task ends.
                                mProgressD.dismiss();
                            }catch (Exception ex){}

                            // A null bitmap is reported with the network-connection message and
                            // nothing is cropped.
                            if (bmps == null) {
                                Toast.makeText(FBPictures.this, R.string.netconnect, Toast.LENGTH_LONG).show();
                                return;
                            }
                            bytes = new ByteArrayOutputStream();
                            bmps.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                            // insertImage saves the bitmap into the media store with title "Title"
                            // and returns its content URI as a string. The crop intent uses that
                            // URI as its input.
                            String path = MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), bmps, "Title", null);

                            try {
                                // The crop action is started by intent string, so a device with no
                                // activity for it lands in the ActivityNotFoundException handler
                                // below.
                                Intent cropIntent = new Intent("com.android.camera.action.CROP");
                                // indicate image type and Uri
                                cropIntent.setDataAndType(Uri.parse(path), "image/*");
                                // set crop properties here
                                cropIntent.putExtra("crop", "true");
                                // indicate aspect of desired crop
                                cropIntent.putExtra("aspectX", 1);
                                // An aspect of 1 by 1 asks for a square selection.
                                cropIntent.putExtra("aspectY", 1);
                                // indicate output X and Y
                                cropIntent.putExtra("outputX", ConstVal.img_hw);
                                // The output width and height are both ConstVal.img_hw, so the
                                // result is a square of that many pixels.
                                cropIntent.putExtra("outputY", ConstVal.img_hw);
                                // retrieve data on return
                                cropIntent.putExtra("return-data", true);
                                // start the activity - we handle returning in onActivityResult
                                String value = getApplicationContext().getSharedPreferences("fbclick", 0).getString("values", "");
                                // The caller's choice comes from "values" in the "fbclick"
                                // preferences. For example, "3" writes the crop to userimage4.jpeg
                                // and sets test to 1. "AN2" writes to HotSpotImage3.jpeg with test
                                // 2. "HS2" also writes to HotSpotImage3.jpeg but with test 3. When
                                // no branch matches, no output extra is added and test keeps its
                                // earlier value.
                                if (value.equals("0")) {
                                    test = 1;
                                    cropIntent.putExtra("output", Uri.fromFile(ConstVal.getFilePath(getApplicationContext(), "profilepicture.jpeg")));
                                } else if (value.equals("1")) {
                                    test = 1;
                                    cropIntent.putExtra("output", Uri.fromFile(ConstVal.getFilePath(getApplicationContext(), "userimage2.jpeg")));
                                } else if (value.equals("2")) {
                                    test = 1;
                                    cropIntent.putExtra("output", Uri.fromFile(ConstVal.getFilePath(getApplicationContext(), "userimage3.jpeg")));
                                } else if (value.equals("3")) {
                                    test = 1;
                                    cropIntent.putExtra("output", Uri.fromFile(ConstVal.getFilePath(getApplicationContext(), "userimage4.jpeg")));
                                } else if (value.equals("4")) {
                                    test = 1;
                                    cropIntent.putExtra("output", Uri.fromFile(ConstVal.getFilePath(getApplicationContext(), "userimage5.jpeg")));
                                } else if (value.equals("5")) {
                                    test = 1;
                                    cropIntent.putExtra("output", Uri.fromFile(ConstVal.getFilePath(getApplicationContext(), "userimage6.jpeg")));
                                } else if (value.equals("AN0")) {
                                    // The AN slots are numbered from 0 while their files are
                                    // numbered from 1. AN0 maps to HotSpotImage1.jpeg, and so on
                                    // up to AN5 and HotSpotImage6.jpeg.
                                    cropIntent.putExtra("output", Uri.fromFile(ConstVal.getFilePath(getApplicationContext(), "HotSpotImage1.jpeg")));
                                    test = 2;
                                } else if (value.equals("AN1")) {
                                    cropIntent.putExtra("output", Uri.fromFile(ConstVal.getFilePath(getApplicationContext(), "HotSpotImage2.jpeg")));
                                    test = 2;
                                } else if (value.equals("AN2")) {
                                    cropIntent.putExtra("output", Uri.fromFile(ConstVal.getFilePath(getApplicationContext(), "HotSpotImage3.jpeg")));
                                    test = 2;
                                } else if (value.equals("AN3")) {
                                    cropIntent.putExtra("output", Uri.fromFile(ConstVal.getFilePath(getApplicationContext(), "HotSpotImage4.jpeg")));
                                    test = 2;
                                } else if (value.equals("AN4")) {
                                    cropIntent.putExtra("output", Uri.fromFile(ConstVal.getFilePath(getApplicationContext(), "HotSpotImage5.jpeg")));
                                    test = 2;
                                } else if (value.equals("AN5")) {
                                    cropIntent.putExtra("output", Uri.fromFile(ConstVal.getFilePath(getApplicationContext(), "HotSpotImage6.jpeg")));
                                    test = 2;
                                } else if (value.equals("HS1")) {
                                    System.out.println("SENDING FOR CROP FB PIC");
                                    // HS slots are numbered from 1, so HS1 and AN0 share the file
                                    // HotSpotImage1.jpeg. They differ only in test, which is 3
                                    // here.
                                    cropIntent.putExtra("output", Uri.fromFile(ConstVal.getFilePath(getApplicationContext(), "HotSpotImage1.jpeg")));
                                    test = 3;
                                } else if (value.equals("HS2")) {
                                    cropIntent.putExtra("output", Uri.fromFile(ConstVal.getFilePath(getApplicationContext(), "HotSpotImage2.jpeg")));
                                    test = 3;
                                } else if (value.equals("HS3")) {
                                    cropIntent.putExtra("output", Uri.fromFile(ConstVal.getFilePath(getApplicationContext(), "HotSpotImage3.jpeg")));
                                    test = 3;
                                } else if (value.equals("HS4")) {
                                    cropIntent.putExtra("output", Uri.fromFile(ConstVal.getFilePath(getApplicationContext(), "HotSpotImage4.jpeg")));
                                    test = 3;
                                } else if (value.equals("HS5")) {
                                    cropIntent.putExtra("output", Uri.fromFile(ConstVal.getFilePath(getApplicationContext(), "HotSpotImage5.jpeg")));
                                    test = 3;
                                } else if (value.equals("HS6")) {
                                    cropIntent.putExtra("output", Uri.fromFile(ConstVal.getFilePath(getApplicationContext(), "HotSpotImage6.jpeg")));
                                    test = 3;
                                } else if (value.equals("p1")) {

                                    test = 0;
                                    // The "p1" slot crops into postdateimage.jpg under a folder
                                    // named after the package, created by getTempFile.
                                    cropIntent.putExtra("output", Uri.fromFile(getTempFile(getApplicationContext())));
                                }

                                // The number 2222 is the request code that onActivityResult checks
                                // for before it handles a result.
                                FBPictures.this.startActivityForResult(cropIntent, 2222);
                            } catch (ActivityNotFoundException anfe) {
                                // display an error message
                                String errorMessage = "Whoops - your device doesn't support the crop action!";
                                // The message is a fixed English string, not a resource.
                                Toast toast = Toast.makeText(FBPictures.this, errorMessage, Toast.LENGTH_SHORT);
                                toast.show();
                            }

                        }
                    }.execute();

                } else {

                    // With no connection at tap time, finish() closes the whole picker.
                    Toast.makeText(getApplicationContext(),R.string.netconnect , Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        });




        // The photo list is requested once, when the activity is created. With no connection the
        // grid stays empty and only a toast appears.
        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        Boolean isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {

            final AccessToken accessToken = AccessToken.getCurrentAccessToken();

            Bundle parameters = new Bundle();
            // Each photo carries only the fields "source", "id" and "picture". "source" is the
            // image used for cropping.
            parameters.putString("fields", "source,id,picture");
            // The request uses the current access token and runs asynchronously. The callback runs
            // after onCreate has returned.
            new GraphRequest(accessToken, "/" + id + "/photos", parameters, HttpMethod.GET, new GraphRequest.Callback() {

                @Override
                public void onCompleted(GraphResponse response) {
                    Log.e("responce my", "" + response);
                    try {
                        // The photos are read from the "data" array of the response. Only a
                        // JSONException is caught, and it leaves the grid unset.
                        JSONArray arr = response.getJSONObject().getJSONArray("data");
                        // The array is sized to the photos in this one response, so a response of
                        // N photos gives N grid cells.
                        urlvals = new String[arr.length()];

                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject json_obj = arr.getJSONObject(i);
                            String id = json_obj.getString("picture");
                            Log.e("id", id);
                            // The "picture" value is only logged. The "source" value is stored at
                            // index i and becomes the grid's URL for cell i.
                            urlvals[i] = json_obj.getString("source");
                            Log.d("idddddd", "" + id);
                        }
                        // The adapter receives the URL array, and each grid position maps to
                        // urlvals[position].
                        gridView.setAdapter(new LazyAdapters(FBPictures.this, urlvals));


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).executeAsync();
        } else {
            Toast.makeText(getApplicationContext(),R.string.netconnect, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * This starts an activity and reports success as a boolean, returning false instead of
     * throwing when no activity matches.
     */
    private boolean MyStartActivity(Intent aIntent) {
        try {
            startActivity(aIntent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }


    /**
     * This fetches the URL with a blocking HttpURLConnection, so callers run it off the main
     * thread, as the tap handler's doInBackground does.
     */
    public static Bitmap getBitmapFromURL(String src) {
        HttpURLConnection connection = null;
        InputStream input = null;
        try {
            URL url = new URL(src);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();
            // decodeStream returns null for data it can't decode, so a null result covers bad
            // images as well as IOExceptions.
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * This encodes the bitmap as PNG, which ignores the quality value because it is lossless, then
     * turns the bytes into Base64. With the DEFAULT flag, line breaks are inserted into long
     * output.
     */
    public static String BitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream ByteStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, ByteStream);
        byte[] b = ByteStream.toByteArray();
        String temp = Base64.encodeToString(b, Base64.DEFAULT);
        return temp;
    }

    /**
     * Only the crop result, code 2222, is handled, and only when it is RESULT_OK with non-null
     * data. A cancelled crop leaves the screen as it was.
     */
    @Override
    protected void onActivityResult( int requestCode,  int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("dattata", "" + data);
        if (requestCode == 2222 && resultCode == RESULT_OK && data != null) {
            // The image is read from the URI in the returned intent, not from the output file set
            // when the crop was launched.
            Uri imageUri = data.getData();
            try {
                // A failed read leaves thePic holding its previous value, which starts as null.
                thePic = MediaStore.Images.Media.getBitmap(this.getContentResolver(),imageUri);
                Log.e("Bitmappppp", "" + thePic);
            } catch (Exception e) {
                e.printStackTrace();
            }


            ByteArrayOutputStream bytes;

            bytes = new ByteArrayOutputStream();
            if (thePic != null) {
                thePic.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            }

            // This second dialog covers the encoding and saving. It follows the same
            // show-then-lock and custom-layout order as the tap dialog.
            mProgressDialogns1 = new ProgressDialog(FBPictures.this);
            mProgressDialogns1.setMessage("Loading 123.....");
            mProgressDialogns1.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialogns1.setCancelable(true);
            mProgressDialogns1.show();
            mProgressDialogns1.setCancelable(false);
            mProgressDialogns1.setContentView(R.layout.progressdialog_1);
            setProgressBarIndeterminateVisibility(true);




            new AsyncTask<String, String, String>() {
                protected String doInBackground(String... Url) {

                    // Nothing is saved when no bitmap was loaded. In that case test keeps the
                    // value set when the crop was launched, and that value drives the navigation.
                    if(thePic != null) {
                        SharedPreferences pressd = FBPictures.this.getApplicationContext().getSharedPreferences("fbclick", 0);
                        String value = pressd.getString("values", "");
                        Bitmap mBitmap = thePic;

                        // test is reset to 1 before the branches, so any saved value other than
                        // AN, HS or p1, unmatched ones included, leads to the profile screen.
                        test = 1;

                        // Each slot is stored in the "Images" preferences through a synchronous
                        // commit(). Slot "0" goes to "imageprofile" and slots "1" to "5" go to
                        // "img1" to "img5". The crop files for those slots are numbered from 2, so
                        // slot "5" is saved as "img5" but cropped into userimage6.jpeg.
                        if (value.equals("0")) {
                            String img1str = FBPictures.BitMapToString(mBitmap);
                            SharedPreferences press = FBPictures.this.getApplicationContext().getSharedPreferences("Images", 0);
                            SharedPreferences.Editor e = press.edit();
                            e.putString("imageprofile", img1str);
                            e.commit();
                        } else if (value.equals("1")) {
                            String img1str = FBPictures.BitMapToString(mBitmap);
                            SharedPreferences press = FBPictures.this.getApplicationContext().getSharedPreferences("Images", 0);
                            SharedPreferences.Editor e = press.edit();
                            e.putString("img1", img1str);
                            e.commit();
                        } else if (value.equals("2")) {
                            String img1str = FBPictures.BitMapToString(mBitmap);
                            SharedPreferences press = FBPictures.this.getApplicationContext().getSharedPreferences("Images", 0);
                            SharedPreferences.Editor e = press.edit();
                            e.putString("img2", img1str);
                            e.commit();
                        } else if (value.equals("3")) {
                            String img1str = FBPictures.BitMapToString(mBitmap);
                            SharedPreferences press = FBPictures.this.getApplicationContext().getSharedPreferences("Images", 0);
                            SharedPreferences.Editor e = press.edit();
                            e.putString("img3", img1str);
                            e.commit();
                        } else if (value.equals("4")) {
                            String img1str = FBPictures.BitMapToString(mBitmap);
                            SharedPreferences press = FBPictures.this.getApplicationContext().getSharedPreferences("Images", 0);
                            SharedPreferences.Editor e = press.edit();
                            e.putString("img4", img1str);
                            e.commit();
                        } else if (value.equals("5")) {
                            String img1str = FBPictures.BitMapToString(mBitmap);
                            SharedPreferences press = FBPictures.this.getApplicationContext().getSharedPreferences("Images", 0);
                            SharedPreferences.Editor e = press.edit();
                            e.putString("img5", img1str);
                            e.commit();
                        }else if (value.equals("AN0")) {
                            String img1str = FBPictures.BitMapToString(mBitmap);
                            SharedPreferences press = FBPictures.this.getApplicationContext().getSharedPreferences("Images", 0);
                            SharedPreferences.Editor e = press.edit();
                            e.putString("ANimageprofile", img1str);
                            e.commit();
                            test = 2;
                        }else if (value.equals("AN1")) {
                            String img1str = FBPictures.BitMapToString(mBitmap);
                            SharedPreferences press = FBPictures.this.getApplicationContext().getSharedPreferences("Images", 0);
                            SharedPreferences.Editor e = press.edit();
                            e.putString("ANimg1", img1str);
                            e.commit();
                            test = 2;
                        }else if (value.equals("AN2")) {
                            String img1str = FBPictures.BitMapToString(mBitmap);
                            SharedPreferences press = FBPictures.this.getApplicationContext().getSharedPreferences("Images", 0);
                            SharedPreferences.Editor e = press.edit();
                            e.putString("ANimg2", img1str);
                            e.commit();
                            test = 2;
                        }else if (value.equals("AN3")) {
                            String img1str = FBPictures.BitMapToString(mBitmap);
                            SharedPreferences press = FBPictures.this.getApplicationContext().getSharedPreferences("Images", 0);
                            SharedPreferences.Editor e = press.edit();
                            e.putString("ANimg3", img1str);
                            e.commit();
                            test = 2;
                        }else if (value.equals("AN4")) {
                            String img1str = FBPictures.BitMapToString(mBitmap);
                            SharedPreferences press = FBPictures.this.getApplicationContext().getSharedPreferences("Images", 0);
                            SharedPreferences.Editor e = press.edit();
                            e.putString("ANimg4", img1str);
                            e.commit();
                            test = 2;
                        }else if (value.equals("AN5")) {
                            String img1str = FBPictures.BitMapToString(mBitmap);
                            SharedPreferences press = FBPictures.this.getApplicationContext().getSharedPreferences("Images", 0);
                            SharedPreferences.Editor e = press.edit();
                            e.putString("ANimg5", img1str);
                            e.commit();
                            test = 2;
                        }else if (value.equals("HS1")) {
                            String img1str = FBPictures.BitMapToString(mBitmap);
                            SharedPreferences press = FBPictures.this.getApplicationContext().getSharedPreferences("Images", 0);
                            SharedPreferences.Editor e = press.edit();
                            e.putString("ANimg1", img1str);
                            e.commit();
                            test = 3;
                        }else if (value.equals("HS2")) {
                            System.out.println("for HS 22222222222");
                            String img1str = FBPictures.BitMapToString(mBitmap);
                            SharedPreferences press = FBPictures.this.getApplicationContext().getSharedPreferences("Images", 0);
                            SharedPreferences.Editor e = press.edit();
                            e.putString("ANimg2", img1str);
                            e.commit();
                            test = 3;
                        }else if (value.equals("HS3")) {
                            String img1str = FBPictures.BitMapToString(mBitmap);
                            SharedPreferences press = FBPictures.this.getApplicationContext().getSharedPreferences("Images", 0);
                            SharedPreferences.Editor e = press.edit();
                            e.putString("ANimg3", img1str);
                            e.commit();
                            test = 3;
                        }else if (value.equals("HS4")) {
                            String img1str = FBPictures.BitMapToString(mBitmap);
                            SharedPreferences press = FBPictures.this.getApplicationContext().getSharedPreferences("Images", 0);
                            SharedPreferences.Editor e = press.edit();
                            e.putString("ANimg4", img1str);
                            e.commit();
                            test = 3;
                        }else if (value.equals("HS5")) {
                            String img1str = FBPictures.BitMapToString(mBitmap);
                            SharedPreferences press = FBPictures.this.getApplicationContext().getSharedPreferences("Images", 0);
                            SharedPreferences.Editor e = press.edit();
                            e.putString("ANimg5", img1str);
                            e.commit();
                            test = 3;
                        }else if (value.equals("HS6")) {
                            String img1str = FBPictures.BitMapToString(mBitmap);
                            SharedPreferences press = FBPictures.this.getApplicationContext().getSharedPreferences("Images", 0);
                            SharedPreferences.Editor e = press.edit();
                            e.putString("ANimg6", img1str);
                            e.commit();
                            test = 3;
                        }
                        else if(value.equals("p1"))
                        {
                            // The "p1" slot keeps its image under "imgp1" and sets test to 0 for
                            // the post-date path in onPostExecute.
                            test = 0;
                            String img1str = FBPictures.BitMapToString(mBitmap);
                            SharedPreferences press = FBPictures.this.getApplicationContext().getSharedPreferences("Images", 0);
                            SharedPreferences.Editor e = press.edit();
                            e.putString("imgp1", img1str);
                            e.commit();
                        }

                    }



                    return null;
                }

                @Override
                protected void onPostExecute(String result) {

                    try {
                        mProgressDialogns1.dismiss();
                    }catch (Exception ex){}

                    // The screen reacts to the mode. For 0 it marks "DateStatus" as "notfresh" and
                    // closes the album screen but stays open. For 2 and 3 it only dismisses the
                    // dialog. For anything else it closes both screens and opens
                    // EditProfile_Activity.
                    if (test == 0) {
                        SharedPreferences gds = FBPictures.this.getApplicationContext().getSharedPreferences("DateStatus", 0);
                        SharedPreferences.Editor ems = gds.edit();
                        ems.putString("status", "notfresh");
                        ems.commit();
                        // FBPicAlbum.fpa is checked for null because the album screen may never
                        // have been opened or may have cleared the field.
                        if (FBPicAlbum.fpa != null) FBPicAlbum.fpa.finish();

                    } else if (test == 2 || test == 3) {

                    } else {

                        // finish() is called before startActivity. The new screen still launches,
                        // because the call only queues the intent while this activity is
                        // finishing.
                        Intent in = new Intent(getApplicationContext(), EditProfile_Activity.class);
                        if (FBPicAlbum.fpa != null) FBPicAlbum.fpa.finish();
                        finish();
                        startActivity(in);

                    }
                }

            }.execute();

        }
    }


    /**
     * This returns postdateimage.jpg inside a folder named after the package on external storage.
     * The folder is created with mkdir if it is missing, so only that single level is made.
     */
    private File getTempFile(Context context)
    {
        String fileName="postdateimage.jpg";
        File path = new File(Environment.getExternalStorageDirectory(),
                context.getPackageName());
        if (!path.exists()) {
            path.mkdir();
        }
        return new File(path, fileName);
    }

    /*
     * get Real path
     */
    @SuppressWarnings("deprecation")
    public String getRealPathFromURI(Context context, Uri contentUri)
    {
        // This looks up the file path stored in the DATA column of a media-store URI and closes
        // the cursor in every case.
        Cursor cursor = null;
        try
        {
            String[] proj =
                    { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(contentUri, proj, null,
                    null, null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // The value is read from the first row. A query that returns null or no rows produces
            // no path here.
            cursor.moveToFirst();
            return cursor.getString(column_index);
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
    }

}
