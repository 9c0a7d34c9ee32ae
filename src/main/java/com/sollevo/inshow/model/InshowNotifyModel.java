/*
 * Serializable holder for two plain strings, a notice type and a page id, each with a getter and
 * setter; nothing is validated or defaulted.
 */
package com.sollevo.inshow.model;

import java.io.Serializable;

public class InshowNotifyModel implements Serializable{

    private  String notice_type;
    private  String page_id;

    public String getNotice_type() {
        return notice_type;
    }

    public void setNotice_type(String notice_type) {
        this.notice_type = notice_type;
    }

    public String getPage_id() {
        return page_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }
}
