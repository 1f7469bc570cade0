package app.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A favourite mark of an event. It carries no value of its own, so its parcel form is empty.
 */
public class EventFavVo implements Parcelable {

    public EventFavVo() {
    }

    public static final Creator<EventFavVo> CREATOR = new Creator<EventFavVo>() {
        @Override
        public EventFavVo createFromParcel(Parcel in) {
            return new EventFavVo();
        }

        @Override
        public EventFavVo[] newArray(int size) {
            return new EventFavVo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
