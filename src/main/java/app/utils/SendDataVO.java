/*
 * Holds from, to, message and message_id strings plus an int sending value, all starting empty or
 * zero.
 */
package app.utils;

public class SendDataVO {
    public String from="";
    public String to="";
    public String message="";
    public String message_id="";
    public int sending=0;

    public SendDataVO() {
        from="";
        to="";
        message="";
        message_id="";
        sending=0;
    }
}
