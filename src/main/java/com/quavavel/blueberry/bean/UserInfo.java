package com.quavavel.blueberry.bean;

/**
 * The signed-in user's profile; string getters return "" instead of null.
 */
public class UserInfo {

    private String phone;
    private String nickName;
    private String avatarUrl;

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * The middle four digits of an 11-digit number masked: "13800138000" gives "138****8000".
     */
    public String getPhoneHide() {
        return getPhone().replaceAll("^(\\d{3})\\d{4}(\\d{4})$", "$1****$2");
    }

    public String getNickName() {
        return nickName == null ? "" : nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl == null ? "" : avatarUrl;
    }
}
