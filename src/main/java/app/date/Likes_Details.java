/*
 * A read-only record of one liker: name, age, picture, email, city and a like value, all kept as
 * strings. Serializable lets a list of them be put into a Bundle or an Intent.
 */
package app.date;

import java.io.Serializable;

/**
 * A user who liked a date (an entry of User_LatestAlbumList's likes list).
 */
public class Likes_Details implements Serializable {

    /**
     * These fields have getters only, so nothing in this class changes them after the object is
     * built.
     */
    private String fname;
    private String age;
    private String image;
    private String email;
    private String city;
    private String like;

    public String getFname() {
        return fname;
    }

    public String getAge() {
        return age;
    }

    public String getImage() {
        return image;
    }

    public String getEmail() {
        return email;
    }

    public String getCity() {
        return city;
    }

    public String getLike() {
        return like;
    }
}
