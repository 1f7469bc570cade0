/*
 * Shows an admin message as a untitled dialog, pairing the text passed in the "message" argument
 * with the current user's profile picture. It reads that picture URL from preferences through its
 * host activity, which it casts to FeedPage. Tapping either the close icon or the message panel
 * dismisses it.
 */
package app.date;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class FragmentDialogAdminMessage extends DialogFragment {
    private String message = "";
    private FeedPage mFeedPage;
    private ImageView imageViewUserPop, closeDialog;
    private TextView textViewPopMessage;
    private RelativeLayout relativeSupportMain;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is built, for the no-title style and custom
        // theme to take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialogFragment);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.activity_show_admin_message, container);
        // Throws ClassCastException if the dialog is shown from any activity other than FeedPage.
        mFeedPage = (FeedPage) getActivity();
        final Bundle mBundle = this.getArguments();
        // Without arguments, or without a "message" key, the text stays the empty default.
        if (mBundle != null) {
            message = mBundle.getString("message", "");
        }
        imageViewUserPop = (ImageView)view.findViewById(R.id.imageViewUserPop);
        textViewPopMessage = (TextView)view.findViewById(R.id.textViewPopMessage);
        closeDialog = (ImageView)view.findViewById(R.id.closeDialog);
        relativeSupportMain = (RelativeLayout)view.findViewById(R.id.relativeSupportMain);
        relativeSupportMain.setVisibility(View.VISIBLE);
        // The "" + prefix turns the stored value into a String before the path is corrected. Glide
        // then loads it scaled with center crop into the avatar view, tied to the host activity's
        // lifecycle.
        Glide.with(mFeedPage).load(ConstVal.getImageCorrectPath(""+ CommonUtilities.getPrefByKey(mFeedPage, "user_profile_picture_url", ""))).centerCrop().into(imageViewUserPop);
        textViewPopMessage.setText(message);
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Allowing state loss lets the dialog close even after the activity has saved its
                // state, where a plain dismiss would throw.
                dismissAllowingStateLoss();
            }
        });
        // The whole message panel acts as a second close target, so a tap anywhere on it dismisses
        // the dialog.
        relativeSupportMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
            }
        });
        return view;
    }
}
