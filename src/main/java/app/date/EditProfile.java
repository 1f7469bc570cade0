package app.date;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.utils.DateFeedRecyclerVO;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

/**
 * The owner's six profile photos. Tapping a slot stores the slot in the "fbclick" preferences
 * ("values" = "0" to "5") and opens FBPicAlbum; FBPictures crops the chosen photo into that slot's
 * file and then opens EditProfile_Activity, which uploads the photos and shows this screen again.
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
                    openAlbums(slot);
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

    private void openAlbums(int slot) {
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("fbclick", 0).edit();
        editor.putString("values", "" + slot);
        editor.apply();
        startActivity(new Intent(getActivity(), FBPicAlbum.class));
    }
}
