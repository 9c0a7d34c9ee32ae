/*
 * Holds an integer event code and an optional payload object as one message; DOWNLOADVIDEO and
 * DOWNLOADVIDEO_SUCCESS are the codes defined here.
 */
package cn.jzvd;

public class VideoEventBus {
    int eventCode;
    Object obj;
    public static int DOWNLOADVIDEO = 11111;
    public static int DOWNLOADVIDEO_SUCCESS = 22222;

    /**
     * This constructor leaves obj null, so receivers of code-only events get null from getObj.
     */
    public VideoEventBus(int eventCode) {
        this.eventCode = eventCode;
    }

    public VideoEventBus(int eventCode, Object obj) {
        this.eventCode = eventCode;
        this.obj = obj;
    }

    public int getEventCode() {
        return eventCode;
    }

    public void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
