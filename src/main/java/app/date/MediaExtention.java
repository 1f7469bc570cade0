package app.date;

/**
 * Smack message extension carrying a media file of the message; ExtentionProvideMedia reads it back.
 */
public class MediaExtention extends DataExtention {
    public static final String NAMESPACE = "media:data";
    public static final String ELEMENT = "media";

    public MediaExtention() {
        super(ELEMENT);
    }

    public void setMedia(String media) {
        this.value = media;
    }
}
