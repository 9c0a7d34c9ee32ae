/*
 * Requests the media statistics lists for saved images, played videos and saved videos. Each
 * method POSTs an empty parameter map to its own path under hostServer + "/api/medias" and
 * delivers a list result of InRankingModel through the callback.
 */
package com.sollevo.inshow.api;

import com.zendador.android.base_lib.config.RequestConst;
import com.zendador.android.base_lib.net.HttpHelper;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.sollevo.inshow.model.InRankingModel;
import com.sollevo.inshow.model.ListResultModel;

import java.util.HashMap;

public class ApiMedia {
    /**
     * Private, so only the three calls here build on this base.
     */
    private static String getUrl() {
        return RequestConst.hostServer + "/api/medias";
    }

    /**
     * 获取图片保存数据
     *
     * @param what
     * @param callback
     */
    public static void getImageSave(Object what, ResponseCallback<ListResultModel<InRankingModel>> callback) {
        // The map stays empty; the path alone selects the data, here hostServer +
        // "/api/medias/image_save".
        HashMap<String, Object> params = new HashMap<>();
        String url = getUrl() + "/image_save";
        HttpHelper.getInstance().setTag(what).post(url, params, callback);
    }

    /**
     * 获取视频播放数据
     *
     * @param what
     * @param callback
     */
    public static void getVideoPlay(Object what, ResponseCallback<ListResultModel<InRankingModel>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Resolves to hostServer + "/api/medias/video_play".
        String url = getUrl() + "/video_play";
        HttpHelper.getInstance().setTag(what).post(url, params, callback);
    }

    /**
     * 获取视频保存数据
     *
     * @param what
     * @param callback
     */
    public static void getVideoSave(Object what, ResponseCallback<ListResultModel<InRankingModel>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Resolves to hostServer + "/api/medias/video_save".
        String url = getUrl() + "/video_save";
        HttpHelper.getInstance().setTag(what).post(url, params, callback);
    }
}
