/*
 * Calls the v2 idolbrand endpoints: a paged brand list, a user submission of a link with an
 * optional platform, and a click report on a brand recommendation. getUrl has no trailing slash,
 * so each path starts with one. Each method fills a parameter map and sends it through HttpHelper
 * under the caller's tag, using GET for the list and POST for the other two.
 */
package com.sollevo.inshow.api;

import android.text.TextUtils;

import com.zendador.android.base_lib.config.RequestConst;
import com.zendador.android.base_lib.net.HttpHelper;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.sollevo.inshow.model.IdolBrandModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiIdolBrand {

    private static String getUrl() {
        return RequestConst.hostServer + "/api/v2/idolbrand";
    }

    /**
     * 获取品牌列表
     *
     * @param tag
     * @param pageId
     * @param page
     * @param limit
     * @param responseCallback
     */
    public static void getList(Object tag, String pageId, int page, int limit, ResponseCallback<List<IdolBrandModel>> responseCallback) {
        Map<String, Object> params = new HashMap<>();
        // query_field is sent only for a non-empty pageId; null counts as empty. Without it the
        // list is requested with offset and limit alone.
        if (!TextUtils.isEmpty(pageId)) {
            params.put("query_field", pageId);
        }
        // page is turned into an offset by HttpHelper.getOffset, and limit is sent unchanged.
        params.put("offset", HttpHelper.getOffset(page, limit));
        params.put("limit", limit);
        String url = getUrl() + "/list";
        HttpHelper.getInstance()
                .setTag(tag)
                .get(url, params, responseCallback);
    }

    /**
     * 提交微博链接
     *
     * @param tag
     * @param weiboLink
     * @param officialPlatform
     * @param responseCallback
     */
    public static void userAdd(Object tag, String weiboLink, String officialPlatform, ResponseCallback<Object> responseCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("weibo_link", weiboLink);
        // official_platform is put only when non-empty. weibo_link is always put, even when the
        // caller passes null.
        if (!TextUtils.isEmpty(officialPlatform)) {
            params.put("official_platform", officialPlatform);
        }

        String url = getUrl() + "/useradd";
        HttpHelper.getInstance()
                .setTag(tag)
                .post(url, params, responseCallback);
    }

    /**
     * 点击品牌推荐
     * @param tag
     * @param pbrId
     * @param responseCallback
     */
    public static void brandClick(Object tag, String pbrId, ResponseCallback<List<IdolBrandModel.BrandModel>> responseCallback) {
        // The click is posted by pbr_id, and the reply is typed as a list of BrandModel entries.
        Map<String, Object> params = new HashMap<>();
        params.put("pbr_id", pbrId);

        String url = getUrl() + "/brandclick";
        HttpHelper.getInstance()
                .setTag(tag)
                .post(url, params, responseCallback);
    }
}
