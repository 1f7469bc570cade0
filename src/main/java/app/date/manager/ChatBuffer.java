/*
 * A mutable record of public string fields plus a resend counter and a timestamp, both starting at
 * zero.
 */
package app.date.manager;

public class ChatBuffer {
    public int resendCount = 0 ;
    public long unix_time = 0 ;
    public String to ;
    public String message_id ;
    public String messege ;
    public String path ;
}
