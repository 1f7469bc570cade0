/*
 * Smack extension provider that builds an ImageExtention. It copies the text of an image start tag
 * and returns the object even when no image tag was read.
 */
package app.date;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public class ExtentionProvideImage extends ExtensionElementProvider {

    public Element parse(XmlPullParser parser, int initialDepth) throws Exception {

        ImageExtention imageText = new ImageExtention();
        int eventType = parser.next();


        // The loop stops at the first event that is not a start tag. The switch therefore only
        // ever sees START_TAG.
        while (eventType == XmlPullParser.START_TAG) {
            // Get the name of the tag
            String name = parser.getName();

            switch (parser.getEventType()) {
                case XmlPullParser.START_TAG:
                    if (name.equals("image")) {
                        imageText.setImage(parser.nextText());
                    }
                    break;


            }

            eventType = parser.next();
        }
        return imageText;
    }

}
