/*
 * Pages through an array of image paths, one page per entry, each page pairing that image with the
 * current user's profile picture. instantiateItem inflates the page layout, loads the page image
 * through a SimpleDraweeView URI and the profile picture through Glide, adds the view to the
 * container and returns it as the page key. destroyItem removes that same view, which is why
 * isViewFromObject compares by identity.
 */
package app.date;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.date.transformations.CircleTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Custom Pager Adapter for Flag images
 */

public class ViewPagerAdapter extends PagerAdapter {
    int mode=0;
    String[] flag;
    Context context;
    LayoutInflater inflater;
    /**
     * Reassigned on every instantiateItem call, so after paging these point to the most recently
     * created page's views.
     */
    SimpleDraweeView imgflag;
    ImageView profilePicVp;
    static final int NONE = 0;


    public ViewPagerAdapter(Context context, String[] flag) {
        this.context = context;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        // One page per array entry; the array must not be null.
        return flag.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == object;
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.viewpager_item, container,
                false);
        imgflag = (SimpleDraweeView) itemView.findViewById(R.id.flag);
        profilePicVp = (ImageView) itemView.findViewById(R.id.profilePicVp);
        // Replaces the view's layout id with the page index.
        imgflag.setId(position);
        String path= (String) CommonUtilities.getPrefByKey(context,"user_profile_picture_url","");
        // An empty stored profile picture URL shows the no-image drawable instead of starting a
        // Glide load.
        if (TextUtils.isEmpty(path)){
            profilePicVp.setImageDrawable(context.getDrawable(R.drawable.ic_no_image));
        }else {
            Glide.with(context).load(CommonUtilities.getUserProfilePictureUrl(context))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new CircleTransform(context))
                    .into(profilePicVp);
        }
        Log.e("profileDetail",CommonUtilities.getUserProfilePictureUrl(context));
        String mPath = String.valueOf(flag[position]);
        try {
            // The array entry is passed through ConstVal.getImageCorrectPath before being parsed
            // into a URI.
            final Uri uri = Uri.parse(ConstVal.getImageCorrectPath(mPath));
            imgflag.setImageURI(uri);
        } catch (Exception e) {

        }
        container.addView(itemView);

        System.out.println("********* " + ConstVal.getImageCorrectPath("" + flag[position]));
        return itemView;
    }



    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of viewpager_item to be a RelativeLayout; any other root type
        // would throw here.
        container.removeView((RelativeLayout) object);

    }
}
