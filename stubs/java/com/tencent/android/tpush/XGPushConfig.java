/*
 * Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which no registry we can reach
 * serves: its settings, here only the debug switch that makes XGPushManager log what it does.
 */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    static boolean debug;

    public static void enableDebug(Context context, boolean enable) {
        debug = enable;
    }
}
