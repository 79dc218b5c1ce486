/*
 * Sets up the WeChat, QQ and Weibo SDK clients once in onCreate. A tap on a row shares the same
 * title, summary and link to a WeChat chat, the WeChat timeline, QQ or Weibo. The three clients
 * are fields because the click handlers reuse them. QQ also needs its client in onActivityResult
 * to receive the share result.
 */
package com.quavavel.blueberry.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavavel.blueberry.R;
import com.quavavel.blueberry.base.BaseActivity;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

/**
 * Recommends the app: the article share sheet's four targets shown on the page, each sharing the
 * app's name, a one-line summary and the app's site, sent the way NewsDetailActivity sends an
 * article.
 */
public class ShareActivity extends BaseActivity {
    /**
     * The link put into every share; the Weibo share also appends it to the text.
     */
    private static final String URL = "http://www.app.example/";
    private static final String SUMMARY = "简单记账，学会管钱。点击下载使用吧~";

    private IWXAPI api;
    private Tencent tencent;
    private WbShareHandler shareHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        discloseStatusAndNavi();
        setTitle("推荐给大家");
        pageName = "推荐给大家";

        // The app ids and the key come from string resources. Each SDK is set up here, before any
        // click handler can run.
        api = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id));
        tencent = Tencent.createInstance(getString(R.string.qq_app_id), getApplicationContext());
        WbSdk.install(this, new AuthInfo(this, getString(R.string.wb_app_key), "https://api.weibo.com/oauth2/default.html", ""));
        // The Weibo handler is registered here, before shareMessage is ever called.
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();
    }

    /**
     * ll_wechat sends to a chat session, ll_moments to the timeline.
     */
    @OnClick({R.id.ll_wechat, R.id.ll_moments})
    void wechat(View v) {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = URL;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = getString(R.string.app_name);
        msg.description = SUMMARY;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // The current time in milliseconds makes each request's transaction tag distinct.
        req.transaction = "share" + System.currentTimeMillis();
        // Any view other than ll_wechat, which in practice is ll_moments, sends to the timeline.
        req.scene = v.getId() == R.id.ll_wechat ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    @OnClick(R.id.ll_qq)
    void qq() {
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, getString(R.string.app_name));
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, SUMMARY);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, URL);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, getString(R.string.app_name));
        // No listener is passed, so the outcome of the QQ share is not reported back to this
        // screen.
        tencent.shareToQQ(this, params, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The QQ result comes back here and must be handed to the SDK.
        tencent.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.ll_sina)
    void sina() {
        TextObject textObject = new TextObject();
        textObject.title = getString(R.string.app_name);
        // The link is appended directly after the summary so that it appears in the post text
        // itself; actionUrl carries it separately.
        textObject.text = SUMMARY + URL;
        textObject.actionUrl = URL;
        WeiboMultiMessage multiMessage = new WeiboMultiMessage();
        multiMessage.textObject = textObject;
        shareHandler.shareMessage(multiMessage, false);
    }
}
