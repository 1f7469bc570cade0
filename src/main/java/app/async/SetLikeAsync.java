/*
 * Sends a like or super-like and, when the server reports a mutual like, messages the other user
 * and opens the double-like screen. The constructor copies the other user's details from a feed
 * item or, failing that, a buzz item, and builds the match message. doInBackground posts the like,
 * sets isDoubleLike when send_xmpp_to_receiver is "1", and then, for any non-empty reply, fetches
 * and returns the receiver's profile. onPostExecute acts on that profile only when isDoubleLike is
 * set. The params are receiver id, super-like flag and sender id, in that order.
 */
package app.async;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import app.CommonClass;
import app.FormEncodingBuilder;
import app.date.ChatFromPush;
import app.date.CommonUtilities;
import app.date.DoubleLikeActivity;
import app.date.R;
import app.utils.BuzzModel;
import app.utils.DateFeedRecyclerVO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetLikeAsync extends AsyncTask<String , String, String> {

    private String uname = "";
    private String age = "";
    private String city = "";
    private String receiver_id = "";
    private Context mContext = null;
    private String sender_id = "";
    private String image = "";
    private String gender ="";
    private String message ="";

    /**
     * Leaves every field at its default, so message and receiver_id stay empty and mContext stays
     * null.
     */
    public SetLikeAsync() {
    }

    /**
     * The feed item wins when both models are given. When both are null, it shows a toast and
     * returns before the context is stored, so mContext stays null and message stays empty.
     */
    public SetLikeAsync(DateFeedRecyclerVO mDateFeedRecyclerVO,BuzzModel mBuzzModel, Context mContext) {
        if(mDateFeedRecyclerVO != null) {
            uname  = mDateFeedRecyclerVO.getFname();
            age = mDateFeedRecyclerVO.getAge();
            city = mDateFeedRecyclerVO.getLocation();
            receiver_id = mDateFeedRecyclerVO.getUser_id();
            image = mDateFeedRecyclerVO.getUser_image();
            gender = mDateFeedRecyclerVO.getGender();
        }else if(mBuzzModel != null) {
            uname  = mBuzzModel.getFname();
            age = mBuzzModel.getAge();
            city = mBuzzModel.getCity();
            receiver_id = mBuzzModel.getEmail();
            image = mBuzzModel.getProfile_image();
            gender = mBuzzModel.getGender();
        }else {
            Toast.makeText(mContext, "Something went Wrong", Toast.LENGTH_SHORT).show();
            return;
        }

        this.mContext = mContext;
        if(CommonUtilities.isHebrew()){
        }
        // The message is two hearts, the other user's first name, the localized "and", this user's
        // name, a comma and the localized itIsDoubleLike text.
        message = "❤ ❤ " + uname + " " + mContext.getResources().getString(R.string.and) + " " + CommonUtilities.getUserName(mContext) + ", " + mContext.getResources().getString(R.string.itIsDoubleLike);
    }

    @Override
    protected String doInBackground(String... params) {
        String result = null;
        try{
            // Kept in a field because the chat message sent on a double like needs the sender.
            sender_id = params[2];
            String url = "https://service.example/web-services/date_likes_without_xmpp_new.php";
            FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
            mFormEncodingBuilder.put("receiver_id", params[0]);
            mFormEncodingBuilder.put("sender_id", params[2]);
            mFormEncodingBuilder.put("is_superlike", params[1]);
            // System.currentTimeMillis() sends milliseconds, a 13-digit value for current dates.
            mFormEncodingBuilder.put("unix_time", ""+System.currentTimeMillis());
            mFormEncodingBuilder.put("os","Android");
            result = new CommonClass().PostConnection(url, mFormEncodingBuilder);

            // A null or blank reply skips the rest and returns null, so onPostExecute does
            // nothing.
            if (result != null && !result.trim().equalsIgnoreCase("")) {

                try {
                    JSONObject jObj = new JSONObject(result);
                    // A missing send_xmpp_to_receiver throws and is caught here. isDoubleLike then
                    // stays false, but the profile fetch below still runs.
                    String needToSendReceiver = jObj.getString("send_xmpp_to_receiver");
                    if(needToSendReceiver.equalsIgnoreCase("1")){
                        // Set on the background thread and read in onPostExecute; AsyncTask makes
                        // this write visible there.
                        isDoubleLike = true;
                        new AsyncFunctions().sendChatMessageToUser(uname,age,city,message, receiver_id, mContext,sender_id ,image,gender);
                    }
                } catch (JSONException ex) {
                    System.out.println(ex);
                }

                try{
                    FormEncodingBuilder mFormEncodingBuilderNew = new FormEncodingBuilder();
                    mFormEncodingBuilderNew.put("user1_id", params[2]);
                    mFormEncodingBuilderNew.put("user_id", params[0]);
                    // The profile reply replaces the like reply as the task result, and it is the
                    // only thing onPostExecute parses.
                    result = new CommonClass()
                            .PostConnection("https://service.example/web-services/getuserinfo.php", mFormEncodingBuilderNew);
                    return result;
                }catch (Exception str){
                    System.out.println(str);
                }
            }
        }catch (Exception e){
            System.out.println("");
        }
        return null;
    }

    private boolean isDoubleLike = false;

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        // Nothing happens unless the like turned out mutual.
        if(isDoubleLike){

            new CommonClass().showRateUsPopupWithDelay(mContext);

            if (result != null && !result.equalsIgnoreCase("")) {
                try {
                    String name = "", age = "", city = "", gender = "", pic = "";
                    JSONObject mJsonObject = new JSONObject(result);
                    JSONArray mJsonArray = mJsonObject.getJSONArray("users");
                    // Each pass overwrites the same locals, so the last user in the array wins; an
                    // empty array leaves every value empty.
                    for (int i = 0; i < mJsonArray.length(); i++) {

                        JSONObject mJson = mJsonArray.getJSONObject(i);
                        name = mJson.getString("fname");
                        age = mJson.getString("age");
                        city = mJson.getString("location");
                        // A blank location falls back to the city field.
                        if (city.trim().equalsIgnoreCase("")) {
                            city = mJson.getString("city");
                        }
                        gender = mJson.getString("gender");
                        pic = mJson.getString("image");

                    }

                    Log.e("check-sl---", "11111");
                    Intent mIntent = new Intent(mContext, DoubleLikeActivity.class);
                    mIntent.putExtra("opp_name", name);
                    mIntent.putExtra("opp_age", age);
                    mIntent.putExtra("opp_city", city);
                    mIntent.putExtra("opp_gender", gender);
                    mIntent.putExtra("opp_pic", pic);
                    mIntent.putExtra("opp_id", receiver_id);
                    // The context need not be an Activity, and starting an activity from a
                    // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(mIntent);

                    new CommonClass().sendNotification(mContext,
                            ChatFromPush.class,
                            R.drawable.notification_icon,
                            receiver_id,
                            name,
                            age,
                            city,
                            gender ,
                            message,
                            pic);

                    // Notifies any receiver registered for refresh_buzz_action after the screen
                    // and the notification are launched.
                    Intent mIntent1 = new Intent("refresh_buzz_action");
                    if (mContext != null) {
                        mContext.sendBroadcast(mIntent1);
                    }

                } catch (JSONException ex) {
                    System.out.println(ex);
                } catch (Exception ex) {
                    System.out.println(ex);
                }
            }
        }
    }
}
