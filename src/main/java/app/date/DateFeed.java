package app.date;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.CommonClass;
import app.OnClickSL;
import app.OnListDateGetSuccessfully;
import app.OwnerDataVO;
import app.async.AsyncFunctions;
import app.async.GetListDateFeedAsync;
import app.async.HideDateForUserAsync;
import app.async.NotifyMeForVideoAsync;
import app.async.SetLikeAsync;
import app.async.SwipeCardAdapter;
import app.date.db.DBHandler;
import app.utils.BuzzModel;
import app.utils.DateFeedRecyclerVO;
import app.utils.OnSuperlikeListener;

import com.yuyakaido.android.cardstackview.CardStackView;
import com.yuyakaido.android.cardstackview.SwipeDirection;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * The date feed: a stack of cards (SwipeCardAdapter) filled by GetListDateFeedAsync from the
 * I-see settings. A right swipe likes the card, a left swipe hides it for good, and the ids of all
 * swiped cards go to date_feed_daily_activity when the stack runs out or the feed is left. The
 * cards live in appli.mArrayDateFeedRecyclerVO, so the feed goes on where it was when it is opened
 * again.
 */
public class DateFeed extends Fragment implements OnListDateGetSuccessfully, OnSuperlikeListener {

    /**
     * The "looking for" panel that SwipeCardAdapter fills for the tapped card.
     */
    public static View userLoookingFor;
    public static TextView tapLeftText;
    public static ImageView userImageDefaultLooking;
    public static View fullProfile;
    public static TextView userInterest, userCity, userAggge, tvUserNameExplain, txtviewAgeExplain;
    public static View offlineGreenDotExplain;
    public static ListView relationList;

    /**
     * The page to ask for, and the index of the top card in appli.mArrayDateFeedRecyclerVO.
     */
    private static int mPageIndex = 0;
    private static int mTopIndex = 0;
    /**
     * User ids of the cards swiped since the last report to date_feed_daily_activity, and of all
     * cards swiped since the last reset (a card served again is not shown twice).
     */
    private static ArrayList<String> mSeenIds = new ArrayList<>();
    private static HashSet<String> mSwipedIds = new HashSet<>();

    private FeedPage mFeedPage;
    private OwnerDataVO mOwnerDataVO;
    private CommonClass mCommonClass = new CommonClass();
    private CardStackView cardStackView;
    private SwipeCardAdapter mSwipeCardAdapter;
    private View progressbarLoader, linearNoDates;
    private boolean isLoading = false;

    /**
     * Forgets the cards, the page and the swiped ids; the next feed starts from page 0.
     */
    public static void resetAllData() {
        mPageIndex = 0;
        mTopIndex = 0;
        mSeenIds.clear();
        mSwipedIds.clear();
        if (appli.mArrayDateFeedRecyclerVO != null) {
            appli.mArrayDateFeedRecyclerVO.clear();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_datefeed, container, false);
        mFeedPage = (FeedPage) getActivity();
        mOwnerDataVO = Paper.book().read("owner_details", null);

        cardStackView = (CardStackView) view.findViewById(R.id.cardStackView);
        progressbarLoader = view.findViewById(R.id.progressbarLoader);
        linearNoDates = view.findViewById(R.id.linearNoDates);
        userLoookingFor = view.findViewById(R.id.userLoookingFor);
        tapLeftText = (TextView) view.findViewById(R.id.tapLeftText);
        userImageDefaultLooking = (ImageView) view.findViewById(R.id.userImageDefaultLookingExplain);
        fullProfile = view.findViewById(R.id.fullProfile);
        userInterest = (TextView) view.findViewById(R.id.userInterest);
        userCity = (TextView) view.findViewById(R.id.userCity);
        userAggge = (TextView) view.findViewById(R.id.userAggge);
        tvUserNameExplain = (TextView) view.findViewById(R.id.tvUserNameExplain);
        txtviewAgeExplain = (TextView) view.findViewById(R.id.txtviewAgeExplain);
        offlineGreenDotExplain = view.findViewById(R.id.offlineGreenDotExplain);
        relationList = (ListView) view.findViewById(R.id.relationList);

        view.findViewById(R.id.backProfile1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userLoookingFor.setVisibility(View.GONE);
            }
        });
        view.findViewById(R.id.textViewRefresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });

        if (appli.mArrayDateFeedRecyclerVO == null) {
            appli.mArrayDateFeedRecyclerVO = new ArrayList<>();
        }
        // New I-see settings were saved: the old cards no longer match them.
        if (appli.isProfileSaved) {
            appli.isProfileSaved = false;
            reportSeenDates();
            resetAllData();
        }
        dropSwipedCards();

        mSwipeCardAdapter = new SwipeCardAdapter(view, this, mFeedPage, this, cardStackView, appli.mArrayDateFeedRecyclerVO);
        cardStackView.setAdapter(mSwipeCardAdapter);
        cardStackView.setCardEventListener(new CardStackView.CardEventListener() {
            @Override
            public void onCardSwiped(SwipeDirection direction) {
                onSwiped(direction);
            }
        });

        if (appli.mArrayDateFeedRecyclerVO.isEmpty()) {
            loadDates();
        } else {
            showState();
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSwipeCardAdapter != null) {
            mSwipeCardAdapter.stopAudio(null);
        }
        reportSeenDates();
    }

    /**
     * Removes the cards already swiped from the front of the list, so the stack starts at the top
     * card.
     */
    private void dropSwipedCards() {
        ArrayList<DateFeedRecyclerVO> list = appli.mArrayDateFeedRecyclerVO;
        while (mTopIndex > 0 && !list.isEmpty()) {
            list.remove(0);
            mTopIndex--;
        }
        mTopIndex = 0;
    }

    private void onSwiped(SwipeDirection direction) {
        ArrayList<DateFeedRecyclerVO> list = appli.mArrayDateFeedRecyclerVO;
        if (mSwipeCardAdapter != null) {
            mSwipeCardAdapter.stopAudio(null);
        }
        if (mTopIndex < list.size()) {
            DateFeedRecyclerVO card = list.get(mTopIndex);
            mTopIndex++;
            if (!CommonClass.isOwnerId(card.getUser_id())) {
                mSeenIds.add(card.getUser_id());
                mSwipedIds.add(card.getUser_id());
                if (direction == SwipeDirection.Right) {
                    new SetLikeAsync(card, null, getActivity()).execute(card.getUser_id(), "0", getUserId());
                } else if (direction == SwipeDirection.Left) {
                    new HideDateForUserAsync().execute(getUserId(), card.getUser_id());
                }
            }
        }
        // The stack ran out: the swiped cards are reported and the next cards asked for.
        if (mTopIndex >= list.size() && !list.isEmpty()) {
            dropSwipedCards();
            reportSeenDates();
            loadDates();
        } else {
            showState();
        }
    }

    /**
     * Starts over from page 0 with the current settings.
     */
    public void refresh() {
        if (isLoading) {
            return;
        }
        reportSeenDates();
        resetAllData();
        cardStackView.setAdapter(mSwipeCardAdapter);
        loadDates();
    }

    /**
     * Sends the ids of the swiped cards to date_feed_daily_activity, comma separated.
     */
    private void reportSeenDates() {
        if (!mSeenIds.isEmpty() && CommonUtilities.isNetworkConnected(appli.getAppContext())) {
            new AsyncFunctions().hideMultipleDates(getUserId(), TextUtils.join(",", mSeenIds));
            mSeenIds.clear();
        }
    }

    private String getUserId() {
        return appli.getAppContext().getSharedPreferences("FBLogID", 0).getString("id", "");
    }

    /**
     * Asks for the next page with the I-see settings. With no stored gender the opposite of the
     * user's own is asked for, as on the settings page.
     */
    private void loadDates() {
        if (isLoading || getActivity() == null) {
            return;
        }
        if (!CommonUtilities.isNetworkConnected(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            showState();
            return;
        }
        isLoading = true;
        progressbarLoader.setVisibility(View.VISIBLE);
        linearNoDates.setVisibility(View.GONE);

        SharedPreferences pre = getActivity().getSharedPreferences("IseeSetting", 0);
        String ownGender = getActivity().getSharedPreferences("NextScreenDetails", 0).getString("fbgender", "All");
        String gender;
        if (ownGender.equalsIgnoreCase("female") || ownGender.equalsIgnoreCase("אישה")) {
            gender = pre.getString("gender", "male");
        } else {
            gender = pre.getString("gender", "female");
        }
        new GetListDateFeedAsync(this, getActivity(), mOwnerDataVO, appli.mArrayDateFeedRecyclerVO) {
            @Override
            protected void onPostExecute(Integer integer) {
                isLoading = false;
                super.onPostExecute(integer);
                showState();
            }
        }.execute(getUserId(), pre.getString("agemin", "18"), pre.getString("agemax", "120"),
                pre.getString("distance", "500"), pre.getString("voice", "all"), gender, "" + mPageIndex,
                pre.getString("category", "all"), pre.getString("daysfrom", "all"));
    }

    /**
     * Cards swiped before are dropped. A page of such cards only moves on to the next page; a
     * page without cards ends the feed.
     */
    @Override
    public void onDateArrives(ArrayList<DateFeedRecyclerVO> listDateFeed) {
        int arrived = listDateFeed.size();
        for (Iterator<DateFeedRecyclerVO> it = listDateFeed.iterator(); it.hasNext(); ) {
            if (mSwipedIds.contains(it.next().getUser_id())) {
                it.remove();
            }
        }
        if (arrived > 0 && listDateFeed.isEmpty()) {
            mPageIndex++;
            loadDates();
        } else if (mSwipeCardAdapter != null && getActivity() != null) {
            cardStackView.setAdapter(mSwipeCardAdapter);
        }
    }

    /**
     * Hides the loader and shows the "no more dates" panel once every card is swiped.
     */
    private void showState() {
        if (progressbarLoader == null || getActivity() == null) {
            return;
        }
        if (!isLoading) {
            progressbarLoader.setVisibility(View.GONE);
        }
        boolean noCards = mTopIndex >= appli.mArrayDateFeedRecyclerVO.size();
        linearNoDates.setVisibility(noCards && !isLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * Superlike from a card: free users within their quota (ForMemberShip sl_count below
     * sl_restrict_no) and subscribers open DateLikeActivity; others get the VIP offer and are told the quota is used.
     */
    @Override
    public void onClickOnSuperlike(Object dateFeedRecyclerVO) {
        if (!(dateFeedRecyclerVO instanceof DateFeedRecyclerVO) || getActivity() == null) {
            return;
        }
        final DateFeedRecyclerVO card = (DateFeedRecyclerVO) dateFeedRecyclerVO;
        if (CommonClass.isOwnerId(card.getUser_id())) {
            return;
        }
        SharedPreferences pref = getActivity().getSharedPreferences("ForMemberShip", 0);
        if (!CommonUtilities.isSubscribed(getActivity()) && (Integer.parseInt(pref.getString("sl_count", "0")) >= Integer.parseInt(pref.getString("sl_restrict_no", "0")))) {
            // The VIP offer, as on the profile and the daily messages; a granted trial goes on to the superlike.
            mCommonClass.showSuperlikePopup(getView(), getActivity(), card, mOwnerDataVO, new OnClickSL() {
                @Override
                public void onClickTryFreeMembership(DateFeedRecyclerVO vo) {
                    onClickOnSuperlike(vo);
                }

                @Override
                public void onClickSlNew(DateFeedRecyclerVO vo) {
                }
            });
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            if (CommonUtilities.isHebrew()) {
                alertDialog.setMessage("נצלת את כל ההודעות האישיות החינמיות שלך !");
            } else {
                alertDialog.setMessage("You have used all of your free Superlikes!");
            }
            alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        } else if (new DBHandler(getActivity()).isReceivedMessage(getActivity(), card.getUser_id())) {
            User_LatestAlbumList dateUser = new User_LatestAlbumList(card.getId(), card.getUser_id(), card.getActivity(),
                    card.getDays_remain() + "", card.getLocation(), card.getPlace(), card.getHotspot_id(),
                    card.getFriends(), card.getDate_type(), null, card.getCreated(), 0, card.getFname(), card.getAudio(),
                    card.getLatitude(), card.getLongitude(), card.getDescription(), card.getCountlikes() + "", card.getUser_image(),
                    card.getStatus(), "", card.getHotspot_like(), card.getIs_custom_activity() + "", card.getGender(), card.getAge(),
                    "", card.getExpiry_date(), card.getMatching() + "", card.getTotal_image_count() + "", card.getFlag(), true, card.getDate_type(), card.getUser_life_about());
            Intent intent = new Intent(getActivity(), DateLikeActivity.class);
            intent.putExtra("user", dateUser);
            Paper.book().write("SL", dateUser);
            Paper.book().write("SL2", card);
            startActivity(intent);
        }
    }

    /**
     * A card without a video: asks whether to request one (new_video_push). appli.notifydialog is
     * cleared again when the dialog closes.
     */
    @Override
    public void onNoVideoClickNew(final DateFeedRecyclerVO dateFeedRecyclerVO) {
        if (getActivity() == null) {
            appli.notifydialog = false;
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(CommonClass.isGenderMale(dateFeedRecyclerVO.getGender()) ? R.string.want_to_see_male : R.string.want_to_see_female));
        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new NotifyMeForVideoAsync().execute(dateFeedRecyclerVO.getUser_id(), getUserId());
                Toast.makeText(appli.getAppContext(), appli.getAppContext().getString(R.string.request_sent_new), Toast.LENGTH_SHORT).show();
            }
        });
        builder.setNegativeButton(getString(R.string.no), null);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                appli.notifydialog = false;
            }
        });
        builder.show();
    }

    /**
     * A card's video: a private one of another user asks for access, others play.
     */
    @Override
    public void onVideoClick(DateFeedRecyclerVO dateFeedRecyclerVO) {
        if (dateFeedRecyclerVO.questions_video_public_private.trim().equalsIgnoreCase("0") && !CommonClass.isOwnerId(dateFeedRecyclerVO.getUser_id())) {
            mCommonClass.showLockedDialog(mFeedPage, getUserId(), dateFeedRecyclerVO.getUser_id(), CommonClass.isGenderMale(dateFeedRecyclerVO.getGender()), null);
        } else {
            mCommonClass.openCountPlayRandomActivityFromDatefeed(dateFeedRecyclerVO, mFeedPage);
        }
    }

    @Override
    public void onRecordVideo(View view) {
        startActivity(new Intent(getActivity(), VideoCapturing.class));
    }

    @Override
    public void onNoVideoClickBuzz(ArrayList<BuzzModel> buzzModelArrayList, int position) {
    }

    @Override
    public void onDeleteMedia(View view) {
    }
}
