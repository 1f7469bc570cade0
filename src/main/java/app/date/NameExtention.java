package app.date;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * Smack message extension carrying the sender's name. It serialises as a "name" element in the
 * "name:data" namespace with one nested name child, e.g.
 * <name xmlns='name:data'><name>value</name></name>; ExtentionProvideName reads it back.
 */
public class NameExtention implements ExtensionElement {
    public static final String NAMESPACE = "name:data";
    public static final String ELEMENT = "name";

    private String name;

    public NameExtention() {
    }

    public String getElementName() {
        return NameExtention.ELEMENT;
    }

    public String getNamespace() {
        return NameExtention.NAMESPACE;
    }

    /**
     * The child is left out while the value is null; the value is escaped for XML.
     */
    public XmlStringBuilder toXML() {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.rightAngleBracket();
        xml.optElement(ELEMENT, name);
        xml.closeElement(this);
        return xml;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
