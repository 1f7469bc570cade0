/*
 * Smack extension provider that builds a LocationExtention. It steps one event forward and copies
 * the text of a location start tag, returning the object even when no such tag was read.
 */
package app.date;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public class ExtentionProvideLocation extends ExtensionElementProvider {

    @Override
    public Element parse(XmlPullParser parser, int initialDepth) throws Exception {

        LocationExtention locationText = new LocationExtention();
        int eventType = parser.next();


        // Each pass needs next() to land on a start tag, so text or an end tag ends the read.
        // nextText() leaves the parser on the matching end tag.
        while (eventType == XmlPullParser.START_TAG) {
            // Get the name of the tag
            String name = parser.getName();

            switch (parser.getEventType()) {
                case XmlPullParser.START_TAG:
                    if (name.equals("location")) {
                        locationText.setLocation(parser.nextText());
                    }
                    break;


            }

            eventType = parser.next();
        }
        return locationText;
    }

}
