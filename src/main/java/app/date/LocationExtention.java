package app.date;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * Smack message extension carrying the sender's city. It serialises as a "location" element in the
 * "location:data" namespace with one nested location child, e.g.
 * <location xmlns='location:data'><location>value</location></location>; ExtentionProvideLocation reads it back.
 */
public class LocationExtention implements ExtensionElement {
    public static final String NAMESPACE = "location:data";
    public static final String ELEMENT = "location";

    private String location;

    public LocationExtention() {
    }

    public String getElementName() {
        return LocationExtention.ELEMENT;
    }

    public String getNamespace() {
        return LocationExtention.NAMESPACE;
    }

    /**
     * The child is left out while the value is null; the value is escaped for XML.
     */
    public XmlStringBuilder toXML() {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.rightAngleBracket();
        xml.optElement(ELEMENT, location);
        xml.closeElement(this);
        return xml;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }
}
