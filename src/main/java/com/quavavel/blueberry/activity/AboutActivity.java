/*
 * Shows the app name and installed version, and copies the text of a contact row to the clipboard
 * when the user taps that row. onCreate inflates the layout and binds the views before filling
 * them, because the text view fields are null until the bind call. All five tap handlers work the
 * same way: read the row's text view, trim it, put it on the clipboard as plain text, then show a
 * confirmation toast.
 */
package com.quavavel.blueberry.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavavel.blueberry.R;
import com.quavavel.blueberry.base.BaseActivity;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.tv_app)
    TextView tv_app;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.tv_weibo)
    TextView tv_weibo;
    @BindView(R.id.tv_wechat)
    TextView tv_wechat;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.tv_qq)
    TextView tv_qq;
    @BindView(R.id.tv_web)
    TextView tv_web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding has to come before any use of the tv_ fields below; without it they are still
        // null and setText would throw.
        ButterKnife.bind(this);
        discloseStatusAndNavi();
        setTitle("关于我们");
        pageName = "关于我们";
        tv_app.setText(getResources().getString(R.string.app_name));
        // The version text comes from the package manager; an empty string is shown if that lookup
        // fails.
        tv_version.setText(getLocalVersionName());
    }

    @OnClick(R.id.ll_weibo)
    void weibo(){
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has a null label and holds only the trimmed visible text, so what the row shows
        // is exactly what goes on the clipboard.
        cmb.setPrimaryClip(ClipData.newPlainText(null, tv_weibo.getText().toString().trim()));
        showToast("已复制");
    }

    @OnClick(R.id.ll_wechat)
    void wechat(){
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText(null, tv_wechat.getText().toString().trim()));
        showToast("已复制");
    }

    @OnClick(R.id.ll_email)
    void email(){
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText(null, tv_email.getText().toString().trim()));
        showToast("已复制");
    }

    @OnClick(R.id.ll_qq)
    void qq(){
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText(null, tv_qq.getText().toString().trim()));
        showToast("已复制");
    }

    @OnClick(R.id.ll_web)
    void web(){
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText(null, tv_web.getText().toString().trim()));
        showToast("已复制");
    }

    /**
     * Looks up this app's own PackageInfo with no flags and returns its versionName. It starts
     * from an empty string, so a NameNotFoundException, which is only logged, yields "" instead of
     * null.
     */
    public String getLocalVersionName() {
        String localVersion = "";
        try {
            PackageInfo packageInfo = getApplicationContext().getPackageManager()
                    .getPackageInfo(getPackageName(), 0);
            localVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }
}
