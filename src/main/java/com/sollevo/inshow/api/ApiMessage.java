/*
 * Reads and marks notices in two channels, user notices and system notices, under hostServer +
 * "/api/notice". The list calls are paged GETs, while the read calls POST either a single
 * notice_id or an empty body to mark the whole channel read. All results arrive as MessageModel
 * through the callback.
 */
package com.sollevo.inshow.api;

import com.zendador.android.base_lib.config.RequestConst;
import com.zendador.android.base_lib.net.HttpHelper;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.sollevo.inshow.model.MessageModel;

import java.util.HashMap;
import java.util.Map;

public class ApiMessage {
    private static String getMessageUrl() {
        return RequestConst.hostServer + "/api/notice";
    }

    public static void getUserNotice(Object what, int page, int limit, ResponseCallback<MessageModel> callback) {
        Map<String, Object> params = new HashMap<>();
        // The offset comes from HttpHelper.getOffset(page, limit), and limit is sent as well so
        // the server returns pages of the same size the offset was computed with.
        params.put("offset", HttpHelper.getOffset(page, limit));
        params.put("limit", limit);
        String url = getMessageUrl() + "/users";
        HttpHelper.getInstance().setTag(what).get(url, params, callback);
    }

    public static void getUserSystem(Object what, int page, int limit, ResponseCallback<MessageModel> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", HttpHelper.getOffset(page, limit));
        params.put("limit", limit);
        // Same paging as getUserNotice, only on the systems channel.
        String url = getMessageUrl() + "/systems";
        HttpHelper.getInstance().setTag(what).get(url, params, callback);
    }

    public static void readUsers(Object what, int item, ResponseCallback<MessageModel> callback) {
        Map<String, Object> params = new HashMap<>();
        // Marks one user notice as read by its id.
        params.put("notice_id", item);
        String url = getMessageUrl() + "/users/read";
        HttpHelper.getInstance().setTag(what).post(url, params, callback);
    }

    public static void readSystems(Object what, int item, ResponseCallback<MessageModel> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("notice_id", item);
        String url = getMessageUrl() + "/systems/read";
        HttpHelper.getInstance().setTag(what).post(url, params, callback);
    }

    public static void readSystemAll(Object what, ResponseCallback<MessageModel> callback) {
        // Posting an empty map to read_all marks every system notice read.
        HashMap<String, Object> params = new HashMap<>();
        String url = getMessageUrl() + "/systems/read_all";
        HttpHelper.getInstance().setTag(what).post(url, params, callback);
    }

    public static void readUserAll(Object what, ResponseCallback<MessageModel> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // The users counterpart of readSystemAll.
        String url = getMessageUrl() + "/users/read_all";
        HttpHelper.getInstance().setTag(what).post(url, params, callback);
    }
}
