/*
 * Wraps the list of VIP purchase records held in results.
 */
package com.sollevo.inshow.model;

import java.util.List;

/**
 * VIP 开通记录列表
 */
public class VipHistoryEntity {

    private List<VipHistoryModel> results;

    public List<VipHistoryModel> getResults() {
        return results;
    }
}
