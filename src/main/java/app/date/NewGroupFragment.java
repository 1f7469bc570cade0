/*
 * Shows the form for creating a group: a name, an optional about text, and a photo that is
 * required before the create button does anything. Tapping the add or edit image slides up the
 * ll_profile picker, whose choices start the camera or the gallery. onActivityResult keeps the
 * chosen photo's file path in mCurrentPhotoPath and shows the photo. Create then runs
 * CreateGroupAsync, which uploads the photo with the text fields. It appends the returned group to
 * the app's group list, saves that list and opens My Groups.
 */
package app.date;

import android.animation.Animator;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.BaseFragment;
import app.CommonClass;
import app.date.Fragment.GroupFragment;
import app.model.GroupModel;
import app.utils.DebugLog;
import app.utils.UserDataVo;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class NewGroupFragment extends BaseFragment implements View.OnClickListener {

    EditText edttxtGroupName, edttxtGroupAbout;
    ImageView imageViewGroup, imageviewGroupImageAdd, edit_image;
    Button buttonAddGroupCancel, buttonAddGroupCreate;
    RelativeLayout relative_add_group_image;
    Spinner spinnerAddGroupPrivacy, spinnerChooseUser;
    /**
     * The two request codes differ so onActivityResult can tell a gallery result from a camera
     * result.
     */
    private int RESULT_LOAD_IMAGE = 5012;
    private int ACTIVITY_TAKE_PHOTO = 5423;
    /**
     * Empty means no photo yet. The camera path is set once a capture returns; the gallery path is set
     * from the returned URI.
     */
    private String mCurrentPhotoPath = "";
    /**
     * File made for the camera before it starts. It is copied into mCurrentPhotoPath only when the
     * capture returns OK, so a cancelled capture keeps the earlier photo.
     */
    private String mPendingPhotoPath = "";
    private UserDataVo mUserDataVo;
    private View ll_profile;
    private TextView txtSelfie, txtGallery, txtClose;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_group_add, container, false);
        mCommonClass.hideSoftKeyboard(getActivity());
        initView(rootView);
        initBottomToolbar(rootView);
        if (mCommonClass.isHebrew()) {
        }
        imageviewBTOpenDatefeed.refreshDrawableState();
        // The bottom toolbar prepared by initBottomToolbar hides its swipe buttons on this screen
        // and shows the date feed button instead.
        linearBTswipeButtons.setVisibility(View.GONE);
        imageviewBTOpenDatefeed.setVisibility(View.VISIBLE);
        return rootView;
    }

    private void initView(View rootView) {
        edttxtGroupName = (EditText) rootView.findViewById(R.id.edttxtGroupName);
        spinnerAddGroupPrivacy = (Spinner) rootView.findViewById(R.id.spinnerAddGroupPrivacy);
        spinnerChooseUser = (Spinner) rootView.findViewById(R.id.spinnerChooseUser);
        edit_image = (ImageView) rootView.findViewById(R.id.edit_image);
        edttxtGroupAbout = (EditText) rootView.findViewById(R.id.edttxtGroupAbout);
        relative_add_group_image = (RelativeLayout) rootView.findViewById(R.id.relative_add_group_image);
        imageViewGroup = (ImageView) rootView.findViewById(R.id.imageViewGroup);
        imageviewGroupImageAdd = (ImageView) rootView.findViewById(R.id.imageviewGroupImageAdd);
        // The edit icon stays hidden until a photo has been chosen; onActivityResult shows it.
        edit_image.setVisibility(View.GONE);
        imageviewGroupImageAdd.setOnClickListener(this);
        buttonAddGroupCancel = (Button) rootView.findViewById(R.id.buttonAddGroupCancel);
        buttonAddGroupCreate = (Button) rootView.findViewById(R.id.buttonAddGroupCreate);
        ll_profile = rootView.findViewById(R.id.ll_profile);
        txtSelfie = (TextView) ll_profile.findViewById(R.id.txtSelfie);
        txtGallery = (TextView) ll_profile.findViewById(R.id.txtGallery);
        txtClose = (TextView) ll_profile.findViewById(R.id.txtClose);
        // The preview's height comes from CommonClass.getMaxWidthHeight for the hosting activity.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageViewGroup.getLayoutParams();
        params.height = mCommonClass.getMaxWidthHeight(mFeedPage);
        imageViewGroup.setLayoutParams(params);
        buttonAddGroupCancel.setOnClickListener(this);
        buttonAddGroupCreate.setOnClickListener(this);
        edit_image.setOnClickListener(this);

        // The user spinner offers a single entry, the owner's first and last name.
        ArrayList<String> mStrings = new ArrayList<>();
        mStrings.add(mOwnerDataVO.getFname() + " " + mOwnerDataVO.getLname());
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>
                (mFeedPage, android.R.layout.simple_spinner_item, mStrings);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerChooseUser.setAdapter(spinnerArrayAdapter);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.edit_image:
                // The picker's listeners are attached when it is opened. The panel itself also
                // listens, so a tap on it outside the three choices closes it.
                ll_profile.setOnClickListener(this);
                txtSelfie.setOnClickListener(this);
                txtGallery.setOnClickListener(this);
                txtClose.setOnClickListener(this);

                if (ll_profile != null) {
                    ll_profile.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.SlideInUp).duration(300).playOn(ll_profile);
                }
                break;
            // Opens the same picker as edit_image; this icon is hidden once a photo is shown.
            case R.id.imageviewGroupImageAdd:
                ll_profile.setOnClickListener(this);
                txtSelfie.setOnClickListener(this);
                txtGallery.setOnClickListener(this);
                txtClose.setOnClickListener(this);

                if (ll_profile != null) {
                    ll_profile.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.SlideInUp).duration(300).playOn(ll_profile);
                }
                break;
            case R.id.buttonAddGroupCancel:
                mFeedPage.onBackPressed();
                break;
            case R.id.buttonAddGroupCreate:
                // Create needs a name that is not blank after trimming and a photo path; the about
                // text may be empty. A gallery pick whose file path could not be found leaves the
                // path "" and is refused here. Arguments go to CreateGroupAsync in the order name,
                // about, path.
                if (edttxtGroupName.getText().toString().trim().equals("") || mCurrentPhotoPath.trim().equals("")) {
                    showMessage("Please fill all Fields");
                } else {
                    new CreateGroupAsync().execute(edttxtGroupName.getText().toString().trim(),
                            edttxtGroupAbout.getText().toString().trim(), mCurrentPhotoPath);
                }
                break;
            case R.id.ll_profile:
                hideImagePickerDialog();
                break;

            // Each choice starts closing the panel first, so the slide-out runs while the camera
            // or gallery opens.
            case R.id.txtSelfie:
                hideImagePickerDialog();
                getPhotoFromCamera();
                break;

            case R.id.txtGallery:
                hideImagePickerDialog();
                getPhotoFromGallery();
                break;

            case R.id.txtClose:
                hideImagePickerDialog();
                break;

            default:
                break;
        }
    }

    /**
     * The panel is set to GONE only when the slide-out ends, so it stays visible while it
     * animates. Nothing happens if it is not visible.
     */
    private void hideImagePickerDialog() {
        if (ll_profile != null && ll_profile.getVisibility() == View.VISIBLE) {
            YoYo.with(Techniques.SlideOutDown).duration(300).
                    withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            ll_profile.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).playOn(ll_profile);
        }
    }

    /**
     * Launches the camera only when the permission check passes and some app can take the picture.
     * If createImageFile fails, the error is logged and nothing starts.
     */
    public void getPhotoFromCamera() {
        if (mCommonClass.checkPermission(getActivity(), 3)) {

            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {

                File photoFile = null;
                try {
                    // Create the File where the photo should go
                    photoFile = createImageFile();

                } catch (IOException ex) {
                    Log.e("IOException", ex.toString());
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // The camera writes the full image to this file through the FileProvider's
                    // content URI, so the result intent's data is not used for the photo.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            FileProvider.getUriForFile(getActivity(), "app.date.fileprovider", photoFile));
                    takePictureIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                    // The result arrives in onActivityResult under ACTIVITY_TAKE_PHOTO.
                    startActivityForResult(takePictureIntent, ACTIVITY_TAKE_PHOTO);
                }
            }
        }
    }

    /**
     * Picks from the shared image store through a chooser; the result comes back under
     * RESULT_LOAD_IMAGE with the image's content URI.
     */
    public void getPhotoFromGallery() {
        if (mCommonClass.checkPermission(getActivity(), 2)) {
            Intent intent;
            intent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), RESULT_LOAD_IMAGE);
        }
    }

    /**
     * Names the file after the current time to the second, in the pattern yyyyMMdd_HHmmss plus
     * .jpg, inside the app's own external pictures folder. Two captures in the same second get the
     * same name; createNewFile then finds the file already there and the same file is used again.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = timeStamp + ".jpg";
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        File image = new File(storageDir, imageFileName);
        image.createNewFile();
        // Stored before returning so onActivityResult can find the photo, since the camera result
        // itself carries no path.
        mPendingPhotoPath = image.getAbsolutePath();
        return image;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK results are handled, so a cancelled pick or capture leaves the form as it
        // was.
        if (resultCode == getActivity().RESULT_OK && requestCode == RESULT_LOAD_IMAGE) {
            Uri selectedImage = data.getData();
            if (selectedImage != null) {
                Glide.with(mFeedPage).load(selectedImage)
                        .centerCrop().into(imageViewGroup);
                imageviewGroupImageAdd.setVisibility(View.GONE);
                // The preview loads from the URI, but the upload needs a file path. That path is
                // looked up separately and may be "" when the provider gives none.
                mCurrentPhotoPath = getRealPathFromURI(selectedImage);
                edit_image.setVisibility(View.VISIBLE);
            }
        } else if (resultCode == getActivity().RESULT_OK && requestCode == ACTIVITY_TAKE_PHOTO) {
            // The camera wrote to the file made in createImageFile, so that file's path becomes
            // the current photo.
            if (mPendingPhotoPath != null && !mPendingPhotoPath.trim().equals("")) {
                mCurrentPhotoPath = mPendingPhotoPath;
                Glide.with(mFeedPage).load(mCurrentPhotoPath)
                        .centerCrop().into(imageViewGroup);
                imageviewGroupImageAdd.setVisibility(View.GONE);

                edit_image.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sends the photo to create_group.php as the app's other pictures go (CommonClass.uploadImage),
     * with the maker's id, the name and the about text in the query. The group the server answers
     * joins the group list as one of the user's groups, and My Groups opens.
     */
    private class CreateGroupAsync extends AsyncTask<String, String, String> {
        String user_id = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Disabled during the request so a second tap cannot create the group twice. It is
            // enabled again in onPostExecute if the fragment is still attached.
            buttonAddGroupCreate.setEnabled(false);
            // The creator's id comes from the FBLogID preferences, or "" when none is saved.
            user_id = getActivity().getApplicationContext().getSharedPreferences("FBLogID", 0).getString("id", "");
        }

        @Override
        protected String doInBackground(String... params) {
            // Each value is percent-encoded so spaces or '&' in user text cannot break the query;
            // for example "Hike & Bike" becomes "Hike%20%26%20Bike".
            String url = "https://service.example/web-services/create_group.php?user_id=" + Uri.encode(user_id)
                    + "&group_name=" + Uri.encode(params[0]) + "&group_description=" + Uri.encode(params[1]);
            // params[2] is the photo path, already checked as non-empty in onClick.
            return mCommonClass.uploadImage(new File(params[2]), url);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The result may arrive after the fragment is detached. Returning here avoids touching
            // its views, and the button stays disabled.
            if (!isAdded()) {
                return;
            }
            buttonAddGroupCreate.setEnabled(true);
            try {
                // Every listed key must be present in the "result" object. A missing one throws
                // JSONException, which shows the upload error instead of opening My Groups.
                JSONObject group = new JSONObject(result).getJSONObject("result");
                GroupModel groupModel = new GroupModel();
                groupModel.setId(group.getString("id"));
                groupModel.setName(group.getString("group_name"));
                groupModel.setImage(group.getString("group_image"));
                groupModel.setMember(group.getString("Latest_Stories_Total_Count"));
                // The creator counts as a member of the new group, and the group has no first
                // story image yet.
                groupModel.setGrpstoryfirstimg("");
                groupModel.setIsMember("1");
                groupModel.setAge(group.getString("age"));
                groupModel.setDesc(group.getString("group_description"));
                groupModel.setGender(group.getString("group_gender"));
                groupModel.setDistance(group.getString("distance"));
                groupModel.setCity(group.getString("city"));
                // The app-wide list is loaded from preferences first if it is not in memory, so
                // saving it keeps the groups stored earlier.
                if (appli.groupModelList == null) {
                    appli.groupModelList = GroupFragment.loadSharedPreferencesLogList(mFeedPage);
                }
                appli.groupModelList.add(groupModel);
                GroupFragment.saveSharedPreferencesLogList(mFeedPage, appli.groupModelList);
                FeedPage.isOwn = 1;
                mFeedPage.openMyGrp();
            } catch (JSONException ex) {
                DebugLog.logE(ex);
                showMessage(getString(R.string.image_uploadError));
            }
        }
    }

    /**
     * Turns a picked image URI into a file path for the upload. With no cursor, the URI's own path
     * is used. Otherwise it takes the DATA column of the first row, or "" when that column is
     * missing, the cursor is empty or the value is null. The cursor is closed in every case.
     */
    private String getRealPathFromURI(Uri contentURI) {
        Cursor cursor = getActivity().getContentResolver().query(contentURI, null, null, null, null);
        String result;
        if (cursor == null) {
            result = contentURI.getPath();
        } else {
            result = "";
            try {
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (idx >= 0 && cursor.moveToFirst() && !cursor.isNull(idx)) {
                    result = cursor.getString(idx);
                }
            } finally {
                cursor.close();
            }
        }
        return result;
    }
}
