/*
 * A user entry for an online list. The same type can also act as a header, banner, featured or
 * Google ad row, depending on its boolean flags. Android moves it between components as a Parcel.
 * The class is also declared Serializable. writeToParcel and the protected Parcel constructor
 * handle 16 strings followed by 8 single-byte booleans, in one shared order. CREATOR rebuilds
 * instances from that order. gender and interestList are declared without initializers, so they
 * start as null while the other strings start as "".
 */
package app.utils;

import android.os.Parcel;
import android.os.Parcelable;

import app.RelationVO;

import java.io.Serializable;
import java.util.ArrayList;

public class OnlinePartyVO implements Parcelable, Serializable {
    public String userid = "";
    public String user_last_activty_time = "";
    public String fname = "";
    public String image = "";
    public String email = "";
    public String age = "";
    public String user_register_time = "";
    public String aboutMe = "";
    public String who_can_see_me_minage = "";
    public String city = "";
    public String who_can_see_me_maxage = "";
    public String lattitude = "";
    public String longitude = "";
    /**
     * The flags let one list mix row kinds. Each flag is parceled as one byte, 1 for true and 0
     * for false.
     */
    public boolean isActive = false;
    public String set_distance = "";
    public String set_gender = "";
    public boolean isHeader = false;
    public boolean isBanner = false;
    public boolean isOnline = false;
    public boolean isOffline = false;
    public boolean addLoaded = false;
    public boolean isFeatured = false;
    public boolean isGoogleAds = false;

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Declared after its accessors and with no initializer, so gender is null on a new instance.
     * It is parceled between set_distance and set_gender.
     */
    public String gender;

    public boolean isBanner() {
        return isBanner;
    }

    public void setBanner(boolean banner) {
        isBanner = banner;
    }

    public boolean isFeatured() {
        return isFeatured;
    }

    public void setFeatured(boolean featured) {
        isFeatured = featured;
    }

    public ArrayList<RelationVO> getInterestList() {
        return interestList;
    }

    public void setInterestList(ArrayList<RelationVO> interestList) {
        this.interestList = interestList;
    }

    /**
     * interestList is not written by writeToParcel. A copy rebuilt from a Parcel therefore has it
     * null, even if the source instance held a list.
     */
    public ArrayList<RelationVO> interestList;


    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }


    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    // Must read in the same order as writeToParcel writes
    protected OnlinePartyVO(Parcel in) {
        // who_can_see_me_maxage is read before who_can_see_me_minage. That matches writeToParcel,
        // not the order in which the fields are declared. The reads follow the write order, not
        // the layout of the class.
        userid = in.readString();
        user_last_activty_time = in.readString();
        fname = in.readString();
        image = in.readString();
        who_can_see_me_maxage = in.readString();
        who_can_see_me_minage = in.readString();
        city = in.readString();
        lattitude = in.readString();
        longitude = in.readString();
        set_distance = in.readString();
        gender = in.readString();
        set_gender = in.readString();
        email = in.readString();
        aboutMe = in.readString();
        age = in.readString();
        user_register_time = in.readString();
        // Each boolean comes from one byte, and any nonzero value counts as true. There are eight
        // bytes, in the order isHeader, isBanner, isOffline, isActive, isOnline, addLoaded,
        // isGoogleAds, isFeatured.
        isHeader= in.readByte() !=0;
        isBanner = in.readByte() !=0;
        isOffline = in.readByte() !=0;
        isActive = in.readByte() !=0;
        isOnline = in.readByte() !=0;
        addLoaded = in.readByte() !=0;
        isGoogleAds = in.readByte() != 0;
        isFeatured = in.readByte() !=0;

    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The strings are written in this order: userid, user_last_activty_time, fname, image,
        // maxage, minage, city, lattitude, longitude, set_distance, gender, set_gender, email,
        // aboutMe, age, user_register_time. Changing a position here without the same change in
        // the constructor shifts every later value. For example, after a swap of city and
        // lattitude, each would arrive in the other's field.
        dest.writeString(userid);
        dest.writeString(user_last_activty_time);
        dest.writeString(fname);
        dest.writeString(image);
        dest.writeString(who_can_see_me_maxage);
        dest.writeString(who_can_see_me_minage);
        dest.writeString(city);
        dest.writeString(lattitude);
        dest.writeString(longitude);
        dest.writeString(set_distance);
        dest.writeString(gender);
        dest.writeString(set_gender);
        dest.writeString(email);
        dest.writeString(aboutMe);
        dest.writeString(age);
        dest.writeString(user_register_time);
        // The boolean section follows all 16 strings. Its byte order must match the reads in the
        // constructor exactly.
        dest.writeByte((byte) (isHeader ? 1 : 0));
        dest.writeByte((byte) (isBanner ? 1 : 0));
        dest.writeByte((byte) (isOffline ? 1 : 0));
        dest.writeByte((byte) (isActive ? 1 : 0));
        dest.writeByte((byte) (isOnline ? 1 : 0));
        dest.writeByte((byte) (addLoaded ? 1 : 0));
        dest.writeByte((byte) (isGoogleAds ? 1 : 0));
        dest.writeByte((byte) (isFeatured ? 1 : 0));
    }

    public boolean isAddLoaded() {
        return addLoaded;
    }

    public void setAddLoaded(boolean addLoaded) {
        this.addLoaded = addLoaded;
    }

    @Override
    public int describeContents() {
        // Returning 0 reports that the Parcel contents carry no file descriptors.
        return 0;
    }

    public boolean isGoogleAds() {
        return isGoogleAds;
    }

    public void setGoogleAds(boolean googleAds) {
        isGoogleAds = googleAds;
    }


    /**
     * Android looks up this static field by name to rebuild instances. newArray creates typed
     * arrays for parceled lists.
     */
    public static final Creator<OnlinePartyVO> CREATOR = new Creator<OnlinePartyVO>() {
        @Override
        public OnlinePartyVO createFromParcel(Parcel in) {
            return new OnlinePartyVO(in);
        }

        @Override
        public OnlinePartyVO[] newArray(int size) {
            return new OnlinePartyVO[size];
        }
    };

    /**
     * The no-argument constructor keeps the declared defaults: "" for most strings, false for
     * every flag, and null for gender and interestList.
     */
    public OnlinePartyVO() {

    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUser_last_activty_time() {
        return user_last_activty_time;
    }

    public void setUser_last_activty_time(String user_last_activty_time) {
        this.user_last_activty_time = user_last_activty_time;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

     public String getAboutMe() {
        return aboutMe;
    }

    public void setAboutMe(String aboutMe) {
        this.aboutMe = aboutMe;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getUser_register_time() {
        return user_register_time;
    }

    public void setUser_register_time(String user_register_time) {
        this.user_register_time = user_register_time;
    }

    /**
     * Returns the same static CREATOR instance that Android uses.
     */
    public static Creator<OnlinePartyVO> getCREATOR() {
        return CREATOR;
    }

    public String getWho_can_see_me_minage() {
        return who_can_see_me_minage;
    }

    public void setWho_can_see_me_minage(String who_can_see_me_minage) {
        this.who_can_see_me_minage = who_can_see_me_minage;
    }

    public String getLattitude() {
        return lattitude;
    }

    public void setLattitude(String lattitude) {
        this.lattitude = lattitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getWho_can_see_me_maxage() {
        return who_can_see_me_maxage;
    }

    public void setWho_can_see_me_maxage(String who_can_see_me_maxage) {
        this.who_can_see_me_maxage = who_can_see_me_maxage;
    }

    public String getSet_distance() {
        return set_distance;
    }

    public void setSet_distance(String set_distance) {
        this.set_distance = set_distance;
    }

    public String getSet_gender() {
        return set_gender;
    }

    public void setSet_gender(String set_gender) {
        this.set_gender = set_gender;
    }
}
