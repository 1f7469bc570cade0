/*
 * Lists music videos: a background task posts an empty form to a web service, stores the raw
 * response in Paper under "video_list_data", and returns the parsed object. onPostExecute then
 * reads that stored string back, turns each "result" entry into a VideoListVO with a thumbnail
 * URL, and shows the list in a vertical RecyclerView through VideoListAdapter. A loading layout is
 * shown while the task runs and hidden when it finishes.
 */
package app.date;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.FormEncodingBuilder;
import app.OnTimeOut;
import app.date.adaptor.VideoListAdapter;
import app.utils.VideoListVO;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListFragment extends BaseActivity {
    Activity sfactivity;
    RelativeLayout backLayout;
    RecyclerView listVideo;
    /**
     * Items are appended in onPostExecute without clearing the list first.
     */
    ArrayList<VideoListVO> videoListVOS=new ArrayList<>();
    GetVideoPlay getVideoPlay;
    RelativeLayout rl_user_image;
    TextView selectMusic;

    JSONArray jars;
    @SuppressLint({"NewApi", "SimpleDateFormat"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Installs a thread policy that permits every operation, so StrictMode reports nothing for
        // work on this thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        setContentView(R.layout.support_fragment);
        backLayout = (RelativeLayout) findViewById(R.id.backLayout);
        listVideo = (RecyclerView) findViewById(R.id.listVideo);
        rl_user_image = (RelativeLayout) findViewById(R.id.rl_user_image);
        selectMusic = (TextView) findViewById(R.id.selectMusic);
        // The heading text depends on whether the app user is male.
        if (CommonUtilities.isAppUserMale(VideoListFragment.this))
            selectMusic.setText(getResources().getString(R.string.select_music_male));
        else
            selectMusic.setText(getResources().getString(R.string.select_music_female));
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        listVideo.setLayoutManager(horizontalLayoutManagaer);



        // One fetch is started per onCreate.
        getVideoPlay = new GetVideoPlay();
        getVideoPlay.execute();
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoListFragment.this.finish();
            }
        });
    }

    /**
     * Called from doInBackground; returns the parsed response, or null if the request or the JSON
     * parse throws, in which case the error is logged.
     */
    private JSONObject getVideo() {
        JSONObject mJsonObject = null;
        try {
            String url = "https://datingapp.example/web-services/party_music.php";


            FormEncodingBuilder mFormEncodingBuilder = new FormEncodingBuilder();
            // A final map is used so the anonymous timeout callback can record that a timeout
            // happened.
            final HashMap<String, String> isTimeOut = new HashMap<String, String>();
            final String result = mCommonClass.PostConnection(url, mFormEncodingBuilder, new OnTimeOut() {
                @Override
                public void onTimeOut() {
                    isTimeOut.put("TIMEOUT", "TIMEOUT");
                }
            });

            // The raw response is stored before parsing, so even a reply that is not valid JSON
            // replaces the stored copy that onPostExecute reads.
            Paper.book().write("video_list_data", result);
            mJsonObject=new JSONObject(result);
            System.out.println("VIdeo response: " + mJsonObject);

            if (mJsonObject == null && !isTimeOut.containsKey("isTimeOut")) {
            }
        } catch (Exception e) {
            Log.e("online_list", "Video list fetch failed", e);
        }
        return mJsonObject;
    }

    private class GetVideoPlay extends AsyncTask<String, String, String> {

        /**
         * Set only by the one-argument constructor; onCreate uses the no-argument one, so it stays
         * false there.
         */
        boolean isRetryEnabled = false;

        public GetVideoPlay() {
            // required
        }

        public GetVideoPlay(boolean isRetryEnabled) {
            this.isRetryEnabled = isRetryEnabled;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Shown for the duration of the fetch and hidden again at the start of onPostExecute.
            rl_user_image.setVisibility(View.VISIBLE);

            if (!mOwnerDataVO.gender.equalsIgnoreCase("female")
                    && !mOwnerDataVO.gender
                    .equalsIgnoreCase("\u05d0\u05d9\u05e9\u05d4")) {

            }

        }

        @Override
        protected String doInBackground(String... params) {

            JSONObject mJsonObject = getVideo();

            // The string returned here is only logged in onPostExecute; the list is built from the
            // Paper copy instead.
            return mJsonObject != null ? mJsonObject.toString() : null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            rl_user_image.setVisibility(View.GONE);
            JSONObject mJsonObject= null;

            try {
                try {
                    // Parses the stored response rather than the task result, so the list reflects
                    // whatever getVideo last wrote; a missing or invalid entry ends in one of the
                    // catches and no adapter is set.
                    mJsonObject = new JSONObject((String) Paper.book().read("video_list_data"));
                    if (mJsonObject!=null&&mJsonObject.has("result")) {
                        JSONArray jars = mJsonObject.getJSONArray("result");
                        // getString throws when any listed key is missing, so one incomplete entry
                        // aborts the loop before setAdapter and the list stays empty.
                        for (int inr = 0; inr <jars.length(); inr++) {
                            JSONObject json = jars.getJSONObject(inr);
                            VideoListVO videoListVO= new VideoListVO();
                            videoListVO.youtuber_country=json.getString("youtuber_country");
                            videoListVO.youtuber_id=json.getString("youtuber_id");
                            videoListVO.youtuber_title=json.getString("youtuber_title");
                            videoListVO.youtuber_description=json.getString("youtuber_description");
                            videoListVO.youtuber_url=json.getString("youtuber_url");
                            videoListVO.youtuber_hide_unhide=json.getString("youtuber_hide_unhide");
                            videoListVO.youtuber_created=json.getString("youtuber_created");
                            videoListVO.video_id=json.getString("video_id");

                            // The thumbnail address is built from video_id and ends with that id
                            // followed by "/0.jpg".
                            videoListVO.video_thumb = "https://img.youtube.com/vi/"+json.getString("video_id")+"/0.jpg";
                            videoListVOS.add(videoListVO);
                        }
                        // The adapter also gets this activity through setFragmentBuzz in addition
                        // to the list.
                        VideoListAdapter buzzListAdapter=new VideoListAdapter(VideoListFragment.this,videoListVOS);
                        buzzListAdapter.setFragmentBuzz(VideoListFragment.this);
                        listVideo.setAdapter(buzzListAdapter);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                System.out.println("VIdeo response: " + mJsonObject);

            } catch (Exception e) {
                System.out.println(e);
            }
            Log.e("online_list", result + "");
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

}
