/*
 * Smack extension provider that builds a MediaExtention. It steps one event forward and copies the
 * text of a media start tag, returning the object even when no media tag was read.
 */
package app.date;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public class ExtentionProvideMedia extends ExtensionElementProvider {

    public Element parse(XmlPullParser parser, int initialDepth) throws Exception {

        MediaExtention mediaText = new MediaExtention();
        int eventType = parser.next();


        // The loop stops at the first event that is not a start tag. Start tags with other names
        // are passed over without reading their text.
        while (eventType == XmlPullParser.START_TAG) {
            // Get the name of the tag (example: "media" )
            String name = parser.getName();

            switch (parser.getEventType()) {
                case XmlPullParser.START_TAG:
                    if (name.equals("media")) {
                        mediaText.setMedia(parser.nextText());
                    }
                    break;


            }

            eventType = parser.next();
        }
        return mediaText;
    }

}
