// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): only the members the app calls.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * Listener for the movements of the layout's parts; every method does nothing until overridden.
 */
public class SimpleMultiPurposeListener {

    /**
     * The footer moved: offset is how far it is pulled out, in pixels.
     */
    public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset,
                               int footerHeight, int maxDragHeight) {
    }
}
