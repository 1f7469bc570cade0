package app.date;

/**
 * Smack message extension carrying the sender's name; ExtentionProvideName reads it back.
 */
public class NameExtention extends DataExtention {
    public static final String NAMESPACE = "name:data";
    public static final String ELEMENT = "name";

    public NameExtention() {
        super(ELEMENT);
    }

    public void setName(String name) {
        this.value = name;
    }

    public String getName() {
        return value;
    }
}
