/*
 * Smack extension provider that builds a SuperLikeExtention. It stores the raw text of a superlike
 * start tag as its value and returns the object even when no such tag was read.
 */
package app.date;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public class ExtentionProvideSuperLike extends ExtensionElementProvider {

    public Element parse(XmlPullParser parser, int initialDepth) throws Exception {

        SuperLikeExtention nameText = new SuperLikeExtention();
        int eventType = parser.next();


        // The loop stops at the first event that is not a start tag. The switch therefore only
        // ever sees START_TAG.
        while (eventType == XmlPullParser.START_TAG) {
            // Get the name of the tag
            String name = parser.getName();

            switch (parser.getEventType()) {
                case XmlPullParser.START_TAG:
                    if (name.equals("superlike")) {
                        nameText.setValue(parser.nextText());
                    }
                    break;


            }

            eventType = parser.next();
        }
        return nameText;
    }

}
