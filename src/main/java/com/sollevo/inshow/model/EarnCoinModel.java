package com.sollevo.inshow.model;

/**
 * 金币任务结果
 */
public class EarnCoinModel {

    /**
     * Coin balance.
     */
    private int coin_count;
    /**
     * Share count of the day.
     */
    private int count;
    /**
     * True once the award has been claimed.
     */
    private boolean status;

    public int getCoin_count() {
        return coin_count;
    }

    public int getCount() {
        return count;
    }

    public boolean isStatus() {
        return status;
    }
}
