// Stand-in for the BRVAH 2.x adapter library (com.chad.library; 2.x is not on Maven Central): only the members the app calls.
package com.chad.library.adapter.base.entity;

/**
 * An item of a BaseMultiItemQuickAdapter; its type picks the row layout.
 */
public interface MultiItemEntity {
    int getItemType();
}
