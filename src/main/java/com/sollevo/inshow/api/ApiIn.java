/*
 * Request helpers for the v2 endpoints covering idol rankings, the user's idol list and coin
 * tasks: check-in, WeChat and Weibo share counts, task and ad awards, and coin gifts. getUrl has
 * no trailing slash, so every path here begins with one. Several task paths are shared by a GET
 * and a POST with null parameters. These are /user/taskcheckins, /user/taskwechat/shares,
 * /user/taskweibo/shares, /user/taskawards and /user/adsawards, so only the HTTP method tells the
 * two calls apart. Paged calls convert page and pageSize to an offset with HttpHelper.getOffset.
 */
package com.sollevo.inshow.api;

import com.zendador.android.base_lib.config.RequestConst;
import com.zendador.android.base_lib.net.HttpHelper;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.sollevo.inshow.model.EarnCoinCheckinModel;
import com.sollevo.inshow.model.EarnCoinModel;
import com.sollevo.inshow.model.InRankingModel;
import com.sollevo.inshow.model.InRankingTopInfoModel;
import com.sollevo.inshow.model.InRankingWeekModel;
import com.sollevo.inshow.model.ListResultModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiIn {

    private static String getUrl() {
        return RequestConst.hostServer + "/api/v2";
    }

    /**
     * The isMale string is sent as area and weekDay as weekday. page becomes an offset through
     * HttpHelper.getOffset, and pageSize is sent as limit.
     */
    public static void getRankings(Object tag, String isMale, String weekDay, int page, int pageSize, ResponseCallback<ListResultModel<InRankingModel>> responseCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("weekday", weekDay);
        params.put("area", isMale);
        params.put("offset", HttpHelper.getOffset(page, pageSize));
        params.put("limit", pageSize);
        String url = getUrl() + "/rankings";
        HttpHelper.getInstance()
                .setTag(tag)
                .get(url, params, responseCallback);
    }

    /**
     * Uses the same area key as getRankings, but sends no week or paging keys.
     */
    public static void getRankingsTopInfo(Object tag, String isMale, ResponseCallback<InRankingTopInfoModel> responseCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("area", isMale);
        String url = getUrl() + "/rankings/topinfo";
        HttpHelper.getInstance()
                .setTag(tag)
                .get(url, params, responseCallback);
    }

    /**
     * Passes null as params rather than an empty map. The reply is a list of InRankingWeekModel.
     */
    public static void getRankingsWeeks(Object tag, ResponseCallback<List<InRankingWeekModel>> responseCallback) {
        String url = getUrl() + "/rankings/weeks";
        HttpHelper.getInstance()
                .setTag(tag)
                .get(url, null, responseCallback);
    }

    /**
     * 获取我的关注偶像列表
     *
     * @param tag
     * @param page
     * @param pageSize
     * @param responseCallback
     */
    public static void getUserIdols(Object tag, int page, int pageSize, ResponseCallback<ListResultModel<InRankingModel>> responseCallback) {
        // Offset and limit are derived as in getRankings. This is the same /user/idols path that
        // setMyIdol posts to.
        Map<String, Object> params = new HashMap<>();
        params.put("offset", HttpHelper.getOffset(page, pageSize));
        params.put("limit", pageSize);
        String url = getUrl() + "/user/idols";
        HttpHelper.getInstance()
                .setTag(tag)
                .get(url, params, responseCallback);
    }

    /**
     * 获取系统推荐偶像
     *
     * @param tag
     * @param responseCallback
     */
    public static void getUserRecommendIdols(Object tag, ResponseCallback<List<InRankingModel>> responseCallback) {
        String url = getUrl() + "/user/idols/recommends";
        HttpHelper.getInstance()
                .setTag(tag)
                .get(url, null, responseCallback);
    }

    /**
     * 关键词搜索偶像
     *
     * @param tag
     * @param psearchName
     * @param page
     * @param pageSize
     * @param responseCallback
     */
    public static void searchIdolsByKeyword(Object tag, String psearchName, int page, int pageSize, ResponseCallback<List<InRankingModel>> responseCallback) {
        // The keyword goes out as username, with paging as in getUserIdols. The callback expects a
        // bare List rather than a ListResultModel.
        Map<String, Object> params = new HashMap<>();
        params.put("username", psearchName);
        params.put("offset", HttpHelper.getOffset(page, pageSize));
        params.put("limit", pageSize);

        String url = getUrl() + "/user/idols/search";
        HttpHelper.getInstance()
                .setTag(tag)
                .get(url, params, responseCallback);
    }

    /**
     * 设置偶像
     *
     * @param tag
     * @param igId
     * @param responseCallback
     */
    public static void setMyIdol(Object tag, String igId, ResponseCallback<Object> responseCallback) {
        Map<String, Object> params = new HashMap<>();

        // The id is posted as ig_id to /user/idols, the path getUserIdols reads with GET. Removal
        // uses the separate /user/idols/remove path.
        params.put("ig_id", igId);

        String url = getUrl() + "/user/idols";
        HttpHelper.getInstance()
                .setTag(tag)
                .post(url, params, responseCallback);
    }

    /**
     * 移除偶像
     *
     * @param tag
     * @param igId
     * @param responseCallback
     */
    public static void removeMyIdol(Object tag, String igId, ResponseCallback<Object> responseCallback) {
        Map<String, Object> params = new HashMap<>();

        params.put("ig_id", igId);

        String url = getUrl() + "/user/idols/remove";
        HttpHelper.getInstance()
                .setTag(tag)
                .post(url, params, responseCallback);
    }

    /**
     * 获取我的金币
     *
     * @param tag
     * @param responseCallback
     */
    public static void getMyCoin(Object tag, ResponseCallback<EarnCoinModel> responseCallback) {
        // Coin balance read from /user/coins. sendCoin posts to its /gift subpath.
        String url = getUrl() + "/user/coins";
        HttpHelper.getInstance()
                .setTag(tag)
                .get(url, null, responseCallback);
    }

    /**
     * 获取每日签到
     *
     * @param tag
     * @param responseCallback
     */
    public static void getMyCheckin(Object tag, ResponseCallback<EarnCoinCheckinModel> responseCallback) {
        // GET on /user/taskcheckins. userCheckin below posts to the same path with null params.
        String url = getUrl() + "/user/taskcheckins";
        HttpHelper.getInstance()
                .setTag(tag)
                .get(url, null, responseCallback);
    }

    /**
     * 每日签到
     *
     * @param tag
     * @param responseCallback
     */
    public static void userCheckin(Object tag, ResponseCallback<EarnCoinCheckinModel> responseCallback) {
        String url = getUrl() + "/user/taskcheckins";
        HttpHelper.getInstance()
                .setTag(tag)
                .post(url, null, responseCallback);
    }

    /**
     * 获取微信分享次数
     *
     * @param tag
     * @param responseCallback
     */
    public static void getWxShareNum(Object tag, ResponseCallback<EarnCoinModel> responseCallback) {
        // The WeChat share count is read here, and addWxShareNum posts to the same
        // /user/taskwechat/shares path. The Weibo pair below follows the same pattern on
        // /user/taskweibo/shares.
        String url = getUrl() + "/user/taskwechat/shares";
        HttpHelper.getInstance()
                .setTag(tag)
                .get(url, null, responseCallback);
    }

    /**
     * 微信分享完成
     *
     * @param tag
     * @param responseCallback
     */
    public static void addWxShareNum(Object tag, ResponseCallback<EarnCoinModel> responseCallback) {
        String url = getUrl() + "/user/taskwechat/shares";
        HttpHelper.getInstance()
                .setTag(tag)
                .post(url, null, responseCallback);
    }

    /**
     * 获取微博分享次数
     *
     * @param tag
     * @param responseCallback
     */
    public static void getWbShareNum(Object tag, ResponseCallback<EarnCoinModel> responseCallback) {
        String url = getUrl() + "/user/taskweibo/shares";
        HttpHelper.getInstance()
                .setTag(tag)
                .get(url, null, responseCallback);
    }

    /**
     * 微博分享完成
     *
     * @param tag
     * @param responseCallback
     */
    public static void addWbShareNum(Object tag, ResponseCallback<EarnCoinModel> responseCallback) {
        String url = getUrl() + "/user/taskweibo/shares";
        HttpHelper.getInstance()
                .setTag(tag)
                .post(url, null, responseCallback);
    }

    /**
     * 获取完成互动任务进度
     *
     * @param tag
     * @param responseCallback
     */
    public static void getMyAwardsStatus(Object tag, ResponseCallback<EarnCoinModel> responseCallback) {
        // Reads /user/taskawards. postMyAwards posts to the same path, and the ad-award pair does
        // the same on /user/adsawards.
        String url = getUrl() + "/user/taskawards";
        HttpHelper.getInstance()
                .setTag(tag)
                .get(url, null, responseCallback);
    }

    /**
     * 获取广告任务进度
     * @param tag
     * @param responseCallback
     */
    public static void getAdAwardsStatus(Object tag, ResponseCallback<EarnCoinModel> responseCallback) {
        String url = getUrl() + "/user/adsawards";
        HttpHelper.getInstance()
                .setTag(tag)
                .get(url, null, responseCallback);
    }

    /**
     * 互动任务奖励
     *
     * @param tag
     * @param responseCallback
     */
    public static void postMyAwards(Object tag, ResponseCallback<EarnCoinModel> responseCallback) {
        String url = getUrl() + "/user/taskawards";
        HttpHelper.getInstance()
                .setTag(tag)
                .post(url, null, responseCallback);
    }

    /**
     * 看广告奖励
     * @param tag
     * @param responseCallback
     */
    public static void postAdAwards(Object tag, ResponseCallback<EarnCoinModel> responseCallback) {
        String url = getUrl() + "/user/adsawards";
        HttpHelper.getInstance()
                .setTag(tag)
                .post(url, null, responseCallback);
    }

    /**
     * 打赏金币
     *
     * @param tag
     * @param pageId
     * @param totalCoins
     * @param responseCallback
     */
    public static void sendCoin(Object tag, String pageId, int totalCoins, ResponseCallback<EarnCoinModel> responseCallback) {
        Map<String, Object> params = new HashMap<>();
        // The pageId argument is sent as ig_id and totalCoins as coins. The reply is typed as
        // EarnCoinModel, like the other coin calls.
        params.put("ig_id", pageId);
        params.put("coins", totalCoins);
        String url = getUrl() + "/user/coins/gift";
        HttpHelper.getInstance()
                .setTag(tag)
                .post(url, params, responseCallback);
    }
}
