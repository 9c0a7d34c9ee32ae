/*
 * Maps numeric result codes to Chinese messages for display. A known code replaces the given msg;
 * any other code returns msg unchanged, because the switch has no default branch.
 */
package com.zendador.android.base_lib.utils;

public class RetultCodeUtils {

    /*** 错误码和错误信息一览**/

    public static String getResultMsg(int code, String msg) {
        // For example, getResultMsg(20004, "x") returns "验证码错误", while getResultMsg(30000, "x")
        // returns "x".
        switch (code) {
            case 20002:
                msg = "重发验证码至少间隔一分钟";
                break;
            case 20003:
                msg = "验证码发送失败，请稍后重试";
                break;
            case 20004:
                msg = "验证码错误";
                break;
            case 20005:
                msg = "注销后60日内不能重新注册";
                break;
            case 20006:
                msg = "用户已被封禁";
                break;
            case 20007:
                msg = "邀请码无效";
                break;
            case 20101:
                msg = "图片尺寸过大";
                break;
            case 20102:
                msg = "不支持上传此头像";
                break;
            case 20103:
                msg = "该手机号已被其他用户绑定";
                break;
            case 20104:
                msg = "该账号已被其他用户绑定";
                break;
            case 20203:
                // Codes 20203 and 20205 blank the message instead of keeping it, so callers get an
                // empty string rather than the incoming text.
                msg = "";
                break;
            case 20205:
                msg = "";
                break;
            // Going by their messages, the 21xxx codes concern followed bloggers, the 22xxx codes
            // orders and payments, and the 23xxx codes tasks and download quota.
            case 21001:
                msg = "特别关注数已达上限";
                break;
            case 21002:
                msg = "您还没有关注的博主";
                break;
            case 21003:
                msg = "设置备注名需先关注博主";
                break;
            case 21004:
                msg = "已催更，下次更新前不能再提醒哦~";
                break;
            case 22001:
                msg = "未找到该订单";
                break;
            case 22002:
                msg = "支付交易未找到";
                break;
            case 22004:
                msg = "订单处理失败";
                break;
            case 23001:
                msg = "同时执行任务数量已超限";
                break;
            case 23002:
                msg = "链接下载额度已用尽";
                break;
            case 23003:
                msg = "该任务已失效";
                break;
            case 23004:
                msg = "该任务尚未完成";
                break;

        }
        return msg;
    }
}
