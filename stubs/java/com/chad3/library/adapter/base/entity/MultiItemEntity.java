// Stand-in for the BRVAH adapter library (package renamed to com.chad3 in this app): only the members the app calls.
package com.chad3.library.adapter.base.entity;

/**
 * An item of a BaseMultiItemQuickAdapter; its type picks the row layout.
 */
public interface MultiItemEntity {
    int getItemType();
}
