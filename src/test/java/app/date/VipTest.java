/*
 * Checks the VIP side of the app: plan screens, the notice shown when a plan has ended, refused
 * free trials and the Unique club badge. ExpiredPlanAppli saves an ended plan before the app's own
 * onCreate runs, so start-up already sees that plan and opens the renew screen.
 * CommonUtilities.saveMemberStatus, isSubscribed and isExpiryNotify are called directly, and the
 * backend store is read or changed to set up or check users. Before the trial tests, a super-like
 * is posted straight to the backend so the signed-in user has used up the free one.
 */
package app.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.CommonClass;
import app.FormEncodingBuilder;
import app.Fragment_AppDateVip;
import io.paperdb.Paper;

import java.util.HashMap;
import java.util.Map;

/** VIP plans, the renewal notice and the free trial; the Unique club from a card's badge. */
public class VipTest extends AppHarness {

    /** The app as it starts for a user whose plan, as the server last reported it, ended and asks for the notice. */
    public static class ExpiredPlanAppli extends TestAppli {
        /**
         * Configured on the expired-plan test only, so the other tests start the app without this
         * saved status.
         */
        @Override
        public void onCreate() {
            // The status has to be saved before super.onCreate, because start-up reads it there.
            // Compared with the second test, the date just before null decides whether the plan
            // has ended, and the flag after null decides whether the notice is asked for.
            CommonUtilities.saveMemberStatus(this, "+972500000001", "1", "2024-01-01 00:00:00", "19.99",
                    "2024-02-01 00:00:00", null, "1", "1");
            super.onCreate();
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Robolectric creates ExpiredPlanAppli as the application for this test alone.
     */
    @Test
    @Config(application = ExpiredPlanAppli.class)
    public void expiredPlanShowsRenewAtStart_whichOpensThePlans() throws Exception {
        assertFalse(CommonUtilities.isSubscribed(app()));
        // The renew screen was started by the application during start-up, so it is read from the
        // application's shadow, not from an activity.
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(ActivityRenew.class.getName(), started.getComponent().getClassName());
        Activity renew = launch(started);
        assertTrue(texts(renew).contains(" VIP. "));

        renew.findViewById(R.id.textViewPlan).performClick();
        Activity plans = follow(renew);
        assertTrue(plans instanceof Fragment_AppDateVip);
        RecyclerView list = (RecyclerView) plans.findViewById(R.id.recyclerViewVipPlans);
        // The plan list fills in asynchronously, so the test waits for the first price.
        waitFor("the plans", () -> texts(plans).contains("$19.99/month"));
        assertTrue(texts(plans), texts(plans).contains("$13.33/month") && texts(plans).contains("$39.99"));
        // Scrolling to position 2 brings the last plan's row into layout before its prices are
        // awaited.
        list.scrollToPosition(2);
        waitFor("the last plan", () -> texts(plans).contains("$9.99/month") && texts(plans).contains("$59.99"));

        // Choosing a plan buys nothing: there is no billing here.
        list.getChildAt(0).findViewById(R.id.vip_plan_view_ll).performClick();
        // The main looper is run until idle, so the dialog raised by the tap is showing before it
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // After the dialog the user is still not subscribed, so choosing a plan changed nothing.
        assertFalse(CommonUtilities.isSubscribed(app()));
    }

    /** The notice is only for an ended plan whose notice the server asked for. */
    @Test
    public void noRenewNoticeForARunningPlanOrWithoutTheAsk() {
        // Activities started earlier are cleared, so the final null check sees only what these two
        // calls start.
        shadowOf(app()).clearNextStartedActivities();
        // A plan that has ended, with the notice flag set to "0".
        CommonUtilities.saveMemberStatus(app(), "+972500000002", "1", "", "", "2024-02-01 00:00:00", null, "0", "1");
        CommonUtilities.isExpiryNotify(app());
        // A plan that ends far in the future, with the notice flag set to "1".
        CommonUtilities.saveMemberStatus(app(), "+972500000002", "1", "", "", "2999-02-01", null, "1", "1");
        CommonUtilities.isExpiryNotify(app());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /** Past the free super-like the VIP offer has "Try it free"; the server refuses and the user stays unpaid. */
    @Test
    public void trialIsRefusedAndTheUserStaysUnpaid() throws Exception {
        String me = signUpUser("Shir", "28", "female", "Haifa");
        String liked = signUpUser("Ido", "31", "male", "Haifa");
        signUpUser("Tal", "30", "male", "Haifa");
        // A super-like from this user, posted straight to the backend, uses up the free one before
        // the feed is opened.
        FormEncodingBuilder like = new FormEncodingBuilder();
        like.put("sender_id", me);
        like.put("receiver_id", liked);
        like.put("is_superlike", "1");
        new CommonClass().PostConnection("https://api.example/web-services/date_likes_without_xmpp_new.php", like);
        signInAs(me);
        FeedPage feed = openFeed();
        topCard(feed).findViewById(R.id.linearSuperlike).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog vip = vipOffer();
        // The offer's neutral button is the free-trial choice.
        vip.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The refusal arrives as a toast, which is polled because the reply is asynchronous.
        waitFor("the server's answer", () -> "The free trial is not available".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(CommonUtilities.isSubscribed(app()));
        assertFalse(CommonUtilities.isVipWithPayment());
        assertNull(shadowOf(feed).getNextStartedActivity());
    }

    /** "Try it free" in a profile past the super-like quota: refused, the user stays unpaid and no super-like goes out. */
    @Test
    public void profileTrialIsRefusedAndSendsNoSuperLike() throws Exception {
        String me = signUpUser("Dana", "27", "female", "Haifa");
        String other = signUpUser("Erez", "32", "male", "Haifa");
        FormEncodingBuilder like = new FormEncodingBuilder();
        like.put("sender_id", me);
        like.put("receiver_id", signUpUser("Gil", "33", "male", "Haifa"));
        like.put("is_superlike", "1");
        new CommonClass().PostConnection("https://api.example/web-services/date_likes_without_xmpp_new.php", like);
        signInAs(me);
        Activity profile = launch(new Intent(app(), ChatBuzzUserProfileActivity.class).putExtra("emails", other));
        waitFor("the profile", () -> texts(profile).contains("Erez"));
        // The user's stored fields are copied before the taps, so the end of the test can check
        // that the trial attempt changed none of them.
        Map<String, String> stored = new HashMap<>(backend.store().user(me).f);
        profile.findViewById(R.id.imageviewProfileSuperlike).performClick();
        // The try-it-free link is tapped after the super-like, on the offer the super-like brought
        // up.
        profile.findViewById(R.id.textViewTryItFree).performClick();
        waitFor("the server's answer", () -> "The free trial is not available".equals(ShadowToast.getTextOfLatestToast()));
        // The Paper book is read with "" as its default, so an unset value also passes.
        assertNotEquals("paid", Paper.book().read("PAYMENT_PAID", ""));
        assertFalse(CommonUtilities.isVipWithPayment());
        assertNull(shadowOf(profile).getNextStartedActivity());
        // The super-like was not sent to the other user.
        assertFalse(backend.store().liked(me, other));
        assertEquals(stored, backend.store().user(me).f);
    }

    @Test
    public void uniqueBadgeOpensTheClubScreens() throws Exception {
        String me = signUpUser("Adi", "29", "female", "Haifa");
        String member = signUpUser("Roni", "34", "male", "Haifa");
        backend.store().user(member).f.put("unique_status", "2"); // the club's admin approved Roni
        signInAs(me);
        FeedPage feed = openFeed();
        View badge = topCard(feed).findViewById(R.id.imageViewUnique);
        // The badge shows on the top card, which is what makes it clickable here.
        assertEquals(View.VISIBLE, badge.getVisibility());
        badge.performClick();
        Activity club = follow(feed);
        assertTrue(club instanceof ActivityUnique);
        club.findViewById(R.id.linearUniqueJoin).performClick();
        Activity apply = follow(club);
        assertTrue(apply instanceof ActivityUniqueQuestion);
        // The club application screen stays open after being opened.
        assertFalse(apply.isFinishing());

        // An approved member's tap on the badge opens that card's profile instead.
        backend.store().user(me).f.put("unique_status", "2");
        // After the store change the user signs in again and gets a new feed, so the badge tap is
        // made with the approved status.
        signInAs(me);
        FeedPage again = openFeed();
        topCard(again).findViewById(R.id.imageViewUnique).performClick();
        Activity profile = follow(again);
        assertTrue(profile instanceof ChatBuzzUserProfileActivity);
        // The profile opened is the member's, given by its "emails" extra.
        assertEquals(member, profile.getIntent().getStringExtra("emails"));
    }
}
