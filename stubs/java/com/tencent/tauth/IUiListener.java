// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect): only the members the app calls; QQ is never available.
package com.tencent.tauth;

/**
 * Result of a QQ request.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
