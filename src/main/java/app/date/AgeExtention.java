package app.date;

/**
 * Smack message extension carrying the sender's age; ExtentionProvideAge reads it back.
 */
public class AgeExtention extends DataExtention {
    public static final String NAMESPACE = "age:data";
    public static final String ELEMENT = "age";

    public AgeExtention() {
        super(ELEMENT);
    }

    public void setAge(String age) {
        this.value = age;
    }

    public String getAge() {
        return value;
    }
}
