// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect): only the members the app calls; QQ is never available.
package com.tencent.tauth;

public class UiError {

    public int errorCode;
    public String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
