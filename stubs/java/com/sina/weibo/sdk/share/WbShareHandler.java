/*
 * Stand-in for the Weibo SDK's WbShareHandler (com.sina.weibo.sdk.share), which no registry serves: once
 * registered (after WbSdk.install), a share is handed over as the Weibo app would receive it and kept as
 * the last share, readable through getLastShare().
 */
package com.sina.weibo.sdk.share;

import android.app.Activity;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;

public class WbShareHandler {

    private static WeiboMultiMessage lastShare;

    private AuthInfo authInfo;

    public WbShareHandler(Activity activity) {
    }

    public boolean registerApp() {
        authInfo = WbSdk.getAuthInfo();
        return authInfo != null;
    }

    /** Does nothing before registerApp found the SDK installed. */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        if (authInfo == null) return;
        lastShare = message;
    }

    /** The last message handed to Weibo, or null. */
    public static WeiboMultiMessage getLastShare() {
        return lastShare;
    }
}
