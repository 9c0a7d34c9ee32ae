/*
 * One browsing-history entry, wrapping the detail of the page that was viewed.
 */
package com.sollevo.inshow.model;

/**
 * 浏览历史
 */
public class HistoryDetailModel {

    private IdolDetailModel page;

    public IdolDetailModel getPage() {
        return page;
    }
}
