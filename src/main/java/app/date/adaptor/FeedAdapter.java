/*
 * Supplies post rows to a sticky-header list and also answers section lookups for fast scrolling.
 * Every getView inflates a new row from post_item_shared_layout, fills a fresh ViewHolder, and
 * sets fixed placeholder counts and text; the row count is fixed at 20. Headers come from
 * getHeaderId, which gives each position an id, and getHeaderView turns that id into a label whose
 * language follows the layout direction. The section methods read mSectionIndices, which starts
 * empty. Helpers at the end resolve a content or file Uri to a path or a MIME type through the
 * context's ContentResolver.
 */
package app.date.adaptor;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.date.Fragment.FragmentPostList;
import app.date.R;
import app.CommonClass;
import app.stickylistheaders.StickyListHeadersAdapter;

import com.github.lzyzsd.circleprogress.DonutProgress;

import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class FeedAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    private final Context mContext;
    int tap_position;
    FragmentPostList fragment;
    private HashMap<String, List<String>> _listDataChild;
    private int type;
    /**
     * Media player created in the constructor and held for the adapter's lifetime.
     */
    private final MediaPlayer mp2;
    private int playing_position;
    /**
     * Start position of each section, in ascending order; the section lookups below scan and clamp
     * against this array.
     */
    private int[] mSectionIndices = new int[0];
    /**
     * Returned as-is by getSections and stays null unless assigned.
     */
    private Character[] mSectionLetters;
    private List<String> _listDataHeader;
    private LayoutInflater mInflater;
    private final CommonClass mCommonClass;
    private ViewHolder holder;
    private View itemView;
    private Timer seekTimer;
    int city_counter = 1;
    int country_counter = 1;
    int state_counter = 1;
    int group_counter = 1;
    int global_counter = 1;

    /**
     * Builds the inflater and a MediaPlayer up front; the context is kept for content resolvers,
     * resources, popups and toasts.
     */
    public FeedAdapter(Context context) {
        mContext = context;
        this.mInflater = LayoutInflater.from(context);
        mp2 = new MediaPlayer();
        mCommonClass = new CommonClass();
        this.fragment = this.fragment;
    }


    /**
     * For a content Uri, queries the MediaStore DATA column and takes the first row. Any other
     * non-null Uri yields its path part, and null yields null. The cursor is closed in finally, so
     * it is released even if reading it fails.
     */
    public String getFilePath(Uri _uri) {
        Log.d("", "URI = " + _uri);
        String filePath = null;
        if (_uri != null && "content".equals(_uri.getScheme())) {
            Cursor cursor = mContext.getContentResolver().query(_uri, new String[]{android.provider.MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        filePath = cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        } else if (_uri != null) {
            filePath = _uri.getPath();
        }
        Log.e("file path", "Chosen path = " + filePath);
        return filePath;
    }

    /**
     * The row count is fixed at 20 whatever data exists.
     */
    @Override
    public int getCount() {
        return 20;
    }

    /**
     * Every position maps to the same item value 0, while getItemId below returns the position
     * itself.
     */
    @Override
    public Object getItem(int position) {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(final int position, View mView, ViewGroup parent) {
        // No view recycling here: a new holder and a new inflated row are created on every call,
        // and the view passed in is ignored.
        final ViewHolder holder = new ViewHolder();
        mView = mInflater.inflate(R.layout.post_item_shared_layout, parent, false);

        holder.progress = (ProgressBar) mView.findViewById(R.id.progress);
        holder.remove = (ImageView) mView.findViewById(R.id.remove);
        holder.updateIcon = (ImageView) mView.findViewById(R.id.updateIcon);
        holder.seekbar = (SeekBar) mView.findViewById(R.id.seekbar);
        holder.audio = (LinearLayout) mView.findViewById(R.id.audio);
        holder.shareShow = (LinearLayout) mView.findViewById(R.id.shareShow);
        holder.play = (ImageView) mView.findViewById(R.id.ply);

        holder.txtBusinessName = (TextView) mView.findViewById(R.id.txtBusinessName);
        holder.txtPostDetail = (EmojiconTextView) mView.findViewById(R.id.txtPostDetail);
        holder.txtPostTime = (TextView) mView.findViewById(R.id.txtPostTime);
        holder.txtPostSticker = (TextView) mView.findViewById(R.id.txtPostSticker);
        holder.rawImgViewBusiness = (ImageView) mView.findViewById(R.id.rawImgViewBusiness);
        holder.rawSharedImgViewBusiness = (ImageView) mView.findViewById(R.id.rawSharedImgViewBusiness);
        holder.rawImgSticker = (ImageView) mView.findViewById(R.id.rawImgSticker);
        holder.linearMainItem = (LinearLayout) mView.findViewById(R.id.linearMainItem);
        holder.linearSticker = (LinearLayout) mView.findViewById(R.id.linearSticker);
        holder.relativeMainImagePost = (RelativeLayout) mView.findViewById(R.id.relativeMainImagePost);
        holder.imgViewPostListImage = (ImageView) mView.findViewById(R.id.imgViewPostListImage);
        holder.imgViewPostListAudio = (ImageView) mView.findViewById(R.id.imgViewPostListAudio);
        holder.imgViewPostListVideo = (ImageView) mView.findViewById(R.id.imgViewPostListVideo);
        holder.imageViewThumbnail = (ImageView) mView.findViewById(R.id.imageViewThumbnail);
        holder.linearThumbnailPostList = (LinearLayout) mView.findViewById(R.id.linearThumbnailPostList);
        holder.textViewImagesCount = (TextView) mView.findViewById(R.id.textViewImagesCount);
        holder.imageviewPlayIconList = (ImageView) mView.findViewById(R.id.imageviewPlayIconList);
        holder.progressBarPost = (DonutProgress) mView.findViewById(R.id.donut_progress);
        holder.imageviewRightTick = (ImageView) mView.findViewById(R.id.imageviewRightTick);
        holder.linearPostItemMain = (LinearLayout) mView.findViewById(R.id.linearPostItemMain);
        holder.linearComments = (LinearLayout) mView.findViewById(R.id.linearComments);
        holder.textViewCommentCount = (TextView) mView.findViewById(R.id.textViewCommentCount);
        holder.like_count=(TextView)mView.findViewById(R.id.like_count);
        holder.likeImage=(ImageView)mView.findViewById(R.id.likeImage);


        holder.shareLayout = (LinearLayout) mView.findViewById(R.id.shareLayout);
        holder.imageviewRemove = (ImageView) mView.findViewById(R.id.imageviewRemove);
        holder.commentCount = (TextView) mView.findViewById(R.id.commentCount);
        holder.shareCount = (TextView) mView.findViewById(R.id.shareCount);
        holder.Likelayout = (LinearLayout) mView.findViewById(R.id.Likelayout);
        holder.shareTextHeader = (TextView) mView.findViewById(R.id.shareTextHeader);

        boolean[] isratingmethodlike = {false};
        boolean[] isratingmethodunlike = {false};

        // The remove icon is hidden on every row.
        holder.remove.setVisibility(View.GONE);
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        // Setting a click listener, even an empty one, makes the view clickable, so these views
        // take taps instead of passing them on.
        holder.txtBusinessName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        holder.txtPostDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        holder.txtPostTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        holder.txtPostSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        holder.rawImgViewBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        holder.rawImgSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        holder.linearMainItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });




        // Even positions show the update icon and odd ones hide it; for example, position 4 shows
        // it and position 5 does not.
        if(position%2==0){
            holder.updateIcon.setVisibility(View.VISIBLE);
        }else{
            holder.updateIcon.setVisibility(View.GONE);

        }
        holder.updateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new popup anchored to the update icon is built on each tap.
                PopupMenu popup = new PopupMenu(mContext, holder.updateIcon);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Any chosen item whose title is not delete (case ignored) shows its title
                        // in a toast. Returning true marks every selection as handled.
                        if(!item.getTitle().toString().equalsIgnoreCase("delete")){
                            Toast.makeText(mContext, item.getTitle(), Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    }
                });
                popup.show();

            }
        });

         // The counts and the detail text are the same fixed values on every row.
         holder.commentCount.setText("20");
         holder.shareCount.setText("20");
         holder.like_count.setText("20");

         holder.txtPostDetail.setText("Post Detaillll");

        return mView;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View getHeaderView(int i, View convertView, ViewGroup viewGroup) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.header, viewGroup, false);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // The configuration is read on each call, so the label follows the current layout
        // direction.
        final Configuration config = mContext.getResources().getConfiguration();

        int type;
        // The header id is turned into a string, and ids 1 to 5 map onto types 0 to 4; any other
        // id gives -1. For example, id 5 gives type 4.
        switch (""+(getHeaderId(i))) {
            case "1":
                type = 0;
                break;
            case "2":
                type = 1;
                break;
            case "3":
                type = 2;
                break;
            case "4":
                type = 3;
                break;
            case "5":
                type = 4;
                break;

            default:
                type = -1;
                break;
        }

        // Only types 0 and 4 set a label. They choose the right-to-left text when the layout
        // direction is RTL and the English text otherwise; other types leave the header's text
        // untouched.
        switch (type) {
            case 0:
                if (config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                    holder.text.setText("הפיד שלי");
                } else {
                    holder.text.setText("My Feed");
                }
                break;

            case 4:
                if (config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                    holder.text.setText("גלובאלי");
                } else {
                    holder.text.setText("Global");
                }
                break;
        }

        return convertView;
    }

    /**
     * Tag holder that lets a recycled header view be reused.
     */
    class HeaderViewHolder {
        LinearLayout bottom_layout;
        TextView text;
    }



    /**
     * Every position returns header id 0, so all rows fall under one header, and getHeaderView
     * maps that id to type -1, which sets no label.
     */
    @Override
    public long getHeaderId(int position) {
        return 0;
    }

    /**
     * Clamps the section into range before the lookup. With starts {0, 5, 9}, section 7 becomes 2
     * and returns 9, and a negative section returns 0. An empty array returns 0.
     */
    @Override
    public int getPositionForSection(int section) {
        if (mSectionIndices.length == 0) {
            return 0;
        }
        // clamp the section into the valid range
        if (section >= mSectionIndices.length) {
            section = mSectionIndices.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return mSectionIndices[section];
    }

    /**
     * Finds the first section start greater than the position and returns the section before it.
     * With {0, 5, 9}, position 6 stops at 9 (i = 2) and returns 1, and position 12 passes every
     * start and returns 2. With the empty array it returns -1.
     */
    @Override
    public int getSectionForPosition(int position) {
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }
        return mSectionIndices.length - 1;
    }

    @Override
    public Object[] getSections() {
        return mSectionLetters;
    }

    /**
     * clear and restore only ask the list to re-bind; neither changes any data held here.
     */
    public void clear() {
        notifyDataSetChanged();
    }

    public void restore() {
        notifyDataSetChanged();
    }

    /**
     * Unlike getFilePath, this queries any Uri without checking its scheme. It returns null when
     * the resolver gives no cursor and throws if the DATA column is missing from the result.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String path = null;
        String[] proj = {android.provider.MediaStore.Images.ImageColumns.DATA};
        Cursor cursor = mContext.getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) {
            return null;
        }
        if (cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndexOrThrow(android.provider.MediaStore.Images.ImageColumns.DATA);
            path = cursor.getString(column_index);
        }
        cursor.close();
        return path;
    }

    /**
     * Content Uris ask the ContentResolver for their type; others get it from the URL's file
     * extension, lowercased before the lookup. For example, a path ending in photo.JPG gives JPG,
     * looked up as jpg, which yields image/jpeg; unknown extensions yield null.
     */
    public String getMimeType(Uri uri) {
        String mimeType;
        if (uri.getScheme().equals("content")) {
            ContentResolver cr = mContext.getContentResolver();
            mimeType = cr.getType(uri);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
        }
        return mimeType;
    }

    /**
     * Holds the views of one post row; getView fills only some of these fields, and the rest stay
     * null.
     */
    public class ViewHolder {
        public ImageView play;
        ProgressBar progress;
        ImageView remove, updateIcon;
        LinearLayout audio, linearVisibleLayout;
        LinearLayout shareShow;
        SeekBar seekbar;
        TextView txtBusinessName, txtPostTime, txtPostSticker;
        EmojiconTextView txtPostDetail;
        ImageView rawImgViewBusiness, imageViewExpand;
        ImageView rawSharedImgViewBusiness;
        ImageView rawImgSticker;
        LinearLayout linearGroupMainlay;
        LinearLayout linearMainItem, linearGroupFirstPos, linearSticker, linearProgress;
        LinearLayout linearPostItemMain;
        LinearLayout linearComments;
        TextView textViewCommentCount, textViewGroupCreate, textViewGroupOwnerName, textviewGroupStatus;

        ImageView iv_lock_private;
        ImageView imageViewGroupAdmin, imgViewPostListImage, imgViewPostListAudio, imgViewPostListVideo, imageViewThumbnail;
        RelativeLayout relativeFirstPos;
        RelativeLayout relativeMainImagePost;
        LinearLayout linearThumbnailPostList;
        TextView textViewImagesCount;
        DonutProgress progressBarPost;
        TextView textViewPerc;
        ImageView imageviewPlayIconList, imageviewRightTick;
        LinearLayout shareLayout, Likelayout;
        TextView commentCount, shareCount,shareTextHeader,like_count;
        ImageView imageviewRemove,likeImage;

    }

}
