package com.quavavel.blueberry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.quavavel.blueberry.AppTestSupport.after;
import static com.quavavel.blueberry.AppTestSupport.await;
import static com.quavavel.blueberry.AppTestSupport.click;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;

import com.quavavel.blueberry.AppTestSupport;
import com.quavavel.blueberry.BasicApp;
import com.quavavel.blueberry.R;
import com.quavavel.blueberry.adapter.FragmentPagerAdapter;
import com.quavavel.blueberry.bean.Category;
import com.quavavel.blueberry.bean.LoginInfo;
import com.quavavel.blueberry.receiver.AlarmReceiver;
import com.quavavel.blueberry.util.CategoryUtil;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import stubserver.StubServer;

/**
 * The screens of issue 7, each started as the app starts it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private static final String PHONE = "13800138000";
    private static StubServer server;
    private BasicApp app;

    @Before
    public void loggedOut() throws IOException {
        server = AppTestSupport.server();
        app = BasicApp.getApp();
        app.getSP().setLoginInfo(null);
        app.getSP().setWarn(null);
    }

    private static String sendCode() throws IOException {
        return AppTestSupport.sendCode(PHONE);
    }

    private static LoginInfo login() throws IOException {
        return AppTestSupport.login(PHONE);
    }

    @Test
    public void resetWithWrongCodeShowsServerMessage() throws Exception {
        login();
        String wrong = sendCode().equals("123456") ? "654321" : "123456";
        FindPasswordActivity find = Robolectric.setupActivity(FindPasswordActivity.class);
        find.et_phone.setText(PHONE);
        find.et_code.setText(wrong);
        click(find.findViewById(R.id.btn_sure));

        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class,
                shadowOf(find).getNextStartedActivity()).setup().get();
        set.et_password.setText("abc12345");
        set.et_password_again.setText("abc12345");
        click(set.findViewById(R.id.btn_sure));
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(set.isFinishing());
    }

    @Test
    public void profileShowsMaskedPhoneAndLogOutClearsLoginAndData() throws Exception {
        app.getSP().setLoginInfo(login());
        app.getDataRepository().insertCategory(new Category(20001, "宠物", "type_ic_pet.png", 2));
        after(app.getAppExecutors().diskIO(), () -> null);

        UserActivity user = Robolectric.setupActivity(UserActivity.class);
        assertEquals("138****8000", user.tv_mobile.getText().toString());
        click(user.findViewById(R.id.btn_logout));
        await(() -> app.getLoginInfo() == null);
        assertNull(app.getSP().getLoginInfo());
        assertTrue(user.isFinishing());

        int categories = after(app.getAppExecutors().diskIO(), () -> {
            try (Cursor cursor = app.getDatabase().query("SELECT * FROM categories", null)) {
                return cursor.getCount();
            }
        });
        assertEquals(CategoryUtil.getDefaultCategory().size(), categories);
        assertTrue(after(app.getAppExecutors().networkIO(),
                () -> app.getSyncDatabase().categorySyncDao().getAll()).isEmpty());
    }

    @Test
    public void turningTheReminderOnSchedulesTheAlarm() {
        SetActivity set = Robolectric.setupActivity(SetActivity.class);
        assertEquals("21:00", set.tv_time.getText().toString());
        click(set.sw_warn);

        assertEquals(1, app.getSP().getWarn().getRemindSwitch());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) set.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void combinedLoanTabOpensDetailWithBothAmounts() {
        LoanActivity loan = Robolectric.setupActivity(LoanActivity.class);
        TabLayout.Tab tab = loan.tablayout.getTabAt(2);
        assertEquals("组合贷款", tab.getText().toString());
        tab.select();
        shadowOf(Looper.getMainLooper()).idle();

        View page = ((FragmentPagerAdapter) loan.vp.getAdapter()).getItem(2).getView();
        ((EditText) page.findViewById(R.id.et_total)).setText("100");
        ((EditText) page.findViewById(R.id.et_total_fund)).setText("50");
        click(page.findViewById(R.id.btn_sure));
        Intent detail = shadowOf(loan).getNextStartedActivity();
        assertEquals(LoanDetailActivity.class.getName(), detail.getComponent().getClassName());
        LoanDetailActivity.Loan extra = (LoanDetailActivity.Loan) detail.getSerializableExtra(LoanDetailActivity.LOAN);
        assertEquals(100, extra.sum, 0);
        assertEquals(50, extra.sum_fund, 0);
    }

    @Test
    public void webActivityLoadsItsUrl() {
        String url = "http://127.0.0.1:" + server.getPort() + "/agreement.html";
        WebActivity web = Robolectric.buildActivity(WebActivity.class,
                new Intent(BasicApp.getApp(), WebActivity.class).putExtra("url", url)).setup().get();
        assertEquals(url, shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void shareToQqSendsTheAppLink() {
        ShareActivity share = Robolectric.setupActivity(ShareActivity.class);
        click(share.findViewById(R.id.ll_qq));
        assertEquals("http://www.app.example/", Tencent.getLastShare().getString(QQShare.SHARE_TO_QQ_TARGET_URL));
        assertEquals(share.getString(R.string.app_name), Tencent.getLastShare().getString(QQShare.SHARE_TO_QQ_TITLE));
    }
}
