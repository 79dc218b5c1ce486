/*
 * Lets the logged-in user edit their nickname and save it. The login LiveData fills the field and
 * keeps loginInfo current, and the keyboard is requested 300 milliseconds after onCreate. save
 * trims the text, rejects an empty name, and sends it to the server. On success it writes the name
 * into loginInfo, stores that object through the app's SP and closes the screen.
 */
package com.quavavel.blueberry.activity;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavavel.blueberry.BasicApp;
import com.quavavel.blueberry.R;
import com.quavavel.blueberry.base.BaseActivity;
import com.quavavel.blueberry.bean.LoginInfo;
import com.quavavel.blueberry.net.API;
import com.quavavel.blueberry.net.BaseModel;
import com.quavavel.blueberry.net.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NickNameActivity extends BaseActivity{

    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.et_nike_name)
    EditText et_nike_name;

    private LoginInfo loginInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nick_name);
        ButterKnife.bind(this);
        discloseStatusAndNavi();
        setTitle("昵称");
        tv_right.setText("保存");
        BasicApp.getApp().getLoginInfoLiveData().observe(NickNameActivity.this, new Observer<LoginInfo>() {
            @Override
            public void onChanged(@Nullable LoginInfo info) {
                loginInfo = info;
                // Each new login value rewrites the field, which replaces anything the user has
                // typed so far.
                et_nike_name.setText(info.getProfile().getNickName());
                // The cursor is moved to the end of the filled-in name.
                et_nike_name.setSelection(et_nike_name.getText().toString().length());
            }
        });
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_nike_name, 0);
            }

        }, 300);
    }

    @OnClick(R.id.tv_right)
    void save() {
        // Surrounding spaces are dropped, so "  Ann  " is saved as "Ann" and a field of only
        // spaces is rejected as empty.
        String nickName = et_nike_name.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            showToast("昵称不能为空");
            return;
        }
        showProgressDialog();
        RetrofitClient.getRetrofit()
                .create(API.User.class)
                .save(nickName, null, null)
                .enqueue(new Callback<BaseModel>() {
                    @Override
                    public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                        hideProgressDialog();
                        BaseModel bm = response.body();
                        if (null == bm) {
                            showToast(getString(R.string.net_error));
                            return;
                        }
                        if (bm.isSuccess()) {
                            // The new name is written into the loginInfo object in place and then
                            // saved, using the value the observer last received.
                            loginInfo.getProfile().setNickName(nickName);
                            BasicApp.getApp().getSP().setLoginInfo(loginInfo);
                            finish();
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
}
