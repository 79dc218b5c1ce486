/*
 * Signs a user in with a phone number and a password, then downloads the user's data before
 * closing. The confirm button checks both inputs and sends the login request. On success it stores
 * the token and fetches bills, budgets and reminder settings in parallel. Bills lead into a
 * category request; the login info, bills and categories are saved and the screen finished only
 * when both succeed. Budgets and reminders are saved whenever they return. The screen also shows
 * or hides the password and links to SMS-code login and password recovery.
 */
package com.quavavel.blueberry.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.quavavel.blueberry.BasicApp;
import com.quavavel.blueberry.R;
import com.quavavel.blueberry.base.BaseActivity;
import com.quavavel.blueberry.bean.Bill;
import com.quavavel.blueberry.bean.Budget;
import com.quavavel.blueberry.bean.Category;
import com.quavavel.blueberry.bean.LoginInfo;
import com.quavavel.blueberry.bean.WarnInfo;
import com.quavavel.blueberry.net.API;
import com.quavavel.blueberry.net.BaseModel;
import com.quavavel.blueberry.net.RetrofitClient;
import com.quavavel.blueberry.util.PatternUtil;
import com.quavavel.blueberry.util.StatUtil;
import com.quavavel.blueberry.util.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPasswordActivity extends BaseActivity {
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;

    /**
     * These are kept across the chained callbacks so loginSuccess can save the login result and
     * both lists together.
     */
    private LoginInfo loginInfo;
    private List<Bill> bills;
    private List<Category> categories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_password);
        ButterKnife.bind(this);

        transparentizeStatusAndNavi();
        pageName = "密码登录";
        Utils.textHtmlClick(this, tv_agreement);
    }

    @OnClick(R.id.btn_sure)
    void sure() {
        // Phone and password stay local to this call; only the login result and the lists outlive
        // it.
        String phone = et_phone.getText().toString().trim();
        // The phone is checked before the password is even read. A non-empty result is the message
        // to show, and the request is skipped.
        String check = PatternUtil.checkPhoneNumberStr(phone);
        if (!check.equals("")) {
            showToast(check);
            return;
        }
        String password = et_password.getText().toString().trim();
        check = PatternUtil.checkPasswordStr(password);
        if (!check.equals("")) {
            showToast(check);
            return;
        }

        showProgressDialog();
        // Login type "pwd". The password goes in the third argument, and the fourth, which carries
        // the SMS code on the other login screen, is empty.
        RetrofitClient.create(API.User.class).login("pwd", phone, password, "").enqueue(new Callback<BaseModel<LoginInfo>>() {
            @Override
            public void onResponse(Call<BaseModel<LoginInfo>> call, Response<BaseModel<LoginInfo>> response) {
                hideProgressDialog();
                BaseModel<LoginInfo> loginInfoBaseModel = response.body();
                // Retrofit yields a null body for non-2xx replies or an empty body, and that is
                // reported like a network failure.
                if (loginInfoBaseModel == null) {
                    showToast(getString(R.string.net_error));
                    return;
                }
                if (loginInfoBaseModel.isSuccess()) {
                    loginInfo = loginInfoBaseModel.getData();
                    // The token is handed to RetrofitClient before any sync request is created.
                    // Only the bill-then-category chain decides whether loginSuccess runs; budgets
                    // and reminders are saved on their own.
                    RetrofitClient.setToken(loginInfo.getToken());
                    //登陆成功后先从服务器获取数据
                    syncBill();
                    syncBudget();
                    syncWarn();
                } else {
                    //登录失败
                    showToast(loginInfoBaseModel.getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<LoginInfo>> call, Throwable t) {
                hideProgressDialog();
                showToast(getString(R.string.net_error));
            }
        });
    }

    private void syncBill() {
        // Reopens the dialog the login callback just hid. It stays up until the category reply
        // arrives or a step fails.
        showProgressDialog();
        RetrofitClient.create(API.Account.class).listAll().enqueue(new Callback<BaseModel<BaseModel.ListData<Bill>>>() {
            @Override
            public void onResponse(Call<BaseModel<BaseModel.ListData<Bill>>> call, Response<BaseModel<BaseModel.ListData<Bill>>> response) {
                BaseModel<BaseModel.ListData<Bill>> listDataBaseModel = response.body();
                // A null body, an unsuccessful reply or a failed call ends the chain here with the
                // dialog hidden, so nothing from this login is saved.
                if (listDataBaseModel == null) {
                    hideProgressDialog();
                    showToast(getString(R.string.net_error));
                    return;
                }
                if (listDataBaseModel.isSuccess()) {
                    // Bills are held in memory until categories also arrive.
                    bills = listDataBaseModel.getData().getList();
                    syncCategory();
                } else {
                    //登录失败
                    hideProgressDialog();
                    showToast(getString(R.string.login_fail));
                }
            }

            @Override
            public void onFailure(Call<BaseModel<BaseModel.ListData<Bill>>> call, Throwable t) {
                hideProgressDialog();
                showToast(getString(R.string.net_error));
            }
        });
    }

    private void syncCategory() {
        RetrofitClient.create(API.Account.class).listCategoryAll().enqueue(new Callback<BaseModel<BaseModel.ListData<Category>>>() {
            @Override
            public void onResponse(Call<BaseModel<BaseModel.ListData<Category>>> call, Response<BaseModel<BaseModel.ListData<Category>>> response) {
                // Hiding first means every outcome of this final step closes the dialog.
                hideProgressDialog();
                BaseModel<BaseModel.ListData<Category>> listDataBaseModel = response.body();
                if (listDataBaseModel == null) {
                    showToast(getString(R.string.net_error));
                    return;
                }
                if (listDataBaseModel.isSuccess()) {
                    categories = listDataBaseModel.getData().getList();
                    // Both lists are now available, so the login can be committed.
                    loginSuccess();
                } else {
                    //登录失败
                    showToast(getString(R.string.login_fail));
                }
            }

            @Override
            public void onFailure(Call<BaseModel<BaseModel.ListData<Category>>> call, Throwable t) {
                hideProgressDialog();
                showToast(getString(R.string.net_error));
            }
        });
    }

    /**
     * Saves the login info through getSP and the two lists through the data repository, then
     * closes the screen.
     */
    private void loginSuccess() {
        showToast(getString(R.string.login_success));
        //保存信息
        BasicApp.getApp().getSP().setLoginInfo(loginInfo);
        BasicApp.getApp().getDataRepository().insertBills(bills);
        BasicApp.getApp().getDataRepository().insertCategories(categories);
        finish();
    }

    /**
     * A successful reply stores the budgets. A null body, an unsuccessful reply or a failure is
     * ignored without any message.
     */
    private void syncBudget() {
        RetrofitClient.create(API.Budget.class).getAll().enqueue(new Callback<BaseModel<BaseModel.ListData<Budget>>>() {
            @Override
            public void onResponse(Call<BaseModel<BaseModel.ListData<Budget>>> call, Response<BaseModel<BaseModel.ListData<Budget>>> response) {
                BaseModel<BaseModel.ListData<Budget>> listDataBaseModel = response.body();
                if (listDataBaseModel == null) {
                    return;
                }
                if (listDataBaseModel.isSuccess()) {
                    BasicApp.getApp().getDataRepository().insertBudgets(listDataBaseModel.getData().getList());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<BaseModel.ListData<Budget>>> call, Throwable t) {

            }
        });
    }

    /**
     * 同步提醒
     */
    private void syncWarn() {
        // On success, the inner data of the reply is stored as the reminder settings; every other
        // outcome is ignored.
        RetrofitClient.create(API.Setting.class).getRemind().enqueue(new Callback<BaseModel<BaseModel.Data<WarnInfo>>>() {
            @Override
            public void onResponse(Call<BaseModel<BaseModel.Data<WarnInfo>>> call, Response<BaseModel<BaseModel.Data<WarnInfo>>> response) {
                BaseModel<BaseModel.Data<WarnInfo>> warnInfoBaseModel = response.body();
                if (warnInfoBaseModel == null) {
                    return;
                }
                if (warnInfoBaseModel.isSuccess()) {
                    BasicApp.getApp().getSP().setWarn(warnInfoBaseModel.getData().getData());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<BaseModel.Data<WarnInfo>>> call, Throwable t) {

            }
        });
    }

    @OnCheckedChanged(R.id.cb_eyes_password)
    void checkState(boolean state) {
        // When shown, the field is a text field with the visible-password variation. When hidden,
        // it goes back to a text field with the password variation.
        et_password.setInputType(state ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Keeps the caret after the last character once the input type has changed.
        et_password.setSelection(et_password.getText().length());
    }

    @OnClick(R.id.img_close)
    void close() {
        // Setting the transition right after finish makes this screen fade out with no enter
        // animation underneath.
        finish();
        overridePendingTransition(0, R.anim.anim_fade_exit);
    }

    @OnClick(R.id.tv_code)
    void loginCode() {
        // Switches to SMS-code login and finishes this screen, so the two login screens replace
        // each other. The switch is logged as a stat event before finishing.
        startActivity(new Intent(this, LoginCodeActivity.class));
        overridePendingTransition(R.anim.anim_fade_enter, R.anim.anim_fade_exit);
        StatUtil.onEvent(this, "返回到验证码登录");
        finish();
    }

    @OnClick(R.id.tv_forget)
    void findPassword() {
        // Password recovery opens on top without finishing this screen, so leaving it returns
        // here.
        startActivity(new Intent(this, FindPasswordActivity.class));
        overridePendingTransition(R.anim.anim_fade_enter, R.anim.anim_fade_exit);
        StatUtil.onEvent(this, "忘记密码");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back uses the default close and then the same fade-out as the close button.
        overridePendingTransition(0, R.anim.anim_fade_exit);
    }
}
