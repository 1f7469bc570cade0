package app.date;

/**
 * Smack message extension carrying the send time as a unix time; ExtentionProvideUnixDate reads it back.
 */
public class UnixDateExtention extends DataExtention {
    public static final String NAMESPACE = "unixdate:data";
    public static final String ELEMENT = "unixdate";

    public UnixDateExtention() {
        super(ELEMENT);
    }

    public void setDate(String date) {
        this.value = date;
    }

    public String getDate() {
        return value;
    }
}
