/*
 * Holds one message: a numeric id, a title, content text, and two long values start and end, each
 * with a plain getter and setter.
 */
package cc.fenvelia.yd.ui.activity.message.bean;

public class NetMessageBean {

    /**
     * Primitive longs default to 0, so a missing id, start or end reads as 0, while the missing
     * strings read as null.
     */
    private long id;
    private String msgTitle;
    private String msgContent;
    private long start;
    private long end;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }
}
