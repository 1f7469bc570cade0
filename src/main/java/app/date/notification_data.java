/*
 * Plain holder for one conversation of the chat listing, filled once through the long constructor.
 * The fields are package-private, so classes of app.date can read them without the getters. The
 * short constructor leaves every other field null or zero, so such an object is only good for
 * matching by id and carrying read_status. messageId, read_status and retryCount are the only
 * fields with setters.
 */
package app.date;

/**
 * One row of the chat listing (a friend with the last message). The short constructor carries
 * only a friend id and a message status, for the tick updates.
 */
public class notification_data {
    String fname;
    String mesg;
    String pic;
    String count;
    String id;
    // "true" when the conversation has no unread message
    String read;
    String activity;
    String event;
    String gen;
    String unread_counter;
    String age;
    String location;
    String time;
    // the time of the last message in milliseconds; sorting and display both use it
    long unix_time;
    String messageId;
    int read_status;
    int retryCount;

    /**
     * All text values arrive as strings, counts included, and are stored as given, without parsing
     * or null checks.
     */
    public notification_data(String fname, String mesg, String pic, String count, String id, String read,
                             String activity, String event, String gen, String unread_counter, String age,
                             String location, String time, long unix_time) {
        this.fname = fname;
        this.mesg = mesg;
        this.pic = pic;
        this.count = count;
        this.id = id;
        this.read = read;
        this.activity = activity;
        this.event = event;
        this.gen = gen;
        this.unread_counter = unread_counter;
        this.age = age;
        this.location = location;
        this.time = time;
        this.unix_time = unix_time;
    }

    public notification_data(int read_status, String id) {
        this.read_status = read_status;
        this.id = id;
    }

    public String getFname() {
        return fname;
    }

    public String getMesg() {
        return mesg;
    }

    public String getPic() {
        return pic;
    }

    public String getCount() {
        return count;
    }

    public String getId() {
        return id;
    }

    public String getRead() {
        return read;
    }

    public String getActivity() {
        return activity;
    }

    public String getEvent() {
        return event;
    }

    public String getGen() {
        return gen;
    }

    public String getUnread_counter() {
        return unread_counter;
    }

    public String getAge() {
        return age;
    }

    public String getLocation() {
        return location;
    }

    public String getTime() {
        return time;
    }

    /**
     * Returns the same value as getUnix_time; the two are interchangeable.
     */
    public long getTimeStamp() {
        return unix_time;
    }

    public long getUnix_time() {
        return unix_time;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setmessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getRead_status() {
        return read_status;
    }

    /**
     * No range check is made here; the meaning of each value is set by the callers.
     */
    public void setRead_status(int read_status) {
        this.read_status = read_status;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
