package app.date;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * Smack message extension carrying the send time as a unix time. It serialises as a "unixdate" element in the
 * "unixdate:data" namespace with one nested unixdate child, e.g.
 * <unixdate xmlns='unixdate:data'><unixdate>value</unixdate></unixdate>; ExtentionProvideUnixDate reads it back.
 */
public class UnixDateExtention implements ExtensionElement {
    public static final String NAMESPACE = "unixdate:data";
    public static final String ELEMENT = "unixdate";

    private String date;

    public UnixDateExtention() {
    }

    public String getElementName() {
        return UnixDateExtention.ELEMENT;
    }

    public String getNamespace() {
        return UnixDateExtention.NAMESPACE;
    }

    /**
     * The child is left out while the value is null; the value is escaped for XML.
     */
    public XmlStringBuilder toXML() {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.rightAngleBracket();
        xml.optElement(ELEMENT, date);
        xml.closeElement(this);
        return xml;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }
}
