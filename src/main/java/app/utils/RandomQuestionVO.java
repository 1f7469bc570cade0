/*
 * Holds one question record as seven text fields, including its title, its video, a display image,
 * and an overlay image with its id, and makes it Parcelable so it can pass between Android
 * components. The Parcel constructor and writeToParcel walk the fields in declaration order, and
 * that order is the contract between them. CREATOR rebuilds records from that stream.
 */
package app.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class RandomQuestionVO implements Parcelable {
    public String id="";
    public String question_overlay_image_id="";
    public String question_display_image="";
    public String question_video="";
    /**
     * Kept as text rather than a boolean; this class neither parses nor checks it.
     */
    public String is_question_video_active="";
    public String question_title="";
    public String question_overlay_image="";

    /**
     * Sets every field to an empty string, repeating the initializers, so each getter on a new
     * record returns empty text rather than null.
     */
    public RandomQuestionVO() {
        id="";
        question_overlay_image_id="";
        question_display_image="";
        question_video="";
        is_question_video_active="";
        question_title="";
        question_overlay_image="";
    }

    /**
     * Reads seven strings in the same order writeToParcel writes them. Changing one of the two
     * lists without the other misassigns every later field.
     */
    protected RandomQuestionVO(Parcel in) {
        id = in.readString();
        question_overlay_image_id = in.readString();
        question_display_image = in.readString();
        question_video = in.readString();
        is_question_video_active = in.readString();
        question_title = in.readString();
        question_overlay_image = in.readString();
    }

    /**
     * Android finds this public static field by name to recreate records, and arrays of them, from
     * a parcel.
     */
    public static final Creator<RandomQuestionVO> CREATOR = new Creator<RandomQuestionVO>() {
        @Override
        public RandomQuestionVO createFromParcel(Parcel in) {
            return new RandomQuestionVO(in);
        }

        @Override
        public RandomQuestionVO[] newArray(int size) {
            return new RandomQuestionVO[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestion_overlay_image_id() {
        return question_overlay_image_id;
    }

    public void setQuestion_overlay_image_id(String question_overlay_image_id) {
        this.question_overlay_image_id = question_overlay_image_id;
    }

    public String getQuestion_display_image() {
        return question_display_image;
    }

    public void setQuestion_display_image(String question_display_image) {
        this.question_display_image = question_display_image;
    }

    public String getQuestion_video() {
        return question_video;
    }

    public void setQuestion_video(String question_video) {
        this.question_video = question_video;
    }

    public String getIs_question_video_active() {
        return is_question_video_active;
    }

    public void setIs_question_video_active(String is_question_video_active) {
        this.is_question_video_active = is_question_video_active;
    }

    public String getQuestion_title() {
        return question_title;
    }

    public void setQuestion_title(String question_title) {
        this.question_title = question_title;
    }

    public String getQuestion_overlay_image() {
        return question_overlay_image;
    }

    public void setQuestion_overlay_image(String question_overlay_image) {
        this.question_overlay_image = question_overlay_image;
    }

    /**
     * Zero: the content is plain strings with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in declaration order, ending with question_overlay_image, to match the Parcel
     * constructor; flags is ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(question_overlay_image_id);
        dest.writeString(question_display_image);
        dest.writeString(question_video);
        dest.writeString(is_question_video_active);
        dest.writeString(question_title);
        dest.writeString(question_overlay_image);
    }
}
