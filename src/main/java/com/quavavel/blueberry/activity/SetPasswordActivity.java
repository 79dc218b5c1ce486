/*
 * Checks the new password locally, then sends it to the reset endpoint together with the phone and
 * code from the intent. Input errors and server errors are shown as toasts and keep the screen
 * open. A progress dialog covers the request and is hidden on every outcome.
 */
package com.quavavel.blueberry.activity;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavavel.blueberry.R;
import com.quavavel.blueberry.base.BaseActivity;
import com.quavavel.blueberry.net.API;
import com.quavavel.blueberry.net.BaseModel;
import com.quavavel.blueberry.net.RetrofitClient;
import com.quavavel.blueberry.util.PatternUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Second step of a password reset: the phone and SMS code come from FindPasswordActivity, the new
 * password is entered twice. Success returns RESULT_OK, which closes FindPasswordActivity too.
 */
public class SetPasswordActivity extends BaseActivity {

    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_password_again)
    EditText et_password_again;

    /**
     * Both are read once from the intent extras in onCreate and sent unchanged.
     */
    private String phone;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        ButterKnife.bind(this);
        discloseStatusAndNavi();
        setTitle("设置密码");
        pageName = "忘记密码-设置密码";
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
    }

    @OnClick(R.id.btn_sure)
    void sure() {
        String password = et_password.getText().toString().trim();
        // An empty string means the password passed the check; any other value is the message to
        // show.
        String passwordError = PatternUtil.checkNewPasswordStr(password);
        if (!passwordError.equals("")) {
            showToast(passwordError);
            return;
        }
        // Both entries are trimmed before comparing, so leading or trailing spaces in either field
        // do not count as a mismatch.
        if (!password.equals(et_password_again.getText().toString().trim())) {
            showToast("两次输入的密码不一致");
            return;
        }

        showProgressDialog();
        RetrofitClient.create(API.User.class)
                .resetPwd(phone, password, code)
                .enqueue(new Callback<BaseModel>() {
                    @Override
                    public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                        hideProgressDialog();
                        // A null body is treated like a network failure and keeps the screen open.
                        BaseModel result = response.body();
                        if (result == null) {
                            showToast(getString(R.string.net_error));
                            return;
                        }
                        if (result.isSuccess()) {
                            showToast("密码设置成功");
                            // The result is set before finish so that it reaches the caller.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseModel> call, Throwable t) {
                        // Hidden here as well, or a failed request would leave the dialog on
                        // screen.
                        hideProgressDialog();
                        showToast(getString(R.string.net_error));
                    }
                });
    }
}
