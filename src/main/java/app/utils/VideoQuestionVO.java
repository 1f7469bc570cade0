/*
 * Holds one video question as nine text fields, including three title fields, the question video
 * with its active value, and display and overlay images. It is Parcelable so it can pass between
 * Android components. The public Parcel constructor and writeToParcel walk the fields in
 * declaration order and must stay in step, and CREATOR rebuilds records from that stream.
 */
package app.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoQuestionVO implements Parcelable {

    public String id="";
    public String question_title="";
    public String question_title_hebrew_male="";
    public String question_title_hebrew_female="";
    public String question_overlay_image_id="";
    public String question_display_image="";
    public String question_video="";
    /**
     * Kept as text; this class never converts it to a boolean.
     */
    public String is_question_video_active="";
    public String question_overlay_image="";

    /**
     * Repeats the initializers, so each getter on a new record returns empty text rather than
     * null.
     */
    public VideoQuestionVO() {
        id="";
        question_title="";
        question_title_hebrew_male="";
        question_title_hebrew_female="";
        question_overlay_image_id="";
        question_display_image="";
        question_video="";
        is_question_video_active="";
        question_overlay_image="";
    }

    /**
     * Reads nine strings in the order writeToParcel writes them. This order puts question_title
     * second, unlike RandomQuestionVO, so a parcel written by one class cannot be read by the
     * other's constructor.
     */
    public VideoQuestionVO(Parcel in) {
        id = in.readString();
        question_title = in.readString();
        question_title_hebrew_male = in.readString();
        question_title_hebrew_female = in.readString();
        question_overlay_image_id = in.readString();
        question_display_image = in.readString();
        question_video = in.readString();
        is_question_video_active = in.readString();
        question_overlay_image = in.readString();
    }

    /**
     * Writes in declaration order, so a field added to the class needs a write here and a read at
     * the same position in the Parcel constructor. flags is ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(question_title);
        dest.writeString(question_title_hebrew_male);
        dest.writeString(question_title_hebrew_female);
        dest.writeString(question_overlay_image_id);
        dest.writeString(question_display_image);
        dest.writeString(question_video);
        dest.writeString(is_question_video_active);
        dest.writeString(question_overlay_image);
    }

    /**
     * Android looks up this public static field by name to recreate records, and arrays of them,
     * from a parcel.
     */
    public static final Creator<VideoQuestionVO> CREATOR = new Creator<VideoQuestionVO>() {
        @Override
        public VideoQuestionVO createFromParcel(Parcel in) {
            return new VideoQuestionVO(in);
        }

        @Override
        public VideoQuestionVO[] newArray(int size) {
            return new VideoQuestionVO[size];
        }
    };

    /**
     * Zero: only strings are written, no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getQuestion_title_hebrew_female() {
        return question_title_hebrew_female;
    }

    public void setQuestion_title_hebrew_female(String question_title_hebrew_female) {
        this.question_title_hebrew_female = question_title_hebrew_female;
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

    public String getQuestion_overlay_image() {
        return question_overlay_image;
    }

    public void setQuestion_overlay_image(String question_overlay_image) {
        this.question_overlay_image = question_overlay_image;
    }
}
