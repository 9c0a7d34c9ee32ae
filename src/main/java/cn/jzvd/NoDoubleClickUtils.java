/*
 * Flags repeated clicks with one shared timestamp: a click counts as repeated when it comes within
 * 200 ms of the last accepted click. Both methods read and move that timestamp, so a call to one
 * changes what the other returns.
 */
package cn.jzvd;

public class NoDoubleClickUtils {
    private static final int SPACE_TIME = 200;
    private static long lastClickTime;
    private static int lastClickedViewId;
    /**
     * 是否是快速点击
     * 不同的View连续快速点击,只有第一个View进行回调
     */
    public static synchronized boolean isDoubleClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        // The timestamp moves only on an accepted click, so taps at 0, 150 and 300 ms return
        // false, true, false.
        if ((currentClickTime - lastClickTime) > 200) {
            flag = false;
            lastClickTime = currentClickTime;
        }
        return flag;
    }


    /**
     * 是否是快速点击同一个View，不同ViewId的View连续快速点击回调不拦截处理;
     */
    public static synchronized boolean isSameViewDoubleClick(int viewId) {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        long timeInterval = (currentClickTime - lastClickTime);
        if (timeInterval > 200) {
            flag = false;
            lastClickTime = currentClickTime;
        } else if (lastClickedViewId == viewId) {
            flag = true;
        }
        // The id is stored even for blocked clicks, so alternating views within the window all
        // pass: view 1 at 0 ms, view 2 at 100 ms and view 1 at 150 ms each return false.
        lastClickedViewId = viewId;
        return flag;
    }
}
