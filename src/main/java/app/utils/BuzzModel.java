/*
 * Represents one list item: a person's basic details, media links, like and favorite state,
 * interest and question texts in English and Hebrew male and female forms, and common-circle data,
 * plus flags that mark the item as a header, banner or placeholder row. Some fields are public and
 * others private, and the accessors add no checks, so callers reach the public ones either way.
 * incrementLike raises the text like count at most once per instance, tracked by isIncremented.
 * Every field, including that guard, is written to a Parcel in a fixed order and rebuilt by the
 * Parcel constructor through CREATOR.
 */
package app.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class BuzzModel implements Parcelable {
    /**
     * Public, so callers may assign it directly or through setFname; the empty defaults keep
     * string reads non-null until a setter or a parcel stores null.
     */
    public String fname = "";
    public String age = "", about_me = "", image = "", city = "";
    /**
     * The private fields that follow are reached only through their accessors and the parcel code,
     * unlike the public ones around them.
     */
    private String gender = "";
    private String email="";
    private String sender_id="";
    /**
     * Row-kind flags; each travels through the parcel as a single byte, 1 for true and 0 for
     * false, and any non-zero byte reads back as true.
     */
    private boolean isHeader=false,isBanner=false;
    private boolean isDummyView=false;
    private String profile_image = "";
    private String matching = "";
    private String user_status = "";
    public String kids = "";
    public String profileLink = "";
    public String audio = "";
    public String video = "";
    public String video_thumnil = "";
    /**
     * Like and favorite states are ints rather than booleans and are parceled with writeInt, so
     * any int value, not just 0 or 1, survives a round trip unchanged.
     */
    public int is_like = 0;
    public int is_favorite = 0;
    public String count_video_views = "";
    public String interest_type_english = "";
    public String interest_type_hebrew_male = "";
    public String interest_type_hebrew_female = "";
    /**
     * Defaults to "1", the only string field here whose default is not empty.
     */
    public String is_new_buzz = "1";
    public String interest_type = "";
    public String overlay_image_id = "", overlay_image = "";
    /**
     * Another boolean that the parcel stores as one byte.
     */
    public boolean ad_type_small = false;
    public String questions_video_public_private = "";
    public String question_title = "";
    public String question_title_hebrew_male = "";
    public String question_title_hebrew_female = "";
    public String question_display_image = "";
    public String user_question_video_link_thumb = "";
    public String profile_video = "";
    public String sex_orientation = "";
    /**
     * Common-circle name, count and id are all kept as strings; this class never parses the count.
     */
    public String common_circle = "";
    public String common_circle_count = "";
    public String common_circle_id = "";

    public String getCommon_circle() {
        return common_circle;
    }

    public void setCommon_circle(String common_circle) {
        this.common_circle = common_circle;
    }

    public String getCommon_circle_count() {
        return common_circle_count;
    }

    public void setCommon_circle_count(String common_circle_count) {
        this.common_circle_count = common_circle_count;
    }

    public String getCommon_circle_id() {
        return common_circle_id;
    }

    public void setCommon_circle_id(String common_circle_id) {
        this.common_circle_id = common_circle_id;
    }

    public String getProfile_video() {
        return profile_video;
    }

    public void setProfile_video(String profile_video) {
        this.profile_video = profile_video;
    }

    public String getQuestion_title() {
        return question_title;
    }

    public void setQuestion_title(String question_title) {
        this.question_title = question_title;
    }

    public String getQuestion_title_hebrew_male() {
        return question_title_hebrew_male;
    }

    public void setQuestion_title_hebrew_male(String question_title_hebrew_male) {
        this.question_title_hebrew_male = question_title_hebrew_male;
    }

    public String getSex_orientation() {
        return sex_orientation;
    }

    public void setSex_orientation(String sex_orientation) {
        this.sex_orientation = sex_orientation;
    }

    public String getQuestion_title_hebrew_female() {
        return question_title_hebrew_female;
    }

    public void setQuestion_title_hebrew_female(String question_title_hebrew_female) {
        this.question_title_hebrew_female = question_title_hebrew_female;
    }

    public String getQuestion_display_image() {
        return question_display_image;
    }

    public void setQuestion_display_image(String question_display_image) {
        this.question_display_image = question_display_image;
    }

    public String getUser_question_video_link_thumb() {
        return user_question_video_link_thumb;
    }

    public void setUser_question_video_link_thumb(String user_question_video_link_thumb) {
        this.user_question_video_link_thumb = user_question_video_link_thumb;
    }

    public String getQuestions_video_public_private() {
        return questions_video_public_private;
    }

    public void setQuestions_video_public_private(String questions_video_public_private) {
        this.questions_video_public_private = questions_video_public_private;
    }

    public boolean isAd_type_small() {
        return ad_type_small;
    }

    public void setAd_type_small(boolean ad_type_small) {
        this.ad_type_small = ad_type_small;
    }

    public String getOverlay_image() {
        return overlay_image;
    }

    public void setOverlay_image(String overlay_image) {
        this.overlay_image = overlay_image;
    }

    public String getOverlay_image_id() {
        return overlay_image_id;
    }

    public void setOverlay_image_id(String overlay_image_id) {
        this.overlay_image_id = overlay_image_id;
    }



    public String getInterest_type() {
        return interest_type;
    }

    public void setInterest_type(String interest_type) {
        this.interest_type = interest_type;
    }

    public String getIs_new_buzz() {
        return is_new_buzz;
    }

    public void setIs_new_buzz(String is_new_buzz) {
        this.is_new_buzz = is_new_buzz;
    }

    public String getInterest_type_english() {
        return interest_type_english;
    }

    public void setInterest_type_english(String interest_type_english) {
        this.interest_type_english = interest_type_english;
    }

    public String getInterest_type_hebrew_male() {
        return interest_type_hebrew_male;
    }

    public void setInterest_type_hebrew_male(String interest_type_hebrew_male) {
        this.interest_type_hebrew_male = interest_type_hebrew_male;
    }

    public String getInterest_type_hebrew_female() {
        return interest_type_hebrew_female;
    }

    public void setInterest_type_hebrew_female(String interest_type_hebrew_female) {
        this.interest_type_hebrew_female = interest_type_hebrew_female;
    }

    public String getCount_video_views() {
        return count_video_views;
    }

    public void setCount_video_views(String count_video_views) {
        this.count_video_views = count_video_views;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public String getVideo(){
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideo_thumnil() {
        return video_thumnil;
    }

    public void setVideo_thumnil(String video_thumnil) {
        this.video_thumnil = video_thumnil;
    }

    /**
     * Static accessor that returns the CREATOR field used to rebuild instances from a parcel.
     */
    public static Creator<BuzzModel> getCREATOR() {
        return CREATOR;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }


    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    /**
     * Like count kept as text; incrementLike parses it, adds one and stores it back as a decimal
     * string.
     */
    public String likesCount = "";

    public String getKids() {
        return kids;
    }

    public void setKids(String kids) {
        this.kids = kids;
    }

    public String getMatching() {
        return matching;
    }

    public void setMatching(String matching) {
        this.matching = matching;
    }

    public String getUser_status() {
        return user_status;
    }

    public void setUser_status(String user_status) {
        this.user_status = user_status;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }

    /**
     * Exposes the once-only guard that incrementLike checks; setting it back to false through
     * setIncremented lets the count be raised again.
     */
    public boolean isIncremented() {
        return isIncremented;
    }

    public void setIncremented(boolean incremented) {
        isIncremented = incremented;
    }

    public boolean isBanner() {
        return isBanner;
    }

    public void setBanner(boolean banner) {
        isBanner = banner;
    }

    /**
     * Guard set once incrementLike has changed likesCount. Although it is declared after its
     * accessors, its initializer still runs before any constructor body, and the Parcel
     * constructor then overwrites it with the saved value.
     */
    private boolean isIncremented = false;

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAbout_me() {
        return about_me;
    }

    public void setAbout_me(String about_me) {
        this.about_me = about_me;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(String likesCount) {
        this.likesCount = likesCount;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public String getSender_id() {
        return sender_id;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Raises likesCount by one at most once per instance. Examples: null or "" becomes "1" and
     * sets the guard but returns false; "7" becomes "8" and returns true; "7x" stays as it is, the
     * guard stays clear and the call returns false; any call after the guard is set returns false
     * and changes nothing.
     */
    public boolean incrementLike() {
        if (isIncremented == false) {
            // A value that is blank after trimming counts as no likes, so the count becomes "1";
            // this branch then falls through to the final return false.
            if (likesCount == null || likesCount.trim().length() == 0) {
                isIncremented = true;
                likesCount = "1";
            } else {
                try {
                    // Integer.parseInt does not trim, so " 7" throws, and so does text beyond int
                    // range such as "3000000000"; the catch leaves both likesCount and the guard
                    // untouched.
                    int likes = Integer.parseInt(likesCount);
                    likes = likes + 1;
                    likesCount = likes + "";
                    isIncremented = true;
                    // Only the parsed path returns true, after both the new count and the guard
                    // are stored.
                    return true;
                } catch (Exception e) {

                }
            }
        }
        return false;
    }

    public void setDummyView(boolean dummyView) {
        isDummyView = dummyView;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public boolean isDummyView() {
        return isDummyView;
    }

    /**
     * No-argument constructor that leaves every field at its declared default.
     */
    public BuzzModel() {
    }

    public void setProfileLink(String profileLink) {
        this.profileLink = profileLink;
    }

    public String getProfileLink() {
        return profileLink;
    }

    public String getAudio() {
        return audio;
    }


    /**
     * Reads values in exactly the order writeToParcel writes them, matching each read's type,
     * string, int or byte, to the write at the same position. A Parcel is a position-based stream,
     * so one missing or reordered read shifts every later field.
     */
    protected BuzzModel(Parcel in) {
        fname = in.readString();
        email = in.readString();
        gender = in.readString();
        sender_id = in.readString();
        isHeader = in.readByte() != 0;
        isBanner = in.readByte() != 0;
        isDummyView = in.readByte() != 0;
        profile_image = in.readString();
        matching = in.readString();
        user_status = in.readString();
        kids = in.readString();
        profileLink = in.readString();
        audio = in.readString();
        video = in.readString();
        video_thumnil = in.readString();
        is_like = in.readInt();
        is_favorite = in.readInt();
        count_video_views = in.readString();
        interest_type_english = in.readString();
        interest_type_hebrew_male = in.readString();
        interest_type_hebrew_female = in.readString();
        is_new_buzz = in.readString();
        interest_type = in.readString();
        overlay_image_id = in.readString();
        overlay_image = in.readString();
        ad_type_small = in.readByte() != 0;
        questions_video_public_private = in.readString();
        question_title = in.readString();
        question_title_hebrew_male = in.readString();
        question_title_hebrew_female = in.readString();
        question_display_image = in.readString();
        user_question_video_link_thumb = in.readString();
        profile_video = in.readString();
        age = in.readString();
        about_me = in.readString();
        image = in.readString();
        likesCount = in.readString();
        isIncremented = in.readByte() != 0;
        city = in.readString();
        sex_orientation = in.readString();
        common_circle = in.readString();
        common_circle_count = in.readString();
        common_circle_id = in.readString();
    }

    /**
     * Android's Parcelable machinery requires this static field; createFromParcel hands the Parcel
     * to the protected constructor above.
     */
    public static final Creator<BuzzModel> CREATOR = new Creator<BuzzModel>() {
        @Override
        public BuzzModel createFromParcel(Parcel in) {
            return new BuzzModel(in);
        }

        @Override
        public BuzzModel[] newArray(int size) {
            return new BuzzModel[size];
        }
    };

    /**
     * Zero declares that no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in a fixed order, with booleans as bytes 1 or 0. Adding a field means
     * adding a write here and a read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fname);
        dest.writeString(email);
        dest.writeString(gender);
        dest.writeString(sender_id);
        dest.writeByte((byte) (isHeader ? 1 : 0));
        dest.writeByte((byte) (isBanner ? 1 : 0));
        dest.writeByte((byte) (isDummyView ? 1 : 0));
        dest.writeString(profile_image);
        dest.writeString(matching);
        dest.writeString(user_status);
        dest.writeString(kids);
        dest.writeString(profileLink);
        dest.writeString(audio);
        dest.writeString(video);
        dest.writeString(video_thumnil);
        dest.writeInt(is_like);
        dest.writeInt(is_favorite);
        dest.writeString(count_video_views);
        dest.writeString(interest_type_english);
        dest.writeString(interest_type_hebrew_male);
        dest.writeString(interest_type_hebrew_female);
        dest.writeString(is_new_buzz);
        dest.writeString(interest_type);
        dest.writeString(overlay_image_id);
        dest.writeString(overlay_image);
        dest.writeByte((byte) (ad_type_small ? 1 : 0));
        dest.writeString(questions_video_public_private);
        dest.writeString(question_title);
        dest.writeString(question_title_hebrew_male);
        dest.writeString(question_title_hebrew_female);
        dest.writeString(question_display_image);
        dest.writeString(user_question_video_link_thumb);
        dest.writeString(profile_video);
        dest.writeString(age);
        dest.writeString(about_me);
        dest.writeString(image);
        dest.writeString(likesCount);
        // Saving isIncremented keeps the once-only guard across a parcel round trip, so a restored
        // copy will not count the same like again.
        dest.writeByte((byte) (isIncremented ? 1 : 0));
        dest.writeString(city);
        dest.writeString(sex_orientation);
        dest.writeString(common_circle);
        dest.writeString(common_circle_count);
        dest.writeString(common_circle_id);
    }
}
