package app.date;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * Smack message extension carrying the sender's picture URL. It serialises as a "image" element in the
 * "image:data" namespace with one nested image child, e.g.
 * <image xmlns='image:data'><image>value</image></image>; ExtentionProvideImage reads it back.
 */
public class ImageExtention implements ExtensionElement {
    public static final String NAMESPACE = "image:data";
    public static final String ELEMENT = "image";

    private String image;

    public ImageExtention() {
    }

    public String getElementName() {
        return ImageExtention.ELEMENT;
    }

    public String getNamespace() {
        return ImageExtention.NAMESPACE;
    }

    /**
     * The child is left out while the value is null; the value is escaped for XML.
     */
    public XmlStringBuilder toXML() {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.rightAngleBracket();
        xml.optElement(ELEMENT, image);
        xml.closeElement(this);
        return xml;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
