/*
 * Wraps a Smack Message whose stanza id starts as the creation time in milliseconds. The name and
 * image are kept both as fields and as message subjects keyed "name" and "image". toXMLStr
 * serializes a copy without those two subjects and writes name and image as escaped attributes on
 * the opening tag instead.
 */
package app.date;

import android.util.Log;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jxmpp.jid.Jid;

public class CustomMessage{


	private int type;
	private String image;
	private String name;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
		if(message!=null){
			message.addSubject("image", image);
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		message.addSubject("name", name);
	}

	Message message;

	public Message toXML(){
		return message;
	}

	public CustomMessage(Jid to,
						 Message.Type messageType){
		message=new Message(to,messageType);
		message.setStanzaId(""+System.currentTimeMillis());
	}

	public void addBody(String languageCode,
						String message){
		this.message.addBody(languageCode,message);
	}

	public Message  getMessage(){
		return this.message;
	}

	public String getStanzaId(){
		return this.message.getStanzaId();
	}


	public void addExtension(ExtensionElement extensionElement){
		this.message.addExtension(extensionElement);
	}

	public void setPacketID(String id){
		this.message.setStanzaId(id);
	}

	public String getPacketID(){
		return this.message.getStanzaId();
	}

	/**
	 * For example, "<message to='x'>…</message>" splits at its first ">" into "<message to='x'"
	 * and ">…</message>". With name "Bob" the result is "<message to='x' name='Bob'>…</message>".
	 * The stored message keeps its subjects, because only the copy loses them.
	 */
	public String toXMLStr() {
		Message mMessage=new Message(message);
		mMessage.removeSubject("image");
		mMessage.removeSubject("name");
		String XMLMessage=mMessage.toXML().toString();
		String XMLMessage1=XMLMessage.substring(0,XMLMessage.indexOf(">"));
		String XMLMessage2=XMLMessage.substring(XMLMessage.indexOf(">"));
		if (name!=null){
			XMLMessage1+=" name='"+escapeAttr(name)+"'";
		}
		if (image!=null){
			XMLMessage1+=" image='"+escapeAttr(image)+"'";
		}
		Log.e("xml1",XMLMessage1+XMLMessage2);
		return  XMLMessage1+XMLMessage2;
	}

	// Escapes a value for use inside an apostrophe-quoted XML attribute
	private static String escapeAttr(String value){
		// & is replaced first so that the entities added by the later replacements are not escaped
		// a second time.
		return value.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;")
				.replace("'","&apos;").replace("\"","&quot;");
	}
}
