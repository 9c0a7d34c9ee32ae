/*
 * Holds the server address that BaseLibManager.init copies from the host listener.
 */
package com.zendador.android.base_lib.config;

public class RequestConst {

    public static String hostServer;

    /**
     * 设置服务器请求地址
     */
    public static void setServerAddress(String address) {
        hostServer = address;
    }

}
