/*
 * Names one linked third-party platform; the setter lets client code build or change an entry by
 * hand.
 */
package com.sollevo.inshow.model;

/**
 * 第三方账号绑定信息：一个已绑定的平台（qq、wechat、weibo）
 */
public class BindThirdModel {

    private String platform;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
