/*
 * Describes one coin-gift option: a name, its coin count as both text and int, two int ids for the
 * on and off states, and a checked flag. Every field has a getter and setter.
 */
package com.sollevo.inshow.model;

/**
 * 赠送金币的模型
 */

public class SendCoinModel {
    private String name;
    private String coinNumStr;
    private int coinNum;
    private int resIdOn;
    private int resIdOff;
    private boolean isChecked;

    /**
     * isChecked is not a constructor parameter, so each new option starts unchecked. coinNumStr
     * and coinNum are stored independently, with no check that they agree.
     */
    public SendCoinModel(String name,String coinNumStr, int coinNum, int resIdOn, int resIdOff) {
        this.name = name;
        this.coinNumStr = coinNumStr;
        this.coinNum = coinNum;
        this.resIdOn = resIdOn;
        this.resIdOff = resIdOff;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoinNumStr() {
        return coinNumStr;
    }

    public void setCoinNumStr(String coinNumStr) {
        this.coinNumStr = coinNumStr;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public int getResIdOn() {
        return resIdOn;
    }

    public void setResIdOn(int resIdOn) {
        this.resIdOn = resIdOn;
    }

    public int getResIdOff() {
        return resIdOff;
    }

    public void setResIdOff(int resIdOff) {
        this.resIdOff = resIdOff;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
