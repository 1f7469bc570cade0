/*
 * Smack extension element that carries one boolean block-push flag, serialized as XML under the
 * namespace "blockpush:data". The flag starts false and is written and read through setAge and
 * getAge.
 */
package app.date;

import org.jivesoftware.smack.packet.ExtensionElement;

public class BlockPushExtention implements ExtensionElement {
    public static final String NAMESPACE = "blockpush:data";
    public static final String ELEMENT = "blockpush";

    private boolean blockpush;

    public BlockPushExtention() {
        blockpush = false;
    }

    public String getElementName() {
        return BlockPushExtention.ELEMENT;
    }

    public String getNamespace() {
        return BlockPushExtention.NAMESPACE;
    }

    /**
     * Builds the XML by hand: with the flag true the result is <blockpush
     * xmlns="blockpush:data"><blockpush>1</blockpush></blockpush>, and with it false the inner
     * value is 0.
     */
    public String toXML() {
        StringBuilder sb = new StringBuilder();

        // add the open tag
        sb.append("<" + this.getElementName() + " xmlns=\"" + this.getNamespace() + "\">");

        // add the data tags
        sb.append("<" + "blockpush" + ">");
        sb.append(blockpush ? "1" : "0");
        sb.append("</" + "blockpush" + ">");

        // add the closing tag
        sb.append("</" + this.getElementName() + ">");

        return sb.toString();
    }

    public void setAge(boolean age) {
        this.blockpush = age;
    }

    public boolean getAge() {
        return this.blockpush;
    }
}
