package app;

import java.io.Serializable;

/**
 * The signed-in user's own profile, kept in Paper under "owner_details". Field names are the keys
 * of the server's user record; CommonClass.saveResponseToPaper fills them. facebook_id is the
 * user's login id: the record's facebook_id, or its email where it has none.
 */
public class OwnerDataVO implements Serializable {

    public String facebook_id = "";
    public String email = "";
    public String fname = "";
    public String lname = "";
    public String age = "";
    public String gender = "";
    public String image = "";
    public String about_me = "";
    public String unique_status = "";
    public String notification = "";

    public String getFacebook_id() {
        return facebook_id;
    }

    public String getFname() {
        return fname;
    }

    public String getLname() {
        return lname;
    }

    public String getImage() {
        return image;
    }

    public String getAbout_me() {
        return about_me;
    }

    public void setAbout_me(String about_me) {
        this.about_me = about_me;
    }
}
