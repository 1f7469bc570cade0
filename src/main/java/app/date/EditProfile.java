package app.date;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.utils.DateFeedRecyclerVO;
import app.utils.DebugLog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The owner's six profile photos. Tapping a slot offers the Facebook albums or the phone's
 * pictures. Albums: the slot goes to the "fbclick" preferences ("values" = "0" to "5") and
 * FBPicAlbum opens; FBPictures crops the chosen photo into that slot's file and then opens
 * EditProfile_Activity, which uploads the photos and shows this screen again. Phone: the slot goes
 * to the "camclick" preferences, the picked picture through the cropper into the slot, and
 * EditProfile_Activity opens the same way.
 */
public class EditProfile extends Fragment {
    /**
     * Read by RandomVideoCountPlayActivity when it is started with "isFrom" = "EditProfile".
     */
    public static DateFeedRecyclerVO mDateFeedRecyclerVO;

    /**
     * The files FBPictures crops slots "0" to "5" into.
     */
    private static final String[] SLOT_FILES = {"profilepicture.jpeg", "userimage2.jpeg", "userimage3.jpeg",
            "userimage4.jpeg", "userimage5.jpeg", "userimage6.jpeg"};
    /**
     * The "Images" entries slots "0" to "5" are kept under, as FBPictures stores them; UploadSixImagesAsync sends them.
     */
    private static final String[] SLOT_KEYS = {"imageprofile", "img1", "img2", "img3", "img4", "img5"};
    private static final int PICK_IMAGE = 5101;
    private static final int[] SLOT_IDS = {R.id.imageEditProfile0, R.id.imageEditProfile1, R.id.imageEditProfile2,
            R.id.imageEditProfile3, R.id.imageEditProfile4, R.id.imageEditProfile5};
    private ImageView[] slots = new ImageView[SLOT_IDS.length];

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        for (int i = 0; i < SLOT_IDS.length; i++) {
            final int slot = i;
            slots[i] = (ImageView) view.findViewById(SLOT_IDS[i]);
            slots[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseSource(slot);
                }
            });
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showPhotos();
    }

    private void showPhotos() {
        for (int i = 0; i < slots.length; i++) {
            File file = ConstVal.getFilePath(getActivity(), SLOT_FILES[i]);
            if (file.exists()) {
                Glide.with(this).load(file).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(slots[i]);
            } else if (i == 0) {
                Glide.with(this).load(CommonUtilities.getUserProfilePictureUrl(getActivity())).into(slots[i]);
            }
        }
    }

    private void chooseSource(final int slot) {
        new AlertDialog.Builder(getActivity())
                .setItems(new String[]{"Facebook albums", "Phone pictures"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            openAlbums(slot);
                        } else {
                            openPictures(slot);
                        }
                    }
                })
                .show();
    }

    private void openPictures(int slot) {
        getActivity().getSharedPreferences("camclick", 0).edit().putString("values", "" + slot).apply();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == PICK_IMAGE && data != null && data.getData() != null) {
            CropImage.activity(data.getData()).setAspectRatio(1, 1).start(getActivity(), this);
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            storePicture(CropImage.getActivityResult(data).getUri());
        }
    }

    /**
     * Keeps the cropped picture as FBPictures does (the slot's file, and Base64 in "Images"), then
     * opens EditProfile_Activity to upload and show it.
     */
    private void storePicture(Uri cropped) {
        int slot = Integer.parseInt(getActivity().getSharedPreferences("camclick", 0).getString("values", "0"));
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), cropped);
            FileOutputStream out = new FileOutputStream(ConstVal.getFilePath(getActivity(), SLOT_FILES[slot]));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            getActivity().getSharedPreferences("Images", 0).edit().putString(SLOT_KEYS[slot], FBPictures.BitMapToString(bitmap)).commit();
        } catch (Exception ex) {
            DebugLog.logE(ex);
            return;
        }
        startActivity(new Intent(getActivity(), EditProfile_Activity.class));
        if (getActivity() instanceof EditProfile_Activity) {
            getActivity().finish();
        }
    }

    private void openAlbums(int slot) {
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("fbclick", 0).edit();
        editor.putString("values", "" + slot);
        editor.apply();
        startActivity(new Intent(getActivity(), FBPicAlbum.class));
    }
}
