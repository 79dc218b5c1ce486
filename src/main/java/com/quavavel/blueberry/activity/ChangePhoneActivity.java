/*
 * Changes the signed-in account's phone number. The user is verified either by the current
 * password or by an SMS code sent to the existing number, and always by an SMS code sent to the
 * new number. A radio group switches between the two verification modes by flipping isCode and
 * showing only the matching input block. The login LiveData supplies the cached LoginInfo and
 * closes the screen when it becomes null. sure() checks the chosen credential, then the new phone,
 * then its code, and sends one request; on success it writes the new phone into the cached profile
 * and saves the login info before finishing.
 */
package com.quavavel.blueberry.activity;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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
import com.quavavel.blueberry.util.StatUtil;
import com.quavavel.blueberry.view.SMSCodeButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePhoneActivity extends BaseActivity {

    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.ll_code)
    LinearLayout ll_code;
    @BindView(R.id.btn_get_code)
    SMSCodeButton btn_get_code;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.ll_password)
    LinearLayout ll_password;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_phone_new)
    EditText et_phone_new;
    @BindView(R.id.btn_get_code_new)
    SMSCodeButton btn_get_code_new;
    @BindView(R.id.et_code_new)
    EditText et_code_new;

    /**
     * Latest value from the login LiveData; it is changed in place when the phone change succeeds.
     */
    private LoginInfo loginInfo;
    /**
     * False selects password verification and true selects SMS-code verification; it starts false
     * and changes only in onCheckedChanged.
     */
    private boolean isCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        ButterKnife.bind(this);
        discloseStatusAndNavi();
        setTitle("变更手机号");
        pageName = "安全中心-变更手机号";
        // Registered in code, not by annotation; the method reference points at onCheckedChanged
        // below.
        rg.setOnCheckedChangeListener(this::onCheckedChanged);
        BasicApp.getApp().getLoginInfoLiveData().observe(this, new Observer<LoginInfo>() {
            @Override
            public void onChanged(@Nullable LoginInfo loginInfo) {
                ChangePhoneActivity.this.loginInfo = loginInfo;
                loginState();
            }
        });
    }

    /**
     * Null means no signed-in user, so the page finishes; otherwise the masked phone goes into the
     * header text.
     */
    private void loginState() {
        if (loginInfo==null) finish();
        else tv_mobile.setText("你正在修改账号"+loginInfo.getProfile().getPhoneHide()+"的手机号");
    }

    /**
     * The code for the current number always goes to the full profile phone.
     */
    @OnClick(R.id.btn_get_code)
    void getCode(){
        btn_get_code.getCode(loginInfo.getProfile().getPhone());
    }
    /**
     * The trimmed text of the new-phone field goes to the button as typed; its format is checked
     * only in sure().
     */
    @OnClick(R.id.btn_get_code_new)
    void getCodeNew(){
        String phone = et_phone_new.getText().toString().trim();
        btn_get_code_new.getCode(phone);
    }

    @OnClick(R.id.btn_sure)
    void sure(){
        // The unused credential stays empty. In password mode the request is modifyPhone("pwd",
        // phone, codeNew, password, ""), and in code mode it is the reverse with "sms".
        String code="",password="";
        if (!isCode){
            password = et_password.getText().toString().trim();
            String error = PatternUtil.checkPasswordStr(password);
            if (!error.equals("")){
                showToast(error);
                return;
            }
        }else{
            code = et_code.getText().toString().trim();
            String code_error = PatternUtil.checkCodeStr(code);
            if (!code_error.equals("")){
                showToast(code_error);
                return;
            }
        }

        // Checked in both modes after the credential, so the first failing check is the one
        // reported.
        String phone = et_phone_new.getText().toString().trim();
        String phone_error = PatternUtil.checkPhoneNumberStr(phone);
        if (!phone_error.equals("")){
            showToast(phone_error);
            return;
        }

        // The code for the new number is always required, whatever mode is selected.
        String code_new = et_code_new.getText().toString().trim();
        String code_new_error = PatternUtil.checkCodeStr(code_new);
        if (!code_new_error.equals("")){
            showToast(code_new_error);
            return;
        }

        showProgressDialog();
        RetrofitClient.create(API.User.class)
          .modifyPhone(isCode ? "sms" : "pwd", phone,code_new,password,code)
          .enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                hideProgressDialog();
                // A null body is reported as a network error.
                BaseModel result = response.body();
                if (result == null) {
                    showToast(getString(R.string.net_error));
                    return;
                }else {
                    if (result.isSuccess()){
                        // Keeps the cached profile and the stored login info in step with the
                        // server before the screen closes.
                        loginInfo.getProfile().setPhone(phone);
                        BasicApp.getApp().getSP().setLoginInfo(loginInfo);
                        finish();
                    }
                    // Also runs after finish() on success, because finish only schedules the
                    // close, so the server message appears in both outcomes.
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

    /**
     * Any id other than rb_password counts as code mode, and each switch logs a stats event naming
     * the chosen mode.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId==R.id.rb_password) {
            isCode = false;
            StatUtil.onEvent(this,"安全中心-密码变更手机号");
        }
        else {
            isCode = true;
            StatUtil.onEvent(this,"安全中心-验证码验证变更手机号");
        }
        // The two blocks exclude each other, so only the field that sure() will read is visible.
        ll_password.setVisibility(isCode?View.GONE:View.VISIBLE);
        ll_code.setVisibility(isCode?View.VISIBLE:View.GONE);
    }
    /**
     * Checked shows the password as plain text and unchecked masks it again; the caret is then
     * moved back to the end of the text.
     */
    @OnCheckedChanged(R.id.cb_eyes_password)
    void checkState(boolean isChecked) {
        et_password.setInputType(isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        et_password.setSelection(et_password.getText().length());
    }
}
