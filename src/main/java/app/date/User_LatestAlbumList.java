package app.date;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A date of a user, built positionally from a feed card (33 arguments), or a Facebook album row
 * (name, count, album id). Passed to the like screen as the "user" extra and in Paper under "SL".
 */
public class User_LatestAlbumList implements Serializable {

    // the date id, or the album name
    private String one;
    // the user id, or the album's picture count
    private String two;
    // the activity, or the album id
    private String three;
    private String city;
    private String dateType;
    private ArrayList<Likes_Details> total_likes_details;
    // the first name
    private String thirteen;
    private String dimg;
    private String gender;
    private String age;

    public String albumCover;

    public User_LatestAlbumList(String one, String two, String three) {
        this.one = one;
        this.two = two;
        this.three = three;
    }

    public User_LatestAlbumList(String id, String user_id, String activity, String days_remain, String location,
                                String place, String hotspot_id, String friends, String date_type,
                                ArrayList<Likes_Details> total_likes_details, String created, int twelve,
                                String fname, String audio, String latitude, String longitude, String description,
                                String countlikes, String user_image, String status, String twentyOne,
                                String hotspot_like, String is_custom_activity, String gender, String age,
                                String twentySix, String expiry_date, String matching, String total_image_count,
                                String flag, boolean thirtyOne, String thirtyTwo, String about) {
        this.one = id;
        this.two = user_id;
        this.three = activity;
        this.city = location;
        this.dateType = date_type;
        this.total_likes_details = total_likes_details;
        this.thirteen = fname;
        this.dimg = user_image;
        this.gender = gender;
        this.age = age;
    }

    public String getID() {
        return one;
    }

    public String getOne() {
        return one;
    }

    public String getTwo() {
        return two;
    }

    public String getThree() {
        return three;
    }

    public String getCity() {
        return city;
    }

    public String getDateType() {
        return dateType;
    }

    public ArrayList<Likes_Details> getTotal_likes_details() {
        return total_likes_details;
    }

    public String getThirteen() {
        return thirteen;
    }

    public String getdimg() {
        return dimg;
    }

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }
}
