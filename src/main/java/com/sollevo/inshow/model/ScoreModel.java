/*
 * One points record, with a display label derived from record_type.
 */
package com.sollevo.inshow.model;

/**
 * 积分记录的模型
 */
public class ScoreModel {
    /**
     * 得到分数
     */
    public Integer score;

    /**
     * 当前的日期
     */
    public String day;

    /**
     * 增加的类型:
     * 增加模型：gained
     * 兑换模型：exchange
     */
    public String record_type;

    /**
     * Unknown types get a generic label, and a null record_type makes the switch throw
     * NullPointerException.
     */
    public String getRecordType() {
        switch (record_type) {
            case "exchange":
                return "兑换VIP会员";
            case "gained":
                return "获得积分";
            default:
                return "其他";
        }
    }
}
