/*
 * Keeps the profile screen in step with the login LiveData and offers nickname editing and logout.
 * Logout calls the server first. Only on a successful answer does it clear both repositories and
 * the stored login. The resulting null login reaches the observer, which closes the screen. A
 * network or server failure only shows a toast.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.quavavel.blueberry.BasicApp;
import com.quavavel.blueberry.R;
import com.quavavel.blueberry.base.BaseActivity;
import com.quavavel.blueberry.bean.LoginInfo;
import com.quavavel.blueberry.net.API;
import com.quavavel.blueberry.net.BaseModel;
import com.quavavel.blueberry.net.RetrofitClient;
import com.quavavel.blueberry.util.StatUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Profile of the signed-in user: avatar, nickname and masked phone, kept current through the login
 * LiveData; the screen closes once no one is logged in.
 */
public class UserActivity extends BaseActivity {

    @BindView(R.id.sdv_head)
    SimpleDraweeView sdv_head;
    @BindView(R.id.tv_nick_name)
    TextView tv_nick_name;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        ButterKnife.bind(this);
        discloseStatusAndNavi();
        setTitle("我的资料");
        pageName = "我的资料";
        // Observing with the activity as lifecycle owner delivers updates only while the screen is
        // started and removes the observer when it is destroyed. The current value is delivered
        // once the screen starts.
        BasicApp.getApp().getLoginInfoLiveData().observe(this, new Observer<LoginInfo>() {
            @Override
            public void onChanged(@Nullable LoginInfo loginInfo) {
                // A null login means the user has logged out, so the screen closes instead of
                // showing empty fields.
                if (loginInfo == null) {
                    finish();
                    return;
                }
                sdv_head.setImageURI(loginInfo.getProfile().getAvatarUrl());
                tv_nick_name.setText(loginInfo.getProfile().getNickName());
                tv_mobile.setText(loginInfo.getProfile().getPhoneHide());
            }
        });
    }

    @OnClick(R.id.ll_nick_name)
    void nickName() {
        startActivity(new Intent(this, NickNameActivity.class));
        // The stat event is logged after the nickname screen is started.
        StatUtil.onEvent(this, "我的资料-昵称");
    }

    /**
     * Like the other account changes, the local state changes only after the server agrees.
     */
    @OnClick(R.id.btn_logout)
    void logout() {
        // Both callbacks hide this dialog, whatever the outcome.
        showProgressDialog();
        RetrofitClient.create(API.User.class)
                .logout()
                .enqueue(new Callback<BaseModel>() {
                    @Override
                    public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                        hideProgressDialog();
                        BaseModel result = response.body();
                        // A null body, as for an unsuccessful HTTP status, leaves the user logged
                        // in.
                        if (result == null) {
                            showToast(getString(R.string.net_error));
                            return;
                        }
                        if (result.isSuccess()) {
                            // Both clears queue their work on the database threads; the local
                            // data goes back to the default categories.
                            BasicApp.getApp().getDataRepository().clear();
                            BasicApp.getApp().getRemoteRepository().clear();
                            // BasicApp's preference listener clears the token and posts null,
                            // which closes this screen.
                            BasicApp.getApp().getSP().setLoginInfo(null);
                        } else {
                            // The server refused, so nothing local changes.
                            showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseModel> call, Throwable t) {
                        hideProgressDialog();
                        showToast(getString(R.string.net_error));
                    }
                });
    }
}
