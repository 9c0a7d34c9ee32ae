/*
 * One selectable ranking week: its number, its begin and end as strings, whether it is the current
 * week, and the value to send when asking for that week's list.
 */
package com.sollevo.inshow.model;

/**
 * 榜单周
 */
public class InRankingWeekModel {

    private int week_no;
    private String begin;
    private String end;
    private boolean current;
    /**
     * Request value for the rankings of this week.
     */
    private String weekday;

    public int getWeek_no() {
        return week_no;
    }

    public String getBegin() {
        return begin;
    }

    public String getEnd() {
        return end;
    }

    public boolean isCurrent() {
        return current;
    }

    public String getWeekday() {
        return weekday;
    }
}
