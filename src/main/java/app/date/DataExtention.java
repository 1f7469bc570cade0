package app.date;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * A Smack message extension holding one text value: an element in the "<element>:data" namespace with one
 * nested child of the same name, e.g. <age xmlns='age:data'><age>value</age></age>. The ExtentionProvide*
 * parsers read it back. The child is left out while the value is null; the value is escaped for XML.
 */
public abstract class DataExtention implements ExtensionElement {
    private final String element;
    protected String value;

    protected DataExtention(String element) {
        this.element = element;
    }

    public String getElementName() {
        return element;
    }

    public String getNamespace() {
        return element + ":data";
    }

    public XmlStringBuilder toXML() {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.rightAngleBracket();
        xml.optElement(element, value);
        xml.closeElement(this);
        return xml;
    }
}
