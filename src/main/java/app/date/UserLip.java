/*
 * Value holder for one lip entry of a user, made of seven strings: user_id, lip_image,
 * lip_category, name, hebrew_name, mCreated and mLipCity. The constructor sets every field from
 * its arguments, so the empty-string defaults are replaced, even by null. mCreated and mLipCity
 * have getters only and cannot change after construction, while the other five fields have
 * setters.
 */
package app.date;

public class UserLip {

    private String user_id = "",lip_image = "",lip_category = "",name = "",hebrew_name = "",mCreated = "",mLipCity = "";


    public UserLip(String user_id, String lip_image,String lip_category,String name,String hebrew_name,String created,String city) {
        this.user_id = user_id;
        this.lip_image = lip_image;
        this.lip_category = lip_category;
        this.name = name;
        this.hebrew_name = hebrew_name;
        this.mCreated=created;
        this.mLipCity=city;
    }


    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getLip_image() {
        return lip_image;
    }

    public void setLip_image(String lip_image) {
        this.lip_image = lip_image;
    }

    public String getLip_category() {
        return lip_category;
    }

    public void setLip_category(String lip_category) {
        this.lip_category = lip_category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHebrew_name() {
        return hebrew_name;
    }

    public void setHebrew_name(String hebrew_name) {
        this.hebrew_name = hebrew_name;
    }

    public String getmCreated() {
        return mCreated;
    }

    public String getmLipCity() {
        return mLipCity;
    }
}
