/*
 * Callback taking a row index, used by the search and recommend adapters' add buttons.
 */
package com.sollevo.inshow.ui.adapter;

public interface OnItemClickListener {

    void onItemClick(int pos);
}
