/*
 * Holds one daily message record in public fields. These are an id, title and hebrew male and
 * female strings (each with an _android variant), a category list, male and female image and video
 * strings, url, hide_unhide, country and created strings, an int is_daily_message_like, a banner
 * flag, an optional DateFeedRecyclerVO and a list of DailyMessageLikesVO. Each getter and setter
 * reads or replaces its field directly. As a Parcelable, writeToParcel flattens the fields into a
 * Parcel and CREATOR rebuilds them through the protected Parcel constructor. Those two methods
 * must walk the fields in the same order.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;

import app.utils.DailyMessageLikesVO;
import app.utils.DateFeedRecyclerVO;

import java.util.ArrayList;

public class DailyMessageVO implements Parcelable {
    /**
     * Strings start as "" so a freshly built object returns non-null text until a setter stores
     * null. After unparcelling, a null that was written comes back as null.
     */
    public String id = "",
            daily_message_english_title_android = "",
            daily_message_hebrew_male_android = "",
            daily_message_hebrew_female_android = "";
    /**
     * Starts as an empty list rather than null, so callers can add to it straight away. It is
     * written with writeStringList and rebuilt by createStringArrayList.
     */
    public ArrayList<String> daily_message_category_array = new ArrayList<>();
    public String daily_message_english_title = "",
            daily_message_hebrew_male = "",
            daily_message_hebrew_female = "",
            daily_message_image_male = "",
            daily_message_image_female = "",
            daily_message_video_male = "",
            daily_message_video_female = "",
            daily_message_url = "",
            daily_message_hide_unhide = "",
            daily_message_country = "",daily_message_created = "";
    /**
     * Kept as an int, not a boolean, and sent through the Parcel with writeInt/readInt.
     */
    public int is_daily_message_like = 0;

    /**
     * Written as a single byte, 1 or 0, because the Parcel calls used here have no boolean form.
     */
    public boolean isBanner = false;

    public String unique_status = "";

    /**
     * Null by default; writeParcelable and readParcelable carry a null through unchanged.
     */
    public DateFeedRecyclerVO mDateFeedRecyclerVO;

    public String getUnique_status() {
        return unique_status;
    }

    public void setUnique_status(String unique_status) {
        this.unique_status = unique_status;
    }

    /**
     * Empty by default. writeTypedList and createTypedArrayList rebuild it with
     * DailyMessageLikesVO.CREATOR, so that class must be Parcelable too.
     */
    public ArrayList<DailyMessageLikesVO> mArrayDailyMessageLikesVO = new ArrayList<>();
    /**
     * Android looks this field up by name when unparcelling, so it must stay public, static, final
     * and called CREATOR.
     */
    public static final Parcelable.Creator<DailyMessageVO> CREATOR = new Parcelable.Creator<DailyMessageVO>() {
        @Override
        public DailyMessageVO createFromParcel(Parcel source) {
            return new DailyMessageVO(source);
        }

        @Override
        public DailyMessageVO[] newArray(int size) {
            // The returned array holds only nulls; the platform fills it element by element.
            return new DailyMessageVO[size];
        }

    };

    public DateFeedRecyclerVO getmDateFeedRecyclerVO() {
        return mDateFeedRecyclerVO;
    }

    public void setmDateFeedRecyclerVO(DateFeedRecyclerVO mDateFeedRecyclerVO) {
        this.mDateFeedRecyclerVO = mDateFeedRecyclerVO;
    }

    public boolean isBanner() {
        return isBanner;
    }

    public void setBanner(boolean banner) {
        isBanner = banner;
    }

    public ArrayList<String> getDaily_message_category_array() {
        return daily_message_category_array;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up here and
     * in the next writeToParcel.
     */
    public void setDaily_message_category_array(ArrayList<String> daily_message_category_array) {
        this.daily_message_category_array = daily_message_category_array;
    }

    public String getDaily_message_english_title_android() {
        return daily_message_english_title_android;
    }

    public void setDaily_message_english_title_android(String daily_message_english_title_android) {
        this.daily_message_english_title_android = daily_message_english_title_android;
    }

    public String getDaily_message_hebrew_male_android() {
        return daily_message_hebrew_male_android;
    }

    public void setDaily_message_hebrew_male_android(String daily_message_hebrew_male_android) {
        this.daily_message_hebrew_male_android = daily_message_hebrew_male_android;
    }

    public String getDaily_message_hebrew_female_android() {
        return daily_message_hebrew_female_android;
    }

    public void setDaily_message_hebrew_female_android(String daily_message_hebrew_female_android) {
        this.daily_message_hebrew_female_android = daily_message_hebrew_female_android;
    }

    public int getIs_daily_message_like() {
        return is_daily_message_like;
    }

    public void setIs_daily_message_like(int is_daily_message_like) {
        this.is_daily_message_like = is_daily_message_like;
    }

    /**
     * Returns the live list, so adding to it changes this object's likes directly.
     */
    public ArrayList<DailyMessageLikesVO> getmArrayDailyMessageLikesVO() {
        return mArrayDailyMessageLikesVO;
    }

    public void setmArrayDailyMessageLikesVO(ArrayList<DailyMessageLikesVO> mArrayDailyMessageLikesVO) {
        this.mArrayDailyMessageLikesVO = mArrayDailyMessageLikesVO;
    }

    /**
     * Keeps every field default: "" strings, empty lists, 0, false and a null DateFeedRecyclerVO.
     */
    public DailyMessageVO() {
    }

    /**
     * Returns the same shared CREATOR instance as the field.
     */
    public static Creator<DailyMessageVO> getCREATOR() {
        return CREATOR;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDaily_message_english_title() {
        return daily_message_english_title;
    }

    public void setDaily_message_english_title(String daily_message_english_title) {
        this.daily_message_english_title = daily_message_english_title;
    }

    public String getDaily_message_hebrew_male() {
        return daily_message_hebrew_male;
    }

    public void setDaily_message_hebrew_male(String daily_message_hebrew_male) {
        this.daily_message_hebrew_male = daily_message_hebrew_male;
    }

    public String getDaily_message_hebrew_female() {
        return daily_message_hebrew_female;
    }

    public void setDaily_message_hebrew_female(String daily_message_hebrew_female) {
        this.daily_message_hebrew_female = daily_message_hebrew_female;
    }

    public String getDaily_message_image_male() {
        return daily_message_image_male;
    }

    public void setDaily_message_image_male(String daily_message_image_male) {
        this.daily_message_image_male = daily_message_image_male;
    }

    public String getDaily_message_image_female() {
        return daily_message_image_female;
    }

    public void setDaily_message_image_female(String daily_message_image_female) {
        this.daily_message_image_female = daily_message_image_female;
    }

    public String getDaily_message_video_male() {
        return daily_message_video_male;
    }

    public void setDaily_message_video_male(String daily_message_video_male) {
        this.daily_message_video_male = daily_message_video_male;
    }

    public String getDaily_message_video_female() {
        return daily_message_video_female;
    }

    public void setDaily_message_video_female(String daily_message_video_female) {
        this.daily_message_video_female = daily_message_video_female;
    }

    public String getDaily_message_url() {
        return daily_message_url;
    }

    public void setDaily_message_url(String daily_message_url) {
        this.daily_message_url = daily_message_url;
    }

    public String getDaily_message_hide_unhide() {
        return daily_message_hide_unhide;
    }

    public void setDaily_message_hide_unhide(String daily_message_hide_unhide) {
        this.daily_message_hide_unhide = daily_message_hide_unhide;
    }

    public String getDaily_message_country() {
        return daily_message_country;
    }

    public void setDaily_message_country(String daily_message_country) {
        this.daily_message_country = daily_message_country;
    }

    public String getDaily_message_created() {
        return daily_message_created;
    }

    public void setDaily_message_created(String daily_message_created) {
        this.daily_message_created = daily_message_created;
    }

    /**
     * Reads in exactly the order writeToParcel writes, because a Parcel has no field names. If one
     * write were added without its matching read, every later value would shift. For example, an
     * extra string after id would land in daily_message_english_title_android, and the last read
     * would misparse.
     */
    protected DailyMessageVO(Parcel in) {
        this.id = in.readString();
        this.daily_message_english_title_android = in.readString();
        this.daily_message_hebrew_male_android = in.readString();
        this.daily_message_hebrew_female_android = in.readString();
        // Returns null if a null list was written, so the field can be null after unparcelling
        // even though it starts empty.
        this.daily_message_category_array = in.createStringArrayList();
        this.daily_message_english_title = in.readString();
        this.daily_message_hebrew_male = in.readString();
        this.daily_message_hebrew_female = in.readString();
        this.daily_message_image_male = in.readString();
        this.daily_message_image_female = in.readString();
        this.daily_message_video_male = in.readString();
        this.daily_message_video_female = in.readString();
        this.daily_message_url = in.readString();
        this.daily_message_hide_unhide = in.readString();
        this.daily_message_country = in.readString();
        this.daily_message_created = in.readString();
        this.is_daily_message_like = in.readInt();
        // Any non-zero byte counts as true, matching the 1 or 0 written in writeToParcel.
        this.isBanner = in.readByte() != 0;
        // The class loader lets the Parcel instantiate the exact DateFeedRecyclerVO class that was
        // written.
        this.mDateFeedRecyclerVO = in.readParcelable(DateFeedRecyclerVO.class.getClassLoader());
        this.mArrayDailyMessageLikesVO = in.createTypedArrayList(DailyMessageLikesVO.CREATOR);
    }

    @Override
    public int describeContents() {
        // 0 means the object carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.daily_message_english_title_android);
        dest.writeString(this.daily_message_hebrew_male_android);
        dest.writeString(this.daily_message_hebrew_female_android);
        dest.writeStringList(this.daily_message_category_array);
        dest.writeString(this.daily_message_english_title);
        dest.writeString(this.daily_message_hebrew_male);
        dest.writeString(this.daily_message_hebrew_female);
        dest.writeString(this.daily_message_image_male);
        dest.writeString(this.daily_message_image_female);
        dest.writeString(this.daily_message_video_male);
        dest.writeString(this.daily_message_video_female);
        dest.writeString(this.daily_message_url);
        dest.writeString(this.daily_message_hide_unhide);
        dest.writeString(this.daily_message_country);
        dest.writeString(this.daily_message_created);
        dest.writeInt(this.is_daily_message_like);
        dest.writeByte(this.isBanner ? (byte) 1 : (byte) 0);
        // Passes the caller's flags through so the nested object is written under the same
        // conditions as this one.
        dest.writeParcelable(this.mDateFeedRecyclerVO, flags);
        dest.writeTypedList(this.mArrayDailyMessageLikesVO);
    }
}
