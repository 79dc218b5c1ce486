/*
 * Shows one article inside a WebView, lets the user like or unlike it, and shares its link to
 * WeChat chat or moments, QQ or Weibo. onCreate reads the article from the intent and closes at
 * once if there is none. It then loads the page, copies the article's share link, title and
 * subtitle into URL, TITLE and SUMMARY, and creates the three share SDK handles that the share
 * dialog's handlers later use. The like icon and count are always drawn by initLike from newsInfo,
 * and both likeNews and getDetail change newsInfo before calling it again.
 */
package com.quavavel.blueberry.activity;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavavel.blueberry.BasicApp;
import com.quavavel.blueberry.R;
import com.quavavel.blueberry.base.BaseActivity;
import com.quavavel.blueberry.bean.LoginInfo;
import com.quavavel.blueberry.bean.NewsInfo;
import com.quavavel.blueberry.net.API;
import com.quavavel.blueberry.net.BaseModel;
import com.quavavel.blueberry.net.RetrofitClient;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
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

import java.io.ByteArrayOutputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsDetailActivity extends BaseActivity {
    /**
     * Intent extra key; the caller must put a Serializable NewsInfo under it, or onCreate finishes
     * the activity without showing anything.
     */
    public static final String NEWS_INFO = "news";

    /**
     * The WebView loads DETAIL plus the article id, while DETAIL_SHARE plus the id is the link
     * sent to the share targets.
     */
    public static final String DETAIL = "http://m.app.example/article/inset_detail.html?articleId=";
    public static final String DETAIL_SHARE = "http://m.app.example/article/detail.html?articleId=";

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.loading_progressbar)
    ProgressBar loading_progressbar;
    @BindView(R.id.btn_like)
    ImageView btn_like;
    @BindView(R.id.tv_like)
    TextView tv_like;

    private NewsInfo newsInfo;

    private LoginInfo loginInfo;

    /**
     * These defaults are overwritten in onCreate from the article, so every share handler sends
     * that article's link, title and subtitle.
     */
    private String URL = "http://www.app.example/";
    private String TITLE = "蓝莓记账-简单记账 学会管钱";
    private String SUMMARY = "专业记账管钱软件。养成好习惯，过上好生活，点击下载使用吧~";

    private String WX_APP_ID = "";
    private int THUMB_SIZE = 150;

    private IWXAPI api;

    private String QQ_APP_ID = "";
    private Tencent tencent;

    private String WB_APP_KEY = "";
    private String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    private WbShareHandler shareHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        ButterKnife.bind(this);
        discloseStatusAndNavi();
        setTitle("");
        pageName = "发现-资讯-资讯详情";

        // A missing extra returns before any view setup, SDK setup or observer call that would
        // read newsInfo.
        newsInfo = (NewsInfo) getIntent().getSerializableExtra(NEWS_INFO);
        if (null == newsInfo) {
            finish();
            return;
        }

        // Login state is kept current through LiveData; a null value means logged out, and like()
        // then opens the login screen. A login made while the article is open reloads it, so the
        // like state and count are that user's.
        loginInfo = BasicApp.getApp().getLoginInfoLiveData().getValue();
        BasicApp.getApp().getLoginInfoLiveData().observe(NewsDetailActivity.this, new Observer<LoginInfo>() {
            @Override
            public void onChanged(@Nullable LoginInfo info) {
                // Only a change from logged out to logged in triggers a refetch; a logout or a
                // switch from one user to another just updates the field.
                if (null == loginInfo && null != info) {
                    getDetail();
                }
                loginInfo = info;
            }
        });

        // The WebView clients are installed before loadUrl below, so the first load already drives
        // the progress bar and the title.
        initWebView();
        initLike();

        // For example, article id 42 gives the share link DETAIL_SHARE + "42" and the page DETAIL
        // + "42".
        URL = DETAIL_SHARE + newsInfo.getArticleId();
        TITLE = newsInfo.getTitle();
        SUMMARY = newsInfo.getSubtitle();

        webView.loadUrl(DETAIL + newsInfo.getArticleId());

        //微信分享
        WX_APP_ID = getString(R.string.wx_app_id);
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID);
        //QQ分享
        QQ_APP_ID = getString(R.string.qq_app_id);
        // Tencent类是SDK的主要实现类，开发者可通过Tencent类访问腾讯开放的OpenAPI。
        // 其中APP_ID是分配给第三方应用的appid，类型为String。
        tencent = Tencent.createInstance(QQ_APP_ID, getApplicationContext());

        //新浪分享
        WB_APP_KEY = getString(R.string.wb_app_key);
        // The Weibo SDK is installed with the app key and redirect URL before the share handler is
        // created and registered; sina() uses this handler.
        AuthInfo authInfo = new AuthInfo(this, WB_APP_KEY, REDIRECT_URL, "");
        WbSdk.install(this, authInfo);
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();
    }

    private void initLike() {
        // A status of 0 means not liked and shows the default icon; any other value shows the
        // selected icon.
        btn_like.setImageResource(newsInfo.getStatus() == 0
                ? R.drawable.btn_like_big_default
                : R.drawable.btn_like_big_selected);
        // Concatenating with an empty string turns the int count into text, because setText(int)
        // would treat it as a resource id.
        tv_like.setText(newsInfo.getUpCount() + "");
    }

    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The title bar follows the loaded page's title; a null or empty title clears it
                // instead of keeping the previous one.
                String title = view.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    setTitle(title);
                } else {
                    setTitle("");
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is shown again for any load that reports less than 100 and hidden at
                // 100, so later navigations inside the page also show progress.
                if (loading_progressbar.getVisibility() == View.GONE && newProgress != 100) {
                    loading_progressbar.setVisibility(View.VISIBLE);
                }
                loading_progressbar.setProgress(newProgress);
                if (newProgress == 100) {
                    loading_progressbar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }

        });
    }

    @OnClick(R.id.btn_like)
    void like() {
        if (null == loginInfo) {
            // A logged-out user is sent to the login screen instead; the LiveData observer in
            // onCreate then refetches the article after login.
            startActivity(new Intent(NewsDetailActivity.this, LoginCodeActivity.class));
            overridePendingTransition(R.anim.anim_fade_enter, R.anim.anim_fade_exit);
        } else {
            if (null != newsInfo) {
                likeNews();
            }
        }
    }

    @OnClick(R.id.btn_share)
    void share() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_dialog_share, null, false);
        // Both WeChat rows call wechat(), which tells chat from moments by the clicked view's id;
        // the dialog stays open after a handler runs.
        view.findViewById(R.id.ll_wechat).setOnClickListener(this::wechat);
        view.findViewById(R.id.ll_moments).setOnClickListener(this::wechat);
        view.findViewById(R.id.ll_qq).setOnClickListener(this::qq);
        view.findViewById(R.id.ll_sina).setOnClickListener(this::sina);
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        dialog.show();
    }

    private void likeNews() {
        showProgressDialog();
        RetrofitClient.create(API.Article.class)
                .love(newsInfo.getArticleId(), newsInfo.getStatus() == 0)
                .enqueue(new Callback<BaseModel>() {
                    @Override
                    public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                        hideProgressDialog();
                        BaseModel bm = response.body();
                        // A response without a body counts as a network error, and the like state
                        // is left as it was.
                        if (null == bm) {
                            showToast(getString(R.string.net_error));
                            return;
                        }
                        if (bm.isSuccess()) {
                            // The count and status change only after the server succeeds. For
                            // example, status 0 with a count of 5 becomes status 1 with 6, and
                            // status 1 with 6 becomes 0 with 5.
                            if (newsInfo.getStatus() == 0) {
                                newsInfo.setUpCount(newsInfo.getUpCount() + 1);
                            } else {
                                newsInfo.setUpCount(newsInfo.getUpCount() - 1);
                            }
                            newsInfo.setStatus(newsInfo.getStatus() == 0 ? 1 : 0);
                            initLike();
                        } else {
                            showToast(bm.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseModel> call, Throwable t) {
                        hideProgressDialog();
                        showToast(getString(R.string.net_error));
                    }
                });
    }

    private void getDetail() {
        showProgressDialog();
        RetrofitClient.create(API.Article.class)
                .detail(newsInfo.getArticleId())
                .enqueue(new Callback<BaseModel<BaseModel.Data<NewsInfo>>>() {

                    @Override
                    public void onResponse(Call<BaseModel<BaseModel.Data<NewsInfo>>> call, Response<BaseModel<BaseModel.Data<NewsInfo>>> response) {
                        hideProgressDialog();
                        BaseModel<BaseModel.Data<NewsInfo>> bm = response.body();
                        if (null == bm) {
                            showToast(getString(R.string.net_error));
                            return;
                        }
                        if (bm.isSuccess()) {
                            // The whole newsInfo is replaced by the server's copy, so the like
                            // state and count shown are those returned for the current user; URL,
                            // TITLE and SUMMARY keep the values set in onCreate.
                            newsInfo = bm.getData().getData();
                            initLike();
                        } else {
                            showToast(bm.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseModel<BaseModel.Data<NewsInfo>>> call, Throwable t) {
                        hideProgressDialog();
                        showToast(getString(R.string.net_error));
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's own history; only when it has no earlier page is the key
        // passed on, which closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    void wechat(View v) {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = URL;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = TITLE;
        msg.description = SUMMARY;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // The transaction id is "share" followed by the current time in milliseconds.
        req.transaction = buildTransaction("share");
        // The ll_wechat row shares to a chat session; any other view, which here is ll_moments,
        // shares to the timeline.
        req.scene = v.getId() == R.id.ll_wechat ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    void qq(View v) {
        Bundle params = new Bundle();
        // A default QQ share carries a title, summary, target link and app name; the listener is
        // null, so no share result reaches this code.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, TITLE);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, SUMMARY);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, URL);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, getResources().getString(R.string.app_name));
        tencent.shareToQQ(this, params, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is passed to the QQ SDK on every call, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);
        //QQ 或者QZone 需要这句代码 接收平台返回的code码
        tencent.onActivityResult(requestCode, resultCode, data);
    }

    void sina(View v) {
        WeiboMultiMessage multiMessage = new WeiboMultiMessage();
        // Only a text object is attached, so the Weibo post carries the title, the text and the
        // link but no image.
        multiMessage.textObject = getTextObj();
        shareHandler.shareMessage(multiMessage, false);
    }

    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        textObject.title = TITLE;
        // The summary and the link are joined with no separator in between.
        textObject.text = SUMMARY + URL;
        textObject.actionUrl = URL;
        return textObject;
    }

    private ImageObject getImageObj() {
        ImageObject imageObject = new ImageObject();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    // 组装分享事务id
    private String buildTransaction(String prefix) {
        // A null prefix gives just the millisecond timestamp; otherwise the prefix comes first, as
        // in "share" followed by the digits.
        return (prefix == null) ? String.valueOf(System.currentTimeMillis()) : prefix + System.currentTimeMillis();
    }

    /**
     * 将bmp转化为字节流。
     *
     * @param bmp 需要转化为字节流的bmp。
     * @param needRecycle 是否需要清除bmp缓存。
     * @return 字节流。
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        // The PNG is written before any recycle, so the returned bytes stay valid even when
        // needRecycle clears the bitmap.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);

        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
