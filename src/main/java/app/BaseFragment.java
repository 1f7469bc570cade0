package app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.date.BaseActivity;
import app.date.CommonUtilities;
import app.date.FeedPage;
import app.date.R;
import app.date.db.DBHandler;
import app.utils.DebugLog;

import io.paperdb.Paper;

/**
 * Base of the hub's fragments: the host activity (baseActivity, and mFeedPage when the host is
 * FeedPage), the stored owner, and the bottom bar (layout/bottom_toolbar, included in the
 * fragment's layout) with its counters and the VIP, share and web-site popups.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    public BaseActivity baseActivity;
    public FeedPage mFeedPage;
    public OwnerDataVO mOwnerDataVO;
    public CommonClass mCommonClass = new CommonClass();

    public View imageviewBTOpenDatefeed, linearBTswipeButtons, activitygif;
    public ImageView imageViewBTbuzz, imageViewBTchat;
    public TextView swipeText, textViewInterestedOld, textViewBtBuzzCount, chatText, textviewBTChatCount;

    /**
     * The fields are set before the subclasses' onAttach(Activity) runs.
     */
    @Override
    public void onAttach(Context context) {
        if (context instanceof BaseActivity) {
            baseActivity = (BaseActivity) context;
        }
        if (context instanceof FeedPage) {
            mFeedPage = (FeedPage) context;
        }
        mOwnerDataVO = Paper.book().read("owner_details", null);
        super.onAttach(context);
    }

    /**
     * Subclasses that listen for clicks themselves override this; the bar has its own listeners.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Finds the bar in view and wires its buttons to the hub: date feed, likes (buzz), chat.
     */
    public void initBottomToolbar(View view) {
        imageviewBTOpenDatefeed = view.findViewById(R.id.imageviewBTOpenDatefeed);
        linearBTswipeButtons = view.findViewById(R.id.linearBTswipeButtons);
        activitygif = view.findViewById(R.id.activitygif);
        imageViewBTbuzz = (ImageView) view.findViewById(R.id.imageViewBTbuzz);
        imageViewBTchat = (ImageView) view.findViewById(R.id.imageViewBTchat);
        swipeText = (TextView) view.findViewById(R.id.swipeText);
        textViewInterestedOld = (TextView) view.findViewById(R.id.textViewInterestedOld);
        textViewBtBuzzCount = (TextView) view.findViewById(R.id.textViewBtBuzzCount);
        chatText = (TextView) view.findViewById(R.id.chatText);
        textviewBTChatCount = (TextView) view.findViewById(R.id.textviewBTChatCount);

        imageviewBTOpenDatefeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFeedPage != null) mFeedPage.openDatefeed();
            }
        });
        imageViewBTbuzz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFeedPage != null) mFeedPage.openBuzz();
            }
        });
        imageViewBTchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFeedPage != null) mFeedPage.onChatOpen();
            }
        });
    }

    /**
     * Starts the bar from rest: the likes badge and its animation hidden (the buzz count
     * broadcast shows them again), the chat counter read from the database.
     */
    public void intiWaveAndSet(View view) {
        activitygif.setVisibility(View.GONE);
        textViewBtBuzzCount.setVisibility(View.GONE);
        updateChatCounter();
    }

    /**
     * Shows on the chat button how many received messages are unread; hidden at 0.
     */
    public void updateChatCounter() {
        if (textviewBTChatCount == null || getActivity() == null) {
            return;
        }
        String ownerId = getActivity().getSharedPreferences("FBLogID", 0).getString("id", "");
        int count = 0;
        DBHandler mDBHandler = new DBHandler(getActivity());
        Cursor mCursor = mDBHandler.getTotalUnreadMsgs(ownerId);
        try {
            while (mCursor != null && mCursor.moveToNext()) {
                String sender = mCursor.getString(mCursor.getColumnIndex("sender"));
                if (sender != null && !sender.split("@")[0].equalsIgnoreCase(ownerId)) {
                    count++;
                }
            }
        } catch (Exception ex) {
            DebugLog.logE(ex);
        } finally {
            if (mCursor != null) mCursor.close();
            mDBHandler.close();
        }
        textviewBTChatCount.setText(String.valueOf(count));
        textviewBTChatCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the service's web site in the browser.
     */
    public void showSite(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://backend.example/")));
    }

    /**
     * Invites the user to share the app with friends (FeedPage.shareApp).
     */
    public void showSharePopup(View view) {
        if (mFeedPage == null) {
            return;
        }
        boolean hebrew = CommonUtilities.isHebrew();
        new AlertDialog.Builder(mFeedPage)
                .setMessage(hebrew ? "נהנים? שתפו את האפליקציה עם חברים" : "Enjoying the app? Share it with your friends")
                .setPositiveButton(hebrew ? "שיתוף" : "Share", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mFeedPage.shareApp();
                    }
                })
                .setNegativeButton(hebrew ? "אחר כך" : "Later", null)
                .show();
    }

    /**
     * The VIP offer for a feature above the free limit (see CommonClass.showVipPopup).
     */
    public void showSlPopupNew(View view) {
        mCommonClass.showVipPopup(getActivity(), mOwnerDataVO == null ? "" : mOwnerDataVO.facebook_id, null);
    }

    public void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
