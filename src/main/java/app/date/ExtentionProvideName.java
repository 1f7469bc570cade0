/*
 * Smack extension provider that builds a NameExtention. It copies the text of a name start tag and
 * returns the object even when no name tag was read.
 */
package app.date;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public class ExtentionProvideName extends ExtensionElementProvider {

    public Element parse(XmlPullParser parser, int initialDepth) throws Exception {

        NameExtention nameText = new NameExtention();
        int eventType = parser.next();


        // Each pass needs next() to land on a start tag, so text or an end tag ends the read.
        // After nextText() the parser sits on the end tag.
        while (eventType == XmlPullParser.START_TAG) {
            // Get the name of the tag
            String name = parser.getName();

            switch (parser.getEventType()) {
                case XmlPullParser.START_TAG:
                    if (name.equals("name")) {
                        nameText.setName(parser.nextText());
                    }
                    break;


            }

            eventType = parser.next();
        }
        return nameText;
    }

}
