package app.date;

/**
 * Smack message extension carrying the sender's picture URL; ExtentionProvideImage reads it back.
 */
public class ImageExtention extends DataExtention {
    public static final String NAMESPACE = "image:data";
    public static final String ELEMENT = "image";

    public ImageExtention() {
        super(ELEMENT);
    }

    public void setImage(String image) {
        this.value = image;
    }

    public String getImage() {
        return value;
    }
}
