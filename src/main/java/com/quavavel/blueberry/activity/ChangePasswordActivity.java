/*
 * Lets a signed-in user set a new password after proving identity with both an SMS code and the
 * current password. The screen follows the app-wide login LiveData, caches the latest LoginInfo
 * and closes itself when that value becomes null. The cached profile phone feeds both the SMS
 * request and the change request. sure() checks the code, the current password and the new
 * password in that order and stops at the first error with a toast. Only then does it show a
 * progress dialog and send the request asynchronously, and the callback hides the dialog on every
 * path.
 */
package com.quavavel.blueberry.activity;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.quavavel.blueberry.BasicApp;
import com.quavavel.blueberry.R;
import com.quavavel.blueberry.base.BaseActivity;
import com.quavavel.blueberry.bean.LoginInfo;
import com.quavavel.blueberry.net.API;
import com.quavavel.blueberry.net.BaseModel;
import com.quavavel.blueberry.net.RetrofitClient;
import com.quavavel.blueberry.util.PatternUtil;
import com.quavavel.blueberry.view.SMSCodeButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends BaseActivity{

    @BindView(R.id.btn_get_code)
    SMSCodeButton btn_get_code;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_password_new)
    EditText et_password_new;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    /**
     * Latest value pushed by the login LiveData; getCode and sure read the profile phone from it.
     */
    private LoginInfo loginInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        discloseStatusAndNavi();
        setTitle("修改密码");
        pageName = "安全中心-修改密码";
        // The activity is the lifecycle owner, so updates arrive only while it is active and stop
        // when it is destroyed; a later null value closes the screen through loginState.
        BasicApp.getApp().getLoginInfoLiveData().observe(this, new Observer<LoginInfo>() {
            @Override
            public void onChanged(@Nullable LoginInfo loginInfo) {
                ChangePasswordActivity.this.loginInfo = loginInfo;
                loginState();
            }
        });
    }

    /**
     * Null means no signed-in user, so the page finishes; otherwise the masked phone from the
     * profile goes into the header text.
     */
    private void loginState() {
        if (loginInfo==null) finish();
        else tv_mobile.setText("你正在修改账号"+loginInfo.getProfile().getPhoneHide()+"的密码");
    }

    /**
     * Passes the full profile phone, not the masked one, to the button that requests the SMS code.
     */
    @OnClick(R.id.btn_get_code)
    void getCode(){
        btn_get_code.getCode(loginInfo.getProfile().getPhone());
    }

    /**
     * One handler serves both eye toggles, and the checkbox id picks which field changes.
     */
    @OnCheckedChanged({R.id.cb_eyes_password,R.id.cb_eyes_password_new})
    void checkState(CheckBox checkBox , boolean isChecked) {
        if (checkBox.getId()==R.id.cb_eyes_password){
            // Checked shows the characters as plain text; unchecked restores a masked text field.
            et_password.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // Puts the caret back at the end of the current text after the input type changes.
            et_password.setSelection(et_password.getText().length());
        }else if (checkBox.getId()==R.id.cb_eyes_password_new){
            et_password_new.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            et_password_new.setSelection(et_password_new.getText().length());
        }
    }
    @OnClick(R.id.btn_sure)
    void sure() {
        String code = et_code.getText().toString().trim();
        // A non-empty result is the message to show and stops the submit; an empty result lets it
        // continue.
        String codeError = PatternUtil.checkCodeStr(code);
        if (!codeError.equals("")) {
            showToast(codeError);
            return;
        }

        String password = et_password.getText().toString().trim();
        String passwordError = PatternUtil.checkPasswordStr(password);
        if (!passwordError.equals("")) {
            showToast(passwordError);
            return;
        }

        String password_new = et_password_new.getText().toString().trim();
        String password_new_error = PatternUtil.checkNewPasswordStr(password_new);
        if (!password_new_error.equals("")) {
            showToast(password_new_error);
            return;
        }

        showProgressDialog();

        // Arguments go in the order phone, current password, code, new password, all trimmed and
        // checked above.
        RetrofitClient.create(API.User.class)
                .modifyPwd(loginInfo.getProfile().getPhone(),password,code,password_new)
                .enqueue(new Callback<BaseModel>() {
                    @Override
                    public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                        hideProgressDialog();
                        // A missing body, as Retrofit gives for a non-success HTTP status, is
                        // reported like a network failure.
                        BaseModel result = response.body();
                        if (result == null) {
                            showToast(getString(R.string.net_error));
                            return;
                        }else {
                            // Only success closes the screen; otherwise the server message is
                            // shown and the form keeps its input.
                            if (result.isSuccess()) {
                                showToast("密码设置成功");
                                finish();
                            } else showToast(result.getMsg());
                        }
                    }

                    // Transport failures also hide the dialog, so it is never left open.
                    @Override
                    public void onFailure(Call<BaseModel> call, Throwable t) {
                        hideProgressDialog();
                        showToast(getString(R.string.net_error));
                    }
                });
    }
}
