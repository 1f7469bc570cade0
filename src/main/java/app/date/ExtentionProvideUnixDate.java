/*
 * Smack extension provider that builds a UnixDateExtention. It stores the text of a unixdate start
 * tag as a string and returns the object even when no such tag was read.
 */
package app.date;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public class ExtentionProvideUnixDate extends ExtensionElementProvider {

    public Element parse(XmlPullParser parser, int initialDepth) throws Exception {

        UnixDateExtention nameText = new UnixDateExtention();
        int eventType = parser.next();


        // Each pass needs next() to land on a start tag, so text or an end tag ends the read. Tags
        // with other names are passed over.
        while (eventType == XmlPullParser.START_TAG) {
            // Get the name of the tag
            String name = parser.getName();

            switch (parser.getEventType()) {
                case XmlPullParser.START_TAG:
                    if (name.equals("unixdate")) {
                        nameText.setDate(parser.nextText());
                    }
                    break;


            }

            eventType = parser.next();
        }
        return nameText;
    }

}
