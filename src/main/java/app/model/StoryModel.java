/*
 * Plain bean for one story card, filled field by field through the setters. Every field is null
 * until set, and no value is checked.
 */
package app.model;

/**
 * One story of a group (group_post_story_listing.php results[]).
 */
public class StoryModel {

    private String postid;
    private String image;
    /**
     * Held apart from image; nothing here ties the two together or fills one from the other.
     */
    private String thumbimage;
    private String userimage;
    /**
     * Distinct from postid. The upper-case name carries into its accessors getUSERID and
     * setUSERID.
     */
    private String USERID;
    private String can_open_profile;
    private String name;
    /**
     * Kept as text like every other field, so it must be parsed before any numeric use.
     */
    private String age;
    private String city;

    public String getPostid() {
        return postid;
    }

    public void setPostid(String postid) {
        this.postid = postid;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getThumbimage() {
        return thumbimage;
    }

    public void setThumbimage(String thumbimage) {
        this.thumbimage = thumbimage;
    }

    public String getUserimage() {
        return userimage;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }

    public String getUSERID() {
        return USERID;
    }

    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }

    public String getCan_open_profile() {
        return can_open_profile;
    }

    public void setCan_open_profile(String can_open_profile) {
        this.can_open_profile = can_open_profile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
