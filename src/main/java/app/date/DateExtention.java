package app.date;

/**
 * Smack message extension carrying the formatted send date; ExtentionProvideDate reads it back.
 */
public class DateExtention extends DataExtention {
    public static final String NAMESPACE = "date:data";
    public static final String ELEMENT = "date";

    public DateExtention() {
        super(ELEMENT);
    }

    public void setDate(String date) {
        this.value = date;
    }

    public String getDate() {
        return value;
    }
}
