package com.quavavel.blueberry.bean;

/**
 * What the login call returns and the "login" preference keeps: the REST token and the profile.
 */
public class LoginInfo {

    private String token;
    private UserInfo profile;

    public String getToken() {
        return token == null ? "" : token;
    }

    public UserInfo getProfile() {
        return profile;
    }
}
