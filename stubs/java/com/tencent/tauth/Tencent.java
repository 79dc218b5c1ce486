/*
 * Stand-in for the QQ connect SDK's Tencent (com.tencent.tauth), which no registry serves: a share to QQ
 * is handed over as the QQ app would receive it (the parameters and this app's QQ id) and kept as the
 * last share, readable through getLastShare(). Nothing comes back from QQ, so onActivityResult handles
 * no result.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {

    public static final String APP_ID = "app_id";

    private static Bundle lastShare;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Bundle share = new Bundle(params);
        share.putString(APP_ID, appId);
        lastShare = share;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** The last share handed to QQ, or null. */
    public static Bundle getLastShare() {
        return lastShare;
    }
}
