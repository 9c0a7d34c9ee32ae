/*
 * Long-press callback taking a row index, accepted by PhotoPagerAdapter's setter.
 */
package com.sollevo.inshow.ui.adapter;

public interface OnItemLongClickListener {

    void onItemLongClick(int pos);
}
