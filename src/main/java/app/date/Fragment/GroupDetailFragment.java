/*
 * Shows the stories posted to one group and lets the user hide, report, like or open each poster,
 * or post a story of their own by camera or gallery. onCreateView binds the views, offers a join
 * dialog when appli.groupModelList marks the stored group as not joined, and requests the first
 * page. Each row is appended to the shared storyModelList, and a DownloadImageTask fetches its
 * image into appli.cache. After the last row is parsed, the first download to finish builds the
 * StoryAdapter, clears isAdapterFill and requests the next page. The hide and report tasks copy
 * postId when they are constructed, so postId must be set before either is created.
 */
package app.date.Fragment;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.BaseFragment;
import app.CommonClass;
import app.FormEncodingBuilder;
import app.date.BaseActivity;
import app.date.ChatBuzzUserProfileActivity;
import app.date.CommonUtilities;
import app.date.ConstVal;
import app.date.DateLike1Activity;
import app.date.FeedPage;
import app.date.R;
import app.date.adaptor.group.StoryAdapter;
import app.date.appli;
import app.model.GroupModel;
import app.model.StoryModel;
import app.utils.Constants;
import app.utils.DebugLog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cunoraz.gifview.library.GifView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.internal.zzahn;

import io.paperdb.Paper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupDetailFragment extends BaseFragment {
    /**
     * Id of a group the user has not joined yet. initUI sets it only when the membership check
     * finds is_member "0", and JointGroupAsync sends it. The loader, hide and report tasks declare
     * their own GrpID, read from the "GROUPID" preferences, and do not use this field.
     */
    String GrpID;

    /**
     * Request code given to the camera intent in takePhoto. onActivityResult matches it to choose
     * the camera branch.
     */
    private static final int ACTIVITY_TAKE_PHOTO = 12345;
    private HttpURLConnection conn;
    private DataOutputStream dos;
    private int bytesRead, bytesAvailable, bufferSize;
    private byte[] buffer;
    /**
     * The camera or gallery choice dialog. It is kept in a field so that each of its button
     * handlers can dismiss it after acting.
     */
    private Dialog dialog;
    private SimpleDraweeView imageviewUserDatefeed;
    private ImageView pickImage;
    /**
     * Request code for the gallery pick. onActivityResult matches it to run the gallery branch.
     */
    private int PICK_IMAGE = 1;
    /**
     * Created near the end of initUI on the thread that runs it. onActivityResult posts its
     * upload-error toast through this handler.
     */
    private Handler mHandler;
    private ImageView imgViewCloseAd;
    /**
     * Ad panel that starts hidden and is shown when clickCount reaches 20. It is hidden again by a
     * six-second timer or by the close image's fade-out.
     */
    private RelativeLayout relativeSwipeAd;
    private Button close;
    ImageView backIV;
    private int currentFormat = 0;
    /**
     * takePhoto sets it from the camera output uri, and onActivityResult sets it from the returned
     * intent's data. It is only written to the log; the camera branch finds its file through a
     * MediaStore query instead.
     */
    private String mCurrentPhotoPath;
    /**
     * File chosen in the gallery branch of onActivityResult. The camera branch uses a local
     * variable with the same name, so only gallery picks update this field.
     */
    File imgFile = null;
    /**
     * Becomes true when the first page returns an empty "results" array. DownloadImageTask reads
     * it to choose between the empty-state layout and the story area.
     */
    boolean isStoryBlank = false;
    /**
     * Gate for building the adapter. It is set when the first page's last row has been parsed and
     * cleared once the adapter is built. Every row of a later page clears it again, so downloads
     * started by later pages never rebuild the adapter.
     */
    boolean isAdapterFill = false;
    TextView storyTitle1, storyTitle2;

    /**
     * Story id handed to HideStoryAsync and ReportStoryAsync. Both tasks copy it in a field
     * initializer, so it must be assigned before the task is constructed, not merely before it
     * runs.
     */
    String postId;
    RecyclerView recyclerViewStory;
    TextView titleTV;
    /**
     * The one list behind every page. Both loaders append to it, the adapter is built over it, and
     * the hide and report handlers remove from it by adapter position. It is created in
     * onCreateView right after initUI.
     */
    ArrayList<StoryModel> storyModelList;
    RelativeLayout relativeImageStory;
    LinearLayout nostorylayout;
    TextView nostoryOk;
    GifView imageViewLoader;
    LinearLayoutManager linearLayoutManager;
    private StoryAdapter storyAdapter;
    AlertDialog reportAlertDialog = null;
    /**
     * Static, so hides counted here carry over to every later instance of this fragment. Nothing
     * in this class resets it, so the ad panel appears on the twentieth hide only.
     */
    public static int clickCount = 0;

    /**
     * Page number sent by GetStoryAsyncIndex. It starts at 1 because the first page goes out with
     * page_index "0". It grows by one each time a tap finds exactly 15 stories left.
     */
    int PageIndex = 1;
    int ShowStory = 1;
    int j = 1;
    boolean isFirstTime = true;

    /**
     * Preferences named "GROUPNAME". They supply the group title under "Grpname" and the group
     * image path under "GrpImage".
     */
    SharedPreferences preG;

    /**
     * Root view inflated in onCreateView. The upgrade dialogs inside the adapter listeners pass it
     * to showSlPopupNew.
     */
    View view;

    /**
     * Inflates the layout, hides the host's action bar and starts loading. The cast requires the
     * host to be a BaseActivity with a support action bar; otherwise this method throws.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // BaseFragment's onCreateView runs first for its own setup. Its return value is not used;
        // this fragment inflates its own layout instead.
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fg_group_detail, container, false);
        ((BaseActivity) getActivity()).getSupportActionBar().hide();

        // initUI must run first, because the loader callbacks and download runnables write to the
        // loader, story and empty-state views that it binds.
        initUI(view);
        // The list has to exist before the request is started, since the response listener appends
        // every parsed row to it.
        storyModelList = new ArrayList<>();
        getSubscribationDetailsFromServer();

        return view;
    }

    /**
     * Turns a gallery pick or a camera shot into a file path and opens PreviewStoryFragment with
     * it. Both branches store the absolute path under "previewiamge" in the "Previewstory"
     * preferences. They then replace the flmain container and add the transaction to the back
     * stack, so Back returns here. A result that is not RESULT_OK, or whose request code matches
     * neither PICK_IMAGE nor ACTIVITY_TAKE_PHOTO, does nothing. The whole body runs inside a
     * Runnable handed to zzahn.runOnUiThread.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        zzahn.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Cursor cursor;
                // When an Image is picked
                if (resultCode == Activity.RESULT_OK && requestCode == PICK_IMAGE) {
                    // Get the Image from data
                    Uri selectedImageUri = data.getData();
                    // Gallery branch. The picked uri is queried for its DATA column, which holds
                    // the file path the rest of this branch works from.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    // Get the cursor
                    cursor = getActivity().getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
                    // Only a non-null cursor with at least one row is read. A null or empty cursor
                    // falls to the else branch, which closes it only when it is non-null.
                    if (cursor != null && cursor.getCount() > 0) {
                        // Move to first row
                        cursor.moveToFirst();

                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        String imgDecodableString = cursor.getString(columnIndex);
                        // The cursor is closed as soon as the path has been read. The rest of the
                        // branch works only from the string and the intent data.
                        cursor.close();
                        String filemanagerstring = data.getData().toString();

                        // Uris with this content prefix do not use the DATA path.
                        // getImageUrlWithAuthority decodes the stream and inserts a fresh
                        // MediaStore copy, and getRealPathFromURI turns that copy's uri back into
                        // a file path. Any exception in that chain, including a missing DATA
                        // column or a null cursor, shows the upload-error toast and ends the
                        // handler without opening a preview.
                        if (filemanagerstring.startsWith("content://com.google.android.apps.photos.content")) {
                            final Uri myUri = Uri.parse(filemanagerstring);
                            Log.e("url", myUri.getAuthority());
                            imgDecodableString = getImageUrlWithAuthority(getActivity(), myUri);
                            try {
                                Uri ur = Uri.parse(imgDecodableString);
                                String FIn = getRealPathFromURI(ur);
                                imgFile = new File(FIn);
                                Log.e("url", imgDecodableString);

                            } catch (Exception e) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), getString(R.string.image_uploadError), Toast.LENGTH_SHORT).show();

                                    }
                                });
                                return;
                            }
                        } else
                            imgFile = new File(imgDecodableString);
                        String pathimage = imgFile.getPath();
                        Log.e("Path2", "" + imgFile.getPath());

                        // The preview opens only when the resolved file exists. Otherwise the pick
                        // is dropped without any message.
                        if (imgFile.exists()) {
                            // The path is passed through preferences rather than fragment
                            // arguments. Mode 0 is private mode. apply writes to disk
                            // asynchronously, but later reads of the same preferences see the new
                            // value in memory at once.
                            SharedPreferences press = baseActivity.getApplicationContext().getSharedPreferences("Previewstory", 0);
                            SharedPreferences.Editor e = press.edit();
                            e.putString("previewiamge", imgFile.getAbsolutePath());
                            e.apply();
                            Fragment fragment = new PreviewStoryFragment();
                            baseActivity.getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.flmain, fragment)
                                    .addToBackStack(null)
                                    .commit();
                        }
                    } else {
                        if (cursor != null) {
                            try {
                                cursor.close();
                            } catch (Exception ex) {
                                DebugLog.logE(ex);
                            }
                        }
                    }
                }

                // When an Image is taken.
                if (resultCode == Activity.RESULT_OK && requestCode == ACTIVITY_TAKE_PHOTO) {

                    // Because takePhoto set EXTRA_OUTPUT, the returned intent can be null, so its
                    // data is read only when the intent is present.
                    if (data != null) {
                        mCurrentPhotoPath = String.valueOf(data.getData());
                    }
                    Log.e("Path2222", "" + mCurrentPhotoPath);
                    // Get Image Data from the Cursor.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // All external images are queried, oldest first by date added and id. The last
                    // row is then taken as the photo just taken.
                    cursor = getActivity().getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            filePathColumn, null, null,
                            MediaStore.Images.Media.DATE_ADDED + " ASC, " + MediaStore.Images.Media._ID + " ASC");

                    // Move the Pointer to last
                    if (cursor != null && cursor.moveToLast()) {

                        // The newest row's DATA column is taken as the camera shot. This relies on
                        // no other image reaching external storage between the shot and this
                        // query.
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        final String filePath = cursor.getString(columnIndex);

                        File source = new File(filePath);

                        cursor.close();

                        // The copy goes into a folder named after the package, under the public
                        // DCIM directory. mkdirs creates the folder when it is missing and does
                        // nothing when it already exists.
                        File mDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), getActivity().getPackageName());
                        if (mDir != null) {
                            mDir.mkdirs();
                        }

                        // The name is "AppDate", then the current time in milliseconds, then
                        // ".jpeg". Two shots in the same millisecond would therefore target the
                        // same file.
                        File destination = new File(mDir, "AppDate" + System.currentTimeMillis() + ".jpeg");

                        try {
                            // createNewFile makes an empty file first. A failure is only printed,
                            // and the copy below is still attempted.
                            destination.createNewFile();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        // The destination path is recorded now; the File built from it below is
                        // checked after the copy.
                        String pathToImage = destination.getPath();

                        // The copy runs only when the MediaStore path exists. deleteOnExit does
                        // not delete the source now; it only schedules deletion for when the
                        // virtual machine exits normally.
                        if (source.exists()) {
                            CommonUtilities.copy(source, destination);
                            new File(filePath).deleteOnExit();
                        }

                        // This local shadows the imgFile field, so a camera shot leaves the field
                        // as the last gallery pick set it.
                        File imgFile = new File(pathToImage);

                        // The check holds whenever createNewFile made the destination, even if the
                        // copy above was skipped because the source was missing.
                        if (imgFile.exists()) {
                            SharedPreferences press = baseActivity.getApplicationContext().getSharedPreferences("Previewstory", 0);
                            SharedPreferences.Editor e = press.edit();
                            e.putString("previewiamge", imgFile.getAbsolutePath());
                            e.apply();
                            Fragment fragment = new PreviewStoryFragment();
                            baseActivity.getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.flmain, fragment)
                                    .addToBackStack(null)
                                    .commit();
                        }
                    }
                }
            }
        });
    }

    /**
     * Loads a remote image into img with Glide, after ConstVal.getImageCorrectPath rewrites the
     * path. A null, empty or blank path leaves the view as it is. Any exception thrown while
     * starting the load is logged instead of propagated.
     */
    private void setImageInUrl(String logthumbnailImgpth, ImageView img) {
        if (logthumbnailImgpth != null && !logthumbnailImgpth.trim().equalsIgnoreCase("")) {
            String newPath = ConstVal.getImageCorrectPath(logthumbnailImgpth);
            try {
                Glide.with(baseActivity)
                        .load(newPath)
                        .into(img);
            } catch (Exception ex) {
                DebugLog.logE(ex);
            }
        }
    }


    /**
     * Binds and wires every view of the layout and then runs the membership check. The join
     * dialogs do not block, so onCreateView still requests the first page while one is showing.
     * mHandler is only created near the end of this method.
     */
    private void initUI(View view) {
        storyTitle1 = (TextView) view.findViewById(R.id.storyTitle1);
        storyTitle2 = (TextView) view.findViewById(R.id.storyTitle2);

        // The two title words depend on the language. For Hebrew they also depend on whether
        // CommonUtilities reports the app user as male, and only the second word differs between
        // the genders.
        if (CommonUtilities.isHebrew()) {
            boolean isMale = CommonUtilities.isAppUserMale(mFeedPage);
            if (isMale) {
                storyTitle1.setText("סטורי");
                storyTitle2.setText("העלה");

            } else {
                storyTitle1.setText("סטורי");
                storyTitle2.setText("העלי");
            }
        } else {
            storyTitle1.setText("Post");
            storyTitle2.setText("Story");
        }


        titleTV = (TextView) view.findViewById(R.id.titleTV);
        // A missing "Grpname" leaves the title empty. A missing "GrpImage" makes setImageInUrl
        // skip the load.
        preG = baseActivity.getApplicationContext().getSharedPreferences("GROUPNAME", 0);

        titleTV.setText(preG.getString("Grpname", ""));

        backIV = (ImageView) view.findViewById(R.id.backIV);
        // Back is routed through this fragment's own onClick, which switches on the view id. The
        // other views use anonymous listeners.
        backIV.setOnClickListener(this);

        imageviewUserDatefeed = (SimpleDraweeView) view.findViewById(R.id.imageviewMain);
        relativeImageStory = (RelativeLayout) view.findViewById(R.id.relativeImageStory);
        nostorylayout = (LinearLayout) view.findViewById(R.id.nostorylayout);
        nostoryOk = (TextView) view.findViewById(R.id.nostoryOk);
        // OK on the empty-state layout pops this fragment off the back stack immediately.
        nostoryOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStackImmediate();
            }
        });
        // Loader animation that stays visible until a response or a download switches to the story
        // area or to the empty state.
        imageViewLoader = (GifView) view.findViewById(R.id.imageViewLoader);
        recyclerViewStory = (RecyclerView) view.findViewById(R.id.recyclerViewStory);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        // This manager replaces the one created just above. It refuses both scroll directions, so
        // the list cannot be scrolled by touch. The visible story changes only when an adapter
        // listener removes a row and notifies the adapter.
        linearLayoutManager = new LinearLayoutManager(mFeedPage) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        recyclerViewStory.setLayoutManager(linearLayoutManager);

        ImageView imagesmall = (ImageView) view.findViewById(R.id.grpimagesmall);

        setImageInUrl(preG.getString("GrpImage", ""), imagesmall);
        // Tapping the small group image or the title starts the same intent, which names
        // GroupDetailsFragment.class as its target.
        imagesmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(baseActivity, GroupDetailsFragment.class);
                baseActivity.startActivity(intent);
            }
        });
        titleTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(baseActivity, GroupDetailsFragment.class);
                baseActivity.startActivity(intent);
            }
        });
        // The add-story image opens the camera or gallery choice dialog.
        pickImage = (ImageView) view.findViewById(R.id.pickImage);
        pickImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayChoiceDialog();
            }
        });

        // Membership check. Each entry of appli.groupModelList whose id equals the stored
        // "GROUPID" (ignoring case) and whose is_member is "0" sets GrpID and shows a join dialog.
        // A null list or no match shows nothing and leaves GrpID null. Duplicate matching ids
        // would stack one dialog per entry.
        SharedPreferences preGrpId = baseActivity.getApplicationContext().getSharedPreferences("GROUPID", 0);
        if (appli.groupModelList != null) {
            for (int i = 0; i < appli.groupModelList.size(); i++) {
                if (preGrpId.getString("GROUPID", "").equalsIgnoreCase(appli.groupModelList.get(i).getId())) {
                    if (appli.groupModelList.get(i).getIsMember().equalsIgnoreCase("0")) {
                        GrpID = appli.groupModelList.get(i).getId();
                        if (CommonUtilities.isHebrew()) {
                            // The Hebrew and English dialogs run the same flow and differ only in
                            // their text. Join updates the cached list, shows a confirmation and
                            // sends the join request. The negative button dismisses the dialog and
                            // backs out through FeedPage, which requires the host to be a
                            // FeedPage.
                            android.app.AlertDialog.Builder adb = new android.app.AlertDialog.Builder(mFeedPage);
                            adb.setMessage("יש להצטרף לקבוצה כדי לראות את הסטוריז");
                            adb.setPositiveButton("הצטרפות", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The cached list is marked as joined before the request is
                                    // sent, whatever the request later returns. JoinYourGroup
                                    // skips the request when there is no network, and the list
                                    // stays marked anyway.
                                    itemListToJsonConvertJoinGrop(appli.groupModelList, GrpID);
                                    android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(mFeedPage);
                                    if (CommonUtilities.isHebrew()) {
                                        alertDialog.setMessage("יש! הצטרפת לקבוצה.");
                                    } else alertDialog.setMessage("Great. You joined!");
                                    alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    alertDialog.show();
                                    // JoinYourGroup works from the GrpID field, which the
                                    // membership loop set before this dialog appeared.
                                    JoinYourGroup();
                                }
                            });
                            adb.setNegativeButton("סגירה", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    ((FeedPage) baseActivity).onBackPressed();
                                }
                            });
                            adb.show();

                        } else {
                            android.app.AlertDialog.Builder adb = new android.app.AlertDialog.Builder(mFeedPage);
                            adb.setMessage("Please join this group to see all stories");
                            adb.setPositiveButton("Join", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    itemListToJsonConvertJoinGrop(appli.groupModelList, GrpID);
                                    android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(mFeedPage);
                                    if (CommonUtilities.isHebrew()) {
                                        alertDialog.setMessage("יש! הצטרפת לקבוצה.");
                                    } else alertDialog.setMessage("Great. You joined!");
                                    alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    alertDialog.show();
                                    JoinYourGroup();
                                }
                            });
                            adb.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    ((FeedPage) baseActivity).onBackPressed();
                                }
                            });
                            adb.show();
                        }

                    }

                }
            }
        }


        mHandler = new Handler();

        relativeSwipeAd = (RelativeLayout) view.findViewById(R.id.relativeSwipeAd);
        // Hidden from the start. Only the twentieth hide in the image-tap listener shows it.
        relativeSwipeAd.setVisibility(View.GONE);

        imgViewCloseAd = (ImageView) view.findViewById(R.id.imgViewCloseAd);
        imgViewCloseAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fades the ad panel out over 300 ms and sets it to GONE when the animation ends.
                // At zero alpha the view would otherwise still take layout space and receive
                // touches.
                YoYo.with(Techniques.FadeOut)
                        .duration(300)
                        .withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                relativeSwipeAd.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        })
                        .playOn(relativeSwipeAd);
            }
        });
    }

    /**
     * Shows a full-screen dialog offering camera, gallery or close. Each button dismisses the
     * dialog after acting, and a touch outside the dialog also cancels it.
     */
    private void displayChoiceDialog() {
        dialog = new Dialog(getActivity(), R.style.full_screen_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.choice_dialog);

        WindowManager manager = (WindowManager) getActivity().getSystemService(Activity.WINDOW_SERVICE);
        int width;
        int height;
        // Above FROYO the size comes from getWidth and getHeight; on older levels it comes from
        // getSize into a Point. Either way the dialog window is sized to the whole display.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            width = manager.getDefaultDisplay().getWidth();
            height = manager.getDefaultDisplay().getHeight();
        } else {
            Point point = new Point();
            manager.getDefaultDisplay().getSize(point);
            width = point.x;
            height = point.y;
        }
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the current attributes first keeps the window's other settings. Only the width
        // and height are overridden.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = width;
        lp.height = height;
        dialog.getWindow().setAttributes(lp);

        dialog.setCanceledOnTouchOutside(true);

        Button take_photo = (Button) dialog.findViewById(R.id.take_photo);
        take_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Permission set 3 is checked through CommonUtilities. When it is missing, the
                // permission is requested and the camera is not opened on this tap. The dialog is
                // dismissed in both cases.
                if (!CommonUtilities.checkPermission(getActivity(), 3)) {
                    CommonUtilities.askForPermission(3, getActivity());
                } else takePhoto();
                dialog.dismiss();
            }
        });

        Button photo_gallery = (Button) dialog.findViewById(R.id.photo_gallery);
        photo_gallery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The intent is started from the fragment rather than the activity, so the result
                // is delivered to this fragment's onActivityResult with PICK_IMAGE.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, PICK_IMAGE);
                dialog.dismiss();
            }
        });

        // Close only dismisses the dialog; nothing is picked or captured.
        close = (Button) dialog.findViewById(R.id.close);

        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Starts the camera only when CommonUtilities reports enough free space and some app handles
     * ACTION_IMAGE_CAPTURE; otherwise nothing happens. It first inserts a MediaStore image row
     * titled "AppDate" plus the current milliseconds. That row's uri is passed as EXTRA_OUTPUT, so
     * the camera writes into it. onActivityResult later finds the shot by querying for the newest
     * image, not by this uri.
     */
    private void takePhoto() {
        if (CommonUtilities.isMinimumSpace(getActivity().getApplicationContext())) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                // Create a MediaStore entry for the photo
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "AppDate" + System.currentTimeMillis());
                values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
                Uri mImageUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                mCurrentPhotoPath = mImageUri.getPath();

                // tell the camera where to write the image
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);

                // start the image capture Intent
                startActivityForResult(takePictureIntent, ACTIVITY_TAKE_PHOTO);
            }
        }

    }

    /**
     * Copies the image behind a content uri into a new MediaStore entry and returns that entry's
     * uri as a string. It returns null when the uri has no authority, or when opening or inserting
     * fails. A stream that does not decode gives a null bitmap, which makes the compress call
     * throw; that is caught the same way. The stream is closed whenever it was opened.
     */
    public static String getImageUrlWithAuthority(Context context, Uri uri) {
        InputStream is = null;
        if (uri.getAuthority() != null) {
            try {
                is = context.getContentResolver().openInputStream(uri);
                Bitmap bmp = BitmapFactory.decodeStream(is);
                return writeToTempImageAndGetPathUri(context, bmp).toString();
            } catch (Exception e) {
                Log.e("e", "e", e);
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Inserts the bitmap into the MediaStore with the title "Title" and parses the returned string
     * into a Uri. The bitmap is first compressed to JPEG at quality 100 into a byte buffer. A null
     * bitmap makes that call throw, and getImageUrlWithAuthority catches the exception.
     */
    public static Uri writeToTempImageAndGetPathUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(),
                inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Resolves a content uri to its DATA column through a managed query on the activity.
     * getColumnIndexOrThrow throws IllegalArgumentException when the column is missing, and a null
     * cursor throws as well. The gallery branch catches both and shows the upload-error toast.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Handles only the back image, which calls FeedPage's onBackPressed; the host must therefore
     * be a FeedPage. super.onClick runs first for every view.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.backIV:
                ((FeedPage) baseActivity).onBackPressed();
                break;
        }
    }

    /**
     * Loads the first page, sending page_index "0" and page_offset "25". doInBackground only
     * builds and queues a Volley POST, then returns "" at once. All parsing happens later in the
     * response listener, and onPostExecute does nothing.
     */
    private class GetStoryAsync extends AsyncTask<String, String, String> {
        String user_id = "", GrpID = "";

        /**
         * The user id ("FBLogID", key "id") and the group id ("GROUPID") are read here, before
         * doInBackground. getParams then sends them; a missing key is sent as "".
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            user_id = baseActivity.getApplicationContext().getSharedPreferences("FBLogID", 0).getString("id", "");
            GrpID = getActivity().getApplicationContext().getSharedPreferences("GROUPID", 0).getString("GROUPID", "");
        }

        @Override
        protected String doInBackground(String... strings) {

            StringRequest postRequest = new StringRequest(com.android.volley.Request.Method.POST,
                    "https://service.example/web-services/group_post_story_listing.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String strresponse) {
                            Log.e("Responsedata-story-", strresponse);
                            String response = strresponse;

                            // strip a byte order mark decoded as Latin-1
                            if (strresponse.startsWith("\u00ef\u00bb\u00bf")) {
                                response = strresponse.substring(3);
                            }

                            try {
                                // Text that is not JSON, or that lacks "results", throws
                                // JSONException, which the catch below handles.
                                JSONObject jobj = new JSONObject(response);
                                JSONArray jsonArray = jobj.getJSONArray("results");

                                // An empty page shows the empty state and sets isStoryBlank. No
                                // download is launched in this case, so the adapter is never
                                // built.
                                if (jsonArray.length() == 0) {
                                    Log.e("stryy---0-", "0");
                                    imageViewLoader.setVisibility(View.GONE);
                                    relativeImageStory.setVisibility(View.GONE);
                                    nostorylayout.setVisibility(View.VISIBLE);
                                    isStoryBlank = true;
                                }
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    StoryModel storyModel = new StoryModel();
                                    storyModel.setPostid(jsonObject.getString("id"));
                                    // The thumbnail name cuts the extension from the last dot and
                                    // inserts "_thumnil" before it. For "img/p1.jpg", format is
                                    // ".jpg", split yields "img/p1", and the thumbnail becomes
                                    // "img/p1_thumnil.jpg". An empty message stores an empty
                                    // thumbnail.
                                    if (jsonObject.getString("message").equalsIgnoreCase("")) {
                                        storyModel.setThumbimage("");
                                    } else {
                                        int dotposition = jsonObject.getString("message").lastIndexOf(".");
                                        String format = jsonObject.getString("message")
                                                .substring(dotposition, jsonObject.getString("message").length());
                                        String splitUrlName = jsonObject.getString("message").split(format)[0];
                                        Log.e("storier----thumb-", splitUrlName + "_thumnil" + format);
                                        storyModel.setThumbimage(splitUrlName + "_thumnil" + format);
                                    }

                                    storyModel.setImage(jsonObject.getString("message"));
                                    Log.e("id-dd-", "" + i);
                                    // One download per row. Each image is stored in appli.cache
                                    // under its full message URL, and the downloads can finish in
                                    // any order.
                                    new DownloadImageTask().execute(jsonObject.getString("message"));

                                    // Only the last row raises the flag. A download that completes
                                    // before this point finds the flag false and does not build
                                    // the adapter.
                                    if (i == jsonArray.length() - 1) {
                                        isAdapterFill = true;
                                    }

                                    if (jsonObject.getString("user_image").equalsIgnoreCase("")) {
                                        storyModel.setUserimage("");
                                    } else {
                                        if (jsonObject.getString("user_image").length() > 0) {
                                            // The part before the first dot gets "_party"
                                            // appended, and the part after it is kept as the
                                            // extension. "u42.png" becomes "u42_party.png", which
                                            // is then prefixed with the party image folder and
                                            // passed through Constants.backendUrl.
                                            String splitUrlName = jsonObject.getString("user_image").split("\\.")[0] + "_party";
                                            String profile_url1 = splitUrlName + "." + jsonObject.getString("user_image").split("\\.")[1];
                                            String profile_url = Constants.backendUrl("https://service.example/web-services/user_images/party/" + profile_url1);
                                            Log.e("story--", profile_url);
                                            storyModel.setUserimage(profile_url);
                                        } else {
                                            storyModel.setUserimage("");
                                        }


                                        // Preloads into Glide's disk cache the profile image of
                                        // every story already in the list. The current row is
                                        // added only after this loop, so each image is preloaded
                                        // by the rows that follow it. This loop's j shadows the
                                        // field j.
                                        for (int j = 0; j < storyModelList.size(); j++) {
                                            if (storyModelList.get(j).getUserimage() != null && !storyModelList.get(j).getUserimage().trim().equalsIgnoreCase("")) {
                                                Glide.with(baseActivity)
                                                        .load(storyModelList.get(j).getUserimage())
                                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                                        .preload();
                                            }
                                        }
                                    }

                                    storyModel.setUSERID(jsonObject.getString("user_id"));
                                    storyModel.setCan_open_profile(jsonObject.getString("can_open_profile"));
                                    storyModel.setName(jsonObject.getString("fname"));
                                    storyModel.setAge(jsonObject.getString("age"));
                                    storyModel.setCity(jsonObject.getString("ulocation"));
                                    // Rows are appended in server order, after any rows already in
                                    // the list.
                                    storyModelList.add(storyModel);
                                }
                            } catch (JSONException ex) {
                                // A parse failure keeps the rows already added. The empty state
                                // appears only if the last row was never reached, because
                                // isAdapterFill is still false in that case.
                                DebugLog.logE(ex);
                                if (!isAdapterFill) {
                                    showNoStoryLayout();
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            Log.e("Error.Response", "" + volleyError.getLocalizedMessage());
                            // Any network or server error replaces the loader with the empty
                            // state.
                            showNoStoryLayout();
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    // Volley calls this when it builds the body, so user_id and GrpID hold the
                    // values captured in onPreExecute.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("page_index", "0");
                    params.put("user_id", user_id);
                    params.put("page_offset", "25");
                    params.put("group_id", GrpID);
                    Log.e("storier----id1-", GrpID);

                    return params;
                }
            };

            // The request is queued first and its retry policy set afterwards: an initial timeout
            // of 0 ms, one retry and the default backoff multiplier.
            appli.getInstance().addToRequestQueue(postRequest);

            int MY_SOCKET_TIMEOUT_MS = 0;
            postRequest.setRetryPolicy(new DefaultRetryPolicy(
                    MY_SOCKET_TIMEOUT_MS,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // The return value is not used; results arrive only through the listeners above.
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

        }
    }

    /**
     * Switches to the empty state by hiding the loader and the story area and showing the
     * empty-state layout. Unlike the empty-page branch of the first loader, it leaves isStoryBlank
     * unchanged.
     */
    private void showNoStoryLayout() {
        imageViewLoader.setVisibility(View.GONE);
        relativeImageStory.setVisibility(View.GONE);
        nostorylayout.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the first-page load. In this class it is called only from onCreateView.
     */
    private void getSubscribationDetailsFromServer() {
        GetStoryAsync mGetUserInfoAsync = new GetStoryAsync();
        mGetUserInfoAsync.execute();
    }

    /**
     * Loads page PageIndex, with page_offset "10", into the same shared list. Unlike the
     * first-page loader, it changes no view for an empty page or an error. It also makes no notify
     * call on the adapter.
     */
    private class GetStoryAsyncIndex extends AsyncTask<String, String, String> {
        String user_id = "", GrpID = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Same preference reads as the first-page loader, done through baseActivity's
            // application context.
            user_id = baseActivity.getApplicationContext().getSharedPreferences("FBLogID", 0).getString("id", "");
            GrpID = baseActivity.getApplicationContext().getSharedPreferences("GROUPID", 0).getString("GROUPID", "");
        }

        @Override
        protected String doInBackground(String... strings) {

            StringRequest postRequest = new StringRequest(com.android.volley.Request.Method.POST,
                    "https://service.example/web-services/group_post_story_listing.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String strresponse) {
                            Log.e("Responsedata-index-", strresponse);
                            String response = strresponse;
                            // strip a byte order mark decoded as Latin-1
                            if (strresponse.startsWith("\u00ef\u00bb\u00bf")) {
                                response = strresponse.substring(3);
                            }

                            try {
                                JSONObject jobj = new JSONObject(response);
                                JSONArray jsonArray = jobj.getJSONArray("results");

                                // An empty "results" array simply adds nothing.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    StoryModel storyModel = new StoryModel();
                                    storyModel.setPostid(jsonObject.getString("id"));
                                    storyModel.setImage(jsonObject.getString("message"));
                                    storyModel.setCan_open_profile(jsonObject.getString("can_open_profile"));
                                    Log.e("id-dd--data-", "" + i);
                                    // Cleared for every row, so the images downloaded for this
                                    // page find the flag false and do not rebuild the adapter.
                                    isAdapterFill = false;
                                    new DownloadImageTask().execute(jsonObject.getString("message"));

                                    // Same thumbnail rule as the first page: "img/p2.png" gives
                                    // "img/p2_thumnil.png".
                                    if (jsonObject.getString("message").equalsIgnoreCase("")) {
                                        storyModel.setThumbimage("");
                                    } else {

                                        int dotposition = jsonObject.getString("message").lastIndexOf(".");
                                        String format = jsonObject.getString("message").substring(dotposition, jsonObject.getString("message").length());
                                        String splitUrlName = jsonObject.getString("message").split(format)[0];
                                        Log.e("story-thumb-", splitUrlName + "_thumnil" + format);
                                        storyModel.setThumbimage(splitUrlName + "_thumnil" + format);
                                    }

                                    if (jsonObject.getString("user_image").equalsIgnoreCase("")) {
                                        storyModel.setUserimage("");
                                    } else {

                                        // Same "_party" rule as the first page: "u7.jpg" becomes
                                        // "u7_party.jpg" under the party image folder.
                                        String splitUrlName = jsonObject.getString("user_image").split("\\.")[0] + "_party";
                                        String profile_url1 = splitUrlName + "." + jsonObject.getString("user_image").split("\\.")[1];
                                        String profile_url = Constants.backendUrl("https://service.example/web-services/user_images/party/" + profile_url1);
                                        Log.e("story--", profile_url);
                                        storyModel.setUserimage(profile_url);
                                    }

                                    storyModel.setUSERID(jsonObject.getString("user_id"));
                                    storyModel.setName(jsonObject.getString("fname"));
                                    storyModel.setAge(jsonObject.getString("age"));
                                    storyModel.setCity(jsonObject.getString("ulocation"));
                                    storyModelList.add(storyModel);
                                }
                            } catch (JSONException ex) {
                                // A parse failure keeps the rows added so far and changes no view.
                                DebugLog.logE(ex);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // Errors are only logged; the list and the views stay as they were.
                            Log.e("Error.Response", "" + volleyError.getLocalizedMessage());
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // PageIndex is read when Volley builds the body, not when the task was
                    // created.
                    params.put("page_index", "" + PageIndex);
                    params.put("user_id", user_id);
                    params.put("page_offset", 10 + "");
                    params.put("group_id", GrpID);
                    return params;
                }
            };

            appli.getInstance().addToRequestQueue(postRequest);

            int MY_SOCKET_TIMEOUT_MS = 0;
            postRequest.setRetryPolicy(new DefaultRetryPolicy(
                    MY_SOCKET_TIMEOUT_MS,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

        }
    }

    private void getSubscribationDetailsFromServerIndex() {
        GetStoryAsyncIndex mGetUserInfoAsync = new GetStoryAsyncIndex();
        mGetUserInfoAsync.execute();
    }

    /**
     * Fetches the image at urls[0], caches the bitmap in appli.cache under that URL, then hands a
     * runnable to zzahn.runOnUiThread. The runnable builds the StoryAdapter only while
     * isAdapterFill is set, clears the flag and requests the next page. A failed or undecodable
     * download yields null, caches nothing and posts nothing.
     */
    public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... urls) {

            Bitmap mBitmap = null;
            try {
                InputStream in = new URL(urls[0]).openStream();
                try {
                    mBitmap = BitmapFactory.decodeStream(in);
                } finally {
                    // The stream is closed whether or not decoding succeeds.
                    in.close();
                }
                Log.e("bbbbimp--", mBitmap + "---");
                if (mBitmap != null) {

                    appli.cache.addImageToWarehouse(urls[0], mBitmap);
                    Log.e("bbbbimp--", mBitmap.toString() + "-----");
                    // The bitmap is read back from the cache right after being stored; the value
                    // is used only in the log line below.
                    Bitmap bm = appli.cache.getImageFromWarehouse(urls[0]);
                    Log.e("bbbbimp--", bm.toString() + "--ad-");

                    zzahn.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // When isStoryBlank is set, the empty state is shown and its OK pops
                            // the back stack. Otherwise the loader is hidden and the story area
                            // shown. The adapter is built in both cases.
                            if (isAdapterFill) {
                                if (isStoryBlank) {
                                    imageViewLoader.setVisibility(View.GONE);
                                    relativeImageStory.setVisibility(View.GONE);
                                    nostorylayout.setVisibility(View.VISIBLE);
                                    nostoryOk.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            getFragmentManager().popBackStackImmediate();
                                        }
                                    });
                                } else {
                                    imageViewLoader.setVisibility(View.GONE);
                                    relativeImageStory.setVisibility(View.VISIBLE);

                                }
                                // Built over the shared storyModelList with four listeners:
                                // report, profile (gray heart), like (SL icon) and hide (a tap on
                                // the story image). Every listener indexes storyModelList with the
                                // adapter position it receives.
                                storyAdapter = new StoryAdapter(baseActivity, storyModelList, new StoryAdapter.ReportStoryAdapterListener() {
                                    @Override
                                    public void onReportStoryListener(View v, final int position) {

                                        // Report asks for confirmation first. Cancel only closes
                                        // the dialog.
                                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mFeedPage);
                                        alertDialogBuilder.setMessage(getResources().getString(R.string.report_story));
                                        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.report_story_button), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(final DialogInterface arg0, int arg1) {
                                                // The dialog is held in reportAlertDialog so both
                                                // buttons can dismiss it. Opening a newer report
                                                // dialog replaces that reference.
                                                reportAlertDialog.dismiss();

                                                // postId is a single shared field. The hide and
                                                // report tasks copy it when they are created, so it
                                                // is set to this story's id before both.
                                                postId = storyModelList.get(position).getPostid();
                                                // The report request is queued before the hide
                                                // request. Both send the same id, because each task
                                                // copied postId when it was constructed.
                                                getSubscribationDetailsFromServerReportStory();
                                                getSubscribationDetailsFromServerHideStory();
                                                // The cache key is the message URL, the same key
                                                // DownloadImageTask used when storing the image.
                                                appli.cache.removeImageFromWarehouse(storyModelList.get(position).getImage());

                                                storyModelList.remove(position);
                                                storyAdapter.notifyDataSetChanged();
                                            }
                                        });

                                        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.cancel_report), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(final DialogInterface arg0, int arg1) {
                                                reportAlertDialog.dismiss();
                                            }
                                        });

                                        // create is called instead of show on the builder so the
                                        // dialog can be stored before it is displayed.
                                        reportAlertDialog = alertDialogBuilder.create();
                                        reportAlertDialog.show();
                                    }
                                }, new StoryAdapter.GrayHeartAdapterListener() {
                                    // Opens the poster's profile. Subscribers always get it unless
                                    // the story is their own. Others get it only when
                                    // can_open_profile is not "0"; otherwise they see an upgrade
                                    // dialog whose positive button calls showSlPopupNew with the
                                    // root view.
                                    @Override
                                    public void onGrayHeartListener(View v, int position) {
                                        SharedPreferences pre = baseActivity.getApplicationContext().getSharedPreferences("FBLogID", 0);
                                        if (CommonUtilities.isSubscribed(baseActivity)) {
                                            // A story is recognised as the user's own by comparing
                                            // the poster's id with "FBLogID"/"id", ignoring case.
                                            // In that case a toast is shown instead of opening the
                                            // profile.
                                            if (storyModelList.get(position).getUSERID().equalsIgnoreCase(pre.getString("id", ""))) {
                                                Toast.makeText(baseActivity, "Its Your Profile", Toast.LENGTH_LONG).show();
                                            } else {
                                                // The "video_url_play" entry in Paper's default book
                                                // is cleared before the profile opens.
                                                Paper.book().write("video_url_play", "");
                                                // The poster's id is sent under the key "emails".
                                                // The user image URL is sent twice, as "url" and as
                                                // "profile_image".
                                                Intent intent = new Intent(baseActivity, ChatBuzzUserProfileActivity.class);
                                                intent.putExtra("emails", storyModelList.get(position).getUSERID());
                                                intent.putExtra("url", storyModelList.get(position).getUserimage());
                                                intent.putExtra("profile_image", storyModelList.get(position).getUserimage());
                                                baseActivity.startActivity(intent);
                                            }
                                        } else {
                                            if (storyModelList.get(position).getCan_open_profile().equalsIgnoreCase("0")) {
                                                if (CommonUtilities.isHebrew()) {
                                                    android.app.AlertDialog.Builder adb = new android.app.AlertDialog.Builder(mFeedPage);
                                                    adb.setMessage("\u05d4\u05d2\u05d3\u05e8\u05d5\u05ea \u05d4\u05d7\u05d9\u05e4\u05d5\u05e9 \u05e9\u05dc\u05db\u05dd \u05e9\u05d5\u05e0\u05d5\u05ea \u05d5\u05dc\u05db\u05df \u05e4\u05e8\u05d5\u05e4\u05d9\u05dc \u05d6\u05d4 \u05d0\u05d9\u05e0\u05d5 \u05d6\u05de\u05d9\u05df \u05e2\u05d1\u05d5\u05e8\u05da \u05e8\u05d5\u05e6\u05d4 \u05dc\u05e9\u05dc\u05d5\u05d7 \u05dc\u05d9\u05d9\u05e7 \u05d1\u05db\u05dc \u05d6\u05d0\u05ea? \u05e9\u05d3\u05e8\u05d2 \u05dc-\u05d5\u05d9 \u05d0\u05d9\u05d9 \u05e4\u05d9 \u05d5\u05e9\u05dc\u05d7 \u05dc\u05d9\u05d9\u05e7 \u05dc\u05de\u05d9 \u05e9\u05ea\u05e8\u05e6\u05d4");
                                                    adb.setPositiveButton("שדרוג", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            showSlPopupNew(view);
                                                        }
                                                    });
                                                    adb.setNegativeButton("סגירה", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    adb.show();
                                                } else {
                                                    android.app.AlertDialog.Builder adb = new android.app.AlertDialog.Builder(mFeedPage);
                                                    adb.setMessage("Your search terms don't match, so this profile is not available to you.\nStill want to send like?\nUpgrade to VIP and start sending likes to any match");
                                                    adb.setPositiveButton("Upgrade", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            showSlPopupNew(view);
                                                        }
                                                    });
                                                    adb.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    adb.show();
                                                }
                                            } else {
                                                if (storyModelList.get(position).getUSERID().equalsIgnoreCase(pre.getString("id", ""))) {
                                                    Toast.makeText(baseActivity, "Its Your Profile", Toast.LENGTH_LONG).show();
                                                } else {
                                                    Paper.book().write("video_url_play", "");
                                                    Intent intent = new Intent(baseActivity, ChatBuzzUserProfileActivity.class);
                                                    intent.putExtra("emails", storyModelList.get(position).getUSERID());
                                                    intent.putExtra("url", storyModelList.get(position).getUserimage());
                                                    intent.putExtra("profile_image", storyModelList.get(position).getUserimage());
                                                    baseActivity.startActivity(intent);
                                                }
                                            }
                                        }
                                    }
                                }, new StoryAdapter.SLStoryAdapterListener() {
                                    // Opens DateLike1Activity for the poster, with their id,
                                    // image, name and age as extras. Subscribers always get it.
                                    // Others get it only when can_open_profile is not "0";
                                    // otherwise they see the same upgrade dialog as the profile
                                    // listener.
                                    @Override
                                    public void SLIconImageViewOnClick(View v, int position) {
                                        Log.e("record---SL-", "" + storyModelList.size());

                                        if (CommonUtilities.isSubscribed(baseActivity)) {
                                            Log.e("datelike-1--", storyModelList.get(position).getName());
                                            Intent intent = new Intent(baseActivity, DateLike1Activity.class);
                                            intent.putExtra("UserIDReceiver", storyModelList.get(position).getUSERID());
                                            intent.putExtra("Userimg", storyModelList.get(position).getUserimage());
                                            intent.putExtra("UserName", storyModelList.get(position).getName());
                                            intent.putExtra("UserAge", storyModelList.get(position).getAge());
                                            // Started on the activity with request code 5412, so
                                            // the result goes to the activity's onActivityResult,
                                            // not to this fragment's.
                                            baseActivity.startActivityForResult(intent, 5412);
                                        } else {

                                            if (storyModelList.get(position).getCan_open_profile().equalsIgnoreCase("0")) {
                                                if (CommonUtilities.isHebrew()) {
                                                    android.app.AlertDialog.Builder adb = new android.app.AlertDialog.Builder(mFeedPage);
                                                    adb.setMessage("\u05d4\u05d2\u05d3\u05e8\u05d5\u05ea \u05d4\u05d7\u05d9\u05e4\u05d5\u05e9 \u05e9\u05dc\u05db\u05dd \u05e9\u05d5\u05e0\u05d5\u05ea \u05d5\u05dc\u05db\u05df \u05e4\u05e8\u05d5\u05e4\u05d9\u05dc \u05d6\u05d4 \u05d0\u05d9\u05e0\u05d5 \u05d6\u05de\u05d9\u05df \u05e2\u05d1\u05d5\u05e8\u05da \u05e8\u05d5\u05e6\u05d4 \u05dc\u05e9\u05dc\u05d5\u05d7 \u05dc\u05d9\u05d9\u05e7 \u05d1\u05db\u05dc \u05d6\u05d0\u05ea? \u05e9\u05d3\u05e8\u05d2 \u05dc-\u05d5\u05d9 \u05d0\u05d9\u05d9 \u05e4\u05d9 \u05d5\u05e9\u05dc\u05d7 \u05dc\u05d9\u05d9\u05e7 \u05dc\u05de\u05d9 \u05e9\u05ea\u05e8\u05e6\u05d4");
                                                    adb.setPositiveButton("שדרוג", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            showSlPopupNew(view);
                                                        }
                                                    });
                                                    adb.setNegativeButton("סגירה", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    adb.show();
                                                } else {
                                                    android.app.AlertDialog.Builder adb = new android.app.AlertDialog.Builder(mFeedPage);
                                                    adb.setMessage("Your search terms don't match, so this profile is not available to you.\nStill want to send like?\nUpgrade to VIP and start sending likes to any match");
                                                    adb.setPositiveButton("Upgrade", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            showSlPopupNew(view);
                                                        }
                                                    });
                                                    adb.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    adb.show();
                                                }
                                            } else {
                                                Intent intent = new Intent(baseActivity, DateLike1Activity.class);
                                                intent.putExtra("UserIDReceiver", storyModelList.get(position).getUSERID());
                                                intent.putExtra("Userimg", storyModelList.get(position).getUserimage());
                                                intent.putExtra("UserName", storyModelList.get(position).getName());
                                                intent.putExtra("UserAge", storyModelList.get(position).getAge());
                                                baseActivity.startActivityForResult(intent, 5412);
                                            }
                                        }
                                    }
                                }, new StoryAdapter.StoryImageAdapterListener() {
                                    // A tap on a story image hides that story. The tap is counted,
                                    // the hide request is sent for its id, its cached image is
                                    // dropped and the row is removed from the list.
                                    @Override
                                    public void iconImageViewOnClick(View v, int position) {
                                        // Checked before the removal. A size of 1 means the story
                                        // being hidden is the last one, so the empty state is
                                        // shown.
                                        if (storyModelList.size() - 1 == 0) {
                                            Log.e("stryy---0-", "0");
                                            nostorylayout.setVisibility(View.VISIBLE);
                                            relativeImageStory.setVisibility(View.GONE);
                                        }
                                        // Also checked before the removal, and only for equality.
                                        // If the server returns 25 stories on the first page and
                                        // 10 on page 1, the list starts at 35. The twenty-first
                                        // tap then finds 15 left, raises PageIndex to 2 and
                                        // requests page 2.
                                        if (storyModelList.size() == 15) {
                                            PageIndex++;
                                            getSubscribationDetailsFromServerIndex();
                                        }
                                        clickCount++;
                                        // postId must be set before the hide task is constructed,
                                        // because the task copies it at that moment.
                                        postId = storyModelList.get(position).getPostid();
                                        getSubscribationDetailsFromServerHideStory();
                                        appli.cache.removeImageFromWarehouse(storyModelList.get(position).getImage());

                                        storyModelList.remove(position);
                                        storyAdapter.notifyDataSetChanged();

                                        // On the twentieth hide the ad panel appears, and a 6000
                                        // ms timer with 2000 ms ticks hides it when it finishes.
                                        // The ticks do nothing.
                                        if (clickCount == 20) {
                                            Log.e("record---hide-", "20");
                                            relativeSwipeAd.setVisibility(View.VISIBLE);
                                            new CountDownTimer(6000, 2000) {

                                                @Override
                                                public void onTick(long millisUntilFinished) {
                                                }

                                                @Override
                                                public void onFinish() {
                                                    Log.e("timerstrat", "stopwatch");
                                                    relativeSwipeAd.setVisibility(View.GONE);
                                                }
                                            }.start();
                                        }

                                    }
                                });
                                // The adapter is attached once, here. After that, the list is
                                // changed only through storyModelList and notifyDataSetChanged.
                                recyclerViewStory.setAdapter(storyAdapter);
                                // Clearing the flag stops later downloads, whether from this page
                                // or the next, from rebuilding the adapter. The next page
                                // (PageIndex, starting at 1) is then requested.
                                isAdapterFill = false;
                                getSubscribationDetailsFromServerIndex();
                            }
                        }
                    });

                }

            } catch (Exception e) {
                // Any exception, such as a malformed URL or an I/O failure, is logged. The method
                // then returns whatever bitmap was decoded, which may be null.
                Log.e("Error", "" + e.getMessage());
                e.printStackTrace();
            }
            return mBitmap;
        }

        /**
         * The bitmap is ignored here; all UI work was done in the posted runnable.
         */
        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
        }

    }

    /**
     * Asks the server to hide one story for this user by posting user_id and the copied post_id.
     * The response is only logged. The request is queued from doInBackground, which returns at
     * once.
     */
    private class HideStoryAsync extends AsyncTask<String, String, String> {
        String user_id = "", GrpID = "";
        // The story id is copied when the task is created, so later taps cannot change it.
        final String storyId = postId;

        /**
         * The user id is read from "FBLogID" under "id"; a missing key is sent as "".
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            user_id = baseActivity.getApplicationContext().getSharedPreferences("FBLogID", 0).getString("id", "");
            GrpID = baseActivity.getApplicationContext().getSharedPreferences("GROUPID", 0).getString("GROUPID", "");
        }

        @Override
        protected String doInBackground(String... strings) {

            StringRequest postRequest = new StringRequest(com.android.volley.Request.Method.POST,
                    "https://service.example/web-services/hide_group_story.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String strresponse) {
                            Log.e("Responsedata-hide-", strresponse);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            Log.e("Error.Response", "" + volleyError.getLocalizedMessage());
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", user_id);
                    // The id is the one held when the task was created.
                    params.put("post_id", storyId);
                    return params;
                }
            };

            // Same retry policy as the loaders: an initial timeout of 0 ms and one retry.
            appli.getInstance().addToRequestQueue(postRequest);

            int MY_SOCKET_TIMEOUT_MS = 0;
            postRequest.setRetryPolicy(new DefaultRetryPolicy(
                    MY_SOCKET_TIMEOUT_MS,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

    /**
     * Constructing the task is what captures postId, so callers must set postId before calling
     * this.
     */
    private void getSubscribationDetailsFromServerHideStory() {
        HideStoryAsync mGetUserInfoAsync = new HideStoryAsync();
        mGetUserInfoAsync.execute();
    }

    /**
     * Reports one story by posting user_id, the copied post_id and a fixed reason string. The
     * response is only logged. The report dialog queues this before a hide request for the same
     * id.
     */
    private class ReportStoryAsync extends AsyncTask<String, String, String> {
        String user_id = "", GrpID = "";
        // The story id is copied when the task is created, so later taps cannot change it.
        final String storyId = postId;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            user_id = baseActivity.getApplicationContext().getSharedPreferences("FBLogID", 0).getString("id", "");
            GrpID = getActivity().getApplicationContext().getSharedPreferences("GROUPID", 0).getString("GROUPID", "");
        }

        @Override
        protected String doInBackground(String... strings) {

            StringRequest postRequest = new StringRequest(com.android.volley.Request.Method.POST,
                    "https://service.example/web-services/report_story.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String strresponse) {
                            Log.e("Responsedata-report-", strresponse);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            Log.e("Error.Response", "" + volleyError.getLocalizedMessage());
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", user_id);
                    params.put("post_id", storyId);
                    // The same reason text is sent for every report.
                    params.put("reason", "User report story");
                    return params;
                }
            };

            appli.getInstance().addToRequestQueue(postRequest);

            int MY_SOCKET_TIMEOUT_MS = 0;
            postRequest.setRetryPolicy(new DefaultRetryPolicy(
                    MY_SOCKET_TIMEOUT_MS,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

    /**
     * As with the hide task, postId is captured when the task is constructed.
     */
    private void getSubscribationDetailsFromServerReportStory() {
        ReportStoryAsync mGetUserInfoAsync = new ReportStoryAsync();
        mGetUserInfoAsync.execute();
    }

    /**
     * Public entry point for joining the group held in GrpID. The join dialogs call it after
     * updating the cached list.
     */
    public void JoinYourGroup() {
        getSubscribationDetailsFromServerJoint();
    }

    private void getSubscribationDetailsFromServerJoint() {
        // With no network the join request is skipped silently. By then the cached list is already
        // marked as joined.
        if (CommonUtilities.isNetworkConnected(mFeedPage)) {
            JointGroupAsync mGetUserInfoAsync = new JointGroupAsync();
            mGetUserInfoAsync.execute();
        }
    }

    /**
     * Sends the join request for the fragment's GrpID through CommonClass.PostConnection in the
     * background and logs the result. This task declares no GrpID of its own, so it reads the
     * outer field, which must be set before doInBackground runs.
     */
    private class JointGroupAsync extends AsyncTask<String, String, String> {
        String user_id = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The user id here is read through mFeedPage, not baseActivity.
            user_id = mFeedPage.getApplicationContext().getSharedPreferences("FBLogID", 0)
                    .getString("id", "");
        }

        @Override
        protected String doInBackground(String... strings) {
            CommonClass mCommonClass = new CommonClass();
            FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
            mFormEncodingBuilder.put("user_id", user_id);
            mFormEncodingBuilder.put("group_id", GrpID);

            String url = "https://service.example/web-services/join_group.php";

            // PostConnection's return value becomes the task result and is only logged in
            // onPostExecute.
            return mCommonClass.PostConnection(url, mFormEncodingBuilder);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("group joint.php : ", "" + result);
        }
    }

    /**
     * Rebuilds appli.groupModelList with the group whose id matches GrpID (ignoring case) marked
     * as is_member "1"; every other group keeps its values. Each model is written to JSON and read
     * back into a fresh GroupModel, so the list keeps its order and size. The GrpID parameter
     * shadows the field.
     */
    public void itemListToJsonConvertJoinGrop(List<GroupModel> itemList, String GrpID) {

        JSONArray jArray = new JSONArray();

        try {

            for (int i = 0; i < itemList.size(); i++) {
                JSONObject jGroup = new JSONObject();
                // Both branches write the same eleven keys. Only is_member differs: it is forced
                // to "1" for the matching group.
                if (GrpID.equalsIgnoreCase(itemList.get(i).getId())) {
                    jGroup.put("id", itemList.get(i).getId());
                    jGroup.put("group_name", itemList.get(i).getName());
                    jGroup.put("group_image", itemList.get(i).getImage());
                    // The member count is stored under "Latest_Stories_Total_Count" and read back
                    // through setMember, so it survives the round trip.
                    jGroup.put("Latest_Stories_Total_Count", itemList.get(i).getMember());
                    jGroup.put("story_image", itemList.get(i).getGrpstoryfirstimg());
                    jGroup.put("is_member", "1");
                    jGroup.put("age", itemList.get(i).getAge());
                    jGroup.put("group_description", itemList.get(i).getDesc());
                    jGroup.put("group_gender", itemList.get(i).getGender());
                    jGroup.put("distance", itemList.get(i).getDistance());
                    jGroup.put("city", itemList.get(i).getCity());
                    jArray.put(jGroup);
                } else {
                    jGroup.put("id", itemList.get(i).getId());
                    jGroup.put("group_name", itemList.get(i).getName());
                    jGroup.put("group_image", itemList.get(i).getImage());
                    jGroup.put("Latest_Stories_Total_Count", itemList.get(i).getMember());
                    jGroup.put("story_image", itemList.get(i).getGrpstoryfirstimg());
                    jGroup.put("is_member", itemList.get(i).getIsMember());
                    jGroup.put("age", itemList.get(i).getAge());
                    jGroup.put("group_description", itemList.get(i).getDesc());
                    jGroup.put("group_gender", itemList.get(i).getGender());
                    jGroup.put("distance", itemList.get(i).getDistance());
                    jGroup.put("city", itemList.get(i).getCity());
                    jArray.put(jGroup);
                }
            }

            // The caller passes appli.groupModelList itself as itemList. The clear must therefore
            // come after the first loop, which has already copied every entry into jArray;
            // clearing earlier would serialize an empty list.
            appli.groupModelList.clear();

            for (int i = 0; i < jArray.length(); i++) {
                // If a getter returned null, put dropped that key, and getString then throws
                // JSONException here. The list is left cleared and only partly refilled.
                JSONObject jbj = jArray.getJSONObject(i);
                GroupModel mCustomItemList = new GroupModel();
                Log.e("CUSTLIST -Size-", jbj.getString("is_member"));
                mCustomItemList.setId(jbj.getString("id"));
                mCustomItemList.setName(jbj.getString("group_name"));
                mCustomItemList.setImage(jbj.getString("group_image"));
                mCustomItemList.setMember(jbj.getString("Latest_Stories_Total_Count"));
                mCustomItemList.setGrpstoryfirstimg(jbj.getString("story_image"));
                mCustomItemList.setIsMember(jbj.getString("is_member"));
                mCustomItemList.setAge(jbj.getString("age"));
                mCustomItemList.setDesc(jbj.getString("group_description"));
                mCustomItemList.setGender(jbj.getString("group_gender"));
                mCustomItemList.setDistance(jbj.getString("distance"));
                mCustomItemList.setCity(jbj.getString("city"));

                appli.groupModelList.add(mCustomItemList);
            }


        } catch (JSONException e) {
            // A JSONException is only printed, so the list may end up holding fewer groups than
            // before.
            e.printStackTrace();
        }

    }

    /**
     * Clears the whole appli.cache when the fragment is destroyed, not only the story images this
     * fragment added.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        appli.cache.clearCache();
    }
}
