/*
 * Special-follow slots: how many there are in total and how many are used.
 */
package com.sollevo.inshow.model;

/**
 * 特别关注名额
 */
public class SpecialNumEntity {

    private int total;
    private int used;

    public int getTotal() {
        return total;
    }

    public int getUsed() {
        return used;
    }
}
