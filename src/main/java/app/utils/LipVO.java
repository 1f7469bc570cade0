/*
 * A mutable record for one user entry: text fields such as image, category, name and city, plus
 * int counters and a display flag. It moves between Android components as a Parcel. Every field
 * except position is public and also has accessor methods, so callers may use either route.
 * writeToParcel and the Parcel constructor write and read the same 30 values in the same fixed
 * sequence. CREATOR is the hook Android uses to rebuild an instance from that sequence.
 */
package app.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class LipVO implements Parcelable {
    /**
     * Most String fields start as empty strings, so a new instance returns "" rather than null
     * from its getters. A field read back from a Parcel is null only if null was written for it.
     */
    public String id = "";
    public String user_id = "";
    public String lip_image = "";
    public String lip_category = "";
    public String distance = "";
    public String email = "";
    public String countlikes = "";
    public String gender = "";
    public String fname = "";
    public String age = "";
    public String about_me = "";
    public String city = "";
    public String kids = "";
    public String user_status = "";
    public String sex_orientation = "";
    public String user_life_about = "";
    public String profile_image = "";
    public String name = "";
    public String hebrew_name = "";
    /**
     * matching, likes_counter, is_like, favorite_counter and is_favorite are plain ints that start
     * at 0. This class attaches no further meaning to their values.
     */
    public int matching = 0;
    public  String member_status = "";
    /**
     * The public field and the isDisplayDone() getter share a name. Either can be used, and the
     * Parcel stores the value as a single byte.
     */
    public boolean isDisplayDone = false;
    /**
     * profileLink and audio have no initializer, so they start as null rather than "". hasAudio
     * treats that null as meaning no audio.
     */
    public  String profileLink;
    /**
     * The only private field. It is written by both setPosition and setTime and read by
     * getPosition.
     */
    private int position;
    public  String audio;
    public  String user_profile_link = "";
    public int likes_counter = 0;
    public int is_like = 0;
   public int favorite_counter = 0;
    public int is_favorite = 0;
    /**
     * The no-argument constructor keeps every field default. The protected Parcel constructor
     * below is used only through CREATOR.
     */
    public LipVO() {

    }

    public boolean isDisplayDone() {
        return isDisplayDone;
    }

    public void setDisplayDone(boolean displayDone) {
        isDisplayDone = displayDone;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Writes the same field as setPosition, so getPosition returns whichever of the two was called
     * last.
     */
    public void setTime(int time) {
        this.position = time;
    }

    public String getUser_profile_link() {
        return user_profile_link;
    }

    public void setUser_profile_link(String user_profile_link) {
        this.user_profile_link = user_profile_link;
    }

    public int getLikes_counter() {
        return likes_counter;
    }

    public void setLikes_counter(int likes_counter) {
        this.likes_counter = likes_counter;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getFavorite_counter() {
        return favorite_counter;
    }

    public void setFavorite_counter(int favorite_counter) {
        this.favorite_counter = favorite_counter;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public String getMember_status() {
        return member_status;
    }

    public void setMember_status(String member_status) {
        this.member_status = member_status;
    }

    public String getHebrew_name() {
        return hebrew_name;
    }

    public void setHebrew_name(String hebrew_name) {
        this.hebrew_name = hebrew_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getLip_image() {
        return lip_image;
    }

    public void setLip_image(String lip_image) {
        this.lip_image = lip_image;
    }

    public String getLip_category() {
        return lip_category;
    }

    public void setLip_category(String lip_category) {
        this.lip_category = lip_category;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCountlikes() {
        return countlikes;
    }

    public void setCountlikes(String countlikes) {
        this.countlikes = countlikes;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getKids() {
        return kids;
    }

    public void setKids(String kids) {
        this.kids = kids;
    }

    public String getUser_status() {
        return user_status;
    }

    public void setUser_status(String user_status) {
        this.user_status = user_status;
    }

    public String getSex_orientation() {
        return sex_orientation;
    }

    public void setSex_orientation(String sex_orientation) {
        this.sex_orientation = sex_orientation;
    }

    public String getUser_life_about() {
        return user_life_about;
    }

    public void setUser_life_about(String user_life_about) {
        this.user_life_about = user_life_about;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }

    public int getMatching() {
        return matching;
    }

    public void setMatching(int matching) {
        this.matching = matching;
    }

    public void setProfileLink(String profileLink) {
        this.profileLink = profileLink;
    }

    public String getProfileLink() {
        return profileLink;
    }

    public int getPosition() {
        return position;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getAudio() {
        return audio;
    }

    /**
     * Returns false for null, for "" and for whitespace-only text, because the value is trimmed
     * before the empty-string comparison. For example, "   " gives false and "clip.mp3" gives
     * true.
     */
    public boolean hasAudio() {
        boolean hasAudio = false;
        if (audio == null || audio.trim().equalsIgnoreCase("")) {
            hasAudio = false;
        } else {
            hasAudio = true;
        }
        return hasAudio;
    }

    @Override
    public int describeContents() {
        // Returning 0 reports that the Parcel contents carry no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel has no field names, only a sequence. The constructor taking a Parcel must
        // therefore read in exactly this order and with the same types. Swapping two writeString
        // calls here without the matching reads would silently exchange those two values. A new
        // field has to be added at the same point in both methods.
        dest.writeString(this.id);
        dest.writeString(this.user_id);
        dest.writeString(this.lip_image);
        dest.writeString(this.lip_category);
        dest.writeString(this.distance);
        dest.writeString(this.email);
        dest.writeString(this.countlikes);
        dest.writeString(this.gender);
        dest.writeString(this.fname);
        dest.writeString(this.age);
        dest.writeString(this.about_me);
        dest.writeString(this.city);
        dest.writeString(this.kids);
        dest.writeString(this.user_status);
        dest.writeString(this.sex_orientation);
        dest.writeString(this.user_life_about);
        dest.writeString(this.profile_image);
        dest.writeString(this.name);
        dest.writeString(this.hebrew_name);
        dest.writeInt(this.matching);
        dest.writeString(this.member_status);
        // The boolean is stored as byte 1 or 0. The reader counts any nonzero byte as true.
        dest.writeByte(this.isDisplayDone ? (byte) 1 : (byte) 0);
        dest.writeString(this.profileLink);
        dest.writeInt(this.position);
        dest.writeString(this.audio);
        dest.writeString(this.user_profile_link);
        dest.writeInt(this.likes_counter);
        dest.writeInt(this.is_like);
        dest.writeInt(this.favorite_counter);
        dest.writeInt(this.is_favorite);
    }

    /**
     * Mirrors writeToParcel step by step. The read sequence is id, user_id and so on through
     * is_favorite, with matching read as an int between hebrew_name and member_status.
     */
    protected LipVO(Parcel in) {
        this.id = in.readString();
        this.user_id = in.readString();
        this.lip_image = in.readString();
        this.lip_category = in.readString();
        this.distance = in.readString();
        this.email = in.readString();
        this.countlikes = in.readString();
        this.gender = in.readString();
        this.fname = in.readString();
        this.age = in.readString();
        this.about_me = in.readString();
        this.city = in.readString();
        this.kids = in.readString();
        this.user_status = in.readString();
        this.sex_orientation = in.readString();
        this.user_life_about = in.readString();
        this.profile_image = in.readString();
        this.name = in.readString();
        this.hebrew_name = in.readString();
        this.matching = in.readInt();
        this.member_status = in.readString();
        // Reverses the single-byte encoding used in writeToParcel, where nonzero means true.
        this.isDisplayDone = in.readByte() != 0;
        this.profileLink = in.readString();
        this.position = in.readInt();
        this.audio = in.readString();
        this.user_profile_link = in.readString();
        this.likes_counter = in.readInt();
        this.is_like = in.readInt();
        this.favorite_counter = in.readInt();
        this.is_favorite = in.readInt();
    }

    /**
     * Android finds this static field by name when rebuilding a LipVO from a Parcel. newArray
     * supplies correctly typed arrays for parceled lists.
     */
    public static final Creator<LipVO> CREATOR = new Creator<LipVO>() {
        @Override
        public LipVO createFromParcel(Parcel source) {
            return new LipVO(source);
        }

        @Override
        public LipVO[] newArray(int size) {
            return new LipVO[size];
        }
    };
}
