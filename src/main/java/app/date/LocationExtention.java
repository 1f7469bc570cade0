package app.date;

/**
 * Smack message extension carrying the sender's city; ExtentionProvideLocation reads it back.
 */
public class LocationExtention extends DataExtention {
    public static final String NAMESPACE = "location:data";
    public static final String ELEMENT = "location";

    public LocationExtention() {
        super(ELEMENT);
    }

    public void setLocation(String location) {
        this.value = location;
    }

    public String getLocation() {
        return value;
    }
}
