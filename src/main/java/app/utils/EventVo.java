/*
 * Holds one event record as a set of text fields, two lists of like and favorite entries and three
 * boolean flags, with getters and setters and Android Parcelable support so the record can travel
 * between components inside a Parcel. writeToParcel writes every field in one fixed sequence, and
 * the Parcel constructor reads them back in exactly that sequence. CREATOR is the entry point the
 * platform calls to rebuild instances from a Parcel. The like counter field is reached through two
 * getter and setter pairs that share the same storage.
 */
package app.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class EventVo implements Parcelable
{
    /**
     * Set only through the boolean constructor or setAds and false otherwise; it is carried
     * through a Parcel as a single byte like the other flags.
     */
    private boolean isAds;
    /**
     * Every string here starts as "" rather than null, so a freshly built instance returns "" from
     * each getter. Counters, prices and coordinates are kept as text, and nothing in this class
     * parses them. After a parcel round trip a field holds whatever was written, including null if
     * a setter had stored null.
     */
    private String event_category = "",event_state = "", event_custom_msg = "", event_type = "", event_duration = "", event_created = "", event_description = "", event_admin_user_id = "",event_end_time = ""
            ,event_title = "",event_street_address = "",hebrew_name = "",event_benefit = "",event_country = "",event_price = "",id="",event_city = "",event_url = "",name = "",event_date = "",event_start_time = "",event_latitude = "",event_longitude = ""
            ,event_image = "",event_publish = "",likes_counter = "";

    /**
     * Starts as an empty list; the getter hands out this same list object, so changes a caller
     * makes to it show up here and are written by writeToParcel.
     */
    private ArrayList<EventLikesVo> eventLikesVos = new ArrayList<>();

    /**
     * Kept as text like the other counters, with the same "" default.
     */
    private String favorite_counter = "";

    private ArrayList<EventFavVo> eventFavVos = new ArrayList<>();
    /**
     * This flag and is_favorite below default to false, and each is written to the Parcel as one
     * byte.
     */
    private boolean is_like;
    private boolean is_favorite;

    /**
     * These four author and included-items fields have no initializer, so unlike the strings above
     * they are null until a setter or the Parcel constructor fills them; callers of their getters
     * must handle null.
     */
    private String event_whats_included;
    private String event_author_name;
    private String event_author_image;
    private String event_author_about;


    public String getEvent_whats_included() {
        return event_whats_included;
    }

    public String getEvent_author_name() {
        return event_author_name;
    }

    public String getEvent_author_image() {
        return event_author_image;
    }

    public String getEvent_author_about() {
        return event_author_about;
    }

    public String getEvent_category() {
        return event_category;
    }

    public void setEvent_category(String event_category) {
        this.event_category = event_category;
    }

    public String getEvent_state() {
        return event_state;
    }

    public void setEvent_state(String event_state) {
        this.event_state = event_state;
    }

    public String getEvent_custom_msg() {
        return event_custom_msg;
    }

    public void setEvent_custom_msg(String event_custom_msg) {
        this.event_custom_msg = event_custom_msg;
    }

    public String getEvent_type() {
        return event_type;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public String getEvent_duration() {
        return event_duration;
    }

    public void setEvent_duration(String event_duration) {
        this.event_duration = event_duration;
    }

    public String getEvent_created() {
        return event_created;
    }

    public void setEvent_created(String event_created) {
        this.event_created = event_created;
    }

    public String getEvent_description() {
        return event_description;
    }

    public void setEvent_description(String event_description) {
        this.event_description = event_description;
    }

    public String getEvent_admin_user_id() {
        return event_admin_user_id;
    }

    public void setEvent_admin_user_id(String event_admin_user_id) {
        this.event_admin_user_id = event_admin_user_id;
    }

    public String getEvent_title() {
        return event_title;
    }
    public void setEvent_title(String event_title) {
        this.event_title = event_title;
    }

    public String getEvent_street_address() {
        return event_street_address;
    }

    public void setEvent_street_address(String event_street_address) {
        this.event_street_address = event_street_address;
    }

    public String getHebrew_name() {
        return hebrew_name;
    }

    public void setHebrew_name(String hebrew_name) {
        this.hebrew_name = hebrew_name;
    }

    public String getEvent_benefit() {
        return event_benefit;
    }

    public void setEvent_benefit(String event_benefit) {
        this.event_benefit = event_benefit;
    }

    public String getEvent_country() {
        return event_country;
    }

    public void setEvent_country(String event_country) {
        this.event_country = event_country;
    }

    public String getEvent_price() {
        return event_price;
    }

    public void setEvent_price(String event_price) {
        this.event_price = event_price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEvent_city() {
        return event_city;
    }

    public void setEvent_city(String event_city) {
        this.event_city = event_city;
    }

    public String getEvent_url() {
        return event_url;
    }

    public void setEvent_url(String event_url) {
        this.event_url = event_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEvent_date() {
        return event_date;
    }

    public void setEvent_date(String event_date) {
        this.event_date = event_date;
    }

    public String getEvent_start_time() {
        return event_start_time;
    }

    public void setEvent_start_time(String event_start_time) {
        this.event_start_time = event_start_time;
    }

    public String getEvent_latitude() {
        return event_latitude;
    }

    public void setEvent_latitude(String event_latitude) {
        this.event_latitude = event_latitude;
    }

    public String getEvent_longitude() {
        return event_longitude;
    }

    public void setEvent_longitude(String event_longitude) {
        this.event_longitude = event_longitude;
    }

    public String getEvent_image() {
        return event_image;
    }

    public void setEvent_image(String event_image) {
        this.event_image = event_image;
    }

    public void setEvent_publish(String event_publish) {
        this.event_publish = event_publish;
    }
    /**
     * This pair and setLikes_counter/getLikes_counter further down all use the one likes_counter
     * field, so a value stored through either spelling is read back through both.
     */
    public void setlikes_counter(String likes_counter) {
        this.likes_counter = likes_counter;
    }
    public String getlikes_counter() {
        return likes_counter;
    }

    public boolean isAds() {
        return isAds;
    }

    /**
     * Only the flag is set; strings stay at "", both lists stay empty, the other two flags stay
     * false and the four author fields stay null.
     */
    public EventVo(boolean isAds)
    {
        this.isAds=isAds;
    }

    /**
     * Leaves every field at its declared default, with isAds false.
     */
    public EventVo()
    {

    }

    public ArrayList<EventLikesVo> getEventLikesVos() {
        return eventLikesVos;
    }

    /**
     * Stores the given reference without copying; null is accepted, and in that case writeToParcel
     * writes a null list that the Parcel constructor reads back as null.
     */
    public void setEventLikesVos(ArrayList<EventLikesVo> eventLikesVos) {
        this.eventLikesVos = eventLikesVos;
    }

    public boolean is_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public String getLikes_counter() {
        return likes_counter;
    }

    public void setLikes_counter(String likes_counter) {
        this.likes_counter = likes_counter;
    }

    public void setAds(boolean ads) {
        isAds = ads;
    }

    public String getFavorite_counter() {
        return favorite_counter;
    }

    public void setFavorite_counter(String favorite_counter) {
        this.favorite_counter = favorite_counter;
    }

    /**
     * Returns the stored list itself, so edits by the caller change this object's favorite
     * entries.
     */
    public ArrayList<EventFavVo> getEventFavVos() {
        return eventFavVos;
    }

    public void setEventFavVos(ArrayList<EventFavVo> eventFavVos) {
        this.eventFavVos = eventFavVos;
    }

    public boolean is_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }
    public String getEvent_publish() {
        return event_publish;
    }
    public void setEvent_whats_included(String event_whats_included) {
        this.event_whats_included = event_whats_included;
    }
    public void setEvent_author_name(String event_author_name) {
        this.event_author_name = event_author_name;
    }
    public String getEvent_end_time() {
        return event_end_time;
    }
    public void setEvent_author_image(String event_author_image) {
        this.event_author_image = event_author_image;
    }
    public void setEvent_author_about(String event_author_about) {
        this.event_author_about = event_author_about;
    }

    public void setEvent_end_time(String event_end_time) {
        this.event_end_time = event_end_time;
    }


    /**
     * Zero tells the platform the flattened form holds no special objects such as file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write sequence is a contract with the Parcel constructor: for example event_category is
     * the first string written, so the first readString there is assigned to event_category.
     * Adding, removing or reordering a field on only one side shifts every later value into the
     * wrong field or misreads a byte as a string, so both methods must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.event_category);
        dest.writeString(this.event_state);
        dest.writeString(this.event_custom_msg);
        dest.writeString(this.event_type);
        dest.writeString(this.event_duration);
        dest.writeString(this.event_created);
        dest.writeString(this.event_description);
        dest.writeString(this.event_admin_user_id);
        dest.writeString(this.event_end_time);
        dest.writeString(this.event_title);
        dest.writeString(this.event_street_address);
        dest.writeString(this.hebrew_name);
        dest.writeString(this.event_benefit);
        dest.writeString(this.event_country);
        dest.writeString(this.event_price);
        dest.writeString(this.id);
        dest.writeString(this.event_city);
        dest.writeString(this.event_url);
        dest.writeString(this.name);
        dest.writeString(this.event_date);
        dest.writeString(this.event_start_time);
        dest.writeString(this.event_latitude);
        dest.writeString(this.event_longitude);
        dest.writeString(this.event_image);
        dest.writeString(this.event_publish);
        dest.writeString(this.likes_counter);
        // Written as 1 or 0 and read back with != 0, so any nonzero byte becomes true.
        dest.writeByte(this.isAds ? (byte) 1 : (byte) 0);
        // writeTypedList writes the list size followed by each element through that element's own
        // writeToParcel; a null list is written as a -1 size marker.
        dest.writeTypedList(this.eventLikesVos);
        dest.writeString(this.favorite_counter);
        dest.writeTypedList(this.eventFavVos);
        dest.writeByte(this.is_like ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_favorite ? (byte) 1 : (byte) 0);
        dest.writeString(this.event_whats_included);
        dest.writeString(this.event_author_name);
        dest.writeString(this.event_author_image);
        dest.writeString(this.event_author_about);
    }

    /**
     * Field initializers run before this body, so the "" defaults and empty lists are overwritten
     * by each read, even with null when null was written. Reached through CREATOR.createFromParcel
     * rather than called directly by other classes.
     */
    protected EventVo(Parcel in) {
        this.event_category = in.readString();
        this.event_state = in.readString();
        this.event_custom_msg = in.readString();
        this.event_type = in.readString();
        this.event_duration = in.readString();
        this.event_created = in.readString();
        this.event_description = in.readString();
        this.event_admin_user_id = in.readString();
        this.event_end_time = in.readString();
        this.event_title = in.readString();
        this.event_street_address = in.readString();
        this.hebrew_name = in.readString();
        this.event_benefit = in.readString();
        this.event_country = in.readString();
        this.event_price = in.readString();
        this.id = in.readString();
        this.event_city = in.readString();
        this.event_url = in.readString();
        this.name = in.readString();
        this.event_date = in.readString();
        this.event_start_time = in.readString();
        this.event_latitude = in.readString();
        this.event_longitude = in.readString();
        this.event_image = in.readString();
        this.event_publish = in.readString();
        this.likes_counter = in.readString();
        this.isAds = in.readByte() != 0;
        // createTypedArrayList builds each element with EventLikesVo.CREATOR and returns null when
        // the list was written as null, so after unparceling this list can be null even though its
        // declared default is empty.
        this.eventLikesVos = in.createTypedArrayList(EventLikesVo.CREATOR);
        this.favorite_counter = in.readString();
        // Read in the same slot as favorite_counter's neighbour in writeToParcel, between the
        // counter string and the like flag, using EventFavVo.CREATOR for each element.
        this.eventFavVos = in.createTypedArrayList(EventFavVo.CREATOR);
        this.is_like = in.readByte() != 0;
        this.is_favorite = in.readByte() != 0;
        this.event_whats_included = in.readString();
        this.event_author_name = in.readString();
        this.event_author_image = in.readString();
        this.event_author_about = in.readString();
    }

    /**
     * The Parcelable contract requires a public static CREATOR field, which the platform looks up
     * to turn Parcel data back into EventVo objects.
     */
    public static final Creator<EventVo> CREATOR = new Creator<EventVo>() {
        @Override
        public EventVo createFromParcel(Parcel source) {
            return new EventVo(source);
        }

        @Override
        public EventVo[] newArray(int size) {
            // Returns an array of the requested length filled with nulls; the platform fills the
            // slots itself when unparceling arrays of this type.
            return new EventVo[size];
        }
    };
}
