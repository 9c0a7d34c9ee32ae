/*
 * Holds one public string, set by the constructor and freely reassignable.
 */
package com.sollevo.inshow.model;

/**
 * 刷新或者加载更多
 */
public class RefreshAndLoadmoreModel {

    public String str;

    public RefreshAndLoadmoreModel(String str) {
        this.str = str;
    }
}
