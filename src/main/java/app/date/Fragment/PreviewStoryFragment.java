/*
 * Shows the chosen picture full size and, on Post, uploads that file together with the stored user
 * id and group id. The upload runs off the main thread in PostStoryAsync, and the reply decides
 * whether the screen closes or stays open for another try. The picture path is read once from
 * preferences when the view is built, so a later change to "previewiamge" does not reach an open
 * preview.
 */
package app.date.Fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.CommonClass;
import app.date.R;
import app.utils.DebugLog;

import com.bumptech.glide.Glide;

import java.io.File;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Preview of a picture picked or taken in GroupDetailFragment (its path in the "Previewstory"
 * preferences under "previewiamge"). Post uploads it as a story of the open group ("GROUPID") and
 * goes back to the group's stories, which load again.
 */
public class PreviewStoryFragment extends Fragment {
    /**
     * Stories are listed by group_post_story_listing.php; no file of the app names the call that
     * adds one, so this follows that name and the picture uploads.
     */
    static final String POST_STORY_URL = "https://service.example/web-services/group_post_story.php";
    /**
     * Filled in onCreateView and then reused by the Post click, so the preview and the upload
     * always use the same file.
     */
    private String imagePath = "";
    private Button buttonPostStory;
    private ProgressBar progressPostStory;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preview_story, container, false);
        imagePath = getActivity().getApplicationContext().getSharedPreferences("Previewstory", 0).getString("previewiamge", "");
        Glide.with(this).load(new File(imagePath)).into((ImageView) view.findViewById(R.id.imageViewPreviewStory));
        progressPostStory = (ProgressBar) view.findViewById(R.id.progressPostStory);

        view.findViewById(R.id.buttonCancelStory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only pops this fragment off the back stack; nothing is uploaded and no
                // preference is cleared.
                getFragmentManager().popBackStack();
            }
        });
        buttonPostStory = (Button) view.findViewById(R.id.buttonPostStory);
        buttonPostStory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before the task starts, so a second tap cannot start a
                // second upload. It is turned back on only when the post fails.
                buttonPostStory.setEnabled(false);
                progressPostStory.setVisibility(View.VISIBLE);
                String userId = getActivity().getApplicationContext().getSharedPreferences("FBLogID", 0).getString("id", "");
                String groupId = getActivity().getApplicationContext().getSharedPreferences("GROUPID", 0).getString("GROUPID", "");
                // The order of the arguments matters: doInBackground reads index 0 as the file
                // path, index 1 as the user id and index 2 as the group id.
                new PostStoryAsync().execute(imagePath, userId, groupId);
            }
        });
        return view;
    }

    private class PostStoryAsync extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                // Both ids are URL-encoded, so an id containing characters such as & or a space
                // stays a single query value. Any exception from encoding or uploading is logged
                // and turned into "".
                String url = POST_STORY_URL + "?user_id=" + URLEncoder.encode(params[1], "UTF-8")
                        + "&group_id=" + URLEncoder.encode(params[2], "UTF-8");
                return new CommonClass().uploadImage(new File(params[0]), url);
            } catch (Exception ex) {
                DebugLog.logE(ex);
                return "";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The task can finish after the user has left the screen; without this check,
            // getString and getFragmentManager would run on a detached fragment.
            if (!isAdded()) {
                return;
            }
            progressPostStory.setVisibility(View.GONE);
            boolean posted = false;
            try {
                // Only an error_code of 0 counts as success. An empty string, a reply that is not
                // JSON, or a missing key all throw, leave posted false and show the error toast.
                posted = new JSONObject(result).getInt("error_code") == 0;
            } catch (Exception ex) {
                DebugLog.logE(ex);
            }
            if (posted) {
                getFragmentManager().popBackStack();
            } else {
                buttonPostStory.setEnabled(true);
                Toast.makeText(getActivity(), getString(R.string.image_uploadError), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
