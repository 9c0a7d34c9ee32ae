package com.sollevo.inshow.jpush;

import cn.jpush.android.service.JCommonService;

/**
 * 自定义Jpush推送服务
 */
public class JpushService extends JCommonService {
}
