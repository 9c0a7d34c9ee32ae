/*
 * Plain data holder for a crash report: a message and a raw map of extra parameters, with getters
 * and setters.
 */
package com.zendador.android.base_lib.model;

import java.util.Map;

public class CrashModel {

    private String message;

    private Map otherParams;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Map getOtherParams() {
        return otherParams;
    }

    public void setOtherParams(Map otherParams) {
        this.otherParams = otherParams;
    }
}
