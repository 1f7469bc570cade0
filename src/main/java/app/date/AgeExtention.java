package app.date;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * Smack message extension carrying the sender's age. It serialises as a "age" element in the
 * "age:data" namespace with one nested age child, e.g.
 * <age xmlns='age:data'><age>value</age></age>; ExtentionProvideAge reads it back.
 */
public class AgeExtention implements ExtensionElement {
    public static final String NAMESPACE = "age:data";
    public static final String ELEMENT = "age";

    private String age;

    public AgeExtention() {
    }

    public String getElementName() {
        return AgeExtention.ELEMENT;
    }

    public String getNamespace() {
        return AgeExtention.NAMESPACE;
    }

    /**
     * The child is left out while the value is null; the value is escaped for XML.
     */
    public XmlStringBuilder toXML() {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.rightAngleBracket();
        xml.optElement(ELEMENT, age);
        xml.closeElement(this);
        return xml;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAge() {
        return age;
    }
}
