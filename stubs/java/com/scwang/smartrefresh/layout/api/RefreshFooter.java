// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): only the members the app calls.
package com.scwang.smartrefresh.layout.api;

/**
 * The footer shown under the content while loading more.
 */
public interface RefreshFooter {
}
