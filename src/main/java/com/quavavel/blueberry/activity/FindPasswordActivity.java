/*
 * First step of a password reset: collects a phone number and an SMS code, then hands both to
 * SetPasswordActivity with reset set to true. SMSCodeButton requests the code, and a progress
 * dialog is shown between its start and end events. This screen closes itself only when the next
 * screen reports success. Both the close button and back fade the screen out.
 */
package com.quavavel.blueberry.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavavel.blueberry.R;
import com.quavavel.blueberry.base.BaseActivity;
import com.quavavel.blueberry.util.PatternUtil;
import com.quavavel.blueberry.util.Utils;
import com.quavavel.blueberry.view.SMSCodeButton;

public class FindPasswordActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.btn_get_code)
    SMSCodeButton btn_get_code;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        transparentizeStatusAndNavi();
        ButterKnife.bind(this);
        pageName="忘记密码";
        // start and end bracket the code request, so the dialog is hidden whatever the outcome.
        // The data passed to end is ignored here.
        btn_get_code.setOnSMSCodeEvent(new SMSCodeButton.onSMSCodeEvent() {
            @Override
            public void start() {
                showProgressDialog();
            }

            @Override
            public void end(String data) {
                hideProgressDialog();
            }
        });
        Utils.textHtmlClick(this,tv_agreement);
    }

    @OnClick(R.id.btn_get_code) void getCode(){
        String phone=et_phone.getText().toString().trim();
        // The trimmed phone number is passed on without the PatternUtil check that sure() applies.
        btn_get_code.getCode(phone);
    }

    @OnClick(R.id.btn_sure) void sure(){
        String phone=et_phone.getText().toString().trim();
        String code=et_code.getText().toString().trim();

        String checkResult= PatternUtil.checkPhoneNumberStr(phone);
        // An empty string from PatternUtil means the input is valid. Any other value is the
        // message shown to the user, and the first failing check stops the submit.
        if(!checkResult.equals("")){
            showToast(checkResult);
            return;
        }
        checkResult=PatternUtil.checkCodeStr(code);
        if(!checkResult.equals("")){
            showToast(checkResult);
            return;
        }

        Intent i=new Intent(this,SetPasswordActivity.class);
        i.putExtra("phone",phone);
        i.putExtra("code",code);
        // The reset flag and request code 1 are what onActivityResult matches when
        // SetPasswordActivity returns.
        i.putExtra("reset",true);
        startActivityForResult(i,1);
        overridePendingTransition(R.anim.anim_fade_enter,R.anim.anim_fade_exit);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK closes this screen. Backing out of the next screen returns here with the
        // entered fields still filled in.
        if(requestCode==1&&resultCode==RESULT_OK){
            finish();
        }
    }

    @OnClick(R.id.img_close) void close(){
        finish();
        // Called after finish so that only the fade-out exit animation plays, with no enter
        // animation.
        overridePendingTransition(0,R.anim.anim_fade_exit);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0,R.anim.anim_fade_exit);
    }
}
