/*
 * Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which no registry we can reach
 * serves. Registering needs Tencent's push service, which cannot be reached from here, so every
 * registration is answered through onFail with that reason.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.util.Log;

public class XGPushManager {

    private static final int ERROR_NO_SERVICE = -1;

    public static void registerPush(Context context, XGIOperateCallback callback) {
        String msg = "推送服务不可用：此处连接不到推送服务器";
        if (XGPushConfig.debug) {
            Log.d("XGPush", "registerPush " + context.getPackageName() + ": " + msg);
        }
        if (callback != null) {
            callback.onFail(null, ERROR_NO_SERVICE, msg);
        }
    }
}
