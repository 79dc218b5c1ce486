/*
 * Stand-in for the Weibo SDK's WbSdk (com.sina.weibo.sdk), which no registry serves: installing keeps
 * the app's Weibo auth info; WbShareHandler shares only once it is installed.
 */
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    private static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }

    public static AuthInfo getAuthInfo() {
        return authInfo;
    }
}
