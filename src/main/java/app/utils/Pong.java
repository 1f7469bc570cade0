/*
 * Builds the reply to an XMPP Ping as an IQ of type result. It swaps the ping's from and to
 * addresses and copies its stanza id, so the sender can match the reply to its request.
 */
package app.utils;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smackx.ping.packet.Ping;

public class Pong extends IQ {

	public Pong(Ping ping) {
		super(ping);
		// A ping reply must be of type result so the receiver treats it as a response.
		setType(Type.result);
		setFrom(ping.getTo());
		setTo(ping.getFrom());
		setStanzaId(ping.getStanzaId());
	}

	@Override
	protected IQChildElementXmlStringBuilder getIQChildElementBuilder(
			IQChildElementXmlStringBuilder xml) {
		return null;
	}

}
