/*
 * A registration screen that collects a first name, a last name and a profile photo. Tapping the
 * image panel slides up a picker sheet with camera, gallery and close options. On API 23 and
 * later, each option either asks for the needed runtime permission, and onRequestPermissionsResult
 * resumes the same action once it is granted, or it launches the camera or gallery intent
 * directly. Both sources then pass through CropImage with a 1:1 aspect, and the crop's URI is kept
 * in resultUri and shown in imgUser. goToNextScreen requires both names and a cropped photo, then
 * stores them and opens ActivityGender.
 */
package app.date.phone_registration;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.CommonClass;
import app.date.CommonUtilities;
import app.date.R;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import io.paperdb.Paper;

import java.io.File;
import java.io.IOException;

public class ActivityProfile extends AppCompatActivity implements View.OnClickListener {
    private View rootView;
    private Button back_button;
    private EditText firstname_edt, edLastName;
    private ImageView imgUser;
    private TextView btn_profile;
    /**
     * This value serves as both the gallery activity request code and the storage permission
     * request code, and the two handlers tell it apart by method, not by value.
     */
    private static final int RESULT_LOAD_IMAGE = 2;
    private static final int ACTIVITY_TAKE_PHOTO = 1;
    private static final int MY_CAMERA_REQUEST_CODE = 10012;
    /**
     * The absolute path of the file the camera app writes into; it is kept in the instance state
     * so it survives recreation while the camera app is in front.
     */
    private String mCurrentPhotoPath;
    private CommonClass mCommonClass;
    private View ll_profile;
    private RelativeLayout rl_image, rl_root_profile;
    private EditText aboutName;
    /**
     * Stays null until a crop succeeds; goToNextScreen treats a non-null value as proof that a
     * photo was chosen.
     */
    Uri resultUri;
    private MediaPlayer mp;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //inflating the layout
        setContentView(R.layout.fragment_profile);
        mCommonClass = new CommonClass();
        //initializing the views
        initView();
        super.onCreate(savedInstanceState);
        // The camera app can cause this activity to be recreated, and without restoring this path
        // onActivityResult could not locate the captured photo.
        if (savedInstanceState != null) {
            mCurrentPhotoPath = savedInstanceState.getString("mCurrentPhotoPath");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mCurrentPhotoPath", mCurrentPhotoPath);
    }

    @Override
    protected void onDestroy() {
        if (mp != null) {
            mp.release();
            mp = null;
        }
        super.onDestroy();
    }

    private void initView() {

        // mediaplayer initialize
        mp = MediaPlayer.create(getApplicationContext(), R.raw.push_click);
        firstname_edt = findViewById(R.id.firstname_edt);
        aboutName = findViewById(R.id.aboutName);
        back_button = findViewById(R.id.btn_back);
        edLastName = findViewById(R.id.edLastName);
        rl_image = findViewById(R.id.rl_image);

        rl_root_profile = findViewById(R.id.rl_root_profile);
        btn_profile = findViewById(R.id.btn_profile);

        imgUser = findViewById(R.id.imgUser);
        back_button.setOnClickListener(this);
        // The cast requires rl_image's parent in the layout to be a LinearLayout; any other parent
        // type would throw a ClassCastException here.
        LinearLayout.LayoutParams relativeParams = (LinearLayout.LayoutParams) rl_image.getLayoutParams();
        // The height equals the screen width, so the photo panel is square and matches the 1:1
        // crop.
        relativeParams.height = getMaxWidthHeight();


        rl_image.setLayoutParams(relativeParams);
        rl_image.setOnClickListener(this);
        rl_root_profile.setOnClickListener(this);
        btn_profile.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_image:
                mp.start();
                // The picker sheet is looked up and wired on each tap of the image panel; setting
                // the same listeners again has no extra effect.
                ll_profile = findViewById(R.id.ll_profile);
                TextView txtSelfie = (TextView) ll_profile.findViewById(R.id.txtSelfie);
                TextView txtGallery = (TextView) ll_profile.findViewById(R.id.txtGallery);
                TextView txtClose = (TextView) ll_profile.findViewById(R.id.txtClose);
                // A tap on the sheet's background arrives as the ll_profile case and closes the
                // sheet.
                ll_profile.setOnClickListener(this);
                txtSelfie.setOnClickListener(this);
                txtGallery.setOnClickListener(this);
                txtClose.setOnClickListener(this);
                if (ll_profile != null) {
                    ll_profile.setVisibility(View.VISIBLE);
                    // The sheet is made visible before the 300 ms slide-in, because the animation
                    // plays on a view that otherwise stays GONE.
                    YoYo.with(Techniques.SlideInUp).duration(300).playOn(ll_profile);
                }
                break;
          case R.id.btn_back:
              finish();
                break;
          case R.id.btn_profile:
                goToNextScreen();
                break;
          case R.id.ll_profile:
                hideImagePickerDialog();
                break;
            case R.id.txtSelfie:
                mp.start();
                // The sheet starts hiding before the camera opens, so it is not left showing when
                // the user returns.
                hideImagePickerDialog();
                // Below API 23, permissions are granted at install time, so the camera opens
                // without a runtime check.
                if (Build.VERSION.SDK_INT < 23) {
                    getPhotoFromCamera();
                } else {
                    if (this.checkSelfPermission(android.Manifest.permission.CAMERA) !=
                            PackageManager.PERMISSION_GRANTED) {
                        // The answer arrives in onRequestPermissionsResult under
                        // MY_CAMERA_REQUEST_CODE, which opens the camera only if permission was
                        // granted.
                        requestPermissions(new String[]{android.Manifest.permission.CAMERA}, MY_CAMERA_REQUEST_CODE);
                    } else {
                        getPhotoFromCamera();
                    }
                }
                break;
            case R.id.txtGallery:
                mp.start();
                hideImagePickerDialog();
                if (Build.VERSION.SDK_INT < 23) {
                    getPhotoFromGallery();
                } else {
                    // The check and the request are delegated to CommonUtilities with
                    // RESULT_LOAD_IMAGE, and the handler below opens the gallery when a grant
                    // arrives under that code.
                    boolean permitted = CommonUtilities.checkPermission(this, RESULT_LOAD_IMAGE);
                    if (!permitted) {
                        CommonUtilities.askForPermission(RESULT_LOAD_IMAGE, this);

                    } else {
                        getPhotoFromGallery();
                    }
                }
                break;
           case R.id.txtClose:
                mp.start();
                hideImagePickerDialog();
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == MY_CAMERA_REQUEST_CODE) {

            // A cancelled request delivers empty arrays, so the length check comes before
            // grantResults[0]; only the first entry is examined.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getPhotoFromCamera();
            }
        }
        if (requestCode == RESULT_LOAD_IMAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getPhotoFromGallery();
            }

        }
    }

    private void goToNextScreen() {
        // TextUtils.isEmpty checks only the length, so names made only of spaces pass this test.
        if (!TextUtils.isEmpty(firstname_edt.getText().toString()) && !TextUtils.isEmpty(edLastName.getText().toString())) {
            if (resultUri == null) {

                Toast.makeText(this, "Select profile pic", Toast.LENGTH_SHORT).show();
            } else {
                SharedPreferences nextScreenDetailsl = getApplicationContext().getSharedPreferences("NextScreenDetails", 0);
                SharedPreferences.Editor eds = nextScreenDetailsl.edit();

                // The first name goes both to the "NextScreenDetails" preferences under "fbname"
                // and to Paper; commit writes the preference synchronously before the next screen
                // starts.
                eds.putString("fbname", firstname_edt.getText().toString());
                eds.commit();
                Paper.book().write("Firstname",firstname_edt.getText().toString());
                Paper.book().write("lastname",edLastName.getText().toString());
                // This stores the file path rather than the URI, and ActivityGender loads that
                // path into its image with Glide.
                Paper.book().write("profiepicedit",resultUri.getPath());
                // Marks the name and photo step as finished under the Paper key "NAme_done".
                Paper.book().write("NAme_done","done");

                Log.e("img--1-",resultUri.getPath());

                // This screen stays on the back stack, so returning from ActivityGender keeps the
                // entered names and the chosen photo.
                Intent gender=new Intent(getApplicationContext(),ActivityGender.class);
                startActivity(gender);
            }

        } else {
            Toast.makeText(this, "Firstname and lastname must not be empty", Toast.LENGTH_SHORT).show();
        }


    }

    @SuppressLint("NewApi")

    private boolean getFrontCamera() {
        Camera mCamera = null;

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            CameraManager manager = (CameraManager) getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
            try {
                for (final String cameraId : manager.getCameraIdList()) {
                    CameraCharacteristics chars = manager.getCameraCharacteristics(cameraId);
                    detectSelfieCamera(cameraId);

                }
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        } else {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Log.d("No of cameras", "" + Camera.getNumberOfCameras());
            for (int camNo = 0; camNo < Camera.getNumberOfCameras(); camNo++) {
                Camera.CameraInfo camInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(camNo, camInfo);

                if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    mCamera = Camera.open(camNo);

                }
            }

            if (mCamera == null) {
                mCamera = Camera.open();
            }
        }
        return true;
    }

    @SuppressLint("NewApi")
    private void detectSelfieCamera(String cameraId) {
        CameraManager manager = (CameraManager) getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics chars = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                chars = manager.getCameraCharacteristics(cameraId);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
        Integer facing = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            facing = chars.get(CameraCharacteristics.LENS_FACING);

        }
        if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
            Context context = getApplicationContext();
            CharSequence text = "No selfie for you! Turn the camera around";
            int duration = Toast.LENGTH_SHORT;
            Toast toast = Toast.makeText(context, text, duration);
            toast.show();
        }


    }

    /**
     * Returns only the display width, which initView uses as the image panel's height.
     */
    private int getMaxWidthHeight() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    public void getPhotoFromCamera() {
        // If CommonClass.checkPermission does not accept, the tap produces no camera and no
        // message.
        if (CommonClass.checkPermission(this, 3)) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent.resolveActivity(getApplicationContext().getPackageManager()) != null) {
                // Create the File where the photo should go
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    // Error occurred while creating the File
                    Log.e("IOException", ex.toString());
                }
                // Continue only if the File was successfully created

                if (photoFile != null) {
                    // The camera writes the full image to this file through the FileProvider's
                    // content URI, so the result intent may carry no data. onActivityResult reads
                    // mCurrentPhotoPath instead.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            FileProvider.getUriForFile(this, "app.date.fileprovider", photoFile));
                    // This extra is a hint toward a camera lens, and only camera apps that read it
                    // act on it.
                    takePictureIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                    // The result arrives in onActivityResult under ACTIVITY_TAKE_PHOTO and is read
                    // from mCurrentPhotoPath.
                    startActivityForResult(takePictureIntent, ACTIVITY_TAKE_PHOTO);
                }
            }
        }
    }

    public void getPhotoFromGallery() {

        // The gallery code serves as the permission code here too, as in onClick.
        if (CommonClass.checkPermission(this, RESULT_LOAD_IMAGE)) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), RESULT_LOAD_IMAGE);
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String imageFileName = "1.jpg";
        // This is the app-specific external pictures directory, which the app can write to without
        // a storage permission from API 19 on.
        File storageDir = getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = new File(storageDir, imageFileName);
        image.createNewFile();
        // Remember the path so the taken photo can be cropped afterwards
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /*animate View  */
    private void hideImagePickerDialog() {
        // The visibility check makes repeated calls, or calls before the sheet was ever shown, do
        // nothing.
        if (ll_profile != null && ll_profile.getVisibility() == View.VISIBLE) {
            YoYo.with(Techniques.SlideOutDown)
                    .duration(300)
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The sheet is set to GONE only after the slide-out ends, so the
                            // animation stays visible and the hidden sheet then stops catching
                            // taps.
                            ll_profile.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .playOn(ll_profile);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Gallery picks are cropped straight from the returned content URI with a square aspect
        // that matches the square image panel.
        if (resultCode == RESULT_OK && requestCode == RESULT_LOAD_IMAGE) {
            final Uri selectedImage = data.getData();
            CropImage.activity(selectedImage)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setAspectRatio(1, 1)
                    .setCropShape(CropImageView.CropShape.RECTANGLE)
                    .start(this);
        } else if (resultCode == RESULT_OK && requestCode == ACTIVITY_TAKE_PHOTO) {
            // Camera results are read from the file written through EXTRA_OUTPUT, since the
            // returned intent may carry no data.
            CropImage.activity(Uri.fromFile(new File(mCurrentPhotoPath)))
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setAspectRatio(1, 1)
                    .setCropShape(CropImageView.CropShape.RECTANGLE)
                    .start(this);
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                resultUri = result.getUri();

                try {
                    // Glide is given the cropped file path, the same string that goToNextScreen
                    // later stores; load errors are only logged.
                    Glide.with(getApplicationContext()).load(resultUri.getPath()).into(imgUser);
                } catch (Exception ex) {
                    Log.e("Ex", ex.toString());
                }


            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A failed crop is only printed, so the panel shows the previous photo, if any,
                // and resultUri is left unchanged.
                Exception error = result.getError();
                error.printStackTrace();
            }
        }

    }
}
