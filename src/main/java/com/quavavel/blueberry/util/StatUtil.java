/*
 * Forwards analytics events and page start and end calls to TCAgent. Any call whose id is null or
 * empty is dropped, so the agent never receives a blank id.
 */
package com.quavavel.blueberry.util;

import android.content.Context;
import android.text.TextUtils;

import com.tendcloud.tenddata.TCAgent;

public class StatUtil {

    public static void onEvent(Context context, String id) {
        if (TextUtils.isEmpty(id)) return;
        TCAgent.onEvent(context, id);
    }

    public static void onPageStart(Context context, String authorId) {
        if (TextUtils.isEmpty(authorId)) return;
        TCAgent.onPageStart(context, authorId);
    }

    public static void onPageEnd(Context context, String authorId) {
        if (TextUtils.isEmpty(authorId)) return;
        TCAgent.onPageEnd(context, authorId);
    }

}
