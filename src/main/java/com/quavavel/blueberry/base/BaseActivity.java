package com.quavavel.blueberry.base;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.quavavel.blueberry.R;
import com.quavavel.blueberry.util.DialogUtil;
import com.quavavel.blueberry.util.StatUtil;
import com.quavavel.blueberry.util.ToastUtil;

/**
 * Base of every screen: page statistics under pageName, the shared title bar (layout_title_bar) with
 * its back arrow, status and navigation bar styles, toasts and a progress dialog.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Name the page is counted under while it is in front; no statistics without one.
     */
    protected String pageName;

    private Dialog progressDialog;

    @Override
    protected void onResume() {
        super.onResume();
        StatUtil.onPageStart(this, pageName);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatUtil.onPageEnd(this, pageName);
    }

    /**
     * Shows the title in the title bar, whose back arrow then calls back(). Screens without the bar
     * only set the window title.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        TextView tv_bar_title = findViewById(R.id.tv_bar_title);
        if (tv_bar_title != null) {
            tv_bar_title.setText(title);
        }
        View img_back = findViewById(R.id.img_back);
        if (img_back != null) {
            img_back.setOnClickListener(v -> back());
        }
    }

    protected void back() {
        finish();
    }

    /**
     * Plain bars: a white status bar with dark icons above the screen, and the navigation bar below it.
     */
    protected void discloseStatusAndNavi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Transparent bars with the screen drawn beneath them.
     */
    protected void transparentizeStatusAndNavi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }

    protected void showToast(String message) {
        ToastUtil.showToast(message);
    }

    protected void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = DialogUtil.getProgressDialog(this);
        }
        progressDialog.show();
    }

    protected void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
