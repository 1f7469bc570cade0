/*
 * Smack extension provider that builds a DateExtention. It copies the text of a date start tag and
 * returns the object even when no date tag was read.
 */
package app.date;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public class ExtentionProvideDate extends ExtensionElementProvider {

    public Element parse(XmlPullParser parser, int initialDepth) throws Exception {

        DateExtention nameText = new DateExtention();
        int eventType = parser.next();


        // Each pass needs next() to land on a start tag, so text or an end tag ends the read.
        // After nextText() the parser sits on that tag's end tag.
        while (eventType == XmlPullParser.START_TAG) {
            // Get the name of the tag
            String name = parser.getName();

            switch (parser.getEventType()) {
                case XmlPullParser.START_TAG:
                    if (name.equals("date")) {
                        nameText.setDate(parser.nextText());
                    }
                    break;


            }

            eventType = parser.next();
        }
        return nameText;
    }

}
