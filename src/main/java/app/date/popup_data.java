package app.date;

/**
 * A user row of the join list: id (email), name, gender and picture path (date).
 */
public class popup_data {

    private String email;
    private String fname;
    private String gender;
    // the picture path
    private String date;

    public String getEmail() {
        return email;
    }

    public String getFname() {
        return fname;
    }

    public String getGender() {
        return gender;
    }

    public String getDate() {
        return date;
    }
}
