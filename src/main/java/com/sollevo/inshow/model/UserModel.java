/*
 * Holds the signed-in user's profile, VIP state and settings, and converts sex between the stored
 * request value and the label shown in the picker. getSexParam and getSexDisplay map 女, 男 and 保密
 * to female, male and secret and back, so a known label run through both comes back unchanged. The
 * class is Serializable, so the profile can go into an Intent or Bundle as long as its settings
 * object can too.
 */
package com.sollevo.inshow.model;

import java.io.Serializable;

/**
 * 当前用户的信息
 */
public class UserModel implements Serializable {

    /**
     * Request values for sex; getSexParam returns them and getSexDisplay compares the field
     * against them.
     */
    private static final String SEX_FEMALE = "female";
    private static final String SEX_MALE = "male";
    private static final String SEX_SECRET = "secret";

    private String nickname;
    private String avatar;
    private String bio;
    /**
     * Request value from getSexParam: female, male or secret.
     */
    private String sex;
    /**
     * yyyy-MM-dd
     */
    private String birthday;
    private String phone;
    private String invite_code;
    private boolean vip_status;
    /**
     * gold or diamond.
     */
    private String vip_type;
    private String expired_at;
    private String service_at;
    private UserSettingModel settings;

    /**
     * Maps a sex label shown in the picker (女, 男, 保密) to the request value. Any other label
     * gives the "secret" value.
     */
    public static String getSexParam(String sexDisplay) {
        // equals is called on the constant, so a null label falls through to the secret value
        // instead of throwing; for example null and "其他" both give secret.
        if ("女".equals(sexDisplay)) {
            return SEX_FEMALE;
        }
        if ("男".equals(sexDisplay)) {
            return SEX_MALE;
        }
        return SEX_SECRET;
    }

    /**
     * The label for sex, the reverse of getSexParam. An unknown or missing value shows 保密.
     */
    public String getSexDisplay() {
        // Here too the constant is the receiver, so a null sex field shows 保密 without a
        // NullPointerException.
        if (SEX_FEMALE.equals(sex)) {
            return "女";
        }
        if (SEX_MALE.equals(sex)) {
            return "男";
        }
        return "保密";
    }

    /**
     * No getter returns the raw sex value; callers read it only through getSexDisplay.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public boolean getVip_status() {
        return vip_status;
    }

    public void setVip_status(boolean vip_status) {
        this.vip_status = vip_status;
    }

    public String getVip_type() {
        return vip_type;
    }

    public void setVip_type(String vip_type) {
        this.vip_type = vip_type;
    }

    public String getExpired_at() {
        return expired_at;
    }

    public void setExpired_at(String expired_at) {
        this.expired_at = expired_at;
    }

    public String getService_at() {
        return service_at;
    }

    public void setService_at(String service_at) {
        this.service_at = service_at;
    }

    public UserSettingModel getSettings() {
        return settings;
    }
}
