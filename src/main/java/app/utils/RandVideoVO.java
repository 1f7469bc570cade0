/*
 * Carries one video record as eleven text fields, among them links to a video, its thumbnail and a
 * display image, three question title fields and several ids, and lets it travel between Android
 * components as a Parcelable. writeToParcel writes the fields in one fixed order, and the Parcel
 * constructor reads them back in that same order, so the two must always change together. CREATOR
 * is the entry point Android uses to rebuild records and arrays of them; the other methods are
 * plain accessors.
 */
package app.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class RandVideoVO implements Parcelable {
    public String created;
    public String question_display_image;
    public String user_question_video_link_thumb;
    public String user_question_video_link;
    public String question_title;
    public String question_title_hebrew_male;
    public String question_title_hebrew_female;
    /**
     * These four start as empty strings from their initializers. The no-arg constructor repeats
     * that for only three of them, so questions_video_public_private relies on its initializer
     * alone.
     */
    public String id="";
    public String questions_video_id="";
    public String profile_video="";
    public String questions_video_public_private="";

    /**
     * Sets the text fields to empty strings so that getters on a fresh record return empty text
     * rather than null.
     */
    public RandVideoVO() {
        created="";
        question_display_image="";
        user_question_video_link_thumb="";
        user_question_video_link="";
        question_title="";
        question_title_hebrew_male="";
        question_title_hebrew_female="";
        id="";
        questions_video_id="";
        profile_video="";
    }

    public String getQuestions_video_public_private() {
        return questions_video_public_private;
    }

    public void setQuestions_video_public_private(String questions_video_public_private) {
        this.questions_video_public_private = questions_video_public_private;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Parcel strings carry no names, so
     * reordering or adding a field here without the matching write shifts every later value into
     * the wrong field.
     */
    protected RandVideoVO(Parcel in) {
        created = in.readString();
        question_display_image = in.readString();
        user_question_video_link_thumb = in.readString();
        user_question_video_link = in.readString();
        question_title = in.readString();
        question_title_hebrew_male = in.readString();
        question_title_hebrew_female = in.readString();
        id = in.readString();
        questions_video_id = in.readString();
        profile_video = in.readString();
        questions_video_public_private = in.readString();
    }

    /**
     * Android looks up this public static field by name when unflattening a RandVideoVO, so its
     * name and modifiers must stay as they are.
     */
    public static final Creator<RandVideoVO> CREATOR = new Creator<RandVideoVO>() {
        @Override
        public RandVideoVO createFromParcel(Parcel in) {
            return new RandVideoVO(in);
        }

        @Override
        public RandVideoVO[] newArray(int size) {
            return new RandVideoVO[size];
        }
    };

    /**
     * Returns the shared static CREATOR rather than a new instance.
     */
    public static Creator<RandVideoVO> getCREATOR() {
        return CREATOR;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getQuestion_display_image() {
        return question_display_image;
    }

    public void setQuestion_display_image(String question_display_image) {
        this.question_display_image = question_display_image;
    }

    public String getUser_question_video_link_thumb() {
        return user_question_video_link_thumb;
    }

    public void setUser_question_video_link_thumb(String user_question_video_link_thumb) {
        this.user_question_video_link_thumb = user_question_video_link_thumb;
    }

    public String getUser_question_video_link() {
        return user_question_video_link;
    }

    public void setUser_question_video_link(String user_question_video_link) {
        this.user_question_video_link = user_question_video_link;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestions_video_id() {
        return questions_video_id;
    }

    public void setQuestions_video_id(String questions_video_id) {
        this.questions_video_id = questions_video_id;
    }

    public String getProfile_video() {
        return profile_video;
    }

    public void setProfile_video(String profile_video) {
        this.profile_video = profile_video;
    }

    /**
     * Zero declares that the flattened record holds no file descriptors, only strings.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all eleven fields in the order the Parcel constructor reads them, with
     * questions_video_public_private last; flags is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(created);
        dest.writeString(question_display_image);
        dest.writeString(user_question_video_link_thumb);
        dest.writeString(user_question_video_link);
        dest.writeString(question_title);
        dest.writeString(question_title_hebrew_male);
        dest.writeString(question_title_hebrew_female);
        dest.writeString(id);
        dest.writeString(questions_video_id);
        dest.writeString(profile_video);
        dest.writeString(questions_video_public_private);
    }
}
