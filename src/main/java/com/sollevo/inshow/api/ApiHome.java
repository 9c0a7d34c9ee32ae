/*
 * Static request helpers for the home feed, posts, comments, groups, follows, reports, translation
 * and stories. Each method builds a URL from getHomeUrl and fills a fresh parameter map. It then
 * passes the URL, the map, the caller's tag and a ResponseCallback to the HttpHelper instance,
 * using get for queries and post for actions such as follow, like, collect, report and translate.
 * The class has no fields, so calls share no state, and every result comes back only through the
 * callback. getHomeList converts a page to an offset and hands it to one of the private feed
 * loaders. Most other paged calls convert with HttpHelper.getOffset themselves.
 */
package com.sollevo.inshow.api;

import android.text.TextUtils;

import com.zendador.android.base_lib.config.RequestConst;
import com.zendador.android.base_lib.net.HttpHelper;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.sollevo.inshow.model.BannerResultModel;
import com.sollevo.inshow.model.CommentModel;
import com.sollevo.inshow.model.CommentResultModel;
import com.sollevo.inshow.model.GroupModelEntity;
import com.sollevo.inshow.model.IdolDetailModel;
import com.sollevo.inshow.model.IdolFollowModel;
import com.sollevo.inshow.model.ListResultModel;
import com.sollevo.inshow.model.PostDetailModel;
import com.sollevo.inshow.model.PostDetailModel2;
import com.sollevo.inshow.model.SpecialNumEntity;
import com.sollevo.inshow.model.StoryInfoModel;
import com.sollevo.inshow.model.TranslateModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiHome {

    /**
     * The base already ends in "/api/", so every path appended in this class starts without a
     * slash. Prefixing one would put a double slash in the URL.
     */
    private static String getHomeUrl() {
        return RequestConst.hostServer + "/api/";
    }

    /**
     * Top banner list: a plain GET with null parameters.
     */
    public static void getBanner(Object tag, ResponseCallback<BannerResultModel> responseCallback) {
        String url = getHomeUrl() + "banner";
        HttpHelper.getInstance()
                .setTag(tag)
                .get(url, null, responseCallback);
    }

    /**
     * Converts page and pageSize to an offset once, then dispatches on the tab type. Type 0 loads
     * the recommend feed (with hotGroups) and type 1 the follow feed, both answered through
     * responseCallbackOld. Any other type matches no case and sends no request. Callers therefore
     * pass a page number, not an offset.
     */
    public static void getHomeList(Object tag, int type, int page, int pageSize, String hotGroups, ResponseCallback<ListResultModel<PostDetailModel>> responseCallbackOld, ResponseCallback<ListResultModel<PostDetailModel>> responseCallbackNew) {
        int offset = HttpHelper.getOffset(page, pageSize);;
        switch (type) {
            case 0 :
                getRecommendList(tag, offset, pageSize, hotGroups, responseCallbackOld);
                break;
            case 1 :
                getFollowList(tag, offset, pageSize, responseCallbackOld);
                break;
        }
    }

    /**
     * Picks the feed from hotGroups. An empty value or "inshowa" stays on medias/recommend with
     * only offset and limit. "inshowb" switches to medias/hot_medias with the same two keys. Any
     * other value stays on medias/recommend and is added as group_id; for example, hotGroups "12"
     * sends offset, limit and group_id "12".
     */
    private static void getRecommendList(Object tag, int offset, int size, String hotGroups, ResponseCallback<ListResultModel<PostDetailModel>> responseCallback) {
        String url = getHomeUrl() + "medias/recommend";
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", size);
        // TextUtils.isEmpty runs first and returns true for null, so a null hotGroups is handled
        // like an empty one and never reaches equals.
        if (!TextUtils.isEmpty(hotGroups) && !hotGroups.equals("inshowa")) {
            if (hotGroups.equals("inshowb")) {
                url = getHomeUrl() + "medias/hot_medias";
            } else {
                params.put("group_id", hotGroups);
            }
        }
        HttpHelper.getInstance()
                .setTag(tag)
                .get(url, params, responseCallback);
    }

    /**
     * Follow feed. It uses the same medias path as getIdolPostList but sends no page_id, only
     * offset and limit.
     */
    private static void getFollowList(Object tag, int offset, int size, ResponseCallback<ListResultModel<PostDetailModel>> responseCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", size);
        String url = getHomeUrl() + "medias";
        HttpHelper.getInstance()
                .setTag(tag)
                .get(url, params, responseCallback);
    }

    /**
     * Sends the given type string as order_type to feeds. The offset is used exactly as passed,
     * with no page conversion.
     */
    private static void getHotOrNewestList(Object tag, String type, int offset, int size, ResponseCallback<ListResultModel<PostDetailModel>> responseCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_type", type);
        params.put("offset", offset);
        params.put("limit", size);
        String url = getHomeUrl() + "feeds";
        HttpHelper.getInstance()
                .setTag(tag)
                .get(url, params, responseCallback);
    }

    /**
     * 特殊关注
     * @param tag
     * @param responseCallback
     */
    public static void specialMedias(Object tag,int page,int pageSize, ResponseCallback<List<PostDetailModel>> responseCallback){
        // Page becomes an offset through HttpHelper.getOffset, and pageSize is sent unchanged as
        // limit. The callback expects a bare List of posts rather than a ListResultModel wrapper.
        int offset = HttpHelper.getOffset(page, pageSize);;
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", pageSize);
        String url = getHomeUrl() + "user/groups/special_medias";
        HttpHelper.getInstance()
                .setTag(tag)
                .get(url, params, responseCallback);
    }

    /**
     * 查询我的全部分类
     * @param tag
     * @param responseCallback
     */
    public static void getMyGroup(Object tag,int page,int pageSize, ResponseCallback<GroupModelEntity> responseCallback){
        HttpHelper.getOffset(page, pageSize);
        Map<String, Object> params = new HashMap<>();
        params.put("offset", 0);
        params.put("limit", 100);
        String url = getHomeUrl() + "user/groups";
        HttpHelper.getInstance()
                .setTag(tag)
                .get(url, params, responseCallback);
    }

    /**
     * 添加我的分类
     * @param tag
     * @param responseCallback
     */
    public static void addMyGroup(Object tag, String group_id, ResponseCallback<Object> responseCallback){
        Map<String, Object> params = new HashMap<>();
        params.put("group_id",group_id);
        String url = getHomeUrl() + "user/groups/add";
        HttpHelper.getInstance()
                .setTag(tag)
                .post(url, params, responseCallback);
    }

    /**
     * 更改我的分类
     * @param tag
     * @param responseCallback
     */
    public static void settingMyGroup(Object tag, String groups_index, ResponseCallback<Object> responseCallback){
        // Posts the groups_index string to user/settings unchanged, under the same key name. Its
        // format is whatever the caller builds.
        Map<String, Object> params = new HashMap<>();
        params.put("groups_index",groups_index);
        String url = getHomeUrl() + "user/settings";
        HttpHelper.getInstance()
                .setTag(tag)
                .post(url, params, responseCallback);
    }

    /**
     * 删除我的分类
     * @param tag
     * @param responseCallback
     */
    public static void removeMyGroup(Object tag, String groups_index, ResponseCallback<Object> responseCallback){
        // The argument named groups_index is sent under the key group_id, the same key addMyGroup
        // uses for the group it adds.
        Map<String, Object> params = new HashMap<>();
        params.put("group_id",groups_index);
        String url = getHomeUrl() + "user/groups/remove";
        HttpHelper.getInstance()
                .setTag(tag)
                .post(url, params, responseCallback);
    }

    /**
     * 帖子详情
     * @param tag
     * @param postId
     * @param responseCallback
     */
    public static void getPostDetail(Object tag, String igId, String postId, ResponseCallback<PostDetailModel> responseCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("media_id", postId);
        String url = getHomeUrl() + "medias/info";
        HttpHelper.getInstance()
                .setTag(tag)
                .get(url, params, responseCallback);
    }

    /**
     * 推荐页面列表
     * @param tag
     * @param offset
     * @param limit
     * @param responseCallback
     */
    public static void getRecommendListForYou(Object tag, int offset, int limit, ResponseCallback<ListResultModel<IdolDetailModel>> responseCallback) {
        // The result is a ListResultModel of IdolDetailModel, not of posts, even though the paging
        // keys match the feed calls.
        Map<String, Object> params = new HashMap<>();
        // The incoming offset is treated as a page number and replaced by
        // HttpHelper.getOffset(offset, limit) before it is sent. Passing a raw offset here would
        // convert it a second time.
        offset = HttpHelper.getOffset(offset, limit);
        params.put("offset", offset);
        params.put("limit", limit);
        String url = getHomeUrl() + "user/groups/recommend_pages";
        HttpHelper.getInstance()
                .setTag(tag)
                .get(url, params, responseCallback);
    }


    /**
     *
     * @param tag
     * @param offset  表示游标，传帖子id
     * @param limit
     * @param before  为 true 时表示首次加载
     * @param isPre   为 1 时获取以前的帖子
     * @param responseCallback
     */
    public static void getIdolPostsNext(Object tag, String igId, String offset, int limit, boolean before, int isPre, ResponseCallback<List<PostDetailModel>> responseCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("ig_id", igId);
        // The cursor is a post id sent as media_id, not a numeric offset. Each call continues from
        // the post the caller names.
        params.put("media_id", offset);
        params.put("limit", limit);
        // There are three outcomes. before true sends initial=1 and an empty before, whatever
        // isPre is. Otherwise isPre 1 sends before=1, and any other isPre sends an empty before.
        // For example, before=false with isPre=1 sends ig_id, media_id, limit and before=1, and no
        // initial key.
        if (before) {
            params.put("initial", 1);
            params.put("before", "");
        } else {
            if (isPre == 1) {
                params.put("before", 1);
            }
            else{
                params.put("before", "");
            }
        }
        String url = getHomeUrl() + "page/media/next";
        HttpHelper.getInstance()
                .setTag(tag)
                .get(url, params, responseCallback);
    }


    /**
     * 关注或取消关注
     * @param tag
     * @param igId
     * @param responseCallback
     */
    public static void followAdol(Object tag, String igId, boolean follow, boolean isSpecial, ResponseCallback<Object> responseCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_id", igId);
        // is_special is only put when the flag is true. A false flag leaves the key out instead of
        // sending 0.
        if (isSpecial) {
            params.put("is_special", 1);
        }
        // The follow flag chooses the endpoint: true posts to user/followings/follow and false to
        // user/followings/unfollow. Both get the same page_id body, and is_special too when
        // requested.
        String url = getHomeUrl() + (follow ? "user/followings/follow" : "user/followings/unfollow");
        HttpHelper.getInstance()
                .setTag(tag)
                .post(url, params, responseCallback);

    }

    /**
     * 获取我的关注使用信息
     * @param tag
     * @param responseCallback
     */
    public static void followingsUsage(Object tag, ResponseCallback<SpecialNumEntity> responseCallback) {
        // Follow usage counts, read with a GET and an empty parameter map. The result is typed as
        // SpecialNumEntity.
        HashMap<String , Object> params = new HashMap<>();
        String url = getHomeUrl() + "user/followings/usage";
        HttpHelper.getInstance()
                .setTag(tag)
                .get(url, params, responseCallback);
    }

    /**
     * 催更
     * @param tag
     * @param igId
     * @param responseCallback
     */
    public static void pageUrge(Object tag, String igId, ResponseCallback<Object> responseCallback) {
        // Urge request for one page. It posts only page_id, the same key the follow calls use.
        Map<String, Object> params = new HashMap<>();
        params.put("page_id", igId);
        String url = getHomeUrl() + "user/followings/urge";
        HttpHelper.getInstance()
                .setTag(tag)
                .post(url, params, responseCallback);
    }

    /**
     * 帖子点赞
     * @param tag
     * @param black
     * @param postId
     * @param responseCallback
     */
    public static void praisePost(Object tag, boolean black, String postId, ResponseCallback<PostDetailModel2> responseCallback){
        // black picks the endpoint: true posts to user/likings/like and false to
        // user/likings/unlike. points is sent as true in both cases. Unlike the other action
        // calls, the callback expects a PostDetailModel2 in reply.
        Map<String, Object> params = new HashMap<>();
        params.put("media_id", postId);
        params.put("points", true);
        String url = getHomeUrl() + (black ? "user/likings/like" : "user/likings/unlike");
        HttpHelper.getInstance()
                .setTag(tag)
                .post(url, params, responseCallback);
    }

    /**
     * 收藏帖子
     * @param tag
     * @param postId
     * @param bookmark
     * @param responseCallback
     */
    public static void collectPost(Object tag, boolean bookmark, String postId, ResponseCallback<Object> responseCallback){
        // bookmark true posts to user/collections/collect and false to user/collections/uncollect.
        // The body holds only media_id.
        Map<String, Object> params = new HashMap<>();
        params.put("media_id", postId);
        String url = getHomeUrl() + (bookmark ? "user/collections/collect" : "user/collections/uncollect");
        HttpHelper.getInstance()
                .setTag(tag)
                .post(url, params, responseCallback);
    }

    /**
     * 翻译帖子
     * @param tag
     * @param postId
     * @param responseCallback
     */
    public static void translate(Object tag, String postId, ResponseCallback<TranslateModel> responseCallback) {
        // The three translate calls differ only in id key and path. media_id goes to
        // medias/translate, comment_id to comments/translate (translateComment) and page_id to
        // pages/translate (translateHome). All three are POSTs returning TranslateModel.
        Map<String, Object> params = new HashMap<>();
        params.put("media_id", postId);
        String url = getHomeUrl() + "medias/translate";
        HttpHelper.getInstance()
                .setTag(tag)
                .post(url, params, responseCallback);
    }

    /**
     * 翻译评论
     *
     * @param tag
     * @param commentId
     * @param responseCallback
     */
    public static void translateComment(Object tag, String commentId, ResponseCallback<TranslateModel> responseCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("comment_id", commentId);
        String url = getHomeUrl() + "comments/translate";

        HttpHelper.getInstance()
                .setTag(tag)
                .post(url, params, responseCallback);
    }

    /**
     * 翻译主页
     *
     * @param tag
     * @param igId
     * @param responseCallback
     */
    public static void translateHome(Object tag, String igId, ResponseCallback<TranslateModel> responseCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_id", igId);
        String url = getHomeUrl() + "pages/translate";
        HttpHelper.getInstance()
                .setTag(tag)
                .post(url, params, responseCallback);
    }

    /**
     * 评论
     *
     * @param tag
     * @param comment
     * @param replyId
     * @param responseCallback
     */
    public static void comments(Object tag, String adolId, String postId, String comment, String replyId, ResponseCallback<CommentModel> responseCallback) {
        // The body carries ig_id, media_id and the text as content, posted to user/comments/add.
        // The reply is typed as a single CommentModel.
        Map<String, Object> params = new HashMap<>();

        params.put("ig_id", adolId);
        params.put("media_id", postId);
        params.put("content", comment);

        String url = getHomeUrl() + "user/comments/add";
        HttpHelper.getInstance()
                .setTag(tag)
                .post(url, params, responseCallback);
    }

    /**
     * 举报帖子
     *
     * @param tag
     * @param postId
     * @param type
     * @param responseCallback
     */
    public static void complaints(Object tag, String postId, String type, ResponseCallback<Object> responseCallback) {
        // The three report calls send the caller's complaint_type unchanged and vary the id key
        // and path. media_id goes to user/mediacomplaints, story_id to user/storycomplaints
        // (storyComplaints) and page_id to user/pagecomplaints (complaintsUser).
        Map<String, Object> params = new HashMap<>();

        params.put("media_id", postId);
        params.put("complaint_type", type);
        String url = getHomeUrl() + "user/mediacomplaints";
        HttpHelper.getInstance()
                .setTag(tag)
                .post(url, params, responseCallback);
    }

    /**
     * 举报Story
     *
     * @param tag
     * @param postId
     * @param type
     * @param responseCallback
     */
    public static void storyComplaints(Object tag, String postId, String type, ResponseCallback<Object> responseCallback) {
        Map<String, Object> params = new HashMap<>();

        // The argument named postId is a story id here and goes out as story_id.
        params.put("story_id", postId);
        params.put("complaint_type", type);
        String url = getHomeUrl() + "user/storycomplaints";
        HttpHelper.getInstance()
                .setTag(tag)
                .post(url, params, responseCallback);
    }

    /**
     * 举报用户
     *
     * @param tag
     * @param igId
     * @param type
     * @param responseCallback
     */
    public static void complaintsUser(Object tag, String igId, String type, ResponseCallback<Object> responseCallback) {
        Map<String, Object> params = new HashMap<>();

        params.put("page_id", igId);
        params.put("complaint_type", type);
        String url = getHomeUrl() + "user/pagecomplaints";
        HttpHelper.getInstance()
                .setTag(tag)
                .post(url, params, responseCallback);
    }

    /**
     * 屏蔽用户
     *
     * @param tag
     * @param igId
     * @param responseCallback
     */
    public static void dislike(Object tag, String igId, ResponseCallback<Object> responseCallback) {
        // Hides a page by posting page_id to user/hiddenpages. noInterest below does the same for
        // a single post, using media_id and user/hiddenmedias.
        Map<String, Object> params = new HashMap<>();

        params.put("page_id", igId);

        String url = getHomeUrl() + "user/hiddenpages";
        HttpHelper.getInstance()
                .setTag(tag)
                .post(url, params, responseCallback);
    }

    /**
     * 屏蔽帖子
     *
     * @param tag
     * @param igId
     * @param responseCallback
     */
    public static void noInterest(Object tag, String igId, ResponseCallback<Object> responseCallback) {
        Map<String, Object> params = new HashMap<>();

        // The argument named igId is sent as media_id, because this call targets a post rather
        // than a page.
        params.put("media_id", igId);

        String url = getHomeUrl() + "user/hiddenmedias";
        HttpHelper.getInstance()
                .setTag(tag)
                .post(url, params, responseCallback);
    }

    /**
     * 评论列表
     *
     * @param tag
     * @param igFeedId
     * @param page
     * @param pageSize
     * @param responseCallback
     */
    public static void getPublicCommentList(Object tag, String igFeedId, int page, int pageSize, ResponseCallback<CommentResultModel> responseCallback) {
        // Unlike most paged calls here, page goes into offset as passed, with no
        // HttpHelper.getOffset conversion. The server therefore receives exactly the value the
        // caller gives.
        Map<String, Object> params = new HashMap<>();
        params.put("media_id", igFeedId);
        params.put("offset", page);
        params.put("limit", pageSize);
        String url = getHomeUrl() + "comments";
        HttpHelper.getInstance()
                .setTag(tag)
                .get(url, params, responseCallback);
    }

    /**
     * 获取指定帖子我的评论
     *
     * @param tag
     * @param igFeedId
     * @param responseCallback
     */
    public static void getPrivateCommentList(Object tag, String igFeedId, ResponseCallback<CommentResultModel> responseCallback) {
        // Same CommentResultModel shape as the public list, but read from comments/me with only
        // media_id and no paging keys.
        Map<String, Object> params = new HashMap<>();
        params.put("media_id", igFeedId);
        String url = getHomeUrl() + "comments/me";
        HttpHelper.getInstance()
                .setTag(tag)
                .get(url, params, responseCallback);
    }


    /**
     * 删除评论
     *
     * @param tag
     * @param igFeedId
     * @param commentId
     * @param responseCallback
     */
    public static void removeComment(Object tag, String igFeedId, String commentId, ResponseCallback<Object> responseCallback) {
        // Both media_id and comment_id are posted to user/comments/remove.
        Map<String, Object> params = new HashMap<>();
        params.put("media_id", igFeedId);
        params.put("comment_id", commentId);
        String url = getHomeUrl() + "user/comments/remove";
        HttpHelper.getInstance()
                .setTag(tag)
                .post(url, params, responseCallback);
    }

    /**
     * 获取主页详情
     *
     * @param tag
     * @param igId
     * @param responseCallback
     */
    public static void getIdolDetail(Object tag, String igId, ResponseCallback<IdolDetailModel> responseCallback) {
        // Page details: a GET on pages/info keyed by page_id.
        Map<String, Object> params = new HashMap<>();

        params.put("page_id", igId);

        String url = getHomeUrl() + "pages/info";
        HttpHelper.getInstance()
                .setTag(tag)
                .get(url, params, responseCallback);
    }

    /**
     * 获取粉圈贴帖子列表
     *
     * @param tag
     * @param igId
     * @param page
     * @param pageSize
     * @param responseCallback
     */
    public static void getIdolPostList(Object tag, String igId, int page, int pageSize, ResponseCallback<ListResultModel<PostDetailModel>> responseCallback) {
        // Shares the medias path with getFollowList and differs only by the added page_id. The
        // offset comes from page through HttpHelper.getOffset, and pageSize is sent as limit.
        Map<String, Object> params = new HashMap<>();
        params.put("page_id", igId);
        params.put("offset", HttpHelper.getOffset(page, pageSize));
        params.put("limit", pageSize);
        String url = getHomeUrl() + "medias";
        HttpHelper.getInstance()
                .setTag(tag)
                .get(url, params, responseCallback);
    }

    /**
     * 修改备注
     *
     * @param tag      标识
     * @param igId     偶像id
     * @param remarks  备注
     * @param callback 结果回调
     */
    public static void AdolRemarks(Object tag, String igId, String remarks, ResponseCallback<Object> callback) {
        // Posts page_id plus the remark text under content, the same key comments uses for its
        // body text.
        Map<String, Object> params = new HashMap<>();
        params.put("page_id", igId);
        params.put("content", remarks);

        String url = getHomeUrl() + "user/followings/remark";

        HttpHelper.getInstance().setTag(tag).post(url, params, callback);
    }

    /**
     * 获取关注或互关列表
     * @param tag
     * @param igId
     * @param followType
     * @param callback
     */
    public static void getAdolFollows(Object tag, String igId, String followType, ResponseCallback<ListResultModel<IdolFollowModel>> callback) {
        // followType is forwarded unchanged as query_type. The id goes under ig_id rather than
        // page_id, and no offset or limit is sent.
        Map<String, Object> params = new HashMap<>();
        params.put("ig_id", igId);
        params.put("query_type", followType);
        String url = getHomeUrl() + "page/follows";
        HttpHelper.getInstance().setTag(tag).get(url, params, callback);
    }

    /**
     * page_id is only added when pageId is non-empty (null counts as empty); otherwise the request
     * carries only page. Paging here uses a page key, not the offset and limit pair used
     * elsewhere.
     */
    public static void getStoryList(Object tag, int page, String pageId, ResponseCallback<ListResultModel<StoryInfoModel>> responseCallback) {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(pageId)) {
            params.put("page_id", pageId);
        }

        params.put("page", page);
        String url = getHomeUrl() + "storys";
        HttpHelper.getInstance().setTag(tag).get(url, params, responseCallback);
    }

    /**
     * 申请开通story
     *
     * @param tag
     * @param igId
     * @param responseCallback
     */
    public static void applyOpen(Object tag, String igId, ResponseCallback<Object> responseCallback) {
        // Story-open request for a page: posts page_id to pages/apply_page_story.
        Map<String, Object> params = new HashMap<>();
        params.put("page_id", igId);
        String url = getHomeUrl() + "pages/apply_page_story";
        HttpHelper.getInstance().setTag(tag).post(url, params, responseCallback);
    }
}
