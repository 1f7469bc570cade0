package app.utils;

public class LinkVidVO {
    /**
     * Both fields start as empty strings rather than null.
     */
    public String videoUrl=""; //full url, or you tube url etc
    public String localPath=""; //local path= video downloaded path
}
