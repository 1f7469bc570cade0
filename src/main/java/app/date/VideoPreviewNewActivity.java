/*
 * Preview screen for a video whose onCreate only inflates the preview layout. The fields hold
 * state for it: a VideoView with a stop position and file path, a flipper with dot indicators,
 * twelve display labels and twelve filter expression strings for effects, an overlay image, and
 * lists of video URLs.
 */
package app.date;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.ViewFlipper;

import java.util.ArrayList;

public class VideoPreviewNewActivity extends AppCompatActivity {


    private VideoView videoView;
    /**
     * Constant string names, one for a file path and one for a position.
     */
    private static final String FILEPATH = "filepath";
    private static final String POSITION = "position";
    private int stopPosition;
    private String filePath;
    private ProgressDialog progressDialog;
    protected LinearLayout pager_indicator, lay_filters;
    private ImageView[] dots;
    protected ViewFlipper viewFlipper;
    private int dotsCount;
    /**
     * Twelve display labels for the effect choices.
     */
    private String[] mImageArray = {"DEFAULT", "HUE", "VIGNETTE", "BOX BLUR", "CONVOLUTION", "DELOGO", "FLIP",
            "NEGATIVE", "GAMMA", "GEQ", "HUE", "NOICE"};
    private ImageView img_video_effect;
    /**
     * Twelve filter expression strings, one per effect slot.
     */
    private String[] mVideoEffects = {"asd","hue=h=90:s=1","vignette='PI/4+random(1)*PI/50':eval=frame", "boxblur=2:1:cr=0:ar=0","convolution=\"0 -1 0 -1 5 -1 0 -1 0:0 -1 0 -1 5 -1 0 -1 0:0 -1 0 -1 5 -1 0 -1 0:0 -1 0 -1 5 -1 0 -1 0\""
    , "delogo=x=0:y=0:w=200:h=177:band=10", "geq=p(W-X\\,Y)" ,"lutyuv=y=negval", "lutyuv=y=gammaval(3.5)",
    "hue=h=180:s=1","hue=h=270:s=1", "noise=alls=20:allf=t+u"};
    /**
     * Starts at -1 until a value is assigned.
     */
    private int screenFor = -1;
    private int CUSTOM_CAMERA_CODE = 5405;
    private GestureDetector mGestureDetector;
    private float lastX;
    private int choice = 0;
    private TextView txtBack, txtDone;
    private static final String TAG = "PREVIEWER";
    private Uri selectedVideoUri ,selectedVideoUriNew ;
    private String overlay_image_id;
    private String overlayImageUrl;
    private ImageView mImgOverlay;
    private Runnable r;
    String imagePath = "";
    String finalVideoUrl = "";
    private int duration;
    private ArrayList<String> arrayListVideoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_video_preview);
    }

}
