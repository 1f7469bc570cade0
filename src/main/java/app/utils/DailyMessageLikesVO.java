/*
 * Holds the name, age, image and email of one user as strings and passes them between components
 * as a Parcelable. CREATOR rebuilds an instance through the Parcel constructor, which has to read
 * the four strings in the same order that writeToParcel writes them.
 */
package app.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user who liked a daily message (daily_message_user_liked.php Daily_Message[] and the likes of
 * the daily feed): fname, age, image, email.
 */
public class DailyMessageLikesVO implements Parcelable {

    public String fname;
    public String age;
    public String image;
    public String email;

    public DailyMessageLikesVO() {
    }

    /**
     * The order fname, age, image, email must stay the same as in writeToParcel: a mismatch swaps
     * values between fields without any error.
     */
    protected DailyMessageLikesVO(Parcel in) {
        this.fname = in.readString();
        this.age = in.readString();
        this.image = in.readString();
        this.email = in.readString();
    }

    public static final Creator<DailyMessageLikesVO> CREATOR = new Creator<DailyMessageLikesVO>() {
        @Override
        public DailyMessageLikesVO createFromParcel(Parcel in) {
            return new DailyMessageLikesVO(in);
        }

        @Override
        public DailyMessageLikesVO[] newArray(int size) {
            return new DailyMessageLikesVO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fname);
        dest.writeString(this.age);
        dest.writeString(this.image);
        dest.writeString(this.email);
    }

    public String getEmail() {
        return email;
    }

    public String getImage() {
        return image;
    }
}
