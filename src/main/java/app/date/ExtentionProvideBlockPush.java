/*
 * Smack extension provider that builds a BlockPushExtention from a blockpush child. It turns the
 * tag's text into a boolean and returns the object even when no such tag was read.
 */
package app.date;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public class ExtentionProvideBlockPush extends ExtensionElementProvider {

    public Element parse(XmlPullParser parser, int initialDepth) throws Exception {

        BlockPushExtention blockPushExtention = new BlockPushExtention();
        int eventType = parser.next();


        // The first event that is not a start tag, such as whitespace text or an end tag, ends the
        // loop.
        while (eventType == XmlPullParser.START_TAG) {
            // Get the name of the tag
            String name = parser.getName();

            switch (parser.getEventType()) {
                case XmlPullParser.START_TAG:
                    if (name.equals("blockpush")) {
                        String blockpush = parser.nextText();
                        // Only "1", after trimming and ignoring case, gives true. Null or any
                        // other text leaves false, so " 1 " gives true and "0" or "yes" give
                        // false.
                        boolean bblock = false;
                        if (blockpush == null) {
                            bblock = false;
                        } else if (blockpush.trim().equalsIgnoreCase("1")) {
                            bblock = true;
                        }
                        blockPushExtention.setAge(bblock);
                    }
                    break;


            }

            eventType = parser.next();
        }
        return blockPushExtention;
    }

}
