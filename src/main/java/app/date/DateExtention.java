package app.date;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * Smack message extension carrying the formatted send date. It serialises as a "date" element in the
 * "date:data" namespace with one nested date child, e.g.
 * <date xmlns='date:data'><date>value</date></date>; ExtentionProvideDate reads it back.
 */
public class DateExtention implements ExtensionElement {
    public static final String NAMESPACE = "date:data";
    public static final String ELEMENT = "date";

    private String date;

    public DateExtention() {
    }

    public String getElementName() {
        return DateExtention.ELEMENT;
    }

    public String getNamespace() {
        return DateExtention.NAMESPACE;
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
