/*
 * Checks that the chat's block-push extension keeps its flag when it is written to XML and read
 * back through its provider. It also checks that an unset flag, or an element whose inner text is
 * some other value, reads back as not blocked.
 */
package app.date;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Xml;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/** The chat's "block push" flag survives the trip through its XML element and its provider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BlockPushExtentionTest {

    /**
     * Namespace processing is turned on so the parser sees the element's xmlns. next() moves from
     * the document start to the outer start tag, where the provider begins reading at depth 0.
     */
    private static BlockPushExtention parse(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new StringReader(xml));
        parser.next();
        return (BlockPushExtention) new ExtentionProvideBlockPush().parse(parser, 0);
    }

    @Test
    public void flagRoundTripsAndOnlyOneCountsAsBlocked() throws Exception {
        BlockPushExtention sent = new BlockPushExtention();
        sent.setAge(true);
        assertTrue(parse(sent.toXML()).getAge());
        // A fresh extension that was never set, and a hand-written element whose inner text is
        // yes, both read back as not blocked.
        assertFalse(parse(new BlockPushExtention().toXML()).getAge());
        assertFalse(parse("<blockpush xmlns=\"blockpush:data\"><blockpush>yes</blockpush></blockpush>").getAge());
    }
}
