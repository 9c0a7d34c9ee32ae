/*
 * Fetches the search and tag pages of the app under the "/api/" base: recommendations, group
 * lists, rankings, pages within a group, popular entries and keyword search. Paged calls send an
 * offset from HttpHelper.getOffset together with the limit. All calls are GETs except keyword
 * search, which POSTs.
 */
package com.sollevo.inshow.api;

import com.zendador.android.base_lib.config.RequestConst;
import com.zendador.android.base_lib.net.HttpHelper;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.sollevo.inshow.model.GroupsSpecialModel;
import com.sollevo.inshow.model.HotTopGroupModel;
import com.sollevo.inshow.model.HotTopItemModel;
import com.sollevo.inshow.model.IdoGroupParentModel;
import com.sollevo.inshow.model.IdolDetailModel;
import com.sollevo.inshow.model.ListResultModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiSearch {
    private static String getUrl() {
        return RequestConst.hostServer + "/api/";
    }

    /**
     * 搜索推荐
     */
    public static void getRecommends(Object what, ResponseCallback<GroupsSpecialModel> callback) {
        String url = ApiSearch.getUrl() + "page/groups/special";
        // Passes null as the parameters, while getGroupsTop5 and getGroupsRankings pass an empty
        // map instead.
        HttpHelper.getInstance().setTag(what).get(url, null, callback);
    }

    /**
     * 标签-组-全量page获取
     */
    public static void getGroups(Object what, ResponseCallback<List<IdoGroupParentModel>> callback) {
        String url = ApiSearch.getUrl() + "page/groups";
        HttpHelper.getInstance().setTag(what).get(url, null, callback);
    }

    /**
     * 标签-组-推荐page分页获取
     */
    public static void getGroupsRecommendPages(Object what, int page, int limit, ResponseCallback<ListResultModel<IdolDetailModel>> callback) {
        Map<String, Object> params = new HashMap<>();
        // Offset derived from page and limit by HttpHelper.getOffset, with limit sent alongside.
        params.put("offset", HttpHelper.getOffset(page, limit));
        params.put("limit", limit);
        String url = ApiSearch.getUrl() + "page/groups/recommend_pages";
        HttpHelper.getInstance().setTag(what).get(url, params, callback);
    }

    /**
     * 标签-组-排行榜前列获取
     */
    public static void getGroupsTop5(Object what, ResponseCallback<List<HotTopGroupModel>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // No parameters are added; the path alone asks for the leading ranking entries.
        String url = ApiSearch.getUrl() + "page/groups/ranking_top";
        HttpHelper.getInstance().setTag(what).get(url, params, callback);
    }

    /**
     * 标签-组-排行榜获取
     */
    public static void getGroupsRankings(Object what, ResponseCallback<List<HotTopGroupModel>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        String url = ApiSearch.getUrl() + "page/groups/rankings";
        HttpHelper.getInstance().setTag(what).get(url, params, callback);
    }

    /**
     * 标签-组-按组分页获取page
     */
    public static void getGroupsAll(Object what, int page, int limit, String groupId, ResponseCallback<ListResultModel<HotTopItemModel>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", HttpHelper.getOffset(page, limit));
        params.put("limit", limit);
        // group_id restricts the paged results to one group; it is sent as a string.
        params.put("group_id", groupId);
        String url = ApiSearch.getUrl() + "page/groups/pages";
        HttpHelper.getInstance().setTag(what).get(url, params, callback);
    }

    /**
     * 搜索索引，根据关键词分页
     */
    public static void getListByKeyword(Object what, String keyword, int page, int limit, ResponseCallback<ListResultModel<IdolDetailModel>> callback) {
        Map<String, Object> params = new HashMap<>();
        // The keyword goes out under the key "username".
        params.put("username", keyword);
        params.put("offset", HttpHelper.getOffset(page, limit));
        params.put("limit", limit);
        // The path begins with "pages/" rather than the "page/" used by the other calls, and the
        // request is a POST.
        String url = ApiSearch.getUrl() + "pages/search";
        HttpHelper.getInstance().setTag(what).post(url, params, callback);
    }

    public static void getListPopulars(Object what, ResponseCallback<List<IdolDetailModel>> callback) {
        // No paging parameters are sent; the whole popular list arrives as one List of
        // IdolDetailModel.
        String url = ApiSearch.getUrl() + "page/populars";
        HttpHelper.getInstance().setTag(what).get(url, null, callback);
    }
}
