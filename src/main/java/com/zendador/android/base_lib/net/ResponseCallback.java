/*
 * Receives get and post results on the main thread; T sets the type data is parsed into.
 */
package com.zendador.android.base_lib.net;

/**
 * 回调接口类
 */
public interface ResponseCallback<T> {


    void onSuccess(T data);

    void onFailure(int status, String message);
}
