/*
 * Signs a user in with a phone number and an SMS code, then pulls the user's data from the server
 * before closing. The confirm button checks both inputs and sends the login request. On success it
 * stores the returned token and starts three asynchronous fetches: bills, budgets and reminder
 * settings. The bill fetch leads into a category fetch, and loginSuccess saves the login info,
 * bills and categories and finishes the screen only when both succeed. Budgets and reminders are
 * saved on their own whenever they arrive. One progress dialog covers the login request and then
 * the bill-then-category chain.
 */
package com.quavavel.blueberry.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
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
import com.quavavel.blueberry.view.SMSCodeButton;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginCodeActivity extends BaseActivity {
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.btn_get_code)
    SMSCodeButton btn_get_code;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;

    /**
     * Set from the trimmed inputs each time sure() runs. getCode() reads the phone into its own
     * local variable and leaves this field untouched.
     */
    private String phone;
    private String code;
    /**
     * The login result and the downloaded lists are kept here across the chained callbacks so
     * loginSuccess can save them in one step.
     */
    private LoginInfo loginInfo;
    private List<Bill> bills;
    private List<Category> categories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        transparentizeStatusAndNavi();
        ButterKnife.bind(this);

        pageName = "验证码登录";

        // The code button reports the start and end of its own request, and the progress dialog is
        // shown and hidden around it. The string passed to end is not used here.
        btn_get_code.setOnSMSCodeEvent(new SMSCodeButton.onSMSCodeEvent() {
            @Override
            public void start() {
                showProgressDialog();
            }

            @Override
            public void end(String s) {
                hideProgressDialog();
            }
        });

        Utils.textHtmlClick(this, tv_agreement);
    }

    @OnClick(R.id.btn_get_code)
    void getCode() {
        // The trimmed number goes to the button unchecked here; any checking happens inside
        // SMSCodeButton.getCode.
        String phone = et_phone.getText().toString().trim();
        btn_get_code.getCode(phone);
    }

    @OnClick(R.id.btn_sure)
    void sure() {
        phone = et_phone.getText().toString().trim();
        code = et_code.getText().toString().trim();
        // Each checker returns a message string, and a non-empty result counts as an error: the
        // first such message is shown and no request is sent.
        String check = PatternUtil.checkPhoneNumberStr(phone);
        if (!check.equals("")) {
            showToast(check);
            return;
        }
        check = PatternUtil.checkCodeStr(code);
        if (!check.equals("")) {
            showToast(check);
            return;
        }
        showProgressDialog();
        // Login type "sms" with the phone and code. The third argument, which the password screen
        // fills with the password, is left empty.
        RetrofitClient.create(API.User.class).login("sms", phone,"", code).enqueue(new Callback<BaseModel<LoginInfo>>() {
            @Override
            public void onResponse(Call<BaseModel<LoginInfo>> call, Response<BaseModel<LoginInfo>> response) {
                hideProgressDialog();
                BaseModel<LoginInfo> loginInfoBaseModel = response.body();
                // Retrofit gives a null body for non-2xx replies or an empty body, and that case
                // is reported like a network failure.
                if (loginInfoBaseModel == null) {
                    showToast(getString(R.string.net_error));
                    return;
                }
                if (loginInfoBaseModel.isSuccess()) {
                    loginInfo = loginInfoBaseModel.getData();
                    // The token is handed to RetrofitClient before any follow-up request is
                    // created. syncBill keeps the dialog up through its chain, while syncBudget
                    // and syncWarn run independently and have no bearing on whether loginSuccess
                    // is reached.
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
        // Reopens the dialog that the login callback just hid. It stays up until syncCategory gets
        // a reply or a step fails.
        showProgressDialog();
        RetrofitClient.create(API.Account.class).listAll().enqueue(new Callback<BaseModel<BaseModel.ListData<Bill>>>() {
            @Override
            public void onResponse(Call<BaseModel<BaseModel.ListData<Bill>>> call, Response<BaseModel<BaseModel.ListData<Bill>>> response) {
                BaseModel<BaseModel.ListData<Bill>> listDataBaseModel = response.body();
                if (listDataBaseModel == null) {
                    hideProgressDialog();
                    showToast(getString(R.string.net_error));
                    return;
                }
                if (listDataBaseModel.isSuccess()) {
                    // Bills are only held in memory at this point. Categories are requested next,
                    // and nothing is written unless that step also succeeds.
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
                // Hidden first so that every outcome of this last step closes the dialog.
                hideProgressDialog();
                BaseModel<BaseModel.ListData<Category>> listDataBaseModel = response.body();
                if (listDataBaseModel == null) {
                    showToast(getString(R.string.net_error));
                    return;
                }
                if (listDataBaseModel.isSuccess()) {
                    categories = listDataBaseModel.getData().getList();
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
     * Reached only after both the bill list and the category list succeed. The login info goes to
     * the store returned by getSP and the lists to the data repository, and then the screen
     * closes.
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
     * Fire-and-forget: a successful reply stores the budgets. A null body, an unsuccessful reply
     * or a failure is dropped with no message and no effect on the dialog.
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
        // Same pattern as syncBudget. On success, the inner data of the reply is saved as the
        // reminder settings through getSP; anything else is ignored.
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

    @OnClick(R.id.tv_password)
    void loginPassword() {
        // Switches to password login. The new screen fades in and this one finishes, so the two
        // login screens replace each other instead of stacking. The switch is recorded as a stat
        // event.
        startActivity(new Intent(this, LoginPasswordActivity.class));
        overridePendingTransition(R.anim.anim_fade_enter, R.anim.anim_fade_exit);
        finish();
        StatUtil.onEvent(this, "密码登录");
    }

    @OnClick(R.id.img_close)
    void close() {
        finish();
        // The transition is set right after finish so this screen fades out, with no enter
        // animation for the screen underneath.
        overridePendingTransition(0, R.anim.anim_fade_exit);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back closes the screen through the default handling and then uses the same fade-out as
        // the close button.
        overridePendingTransition(0, R.anim.anim_fade_exit);
    }
}
