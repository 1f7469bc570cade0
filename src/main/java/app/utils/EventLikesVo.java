package app.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A like of an event. It carries no value of its own, so its parcel form is empty.
 */
public class EventLikesVo implements Parcelable {

    public EventLikesVo() {
    }

    public static final Creator<EventLikesVo> CREATOR = new Creator<EventLikesVo>() {
        @Override
        public EventLikesVo createFromParcel(Parcel in) {
            return new EventLikesVo();
        }

        @Override
        public EventLikesVo[] newArray(int size) {
            return new EventLikesVo[size];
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
