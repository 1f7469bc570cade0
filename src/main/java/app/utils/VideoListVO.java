/*
 * Carries one video list entry as nine text fields and makes it Parcelable so it can cross Android
 * component boundaries. writeToParcel and the public Parcel constructor share one fixed field
 * order ending with video_thumb, and CREATOR rebuilds entries from that stream. The other methods
 * are plain accessors.
 */
package app.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoListVO implements Parcelable {

    /**
     * These nine fields have no initializers, so they start null. Only the no-arg constructor
     * turns them into empty strings; the Parcel constructor takes whatever the stream holds.
     */
    public String youtuber_id;
    public String youtuber_title;
    public String youtuber_description;
    public String youtuber_url;
    public String youtuber_country;
    public String youtuber_hide_unhide;
    public String youtuber_created;
    public String video_id;
    public String video_thumb;

    /**
     * Empty strings here mean that getters on a new entry return empty text instead of null.
     */
    public VideoListVO() {
        youtuber_id="";
        youtuber_title="";
        youtuber_description="";
        youtuber_url="";
        youtuber_country="";
        youtuber_hide_unhide="";
        youtuber_created="";
        video_id="";
        video_thumb="";
    }

    /**
     * Reads nine strings in writeToParcel's order. Parcel values carry no names, so a new field
     * must be added at the same position in both methods, or every later field shifts.
     */
    public VideoListVO(Parcel in) {
        youtuber_id = in.readString();
        youtuber_title = in.readString();
        youtuber_description = in.readString();
        youtuber_url = in.readString();
        youtuber_country = in.readString();
        youtuber_hide_unhide = in.readString();
        youtuber_created = in.readString();
        video_id = in.readString();
        video_thumb=in.readString();
    }

    public String getVideo_thumb() {
        return video_thumb;
    }

    public void setVideo_thumb(String video_thumb) {
        this.video_thumb = video_thumb;
    }

    /**
     * Writes video_thumb last to match the final read in the Parcel constructor; flags is not
     * used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(youtuber_id);
        dest.writeString(youtuber_title);
        dest.writeString(youtuber_description);
        dest.writeString(youtuber_url);
        dest.writeString(youtuber_country);
        dest.writeString(youtuber_hide_unhide);
        dest.writeString(youtuber_created);
        dest.writeString(video_id);
        dest.writeString(video_thumb);
    }

    /**
     * Android finds this field by name when unflattening, so it must stay public, static and
     * called CREATOR.
     */
    public static final Creator<VideoListVO> CREATOR = new Creator<VideoListVO>() {
        @Override
        public VideoListVO createFromParcel(Parcel in) {
            return new VideoListVO(in);
        }

        @Override
        public VideoListVO[] newArray(int size) {
            return new VideoListVO[size];
        }
    };

    /**
     * Zero: the entry holds only strings, no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getYoutuber_id() {
        return youtuber_id;
    }

    public void setYoutuber_id(String youtuber_id) {
        this.youtuber_id = youtuber_id;
    }

    public String getYoutuber_title() {
        return youtuber_title;
    }

    public void setYoutuber_title(String youtuber_title) {
        this.youtuber_title = youtuber_title;
    }

    public String getYoutuber_description() {
        return youtuber_description;
    }

    public void setYoutuber_description(String youtuber_description) {
        this.youtuber_description = youtuber_description;
    }

    public String getYoutuber_url() {
        return youtuber_url;
    }

    public void setYoutuber_url(String youtuber_url) {
        this.youtuber_url = youtuber_url;
    }

    public String getYoutuber_country() {
        return youtuber_country;
    }

    public void setYoutuber_country(String youtuber_country) {
        this.youtuber_country = youtuber_country;
    }

    public String getYoutuber_hide_unhide() {
        return youtuber_hide_unhide;
    }

    public void setYoutuber_hide_unhide(String youtuber_hide_unhide) {
        this.youtuber_hide_unhide = youtuber_hide_unhide;
    }

    public String getYoutuber_created() {
        return youtuber_created;
    }

    public void setYoutuber_created(String youtuber_created) {
        this.youtuber_created = youtuber_created;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }
}
