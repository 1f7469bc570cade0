/*
 * Holds one row of a chat list: message text, type, sender, two date strings, message ID, a
 * delivery status index, a retry count, upload progress and a unix timestamp. The constructors
 * differ only in which optional fields they fill; the one taking just adapterType builds a row
 * with no message data. getRetryCount and toString derive their values from statusIndex and
 * adapterType rather than returning fields directly.
 */
package app.date;

public class chat_data {
    public int adapterType = 0;
    String user;
    String Type;
    String date;
    String Messge;
    String msgID;
    String mdate;
    public int statusIndex = -1;
    public int retryCount = 0;


    /**
     * The fourth argument (mdate) is stored in the date field and the fifth (Date) in mdate, the
     * reverse of the parameter names; every message constructor keeps this same order.
     */
    public chat_data(String mMessge,String mtype,String muser,String mdate,String Date,String msgID){
        Messge=mMessge;
        Type=mtype;
        date=mdate;
        user=muser;
        this.mdate=Date;
        this.msgID = msgID;
    }

    public chat_data(String mMessge,String mtype,String muser,String mdate,String Date,String msgID,int statusOfMsg,int retryCount){
        Messge=mMessge;
        Type=mtype;
        date=mdate;
        user=muser;
        this.mdate=Date;
        this.msgID = msgID;
        this.statusIndex=statusOfMsg;
        this.retryCount=retryCount;
    }

    public chat_data(String mMessge,String mtype,String muser,String mdate,String Date,String msgID,int statusOfMsg,int retryCount,long unix_time){
        Messge=mMessge;
        Type=mtype;
        date=mdate;
        user=muser;
        this.mdate=Date;
        this.msgID = msgID;
        this.statusIndex=statusOfMsg;
        this.retryCount=retryCount;
        this.unix_time=unix_time;

    }

    public chat_data(String mMessge,String mtype,String muser,String mdate,String date, String msgID, long unixT){
        Messge=mMessge;
        Type=mtype;
        this.date=mdate;
        user=muser;
        this.mdate=date;
        this.msgID = msgID;
        this.unix_time = unixT;
    }
    /**
     * Only adapterType is set; all strings stay null, statusIndex -1, retryCount 0 and unix_time
     * 0.
     */
    public chat_data(int adapterType){ 
        this.adapterType = adapterType;
    }
    public String getMdate() {
        return mdate;
    }

    public void setMdate(String message) {
        mdate = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String message) {
        date = message;
    }
    public String getMessge() {
        return Messge;
    }

    public String getUser() {
        return user;
    }
    public void setUser(String message) {
        user = message;
    }

    public void setMessge(String message) {
        Messge = message;
    }

    public String getType() {
        return Type;
    }

    public void setType(String message) {
        Type = message;
    }
    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    @Override
    public String toString() {
        // A row with adapterType 1 prints as "1"; any other row prints as its msgID, which may be
        // null.
        return adapterType == 1 ? adapterType+"" : msgID;
    }
    public int getStatusIndex() {
        return statusIndex;
    }

    public void setStatusIndex(int statusIndex) {
        this.statusIndex = statusIndex;
    }
    public int getRetryCount() {
        // Returns the stored count while statusIndex is 0 or below, otherwise -1: statusIndex -1
        // with retryCount 3 gives 3, while statusIndex 2 gives -1.
        return statusIndex <= 0 ? retryCount : -1;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setProgress(int percentage) { progress=percentage; }
    public int getProgress() { return progress; }

    private int progress;
    public long unix_time ;
    public long getUnix_time() {
        return unix_time;
    }

    public void setUnix_time(long unix_time) {
        this.unix_time = unix_time;
    }
}
