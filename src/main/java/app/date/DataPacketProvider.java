/*
 * Parses the data element of an in-band bytestream for Smack. The extension provider reads sid,
 * seq and the element text into a DataPacketExtension, filling blank or out-of-range values with
 * random numbers from 20 to 119. The IQ provider reuses one shared extension provider and wraps
 * its result in a Data IQ.
 */
package app.date;

import java.io.IOException;
import java.util.Random;

import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.jivesoftware.smackx.bytestreams.ibb.packet.Data;
import org.jivesoftware.smackx.bytestreams.ibb.packet.DataPacketExtension;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DataPacketProvider{

	/**
	 * Extension element provider for {@link DataPacketExtension}.
	 */
	public static class PacketExtensionProvider extends ExtensionElementProvider<DataPacketExtension> {
		/**
		 * Source of the fallback values, always 20 + nextInt(100), which gives 20 to 119.
		 */
		private Random random = new Random();

		@Override
		public DataPacketExtension parse(XmlPullParser parser, int initialDepth)
				throws XmlPullParserException, IOException {

			String sessionID = parser.getAttributeValue("", "sid");
			String id = parser.getAttributeValue("", "seq");
			long seq=0;

			// Missing or out-of-range values are replaced by a random number
			if(sessionID==null||"".equals(sessionID.trim()))
			{
				sessionID=""+(20+random.nextInt(100));
			}
			if(id!=null&&id.trim().length()>0)
			{
				try
				{
					seq=Long.parseLong(id);
					// A seq outside 0..65535 or one that does not parse, such as "70000" or "x",
					// becomes 20..119. An absent seq stays 0.
					if(seq<0||seq>65535)
					{
						seq=20+random.nextInt(100);
					}
				}catch(Exception e)
				{
					seq=20+random.nextInt(100);
				}
			}
			else
			{
				if(seq<0||seq>65535)
				{
					sessionID=""+(20+random.nextInt(100));
				}
			}
			
			// Reads the element's text content and leaves the parser on its end tag.
			String data = parser.nextText();
			return new DataPacketExtension(sessionID, seq, data);
		}
	}


	/**
	 * Data IQ provider.
	 */
	public static class IQProvider extends org.jivesoftware.smack.provider.IQProvider<Data> {

		/**
		 * One static instance serves every parse call. Its only field is the Random, which can be
		 * used from several threads.
		 */
		private static final DataPacketProvider.PacketExtensionProvider packetExtensionProvider = new DataPacketProvider.PacketExtensionProvider();

		@Override
		public Data parse(XmlPullParser parser, int initialDepth) throws Exception {
			// Parsing of the data element is delegated to the extension provider above,
			// then wrapped in a Data IQ.
			DataPacketExtension data = packetExtensionProvider.parse(parser);
			Data iq = new Data(data);
			return iq;
		}

	}
}
