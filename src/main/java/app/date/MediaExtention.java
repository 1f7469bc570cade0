package app.date;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * Smack message extension carrying a media file of the message. It serialises as a "media" element in the
 * "media:data" namespace with one nested media child, e.g.
 * <media xmlns='media:data'><media>value</media></media>; ExtentionProvideMedia reads it back.
 */
public class MediaExtention implements ExtensionElement {
    public static final String NAMESPACE = "media:data";
    public static final String ELEMENT = "media";

    private String media;

    public MediaExtention() {
    }

    public String getElementName() {
        return MediaExtention.ELEMENT;
    }

    public String getNamespace() {
        return MediaExtention.NAMESPACE;
    }

    /**
     * The child is left out while the value is null; the value is escaped for XML.
     */
    public XmlStringBuilder toXML() {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.rightAngleBracket();
        xml.optElement(ELEMENT, media);
        xml.closeElement(this);
        return xml;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public String getMedia() {
        return media;
    }
}
