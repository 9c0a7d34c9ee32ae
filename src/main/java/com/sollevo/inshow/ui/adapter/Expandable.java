/*
 * Contract for items holding an expanding flag and a list.
 */
package com.sollevo.inshow.ui.adapter;

import java.util.List;

public interface Expandable {

    boolean isExpanding();

    void setExpanding(boolean isExpanding);

    List<? extends Object> getList();
}
