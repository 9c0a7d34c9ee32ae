/*
 * Sends the user-account HTTP requests, each method building a URL from RequestConst.hostServer
 * and passing a parameter map and callback to the shared HttpHelper singleton. The callback's
 * generic type names the model that the response is delivered as. Two base paths are used:
 * getUserUrl gives "/api/users" and getUserUrl1 gives "/api/user", and a few calls go straight to
 * "/api/app". Every URL is built at call time, so a change to hostServer affects the next request.
 * Paged calls turn page and pageSize into offset and limit through HttpHelper.getOffset; the class
 * itself keeps no state.
 */
package com.sollevo.inshow.api;

import com.zendador.android.base_lib.config.RequestConst;
import com.zendador.android.base_lib.net.HttpHelper;
import com.zendador.android.base_lib.net.ResponseCallback;
import com.zendador.android.base_lib.utils.ImageUtil;
import com.sollevo.inshow.model.AppContactBean;
import com.sollevo.inshow.model.BannerBean;
import com.sollevo.inshow.model.BindThirdModel;
import com.sollevo.inshow.model.FeedBackHistoryModel;
import com.sollevo.inshow.model.FeedBackModel;
import com.sollevo.inshow.model.HistoryDetailModel;
import com.sollevo.inshow.model.IdolDataMode;
import com.sollevo.inshow.model.IdolResultModel;
import com.sollevo.inshow.model.InclusionsModel;
import com.sollevo.inshow.model.InterestModel;
import com.sollevo.inshow.model.InvitationCodeModel;
import com.sollevo.inshow.model.InvitationExchangeModel;
import com.sollevo.inshow.model.InvitationFriendModel;
import com.sollevo.inshow.model.ListResultModel;
import com.sollevo.inshow.model.PaginationResultModel;
import com.sollevo.inshow.model.PostDetailModel3;
import com.sollevo.inshow.model.RewordModel;
import com.sollevo.inshow.model.ScoreModel;
import com.sollevo.inshow.model.UsagesModel;
import com.sollevo.inshow.model.UserApplyModel;
import com.sollevo.inshow.model.UserFollowedNewModel;
import com.sollevo.inshow.model.UserModel;
import com.sollevo.inshow.model.UserSettingModel;
import com.sollevo.inshow.model.UserStatisticsModel;
import com.sollevo.inshow.model.UsersInviteesModel;
import com.sollevo.inshow.model.VipStatusModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static request helpers and no fields, so calls made from different screens share
 * nothing here except the HttpHelper singleton.
 */
public class ApiUser {

	/**
	 * Plural base path, read from hostServer on every call rather than cached, unlike the value
	 * ApiVip keeps in testUrl.
	 */
	public static String getUserUrl() {
		return RequestConst.hostServer + "/api/users";
	}

	/**
	 * Singular base path; the two bases differ by one letter, so the same suffix can reach
	 * different endpoints, e.g. "/settings" here versus "/setting" under getUserUrl.
	 */
	public static String getUserUrl1() {
		return RequestConst.hostServer + "/api/user";
	}

	public static void getUserInvitees(Object tag, ResponseCallback<UsersInviteesModel> callback) {
		String url = getUserUrl() + "/invitees";
		HttpHelper.getInstance().setTag(tag)
				.get(url, null, callback);
	}

	public static void setUserSettings(Object tag, boolean specialNotify, boolean remarkDisplay,
		ResponseCallback<UserSettingModel> callback) {
		// Posts the flags as Java booleans to /api/user/settings, whereas setUserSetting sends
		// them as 1/0 to /api/users/setting.
		String url = getUserUrl1() + "/settings";
		Map paramas = new HashMap();
		paramas.put("special_notify",specialNotify);
		paramas.put("remark_display",remarkDisplay);
		HttpHelper.getInstance().setTag(tag).post(url,paramas,callback);
	}

	public static void scorePoints(Object tag, int page, int pageSize,
		ResponseCallback<PaginationResultModel<ScoreModel>> callback) {
		Map map = new HashMap();
		// The offset comes from HttpHelper.getOffset given the page and page size, and limit is
		// the page size itself; the other paged methods here follow the same pattern.
		map.put("offset",HttpHelper.getOffset(page,pageSize));
		map.put("limit",pageSize);
		String url = getUserUrl() + "/points";
		HttpHelper.getInstance().setTag(tag).get(url,map,callback);
	}

	public static void userClose(Object tag, String reason, ResponseCallback<Object> callback) {
		Map map = new HashMap();
		map.put("reason",reason);
		String url = getUserUrl() + "/close";
		HttpHelper.getInstance().setTag(tag).post(url,map,callback);
	}

	public static void closeGetVerify(Object tag, ResponseCallback<Object> callback) {
		// Same path as closePostVerify; this one is a GET with no parameters, the POST variant
		// carries the code.
		String url = getUserUrl() + "/close/verify";
		HttpHelper.getInstance().setTag(tag).get(url,null,callback);
	}

	public static void closePostVerify(Object tag, String code, ResponseCallback<Object> callback) {
		Map map = new HashMap();
		map.put("code",code);

		String url = getUserUrl() + "/close/verify";
		HttpHelper.getInstance().setTag(tag).post(url,map,callback);
	}

	/**
	 *  推送ID绑定
	 * @param regId 被绑定的id
	 */
	public static void jpushRegist(String regId, ResponseCallback<Object> callback) {
		// Unlike the other calls this one never calls setTag before posting, so it passes no tag
		// of its own to the shared helper.
		Map map = new HashMap();
		map.put("android",regId);
		// Sent as the fixed string "1" on every registration.
		map.put("plus","1");

		String url = getUserUrl1() + "/registration";
		HttpHelper.getInstance().post(url,map,callback);
	}

	/**
	 * 获取登录用户的用户信息
	 * @param callback
	 */
	public static void getUserInfo(Object tag, ResponseCallback<UserModel> callback){
		// Same URL as getSetting; both fetch /api/users/me and parse it as UserModel.
		String url = getUserUrl() + "/me";
		HttpHelper.getInstance().setTag(tag)
				.get(url, null, callback);
	}

	public static void getUserUsages(Object tag, ResponseCallback<UsagesModel> callback) {
		String url = getUserUrl1() + "/usages";
		HttpHelper.getInstance().setTag(tag).get(url,null,callback);
	}

	/**
	 * 领取使用奖励：看翻译、图片下载、视频播放、视频下载
	 * @param tag
	 * @param rewardType
	 * @param callback
	 */
	public static void getUserUsagesReward(Object tag, int rewardType, ResponseCallback callback) {
		String url = getUserUrl1() + "/usages/reward";
		Map paramas = new HashMap();
		// Starts empty and stays empty for any rewardType outside 0–3, since the switch has no
		// default branch.
		String key = "";
		// Maps the numeric type to the server key, e.g. rewardType 2 becomes "video_play" and 0
		// becomes "view_translation".
		switch (rewardType) {
			case 0:
				key = "view_translation";
				break;
			case 1:
				key = "image_download";
				break;
			case 2:
				key = "video_play";
				break;
			case 3:
				key = "video_download";
				break;
		}
		paramas.put("reward_type",key);

		HttpHelper.getInstance().setTag(tag).post(url,paramas,callback);
	}

	public static void modifyUserInfo(Object tag, String nickname,
									  String sex, String birthday, String bio, ResponseCallback<Object> callback) {
		// All four fields are put whatever their values; HashMap accepts null values, so an unset
		// field is still a key in the map.
		Map paramas = new HashMap();
		paramas.put("nickname", nickname);
		paramas.put("sex", sex);
		paramas.put("birthday", birthday);
		paramas.put("bio", bio);

		// Posts to the bare /api/users path with no suffix.
		String url = getUserUrl();
		HttpHelper.getInstance().setTag(tag).post(url, paramas, callback);
	}

	public static void modifyUserAvatar(Object tag, String pictureUrl1, ResponseCallback<UserModel> callback) {
		// Takes the text after the last "/"; e.g. "/sdcard/a/pic.png" gives "pic.png". With no
		// slash lastIndexOf returns -1, so the +1 keeps the whole string; a null path throws
		// NullPointerException here.
		String fileName = pictureUrl1.substring(pictureUrl1.lastIndexOf("/") + 1);
		// Builds a data URI from the file extension, e.g. "pic.png" gives "data:image/png;base64,"
		// followed by the encoded file; a name without a dot puts the whole name in place of the
		// extension.
		String base64Str = "data:image/" + fileName.substring(fileName.lastIndexOf(".") + 1) + ";base64," + ImageUtil.convertFileToBase64(pictureUrl1);

		Map map = new HashMap();
		map.put("avatar",base64Str);
		map.put("filename",fileName);
		// The same fixed mimeType string is sent whatever the file's actual extension.
		map.put("mimeType","image/jpg/png/jpeg");
		String url = getUserUrl() + "/avatar_by_base64";
		HttpHelper.getInstance().setTag(tag).post(url,map,callback);
	}

	public static void getUserStatistics(Object tag, ResponseCallback<UserStatisticsModel> callback) {
		String url = getUserUrl() + "/statistics";
		HttpHelper.getInstance().setTag(tag).get(url,null,callback);
	}

    public static void getFrequentlyVisits(Object tag, ResponseCallback<List<IdolResultModel>> callback) {
		String url = getUserUrl() + "/frequentlyvisits";
		HttpHelper.getInstance().setTag(tag).get(url,null,callback);

    }

    public static void getIdols(Object tag, int page, int pageSize, ResponseCallback<IdolDataMode> callback) {
		Map map = new HashMap();
		map.put("offset",HttpHelper.getOffset(page,pageSize));
		map.put("limit", pageSize);
		String url = getUserUrl() + "/idols";
		HttpHelper.getInstance().setTag(tag).get(url,map,callback);
    }

	/**
	 * 获取用户设置
	 * @param tag
	 * @param callback
	 */
	public static void getSetting(Object tag, ResponseCallback<UserModel> callback) {
		String url = getUserUrl()+"/me";
		HttpHelper.getInstance().setTag(tag).get(url,null,callback);
	}

	public static void setUserSetting(Object tag, boolean specialNotify, boolean remarkDisplay, ResponseCallback<Object> callback) {
		Map map = new HashMap();
		// Converts the flags to integers, e.g. true becomes 1 and false becomes 0.
		map.put("special_notify",specialNotify?1:0);
		map.put("remark_display",remarkDisplay?1:0);
		String url = getUserUrl() + "/setting";
		HttpHelper.getInstance().setTag(tag).post(url,map,callback);
	}

	/**
	 * Takes raw offset and limit from the caller instead of a page number, so no getOffset
	 * conversion happens here.
	 */
	public static void getUserFaqs(Object tag, String faqType, int offset, int limit, ResponseCallback<FeedBackModel> callback) {
		Map map = new HashMap();
		map.put("faq_type",faqType);
		map.put("limit",limit);
		map.put("offset",offset);
		String url = getUserUrl1() + "/faqs";
		HttpHelper.getInstance().setTag(tag).get(url,map,callback);
	}

	public static void sendFeedback(Object tag, String feedbackType, String content, String phone, ResponseCallback<Object> callback) {
		Map map = new HashMap();
		map.put("feedback_type",feedbackType);
		map.put("content",content);
		map.put("phone",phone);
		// Same /api/user/feedbacks path as getFeedBackHistory; this POST submits, the GET there
		// lists.
		String url = getUserUrl1() + "/feedbacks";
		HttpHelper.getInstance().setTag(tag).post(url,map,callback);
	}

	public static void pageApplys(Object tag, int page, int pageSize, ResponseCallback<ListResultModel<UserApplyModel>> callback) {
		Map map = new HashMap();
		map.put("offset",HttpHelper.getOffset(page,pageSize));
		map.put("limit",pageSize);
		// This paged GET uses the plural base, while the pageApplys overload with name parameters
		// posts to /api/user/inclusions; Java picks between them by argument types.
		String url = getUserUrl() + "/pageapplys";
		HttpHelper.getInstance().setTag(tag).get(url,map,callback);
	}

	public static void getInclusions(Object tag, int page, int pageSize, ResponseCallback<ListResultModel<InclusionsModel>> callback) {
		Map map=new HashMap();
		map.put("offset",HttpHelper.getOffset(page,pageSize));
		map.put("limit",pageSize);
		// GET on the same path that the second pageApplys overload POSTs to.
		String url = getUserUrl1() + "/inclusions";
		HttpHelper.getInstance().setTag(tag).get(url, map, callback);

	}

	public static void getAccount(Object tag, ResponseCallback<List<BindThirdModel>> callback) {
		String url = getUserUrl1() + "/bindings";
		HttpHelper.getInstance().setTag(tag).get(url, null, callback);
	}

    public static void changePhone(Object tag, String phone, String code, ResponseCallback<Object> callback) {
		Map map = new HashMap();
		map.put("phone", phone);
		map.put("code", code);
		String url = getUserUrl() +"/identifier/phone";
		HttpHelper.getInstance().setTag(tag).post(url,map,callback);
	}

	/**
	 * Each binding call posts only the credentials its provider returns: token plus openid here,
	 * an authorization code for WeChat, a token alone for Weibo.
	 */
	public static void bindQQ(Object tag, String accessToken,String openId, ResponseCallback<Object> callback) {
		Map map = new HashMap();
		map.put("access_token", accessToken);
		map.put("openid", openId);
		String url = getUserUrl1() +"/bindings/qq_change";
		HttpHelper.getInstance().setTag(tag).post(url,map,callback);

	}

	public static void bindWx(Object tag, String code, ResponseCallback<Object> callback) {
		Map map = new HashMap();
		map.put("code", code);
		String url = getUserUrl1() +"/bindings/wechat_change";
		HttpHelper.getInstance().setTag(tag).post(url,map,callback);
	}

	public static void bindWb(Object tag, String accessToken, ResponseCallback<Object> callback) {
		Map map = new HashMap();
		map.put("access_token", accessToken);
		String url = getUserUrl1() +"/bindings/weibo_change";
		HttpHelper.getInstance().setTag(tag).post(url,map,callback);
	}

	public static void getUserInterestTags(Object tag, ResponseCallback<List<InterestModel>> callback) {
		String url = getUserUrl() + "/groups";
		HttpHelper.getInstance().setTag(tag).get(url,null,callback);
	}

	public static void postUserInterestTags(Object tag, String groups, ResponseCallback<Object> callback) {
		Map map = new HashMap();
		// The groups string is forwarded unchanged, so the caller decides its format.
		map.put("groups",groups);

		String url = getUserUrl() + "/groups_add_str";
		HttpHelper.getInstance().setTag(tag).post(url,map,callback);
	}

	public static void getUserFollows(Object tag, int page, int pageSize,
			boolean specialOnly, ResponseCallback<ListResultModel<UserFollowedNewModel>> callback) {
		Map map = new HashMap();
		map.put("offset",HttpHelper.getOffset(page,pageSize));
		map.put("limit",pageSize);
		// is_special is added only when filtering; when false the key is left out entirely rather
		// than sent as 0.
		if (specialOnly) {
			map.put("is_special",1);
		}
		String url = getUserUrl1() + "/followings";
		HttpHelper.getInstance().setTag(tag).get(url,map,callback);
	}

	public static void getFeedBackHistory(Object tag, int page, int pageSize, String feedbackType,ResponseCallback<ListResultModel<FeedBackHistoryModel>> callback) {
		Map map = new HashMap();
		map.put("offset", HttpHelper.getOffset(page,pageSize));
		map.put("limit",pageSize);
		map.put("feedback_type",feedbackType);
		String url = getUserUrl1() + "/feedbacks";
		HttpHelper.getInstance().setTag(tag).get(url,map,callback);
	}


	public static void getPraiseList(Object tag, String path,
			int page, int pageSize, ResponseCallback<ListResultModel<PostDetailModel3>> callback){
		Map map = new HashMap();
		map.put("offset",HttpHelper.getOffset(page,pageSize));
		map.put("limit",pageSize);
		// path is appended directly to /api/user, so it needs its own leading slash; e.g. "/x"
		// gives hostServer + "/api/user/x".
		String url = getUserUrl1() + path;
		HttpHelper.getInstance().setTag(tag).get(url,map,callback);
	}

	public static void blockPage(Object tag, String igId, ResponseCallback<Object> callback) {
		Map map = new HashMap();
		map.put("ig_id",igId);
		String url = getUserUrl() + "/block/page";
		HttpHelper.getInstance().setTag(tag).post(url,map,callback);
	}

	public static void blockMedia(Object tag, String mediaId, ResponseCallback<Object> callback) {
		Map map = new HashMap();
		map.put("media_id",mediaId);
		String url = getUserUrl() + "/block/media";
		HttpHelper.getInstance().setTag(tag).post(url,map,callback);
	}

	/**
	 * 多参数，支持的暂时只有name   username  group_id
	 * @param tag
	 * @param name
	 * @param username
	 * @param groupId
	 * @param callback
	 */
	public static void pageApplys(Object tag, String name, String username, String groupId, ResponseCallback<Object> callback) {
		Map map = new HashMap();
		map.put("name",name);
		map.put("username",username);
		map.put("group_id",groupId);
		// Posts name, username and group_id to the inclusions endpoint; all three keys are put
		// even when a value is null.
		String url = getUserUrl1() + "/inclusions";
		HttpHelper.getInstance().setTag(tag).post(url,map,callback);
	}

	public static void addInvitation(Object tag, String inviterCode, ResponseCallback<InvitationCodeModel> callback) {
		Map map = new HashMap();
		map.put("inviter_code",inviterCode);
		String url = getUserUrl()+"/add_inviter";
		HttpHelper.getInstance().setTag(tag).post(url,map,callback);
	}

	public static void invitationList(Object tag, ResponseCallback<List<InvitationFriendModel>> callback) {
		String url = getUserUrl()+"/invitation";
		HttpHelper.getInstance().setTag(tag).get(url,null,callback);
	}

	/**
	 * 查询是否已经兑换了vip
	 * @param tag
	 * @param callback
	 */
	public static void invitationExchangeStatus(Object tag, ResponseCallback<InvitationExchangeModel> callback) {
		String url = getUserUrl()+"/invitation/exchange_status";
		// A POST with a null parameter map, used here to query status rather than to submit data.
		HttpHelper.getInstance().setTag(tag).post(url,null,callback);
	}

	/**
	 * 邀请码兑换vip
	 * @param tag
	 * @param callback
	 */
	public static void exchangeVip(Object tag, ResponseCallback<InvitationExchangeModel> callback) {
		String url = getUserUrl()+"/invitation/exchange_vip";
		// Also a parameterless POST; the response arrives as the same InvitationExchangeModel as
		// the status query.
		HttpHelper.getInstance().setTag(tag).post(url,null,callback);
	}

	public static void vipStatus(Object tag, ResponseCallback<VipStatusModel> callback) {
		String url = getUserUrl()+"/info/vip_status";
		HttpHelper.getInstance().setTag(tag).get(url,null,callback);
	}

	/**
	 * 获取用户历史记录
	 * @param tag
	 * @param callback
	 */
	public static void getHistoryData(Object tag, ResponseCallback<List<HistoryDetailModel>> callback) {
		String url = getUserUrl1()+"/visits";
		HttpHelper.getInstance().setTag(tag).get(url,null,callback);
	}

	/**
	 * 删除历史记录
	 * @param tag
	 * @param removeAll  是否全删
	 * @param callback
	 */
	public static void deleteHistoryData(Object tag, List<String> list, boolean removeAll,ResponseCallback callback) {
		Map map = new HashMap();
		String ids = "";
		// Joins the ids with commas, e.g. ["a","b","c"] gives "a,b,c" and an empty list gives "".
		// The list must be non-null even when removeAll is true, because size() is called before
		// the flag is checked.
		for(int i=0;i<list.size();i++){
			if(i!=0){
				ids += ",";
			}
			ids += list.get(i);
		}
		// Exactly one key is sent: remove_all=true, or the joined ids when removeAll is false, so
		// a false flag with an empty list posts an empty id string.
		if(removeAll){
			map.put("remove_all",removeAll);
		}else{
			map.put("page_ids_android",ids);
		}

		String url = getUserUrl1()+"/visits/remove";
		HttpHelper.getInstance().setTag(tag).post(url,map,callback);
	}

	public static void finishTask(Object tag, String name, ResponseCallback callback) {
		Map paramas = new HashMap();
		paramas.put("name",name);
		// POST on /api/user/tasks/status with a task name; getRewardList does a GET on the same
		// path without parameters.
		String url = getUserUrl1() + "/tasks/status";
		HttpHelper.getInstance().setTag(tag).post(url,paramas,callback);
	}

	public static void getReward(Object tag, String name, ResponseCallback callback) {
		Map paramas = new HashMap();
		paramas.put("name",name);
		String url = getUserUrl1() + "/tasks/receive_reward";
		HttpHelper.getInstance().setTag(tag).post(url,paramas,callback);
	}

	public static void getRewardNew(Object tag, String name, ResponseCallback callback) {
		Map paramas = new HashMap();
		paramas.put("name",name);
		// Same body as getReward but posts to the "_v2" endpoint.
		String url = getUserUrl1() + "/tasks/receive_reward_v2";
		HttpHelper.getInstance().setTag(tag).post(url,paramas,callback);
	}

	public static void getRewardList(Object tag, ResponseCallback<List<RewordModel>> callback) {
		String url = getUserUrl1() + "/tasks/status";
		HttpHelper.getInstance().setTag(tag).get(url,null,callback);
	}

	public static void getPersonalBanner(Object tag,String platform, ResponseCallback<List<BannerBean>> callback){
		Map paramas = new HashMap();
		paramas.put("platform",platform);
		// Built from hostServer directly under /api/app, not under either user base path.
		String url = RequestConst.hostServer+"/api/app/me/banner";
		HttpHelper.getInstance().setTag(tag).get(url,paramas,callback);
	}

	public static void getAppContact(Object tag, ResponseCallback<AppContactBean> callback){
		// Also under /api/app; a GET with no parameters.
		String url = RequestConst.hostServer+"/api/app/contact";
		HttpHelper.getInstance().setTag(tag).get(url, null, callback);
	}

}
