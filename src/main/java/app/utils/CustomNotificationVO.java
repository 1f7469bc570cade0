/*
 * Carries one in-app notification (sender details, message text and banner texts) between
 * components as a Parcelable. The no-argument constructor leaves every field for the caller to
 * fill. The Parcel constructor and writeToParcel must handle the ten strings and then the int in
 * exactly the same order, and CREATOR rebuilds each object through that constructor.
 */
package app.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An in-app notification banner, queued in Paper under "ARRAY_CUSTOM_NOTIFICATION" and handed to
 * the screens in the "custom_notif" extra. intentCode 0 opens the chat with the sender, 1 the main
 * screen.
 */
public class CustomNotificationVO implements Parcelable {

    public String id;
    public String pic;
    public String fname;
    public String age;
    public String city;
    public String GENDER;
    public String messageBody;
    public String userImage;
    public String title;
    public String desc;
    public int intentCode;

    public CustomNotificationVO() {
    }

    /**
     * Reads back in the order writeToParcel wrote: id, pic, fname, age, city, GENDER, messageBody,
     * userImage, title, desc, then intentCode. A field added in only one of the two methods, or at
     * a different position, shifts every later value into the wrong field without any error.
     */
    protected CustomNotificationVO(Parcel in) {
        this.id = in.readString();
        this.pic = in.readString();
        this.fname = in.readString();
        this.age = in.readString();
        this.city = in.readString();
        this.GENDER = in.readString();
        this.messageBody = in.readString();
        this.userImage = in.readString();
        this.title = in.readString();
        this.desc = in.readString();
        this.intentCode = in.readInt();
    }

    public static final Creator<CustomNotificationVO> CREATOR = new Creator<CustomNotificationVO>() {
        @Override
        public CustomNotificationVO createFromParcel(Parcel in) {
            return new CustomNotificationVO(in);
        }

        @Override
        public CustomNotificationVO[] newArray(int size) {
            return new CustomNotificationVO[size];
        }
    };

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.pic);
        dest.writeString(this.fname);
        dest.writeString(this.age);
        dest.writeString(this.city);
        dest.writeString(this.GENDER);
        dest.writeString(this.messageBody);
        dest.writeString(this.userImage);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        // The int goes last, after the ten strings, matching the readInt that closes the Parcel
        // constructor.
        dest.writeInt(this.intentCode);
    }

    public int getIntentCode() {
        return intentCode;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
