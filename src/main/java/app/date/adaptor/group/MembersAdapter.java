/*
 * Lists the members of the current group in a RecyclerView and lets a tap open a member's profile
 * only when the user belongs to that group. The current group is the id stored under "GROUPID" in
 * shared preferences, looked up in the shared appli.groupModelList. When that group's is_member is
 * "1", a tap opens a profile screen; otherwise a dialog offers to join. Joining first flags the
 * group as joined in the shared list, then posts the join on a background task. Success reloads
 * the whole group list from the server, while no network, a non-zero error code or an unparsable
 * reply sets the flag back to "0". Every list update runs on the main thread, either in a click
 * handler or in onPostExecute.
 */
package app.date.adaptor.group;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.CommonClass;
import app.FormEncodingBuilder;
import app.date.ActivityRelationShipMember;
import app.date.BaseActivity;
import app.date.ChatBuzzUserProfileActivity;
import app.date.CommonUtilities;
import app.date.ConstVal;
import app.date.R;
import app.date.appli;
import app.model.GroupModel;
import app.model.MembersData;
import app.utils.Constants;
import app.utils.DebugLog;

import com.facebook.drawee.view.SimpleDraweeView;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds one MembersData per row, and each adapter position indexes membersData directly.
 */
public class MembersAdapter extends RecyclerView.Adapter<MembersAdapter.MyViewHolder> {

    /**
     * The empty list only matters until the constructor runs, which replaces it with the caller's
     * list.
     */
    private List<MembersData> membersData = new ArrayList<>();
    /**
     * Used as the context for dialogs, shared preferences and starting the profile screens.
     */
    private BaseActivity baseActivity;

    /**
     * Keeps the caller's list object itself rather than a copy, so getItemCount and the bind calls
     * read whatever that list holds at the time.
     */
    public MembersAdapter(BaseActivity activity, List<MembersData> membersDataVals) {
        Log.e("Memberad-1-","11");
        baseActivity = activity;
        membersData = membersDataVals;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvUserName, txtviewAge,txtViewYouHave;
        SimpleDraweeView imgviewRawProfile;
        RelativeLayout tapRightSearching,tapLeftProfile;
        LinearLayout imgviewRawProfileoverlay;
        MembersData data;


        public MyViewHolder(View convertView) {
            super(convertView);

            imgviewRawProfile = (SimpleDraweeView) itemView.findViewById(R.id.imgviewRawProfile);
            tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);
            txtviewAge = (TextView) itemView.findViewById(R.id.txtviewAge);


            // The left tap area leads to the profile screen and the right one to the relationship
            // screen; both check group membership before doing anything.
            tapRightSearching = (RelativeLayout) itemView.findViewById(R.id.tapRightSearching1);
            tapLeftProfile = (RelativeLayout) itemView.findViewById(R.id.tapLeftProfile1);


        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_grp_members, parent, false);
        return new MyViewHolder(itemView);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Log.e("Memberad-1-","22");


        // The party-sized image is stored as "<name>_party.<ext>", or "<name>_party" for a name
        // without an extension
        String[] imageParts = membersData.get(position).getImage().split("\\.");
        // Worked example: "photo.png" splits into ["photo", "png"], giving "photo_party" and then
        // "photo_party.png"; "photo" alone gives just "photo_party".
        String Profile_image0 = imageParts[0] + "_party";
        String Profile_image1 = Profile_image0 + (imageParts.length > 1 ? "." + imageParts[1] : "");
        final String profile_url = Constants.backendUrl("https://members.example/web-services/user_images/party/" + Profile_image1);

        String profile_urls1 = null;
        // Any exception while building or loading the image address is caught and dropped. The row
        // still gets its name and age, but setImageURI is not called for it.
        try {
            // The built URL is absolute, so getPath returns it unchanged here.
            profile_urls1 = getPath(profile_url);
            holder.imgviewRawProfile.setImageURI(Uri.parse(profile_urls1));
            Log.e("mem---can-", membersData.get(position).getCan_open_profile());

        } catch (Exception e) {

        }

        // The row shows the name as stored, while the profile screens below receive it passed
        // through CommonUtilities.decode.
        holder.tvUserName.setText(membersData.get(position).getName());
        holder.txtviewAge.setText(membersData.get(position).getAge());

        // The listener reads membersData at the position captured when the row was bound, not at
        // the holder's current position.
        holder.tapLeftProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Member", "Left");


                // With no group id stored, the lookup compares against "". Unless some group has
                // an empty id, no entry matches and the tap does nothing.
                SharedPreferences preGrpId = baseActivity.getApplicationContext().getSharedPreferences("GROUPID", Context.MODE_PRIVATE);

                // Every entry whose id matches, ignoring case, runs the branch below, so a group
                // listed twice would act twice.
                for (int i=0; i<appli.groupModelList.size(); i++) {

                    if (preGrpId.getString("GROUPID", "").equalsIgnoreCase(appli.groupModelList.get(i).getId())) {

                        if (appli.groupModelList.get(i).getIsMember().equalsIgnoreCase("1")) {

                            // Membership alone is not enough here. A can_open_profile of "0" shows
                            // a notice instead, and any other value opens the profile.
                            if (membersData.get(position).getCan_open_profile().equalsIgnoreCase("0")) {
                                AlertDialog.Builder adb = new AlertDialog.Builder(baseActivity);

                                if (CommonUtilities.isHebrew()) {
                                    adb.setMessage("הפרופיל הזה לא זמין עבורך");
                                } else {
                                    adb.setMessage("This profile is not available for you");
                                }
                                adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                adb.show();
                            } else {

                                // Clears the stored "video_url_play" value before the profile
                                // screen starts.
                                Paper.book().write("video_url_play", "");
                                Intent intent = new Intent(baseActivity, ChatBuzzUserProfileActivity.class);

                                // The member's user id travels under the "emails" key, and the
                                // same image name goes under both "url" and "profile_image".
                                intent.putExtra("emails", membersData.get(position).getUserid());
                                intent.putExtra("url", membersData.get(position).getImage());
                                intent.putExtra("profile_image", membersData.get(position).getImage());
                                intent.putExtra("profile_name", CommonUtilities.decode(membersData.get(position).getName()));
                                baseActivity.startActivity(intent);

                            }

                        }else {

                            // Non-members get a dialog whose positive button starts the join flow
                            // and whose negative button only closes it.
                            AlertDialog.Builder adb = new AlertDialog.Builder(baseActivity);

                            if (CommonUtilities.isHebrew()) {
                                adb.setMessage("עליך להצטרף לקבוצה כדי לראות אל הפרופיל הזה");
                            } else {
                                adb.setMessage("You need to join the group to see this profile");
                            }

                            if (CommonUtilities.isHebrew()) {
                                adb.setPositiveButton("הצטרפות", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The group is flagged as joined locally before the
                                        // server call. The flag is set back when there is no
                                        // network or the server does not accept the join.
                                        itemListToJsonConvertJoinGrop(appli.groupModelList);
                                        JoinYourGroup();

                                    }
                                });
                                adb.setNegativeButton("סגירה", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                            }else {
                                adb.setPositiveButton("Join", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Same two steps as the Hebrew branch: flag the group
                                        // locally, then send the join.
                                        itemListToJsonConvertJoinGrop(appli.groupModelList);
                                        JoinYourGroup();

                                    }
                                });
                                adb.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                            }

                            adb.show();
                        }

                    }

                }




            }
        });

        // Unlike the left tap, this path does not check can_open_profile. It hands the value on to
        // the next screen as the "CanOpenProfile" extra.
        holder.tapRightSearching.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences preGrpId = baseActivity.getApplicationContext().getSharedPreferences("GROUPID", Context.MODE_PRIVATE);

                for (int i=0; i<appli.groupModelList.size(); i++) {

                    if (preGrpId.getString("GROUPID", "").equalsIgnoreCase(appli.groupModelList.get(i).getId())) {

                        if (appli.groupModelList.get(i).getIsMember().equalsIgnoreCase("1")) {

                            Paper.book().write("video_url_play", "");
                            Intent intent = new Intent(baseActivity, ActivityRelationShipMember.class);

                            intent.putExtra("emails", membersData.get(position).getUserid());
                            intent.putExtra("url", membersData.get(position).getImage());
                            intent.putExtra("profile_image", membersData.get(position).getImage());
                            intent.putExtra("profile_name", CommonUtilities.decode(membersData.get(position).getName()));
                            intent.putExtra("gender", membersData.get(position).getGender());
                            intent.putExtra("set_gender", membersData.get(position).getSet_gender());
                            intent.putExtra("Who_can_see_me_maxage", membersData.get(position).getWho_can_see_me_maxage());
                            intent.putExtra("Who_can_see_me_minage", membersData.get(position).getWho_can_see_me_minage());
                            intent.putExtra("ulocation", membersData.get(position).getUlocation());
                            intent.putExtra("fname", membersData.get(position).getFname());
                            intent.putExtra("age", membersData.get(position).getAge());
                            intent.putExtra("lattitude", membersData.get(position).getLattitude());
                            intent.putExtra("longitude", membersData.get(position).getLongitude());
                            intent.putExtra("CanOpenProfile", membersData.get(position).getCan_open_profile());


                            // The interest list is put in a Bundle under "ARRAYLIST", and that
                            // Bundle is itself sent under "BUNDLE", so the receiver must unwrap
                            // both keys.
                            Bundle args = new Bundle();
                            args.putSerializable("ARRAYLIST", membersData.get(position).getInterestList());
                            intent.putExtra("BUNDLE", args);
                            baseActivity.startActivity(intent);

                        } else {

                            AlertDialog.Builder adb = new AlertDialog.Builder(baseActivity);

                            if (CommonUtilities.isHebrew()) {
                                adb.setMessage("עליך להצטרף לקבוצה כדי לראות אל הפרופיל הזה");
                            } else {
                                adb.setMessage("You need to join the group to see this profile");
                            }

                            if (CommonUtilities.isHebrew()) {
                                adb.setPositiveButton("הצטרפות", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        itemListToJsonConvertJoinGrop(appli.groupModelList);
                                        JoinYourGroup();

                                    }
                                });
                                adb.setNegativeButton("סגירה", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                            }else {
                                adb.setPositiveButton("Join", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        itemListToJsonConvertJoinGrop(appli.groupModelList);
                                        JoinYourGroup();

                                    }
                                });
                                adb.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                            }

                            adb.show();
                        }
                    }
                }




            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the caller's list; an empty list shows no rows.
        return membersData.size();
    }

    /**
     * Looks for "http:" or "https:" anywhere in the string, not only at its start. A value
     * containing either is returned unchanged, and anything else goes through
     * ConstVal.getImageCorrectPath.
     */
    private String getPath(String imgURL) {
        if (!imgURL.contains("http:") && !imgURL.contains("https:")) {
            return ConstVal.getImageCorrectPath(imgURL);
        } else {
            return imgURL;
        }
    }

    // Rebuilds the shared group list with the group stored under "GROUPID" flagged as joined
    public void itemListToJsonConvertJoinGrop(List<GroupModel> groups) {
        // The group id is read once, before the loop, so every entry is compared against the same
        // value.
        String GrpID = baseActivity.getApplicationContext().getSharedPreferences("GROUPID", Context.MODE_PRIVATE).getString("GROUPID", "");
        try {
            // Copies every group into a JSON array first, because the caller passes
            // appli.groupModelList itself, which is cleared below. Clearing before copying would
            // leave nothing to rebuild.
            JSONArray jArray = new JSONArray();
            for (int i = 0; i < groups.size(); i++) {
                JSONObject jGroup = new JSONObject();
                jGroup.put("id",groups.get(i).getId());
                jGroup.put("group_name",groups.get(i).getName());
                jGroup.put("group_image", groups.get(i).getImage());
                jGroup.put("group_total_members", groups.get(i).getMember());
                // Sets "1" only for the group stored under "GROUPID"; the others keep their flag.
                jGroup.put("is_member", GrpID.equalsIgnoreCase(groups.get(i).getId()) ? "1" : groups.get(i).getIsMember());
                jGroup.put("age",groups.get(i).getAge());
                jGroup.put("group_description", groups.get(i).getDesc());
                jGroup.put("group_gender", groups.get(i).getGender());
                jGroup.put("distance",groups.get(i).getDistance());
                jGroup.put("city", groups.get(i).getCity());
                jArray.put(jGroup);
            }
            // Refills the same list object in place. Code holding the list sees the new entries,
            // but GroupModel objects taken from it earlier keep their old values.
            appli.groupModelList.clear();
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jsonObject = jArray.getJSONObject(i);
                GroupModel groupModel=new GroupModel();
                Log.e("CUSTLIST -Size-", jsonObject.getString("is_member"));
                groupModel.setId(jsonObject.getString("id"));
                groupModel.setName(jsonObject.getString("group_name"));
                groupModel.setImage(jsonObject.getString("group_image"));
                groupModel.setMember(jsonObject.getString("group_total_members"));
                groupModel.setIsMember(jsonObject.getString("is_member"));
                groupModel.setAge(jsonObject.getString("age"));
                groupModel.setDesc(jsonObject.getString("group_description"));
                groupModel.setGender(jsonObject.getString("group_gender"));
                groupModel.setDistance(jsonObject.getString("distance"));
                groupModel.setCity(jsonObject.getString("city"));
                appli.groupModelList.add(groupModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only starts the join request. The shared group list is refreshed later, after the server
     * answers with success; otherwise the group's local flag is set back.
     */
    public void JoinYourGroup(){
        getSubscribationDetailsFromServer();
    }

    /**
     * Sets the flag on every entry whose id matches, ignoring case, and changes nothing when no
     * entry matches. For example, ("7", "0") turns each group "7" back to not joined.
     */
    private void setGroupMember(String groupId, String isMember) {
        for (GroupModel group : appli.groupModelList) {
            if (groupId.equalsIgnoreCase(group.getId())) {
                group.setIsMember(isMember);
            }
        }
    }

    private void getSubscribationDetailsFromServer() {
        // With no network nothing is sent and no message is shown; the group's local flag is set
        // back to not joined.
        if (CommonUtilities.isNetworkConnected(baseActivity)) {
            JointGroupAsync mGetUserInfoAsync = new JointGroupAsync();
            mGetUserInfoAsync.execute();
        } else {
            setGroupMember(baseActivity.getApplicationContext().getSharedPreferences("GROUPID", Context.MODE_PRIVATE).getString("GROUPID", ""), "0");
        }
    }

    /**
     * With no network nothing is requested, so after a successful join the list keeps the "1" set
     * locally instead of being reloaded.
     */
    private void getSubscribationDetailsFromServerGroup() {
        if (CommonUtilities.isNetworkConnected(baseActivity)) {
            GetUserGroupAsync mGetUserInfoAsync = new GetUserGroupAsync();
            mGetUserInfoAsync.execute();
        }
    }

    /**
     * Fetches the user's groups from the server and replaces the shared group list with them.
     */
    private class GetUserGroupAsync extends AsyncTask<String, String, String> {
        String user_id = "";

        protected void onPreExecute() {
            super.onPreExecute();
            // The user id is read on the main thread and kept in a field for the background call.
            // If no id is stored, an empty value is posted.
            user_id=baseActivity.getSharedPreferences("FBLogID", Context.MODE_PRIVATE).getString("id","");
        }
        protected String doInBackground(String... args) {
            CommonClass mCommonClass = new CommonClass();
            FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
            mFormEncodingBuilder.put("user_id", user_id);

            final String url = "https://members.example/web-services/group_lists.php";
            final String res = mCommonClass.PostConnection(url, mFormEncodingBuilder);
            return res;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("group.php : ",result+"");
            // A new list is assigned before parsing. Code still holding the old list keeps the old
            // contents. A reply that fails to parse partway leaves the shared list with only the
            // groups read before the failure.
            appli.groupModelList = new ArrayList<>();
            try {
                JSONObject jObject=new JSONObject(result);
                JSONArray jsonArray=jObject.getJSONArray("result");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    GroupModel groupModel=new GroupModel();
                    groupModel.setId(jsonObject.getString("id"));
                    groupModel.setName(jsonObject.getString("group_name"));
                    groupModel.setImage(jsonObject.getString("group_image"));
                    // The member count is read from "Latest_Stories_Total_Count" here.
                    // itemListToJsonConvertJoinGrop carries the same value under
                    // "group_total_members".
                    groupModel.setMember(jsonObject.getString("Latest_Stories_Total_Count"));
                    groupModel.setIsMember(jsonObject.getString("is_member"));
                    groupModel.setAge(jsonObject.getString("age"));
                    groupModel.setDesc(jsonObject.getString("group_description"));
                    groupModel.setGender(jsonObject.getString("group_gender"));
                    groupModel.setDistance(jsonObject.getString("distance"));
                    groupModel.setCity(jsonObject.getString("city"));
                    appli.groupModelList.add(groupModel);
                }
            } catch (JSONException e) {
                DebugLog.logE(e);
            }
        }
    }

    /**
     * Posts the join for the group stored under "GROUPID". On success it reloads the group list
     * from the server; otherwise it sets the group's local flag back to not joined.
     */
    private class JointGroupAsync extends AsyncTask<String, String, String> {

        /**
         * Both ids are captured in onPreExecute. A change to the stored group id while the request
         * runs therefore does not change which group is posted or which flag is set back.
         */
        String user_id = "";
        String GrpID = "";

        protected void onPreExecute() {
            super.onPreExecute();
            user_id=baseActivity.getSharedPreferences("FBLogID", Context.MODE_PRIVATE).getString("id","");
            GrpID=baseActivity.getApplicationContext().getSharedPreferences("GROUPID", Context.MODE_PRIVATE).getString("GROUPID","");
        }
        protected String doInBackground(String... args) {
            CommonClass mCommonClass = new CommonClass();
            FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
            // The join is sent as two form fields, user_id and group_id, both possibly empty when
            // nothing is stored.
            mFormEncodingBuilder.put("user_id", user_id);
            mFormEncodingBuilder.put("group_id", GrpID);
            final String url="https://members.example/web-services/join_group.php";
            final String res = mCommonClass.PostConnection(url, mFormEncodingBuilder);
            return res;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("group joint.php : ",result+"");
            try {
                JSONObject jsonObject=new JSONObject(result);
                String str_error_code=jsonObject.getString("error_code");
                // Only an error_code of "0" triggers the refresh. Other codes, or a reply that is
                // not JSON, set the group's local flag back.
                if (str_error_code.equalsIgnoreCase("0")){
                    // A successful join does not touch the list directly; the reload replaces it
                    // with the server's view, including the new is_member value.
                    getSubscribationDetailsFromServerGroup();

                } else {
                    setGroupMember(GrpID, "0");
                }
            } catch (JSONException e) {
                DebugLog.logE(e);
                setGroupMember(GrpID, "0");
            }
        }
    }


}
