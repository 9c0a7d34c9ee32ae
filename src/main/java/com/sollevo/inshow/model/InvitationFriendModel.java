package com.sollevo.inshow.model;

/**
 * 朋友卡片模型
 */
public class InvitationFriendModel {
    /**
     * Every field, including created_at, is kept as an unparsed string.
     */
    public String id;
    public String nickname; // 昵称
    public String username; // 用户名
    public String created_at; // 创建时间
    public String avatar; // 头像
}
