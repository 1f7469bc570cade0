package app.date;

/**
 * Smack message extension carrying the super-like mark; ExtentionProvideSuperLike reads it back.
 */
public class SuperLikeExtention extends DataExtention {
    public static final String NAMESPACE = "superlike:data";
    public static final String ELEMENT = "superlike";

    public SuperLikeExtention() {
        super(ELEMENT);
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
