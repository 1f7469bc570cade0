/*
 * Holds one menu entry's id, English name and description, Hebrew name, and Hebrew description in
 * male and female forms, and passes them between Android components as a Parcelable. The Parcel
 * constructor must read the six strings in the same order that writeToParcel writes them, because
 * a Parcel stores values by position rather than by name.
 */
package app.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class BottomMenuVO implements Parcelable {

    /**
     * Fields have package visibility, so code in app.utils can bypass the accessors; every field
     * starts as an empty string.
     */
    String id = "", english_name = "", hebrew_name = "", english_description = "";
    String hebrew_description_male = "", hebrew_description_female = "";

    public BottomMenuVO() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEnglish_name() {
        return english_name;
    }

    public void setEnglish_name(String english_name) {
        this.english_name = english_name;
    }

    public String getHebrew_name() {
        return hebrew_name;
    }

    public void setHebrew_name(String hebrew_name) {
        this.hebrew_name = hebrew_name;
    }

    public String getEnglish_description() {
        return english_description;
    }

    public void setEnglish_description(String english_description) {
        this.english_description = english_description;
    }

    public String getHebrew_description_male() {
        return hebrew_description_male;
    }

    public void setHebrew_description_male(String hebrew_description_male) {
        this.hebrew_description_male = hebrew_description_male;
    }

    public String getHebrew_description_female() {
        return hebrew_description_female;
    }

    public void setHebrew_description_female(String hebrew_description_female) {
        this.hebrew_description_female = hebrew_description_female;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; reordering either side silently
     * swaps values between fields. A null that was written comes back as null and replaces the
     * empty default.
     */
    protected BottomMenuVO(Parcel in) {
        id = in.readString();
        english_name = in.readString();
        hebrew_name = in.readString();
        english_description = in.readString();
        hebrew_description_male = in.readString();
        hebrew_description_female = in.readString();
    }

    /**
     * Static field that the Android framework looks up to rebuild single instances and arrays of
     * this type from a Parcel.
     */
    public static final Creator<BottomMenuVO> CREATOR = new Creator<BottomMenuVO>() {
        @Override
        public BottomMenuVO createFromParcel(Parcel in) {
            return new BottomMenuVO(in);
        }

        @Override
        public BottomMenuVO[] newArray(int size) {
            return new BottomMenuVO[size];
        }
    };

    /**
     * Zero declares that no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here is the contract with the Parcel constructor; a new field needs a write
        // here and a read at the same position there.
        dest.writeString(id);
        dest.writeString(english_name);
        dest.writeString(hebrew_name);
        dest.writeString(english_description);
        dest.writeString(hebrew_description_male);
        dest.writeString(hebrew_description_female);
    }
}
