/*
 * Stand-in for the QQ connect SDK's QQShare (com.tencent.connect.share), which no registry serves: the
 * keys of a share's parameters and the plain link share type.
 */
package com.tencent.connect.share;

public class QQShare {

    public static final String SHARE_TO_QQ_KEY_TYPE = "share_type";
    public static final int SHARE_TO_QQ_TYPE_DEFAULT = 1;
    public static final String SHARE_TO_QQ_TITLE = "title";
    public static final String SHARE_TO_QQ_SUMMARY = "summary";
    public static final String SHARE_TO_QQ_TARGET_URL = "target_url";
    public static final String SHARE_TO_QQ_APP_NAME = "app_name";
}
