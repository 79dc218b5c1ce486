/*
 * Shows the logged-in user's masked phone number and opens the screens for changing the password
 * or the phone number. Every change of the login LiveData updates loginInfo and redraws the
 * screen; a value of null means logged out and closes the activity.
 */
package com.quavavel.blueberry.activity;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavavel.blueberry.BasicApp;
import com.quavavel.blueberry.R;
import com.quavavel.blueberry.base.BaseActivity;
import com.quavavel.blueberry.bean.LoginInfo;
import com.quavavel.blueberry.util.StatUtil;

public class SafeActivity extends BaseActivity {

    @BindView(R.id.tv_mobile)
    TextView tv_mobile;

    private LoginInfo loginInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe);
        ButterKnife.bind(this);
        discloseStatusAndNavi();
        setTitle("安全中心");
        pageName = "安全中心";
        BasicApp.getApp().getLoginInfoLiveData().observe(this, new Observer<LoginInfo>() {
            @Override
            public void onChanged(@Nullable LoginInfo loginInfo) {
                SafeActivity.this.loginInfo = loginInfo;
                loginState();
            }
        });
    }

    private void loginState() {
        // Losing the login while this screen is open ends it instead of showing an empty number.
        if (loginInfo == null) {
            finish();
        } else {
            tv_mobile.setText(loginInfo.getProfile().getPhoneHide());
        }
    }

    @OnClick(R.id.ll_password)
    void password() {
        startActivity(new Intent(SafeActivity.this, ChangePasswordActivity.class));
        // Only the password entry records a statistics event; the phone entry does not.
        StatUtil.onEvent(SafeActivity.this, "安全中心-修改密码");
    }
    @OnClick(R.id.ll_phone)
    void phone() {
        startActivity(new Intent(SafeActivity.this, ChangePhoneActivity.class));
    }
}
