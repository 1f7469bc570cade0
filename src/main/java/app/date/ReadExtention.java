/*
 * Smack extension element that serializes as a "read" element in the "jabber:x:event" namespace,
 * wrapping the value set by setRead in an inner "read" element.
 */
package app.date;

import org.jivesoftware.smack.packet.ExtensionElement;

public class ReadExtention implements ExtensionElement {
	public final static String NAMESPACE = "jabber:x:event";
	public final static String ELEMENT = "read";

	public ReadExtention() {
	}

	public String getElementName() {
		return ReadExtention.ELEMENT;
	}

	public String getNamespace() {
		return ReadExtention.NAMESPACE;
	}

	public String toXML() {

		StringBuilder sb = new StringBuilder();
		sb.append("<" + getElementName() + " xmlns=\"" + getNamespace() + "\">");

		// With no value set, toXML emits an empty wrapper element.
		if (read != null) {
			sb.append("<read>").append(read).append("</read>");
		}

		sb.append("</" + getElementName() + ">");
		return sb.toString();
	}

	private String read;

	public void setRead(String type) {
		this.read = type;
	};

	public String getRead() {
		return read;
	};
}
