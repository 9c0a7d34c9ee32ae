/*
 * Receives the outcome of HttpHelper.download; every method is invoked on the main thread.
 */
package com.zendador.android.base_lib.net;

import java.io.File;

public interface DownloadCallback {

    void onProgress(int percent, long bytesWritten, long totalBytes);

    void onSuccess(File file);

    void onFail(boolean cancel, String errMsg);
}
