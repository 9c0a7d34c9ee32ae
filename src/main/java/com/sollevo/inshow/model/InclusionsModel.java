/*
 * One inclusion request by the user: the name and username it is for, its status string, a remark
 * and the page id it refers to.
 */
package com.sollevo.inshow.model;

/**
 * 收录申请
 */
public class InclusionsModel {

    private String name;
    private String username;
    /**
     * submit, auditing, included or refused.
     */
    private String status;
    private String remark;
    private String page_id;

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public String getPage_id() {
        return page_id;
    }
}
