package app.date;

/**
 * Former name of the profile screen (its layout is still activity_general_profile_new).
 * RandomVideoCountPlayActivity reads mDateFeedRecyclerVO through this name for "isFrom" =
 * "NewGeneralProfileActivity"; it is the same static field as ChatBuzzUserProfileActivity's.
 */
public class NewGeneralProfileActivity extends ChatBuzzUserProfileActivity {
}
