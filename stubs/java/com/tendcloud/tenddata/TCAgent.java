/*
 * Stand-in for the TalkingData analytics SDK (com.tendcloud.tenddata), which no registry we can
 * reach serves. Nothing is sent anywhere: the events and page visits it is told are kept in memory,
 * in order, and can be read back.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TCAgent {

    public static boolean LOG_ON = true;

    private static final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private static final List<String> startedPages = Collections.synchronizedList(new ArrayList<String>());
    private static final List<String> endedPages = Collections.synchronizedList(new ArrayList<String>());

    public static void init(Context context) {
        log("init " + context.getPackageName());
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
        log("report uncaught exceptions " + enabled);
    }

    public static void setAntiCheatingEnabled(Context context, boolean enabled) {
        log("anti-cheating " + enabled);
    }

    public static void onEvent(Context context, String eventId) {
        events.add(eventId);
        log("event " + eventId);
    }

    public static void onPageStart(Context context, String pageName) {
        startedPages.add(pageName);
        log("page start " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        endedPages.add(pageName);
        log("page end " + pageName);
    }

    /** Event ids in the order they were told. */
    public static List<String> getEvents() {
        return new ArrayList<>(events);
    }

    /** Names of the pages started, in order. */
    public static List<String> getStartedPages() {
        return new ArrayList<>(startedPages);
    }

    /** Names of the pages ended, in order. */
    public static List<String> getEndedPages() {
        return new ArrayList<>(endedPages);
    }

    private static void log(String msg) {
        if (LOG_ON) {
            Log.d("TCAgent", msg);
        }
    }
}
