/*
 * Holds the check-in response: the last_day string, a day count and a can_checkin flag. Until they
 * are set, the fields stay at Java defaults: null, 0 and false.
 */
package com.sollevo.inshow.model;

/**
 * Checkin提交后返回数据
 */
public class EarnCoinCheckinModel {

    private String last_day;
    private int days;
    private boolean can_checkin;

    public String getLast_day() {
        return last_day;
    }

    public void setLast_day(String last_day) {
        this.last_day = last_day;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public boolean isCan_checkin() {
        return can_checkin;
    }

    public void setCan_checkin(boolean can_checkin) {
        this.can_checkin = can_checkin;
    }
}
