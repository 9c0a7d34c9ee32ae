/*
 * Holds the integer codes the networking layer checks in responses, plus negative codes for
 * failures detected locally, and maps a code to a user-facing Chinese message. getErrorMessage
 * looks in two switch tables in order. The first, keyed mostly by literal numbers, wins whenever
 * it gives a non-empty text. Otherwise the second, keyed mostly by the named constants below, is
 * tried. A code found in neither table, or matched only by an empty case, yields null rather than
 * an empty string.
 */
package com.zendador.android.base_lib.net;

import android.text.TextUtils;

public class ResponseErrorCode {

    /**
     * Neither 200 nor 401 has a case in getErrorMessage, so both map to null there.
     */
    public static final int SUCCESS = 200;
    // token已过期
    public static final int TOKEN_OUT_OF_DATA = 401;
    public static final int ERROR_CODE_10001 = 10001;

    /**
     * getErrorMessage resolves 20002 to 20004 in its first switch, so those texts come back ahead
     * of the ones listed under these names in the second switch.
     */
    public static final int ERROR_CODE_20001 = 20001;
    public static final int ERROR_CODE_20002 = 20002;
    public static final int ERROR_CODE_20003 = 20003;
    public static final int ERROR_CODE_20004 = 20004;

    public static final int ERROR_CODE_20011 = 20011;
    public static final int ERROR_CODE_20012 = 20012;
    public static final int ERROR_CODE_20013 = 20013;

    public static final int ERROR_CODE_20016 = 20016;
    public static final int ERROR_CODE_20017 = 20017;

    /**
     * ERROR_CODE_20021 has no case in either switch, so getErrorMessage returns null for it.
     */
    public static final int ERROR_CODE_20021 = 20021;
    public static final int ERROR_CODE_20022 = 20022;

    // 2xxxx
    public static final int ERROR_CODE_22001 = 22001;
    public static final int ERROR_CODE_22002 = 22002;
    public static final int ERROR_CODE_23001 = 23001;

    // 3xxxx
    public static final int ERROR_CODE_30001 = 30001;
    public static final int ERROR_CODE_31001 = 31001;
    public static final int ERROR_CODE_31002 = 31002;
    public static final int ERROR_CODE_31003 = 31003;
    public static final int ERROR_CODE_31004 = 31004;

    public static final int ERROR_CODE_31101 = 31101;
    public static final int ERROR_CODE_31102 = 31102;
    public static final int ERROR_CODE_31103 = 31103;
    public static final int ERROR_CODE_31104 = 31104;
    public static final int ERROR_CODE_31105 = 31105;

    public static final int ERROR_CODE_31201 = 31201;
    public static final int ERROR_CODE_31202 = 31202;

    public static final int ERROR_CODE_31301 = 31301;
    public static final int ERROR_CODE_31302 = 31302;


    // 本地定义的错误码
    public static final int RESPONSE_CODE_CANCELED = -2;
    public static final int NETWORK_ERROR = -100;
    public static final int DATA_FORMAT_ERROR = -101;
    public static final int RESPONSE_CODE_REPEATED = -102;


    /**
     * Returns the message for errorCode, or null when none is defined, so callers must handle null
     * rather than an empty string. Example: 20201 hits an empty case in the first switch, message
     * stays "", the second switch has no 20201, and null is returned.
     */
    public static String getErrorMessage(int errorCode) {
        // Starting empty lets TextUtils.isEmpty tell unmatched codes and blank cases apart from
        // matched ones.
        String message = "";
        switch (errorCode) {
            case 20007:
                message = "邀请码无效";
                break;
            case 20005:
                message = "注销后60日内不能重新注册";
                break;

            case 20004:
                message = "验证码错误";
                break;
            case 20003:
                message = "验证码发送失败，请稍后重试";
                break;
            case 20002:
                message = "重发验证码至少间隔一分钟";
                break;
            case 20101:
                message = "图片尺寸过大";
                break;
            // Empty cases like this leave message blank, so control moves on to the second switch;
            // with no case there, the result ends as null.
            case 20204:
                break;
            case 20203:
                message = "视频播放受限";
                break;
            case 20201:
                break;
            case 20202:
                break;
            case 20103:
                message = "该手机号已被其他用户绑定";
                break;
            case 20104:
                message = "该账号已被其他用户绑定";
                break;
            case 20102:
                message = "不支持上传此头像";
                break;
            case 20205:
                break;
            case 20006:
                message = "用户已被封禁";
                break;
            case 21001:
                message = "特别关注数已达上限";
                break;
            case 21002:
                break;
            case 21003:
                message = "设置备注名需先关注博主";
                break;
            case 21004:
                message = "已催更，下次更新前不能再提醒哦~";
                break;
            case 22001:
                message = "未找到该订单";
                break;
            case 22002:
                message = "支付交易未找到";
                break;
            case 22004:
                message = "订单处理失败";
                break;
            case 23001:
                message = "同时执行任务数量已超限";
                break;
            case 23002:
                message = "链接下载额度已用尽";
                break;
            case 23003:
                message = "该任务已失效";
                break;
            case 23004:
                message = "该任务尚未完成";
                break;
            default:
                break;
        }
        // Returning here gives the first table priority: 20004, for instance, returns the
        // verification-code-error text and never reaches the ERROR_CODE_20004 case below.
        if (!TextUtils.isEmpty(message)) {
            return message;
        }
        // Reached only when the first lookup left message empty.
        switch (errorCode) {
            case 20012:
                message = "图片大小超过限制";
                break;
            case 20011:
                message = "不支持该图片格式";
                break;

            case ERROR_CODE_20004:
                message = "验证码发送失败";
                break;
            case ERROR_CODE_20003:
                message = "请求过于频繁，请稍候再试";
                break;
            case ERROR_CODE_20002:
                message = "验证码错误";
                break;
            case ERROR_CODE_20001:
                message = "该手机号已被占用 请更换手机号或使用已绑定的手机号进行登录";
                break;

            case ERROR_CODE_20013:
                message = "该微信账号已被使用";
                break;
            case ERROR_CODE_22002:
                message = "不能重复签到";
                break;
            case ERROR_CODE_22001:
                message = "没有足够的金币";
                break;
            case ERROR_CODE_31001:
                message = "此活动仅限非VIP用户参与";
                break;
            case ERROR_CODE_30001:
                message = "你的PICK已超过数量限制~";
                break;
            case ERROR_CODE_31002:
                message = "IN积分余额不足";
                break;
            case ERROR_CODE_31003:
                message = "每月仅限兑换1次，您本月已经兑换过啦.";
                break;
            case ERROR_CODE_31004:
                message = "此活动已结束";
                break;
            case ERROR_CODE_20016:
                message = "此QQ号已绑定其他用户";
                break;
            // Several codes share one text: 31004, 31201, 31301 and 31103 all report that the
            // activity has ended.
            case ERROR_CODE_31201:
                message = "此活动已结束";
                break;
            case ERROR_CODE_31301:
                message = "此活动已结束";
                break;
            case ERROR_CODE_31202:
                message = "不符合活动参与条件";
                break;
            case ERROR_CODE_31302:
                message = "不符合活动参与条件";
                break;
            case ERROR_CODE_31101:
                message = "邀请码无效，请检查并重新填写";
                break;
            case ERROR_CODE_31104:
                message = "你已领取了活动奖励";
                break;
            case ERROR_CODE_31105:
                message = "邀请人数不足";
                break;
            case ERROR_CODE_31103:
                message = "此活动已结束";
                break;
            case ERROR_CODE_31102:
                message = "您已经填写过邀请码啦";
                break;
            case ERROR_CODE_20017:
                message = "该微博账户已绑定其他用户";
                break;
            case ERROR_CODE_20022:
                message = "您提交的博主已被收录，无需重复提交，请搜索查看";
                break;
            case ERROR_CODE_10001:
                message = "兑换失败，请联系客服";
                break;
            default:
                break;
        }
        // Turns the leftover empty string into null, so an unknown code such as -100 returns null.
        return TextUtils.isEmpty(message) ? null : message;
    }
}
