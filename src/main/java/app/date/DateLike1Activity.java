package app.date;

/**
 * The super-like screen as group stories start it (extras UserIDReceiver, Userimg, UserName,
 * UserAge). DateLikeActivity reads both forms of extras, so this adds nothing.
 */
public class DateLike1Activity extends DateLikeActivity {
}
