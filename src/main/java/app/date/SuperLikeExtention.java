package app.date;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * Smack message extension carrying the super-like mark. It serialises as a "superlike" element in the
 * "superlike:data" namespace with one nested superlike child, e.g.
 * <superlike xmlns='superlike:data'><superlike>value</superlike></superlike>; ExtentionProvideSuperLike reads it back.
 */
public class SuperLikeExtention implements ExtensionElement {
    public static final String NAMESPACE = "superlike:data";
    public static final String ELEMENT = "superlike";

    private String value;

    public SuperLikeExtention() {
    }

    public String getElementName() {
        return SuperLikeExtention.ELEMENT;
    }

    public String getNamespace() {
        return SuperLikeExtention.NAMESPACE;
    }

    /**
     * The child is left out while the value is null; the value is escaped for XML.
     */
    public XmlStringBuilder toXML() {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.rightAngleBracket();
        xml.optElement(ELEMENT, value);
        xml.closeElement(this);
        return xml;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
