/*
 * Smack extension provider that builds an AgeExtention. It steps past the current event and copies
 * the text of an age start tag into the result, which is returned even when no age tag was read.
 */
package app.date;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public class ExtentionProvideAge extends ExtensionElementProvider {

    public Element parse(XmlPullParser parser, int initialDepth) throws Exception {

        AgeExtention ageText = new AgeExtention();
        int eventType = parser.next();


        // The loop runs only while next() lands on a start tag. The first text or end tag stops
        // it, so the switch only ever sees START_TAG.
        while (eventType == XmlPullParser.START_TAG) {
            // Get the name of the tag
            String name = parser.getName();
            switch (parser.getEventType()) {
                case XmlPullParser.START_TAG:
                    if (name.equals("age")) {
                        ageText.setAge(parser.nextText());
                    }
                    break;


            }

            eventType = parser.next();
        }
        return ageText;
    }

}
