/*
 * Drives account screens one by one with Robolectric against a local StubServer, checking toasts,
 * finishing screens, the app database and server data. Each test begins logged out with default
 * data and the warn setting cleared. Helpers find views by their visible text and climb to the
 * view a finger would hit. Work posted to the app's executors is awaited through AppTestSupport's
 * after, await and drain before any check. Screens started by another screen are built from the
 * intent that screen recorded, and results are handed back by hand.
 */
package com.quavavel.blueberry;

import static com.quavavel.blueberry.AppTestSupport.after;
import static com.quavavel.blueberry.AppTestSupport.await;
import static com.quavavel.blueberry.AppTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.quavavel.blueberry.activity.AddCategoryActivity;
import com.quavavel.blueberry.activity.BudgetActivity;
import com.quavavel.blueberry.activity.ChangePasswordActivity;
import com.quavavel.blueberry.activity.ChangePhoneActivity;
import com.quavavel.blueberry.activity.FindPasswordActivity;
import com.quavavel.blueberry.activity.LoginCodeActivity;
import com.quavavel.blueberry.activity.LoginPasswordActivity;
import com.quavavel.blueberry.activity.SafeActivity;
import com.quavavel.blueberry.activity.SetActivity;
import com.quavavel.blueberry.activity.SetPasswordActivity;
import com.quavavel.blueberry.activity.SortActivity;
import com.quavavel.blueberry.activity.TallyActivity;
import com.quavavel.blueberry.bean.Bill;
import com.quavavel.blueberry.bean.Budget;
import com.quavavel.blueberry.bean.Category;
import com.quavavel.blueberry.bean.LoginInfo;
import com.quavavel.blueberry.bean.database.AppDatabase;
import com.quavavel.blueberry.net.API;
import com.quavavel.blueberry.net.BaseModel;
import com.quavavel.blueberry.net.RetrofitClient;
import com.quavavel.blueberry.util.CategoryUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * Custom categories, sync while logged in, logging in, the forgotten password and the security centre, each
 * driven through its screens against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The app under test; its executors, preferences and databases are read directly in the
     * checks.
     */
    private BasicApp app;
    /**
     * The local server for the current test, asked for the last code it sent to a phone.
     */
    private StubServer server;

    @After
    public void letWorkFinish() throws Exception {
        AppTestSupport.letWorkFinish();
    }

    @Before
    public void loggedOutWithDefaultData() throws Exception {
        server = AppTestSupport.server();
        app = AppTestSupport.loggedOutWithDefaultData();
        // Cleared so the login test can wait for it to become non-null, as the sign that the
        // server's reminder has arrived.
        app.getSP().setWarn(null);
    }

    /** The texts shown in the view and its children. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only visible text views count; a hidden TextView is dropped, but the children of a
        // hidden group are still walked.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The view showing the text, or null. */
    private static View find(View view, String text) {
        // Unlike texts, this ignores visibility and returns the first match in depth-first order.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The names on every category page of the tally screen, turning the pages as a user does. */
    private static List<String> categoryPages(TallyActivity tally) {
        ViewPager pager = tally.findViewById(R.id.vp);
        List<String> names = new ArrayList<>();
        // Each page is made current and the main looper idled, so the pager lays it out before its
        // texts are read.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            // Only the page whose left edge equals the scroll position, the one on screen, is
            // read, since the pager also keeps neighbouring pages as children.
            names.addAll(texts(pager.getChildAt(indexOfPage(pager))));
        }
        return names;
    }

    private static int indexOfPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return i;
        }
        // Falls back to the first child when no page lines up.
        return 0;
    }

    /** Clicks the view showing the text, as a finger on it does (the nearest view that takes clicks). */
    private static void tap(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        click(view);
    }

    /** Taps the screen's get-code button and returns the code the server sent once the screen says so. */
    private String requestCode(Activity screen, int button, String phone) throws Exception {
        // Reset first, so the toast awaited next comes from this tap and not from an earlier one
        // with the same text.
        ShadowToast.reset();
        click(screen.findViewById(button));
        await(() -> "验证码已发送".equals(toast()));
        assertEquals("验证码已发送", toast());
        AppTestSupport.stopCountdown(screen.findViewById(button));
        // The code is read back from the server, which keeps the last code it sent to each phone.
        return server.lastCode(phone);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    @Config(qualifiers = "h1000dp") // on the default 470dp screen calendar and keyboard leave the pages no height
    public void customCategoryIsAddedFromTallyAndDeletedInSettings() throws Exception {
        TallyActivity tally = Robolectric.setupActivity(TallyActivity.class);
        // The adapter is set later, once the categories have loaded, so the test waits for it
        // before reading pages.
        await(() -> ((ViewPager) tally.findViewById(R.id.vp)).getAdapter() != null);
        assertFalse(categoryPages(tally).contains("猫粮"));
        // Tapping the custom entry starts AddCategoryActivity for a result, which the next line
        // picks up.
        tap(tally.findViewById(R.id.vp), "自定义");
        ShadowActivity.IntentForResult forResult = shadowOf(tally).getNextStartedActivityForResult();
        AddCategoryActivity add = Robolectric.buildActivity(AddCategoryActivity.class, forResult.intent).setup().get();
        assertEquals("新增支出类别", add.getTitle().toString());

        // Saving with an empty name only shows a toast and keeps the screen open.
        click(add.findViewById(R.id.tv_right));
        assertEquals("请输入类别名称", toast());
        assertFalse(add.isFinishing());

        ((TextView) add.findViewById(R.id.et_name)).setText(" 猫粮 ");
        // The name was typed with spaces around it, and the fourth icon is picked; the lookup
        // below uses the bare name and expects that icon.
        click(((RecyclerView) add.findViewById(R.id.rv_category)).getChildAt(3));
        click(add.findViewById(R.id.tv_right));
        assertEquals("保存成功", toast());
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The query runs on diskIO behind the save, so the row is read once the insert has run.
        assertEquals(CategoryUtil.getAddExpendIcons().get(3), after(app.getAppExecutors().diskIO(), () -> {
            try (Cursor cursor = app.getDatabase().query("SELECT icon FROM categories WHERE categoryName = ?",
                    new Object[]{"猫粮"})) {
                return cursor.moveToFirst() ? cursor.getString(0) : null;
            }
        }));
        // Hands RESULT_OK back to the tally screen, after which its pages come to include the new
        // name.
        shadowOf(tally).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        await(() -> categoryPages(tally).contains("猫粮"));
        assertTrue(categoryPages(tally).contains("猫粮"));

        SetActivity set = Robolectric.setupActivity(SetActivity.class);
        click(set.findViewById(R.id.ll_sort));
        // The sort screen opened from the settings row is built from the intent settings recorded.
        SortActivity sort = Robolectric.buildActivity(SortActivity.class, shadowOf(set).getNextStartedActivity())
                .setup().get();
        View list = sort.findViewById(R.id.rv_category);
        await(() -> find(list, "猫粮") != null);
        // The delete button is found inside the category's own row, the parent of its name, so no
        // other row's delete is hit.
        tap(((View) find(list, "猫粮").getParent()), "删除");
        assertFalse(texts(list).contains("猫粮"));

        // Waits for the delete to reach the database before a fresh tally screen reads the
        // categories.
        after(app.getAppExecutors().diskIO(), () -> null);
        TallyActivity again = Robolectric.setupActivity(TallyActivity.class);
        await(() -> ((ViewPager) again.findViewById(R.id.vp)).getAdapter() != null);
        List<String> names = categoryPages(again);
        // A default category is still there, so only the custom one was removed.
        assertTrue(names.contains("餐饮"));
        assertFalse(names.contains("猫粮"));
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Logs in on the server and stores the login as the app does. */
    private LoginInfo loggedIn(String phone) throws Exception {
        // Logs in on the server directly; the screens see the session only once it is stored in
        // preferences.
        LoginInfo login = AppTestSupport.login(phone);
        app.getSP().setLoginInfo(login);
        // Idles the main looper so work posted when the login is stored runs before the test goes
        // on.
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    /** Sets a password for the registered phone on the server. */
    private static void setPassword(String phone, String password) throws Exception {
        // addPwd needs a verification code, fetched fresh from the server for this phone.
        assertTrue(RetrofitClient.create(API.User.class).addPwd(phone, password, AppTestSupport.sendCode(phone))
                .execute().body().isSuccess());
    }

    @Test
    public void categoryAndBudgetSavedWhileLoggedInReachTheServer() throws Exception {
        loggedIn("13600136901");
        // TYPE 1 comes back from the server as the saved category's type, as checked below.
        AddCategoryActivity add = Robolectric.buildActivity(AddCategoryActivity.class,
                new Intent(app, AddCategoryActivity.class).putExtra(AddCategoryActivity.TYPE, 1)).setup().get();
        type(add, R.id.et_name, "稿费");
        click(add.findViewById(R.id.tv_right));
        BudgetActivity budget = Robolectric.buildActivity(BudgetActivity.class, new Intent(app, BudgetActivity.class)
                .putExtra(BudgetActivity.BUDGET, new Budget("202611", "2500"))).setup().get();
        // Saving the budget passed in, unchanged, finishes the screen.
        click(budget.findViewById(R.id.tv_right));
        assertTrue(budget.isFinishing());

        // Local writes on diskIO first, then the work thread drained, then networkIO, so uploads
        // queued by both saves have run before the sync tables are read.
        after(app.getAppExecutors().diskIO(), () -> null);
        AppTestSupport.drain(app.getAppExecutors().workThread(), 3);
        // Empty sync tables mean nothing is left waiting to upload.
        assertTrue(after(app.getAppExecutors().networkIO(), () -> app.getSyncDatabase().categorySyncDao().getAll()).isEmpty());
        assertTrue(after(app.getAppExecutors().networkIO(), () -> app.getSyncDatabase().budgetSyncDao().getBudgetSyncsAll()).isEmpty());
        // The first entries on the server must be the ones just saved.
        List<Category> categories = RetrofitClient.create(API.Account.class).listCategoryAll().execute().body().getData().getList();
        assertEquals("稿费", categories.get(0).getCategoryName());
        assertEquals(1, categories.get(0).getType());
        List<Budget> budgets = RetrofitClient.create(API.Budget.class).getAll().execute().body().getData().getList();
        assertEquals("202611", budgets.get(0).getMonth());
        // Compared as a double, so any text form of the amount 2500 passes.
        assertEquals(2500, Double.parseDouble(budgets.get(0).getAmount()), 0);
    }

    @Test
    public void smsLoginPullsBillsCategoriesBudgetsAndReminder() throws Exception {
        String phone = "13600136902";
        // what an earlier install of the same account left on the server
        RetrofitClient.setToken(AppTestSupport.login(phone).getToken());
        Bill bill = new Bill();
        bill.setRecordId(902001);
        bill.setCategoryId(902002);
        bill.setType(2);
        bill.setAmount(36);
        bill.setTime("20261201");
        API.Account account = RetrofitClient.create(API.Account.class);
        assertTrue(account.upload(bill).execute().body().isSuccess());
        assertTrue(account.uploadCategory(new Category(902002, "鱼缸", "type_ic_pet.png", 2)).execute().body().isSuccess());
        assertTrue(RetrofitClient.create(API.Budget.class).save(new Budget("202612", "1800")).execute().body().isSuccess());
        assertTrue(RetrofitClient.create(API.Setting.class).saveRemind(1, "07:30", "").execute().body().isSuccess());
        // Clearing the token logs the client out again, so the login through the screens starts
        // from nothing.
        RetrofitClient.setToken("");

        LoginCodeActivity login = Robolectric.setupActivity(LoginCodeActivity.class);
        // A number one digit short is rejected at once, without waiting for any reply.
        type(login, R.id.et_phone, "1360013690");
        click(login.findViewById(R.id.btn_get_code));
        assertEquals("请输入正确的手机号", toast());
        type(login, R.id.et_phone, phone);
        // a server answering with an error status and no body: a network error, and the button stays usable
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        failing.start();
        // Points the app's API base at the failing server; AppTestSupport.server() in finally
        // makes later requests reach the stub server again.
        System.setProperty("blueberry.api.url", "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
        try {
            click(login.findViewById(R.id.btn_get_code));
            await(() -> "网络异常，请稍后再试".equals(toast()));
            assertEquals("网络异常，请稍后再试", toast());
        } finally {
            failing.stop(0);
            AppTestSupport.server();
        }
        // A fresh code is requested now that the stub server answers again.
        type(login, R.id.et_code, requestCode(login, R.id.btn_get_code, phone));
        click(login.findViewById(R.id.btn_sure));
        // Finishing is not enough: the test also waits until the reminder has been pulled into the
        // warn setting.
        await(() -> login.isFinishing() && app.getSP().getWarn() != null);
        assertEquals("登录成功", toast());
        assertEquals(phone, app.getLoginInfo().getProfile().getPhone());
        assertEquals("07:30", app.getSP().getWarn().getRemindTime());
        assertEquals(1, app.getSP().getWarn().getRemindSwitch());

        AppDatabase db = app.getDatabase();
        // Each row pulled from the server is read on diskIO, after the writes already queued
        // there.
        assertEquals(36, after(app.getAppExecutors().diskIO(), () -> db.billDAO().getBillByIdSync(902001)).getAmount(), 0);
        assertEquals("鱼缸", after(app.getAppExecutors().diskIO(), () -> db.categoryDao().getCategoriesByIdSync(902002)).getCategoryName());
        assertEquals("1800", after(app.getAppExecutors().diskIO(), () -> db.budgetDao().getBudgetByMonthSync("202612")).getAmount());
    }

    @Test
    public void forgottenPasswordIsResetByCodeThenLogsIn() throws Exception {
        String phone = "13600136903";
        // Makes the account exist on the server before its password is reset.
        AppTestSupport.login(phone);
        LoginPasswordActivity login = Robolectric.setupActivity(LoginPasswordActivity.class);
        click(login.findViewById(R.id.tv_forget));
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        type(find, R.id.et_phone, phone);
        type(find, R.id.et_code, requestCode(find, R.id.btn_get_code, phone));
        // A correct code leads to SetPasswordActivity, started for a result.
        click(find.findViewById(R.id.btn_sure));

        ShadowActivity.IntentForResult next = shadowOf(find).getNextStartedActivityForResult();
        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class, next.intent).setup().get();
        type(set, R.id.et_password, "newpass903");
        type(set, R.id.et_password_again, "newpass903");
        click(set.findViewById(R.id.btn_sure));
        await(set::isFinishing);
        assertEquals("密码设置成功", toast());
        // Passing the set screen's result back is what closes the find screen.
        shadowOf(find).receiveResult(next.intent, shadowOf(set).getResultCode(), null);
        assertTrue(find.isFinishing());

        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, "newpass903");
        // the eye shows the password in a text field
        click(login.findViewById(R.id.cb_eyes_password));
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                ((EditText) login.findViewById(R.id.et_password)).getInputType());
        // The login goes through with the new password, after the eye has been tapped.
        click(login.findViewById(R.id.btn_sure));
        await(login::isFinishing);
        assertEquals("登录成功", toast());
        assertEquals(phone, app.getSP().getLoginInfo().getProfile().getPhone());
    }

    /** Opens the screen the security centre row starts. */
    private static <T extends Activity> T open(SafeActivity safe, int row, Class<T> screen) {
        // The row starts its screen with a plain start; the screen is then built from the recorded
        // intent.
        click(safe.findViewById(row));
        return Robolectric.buildActivity(screen, shadowOf(safe).getNextStartedActivity()).setup().get();
    }

    @Test
    public void securityCentreChangesPasswordAndPhone() throws Exception {
        String phone = "13600136904", second = "13600136905", third = "13600136906";
        loggedIn(phone);
        setPassword(phone, "oldpass904");
        SafeActivity safe = Robolectric.setupActivity(SafeActivity.class);
        // Only the first three and last four digits are shown.
        assertEquals("136****6904", text(safe, R.id.tv_mobile));

        ChangePasswordActivity password = open(safe, R.id.ll_password, ChangePasswordActivity.class);
        // two taps before the first reply: the second countdown replaces the first, so stopping it stops both
        TextView countdown = password.findViewById(R.id.btn_get_code);
        ShadowToast.reset();
        click(countdown);
        click(countdown);
        // One toast for each tap means both requests were answered.
        await(() -> ShadowToast.shownToastCount() == 2);
        AppTestSupport.stopCountdown(countdown);
        shadowOf(Looper.getMainLooper()).idle();
        String stopped = countdown.getText().toString();
        // More than a second of real time with the looper idled on both sides; the text must not
        // change, so no countdown is still ticking.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(stopped, countdown.getText().toString());
        // Both taps sent a code; the server's last one is used.
        type(password, R.id.et_code, server.lastCode(phone));
        type(password, R.id.et_password, "oldpass904");
        type(password, R.id.et_password_new, "newpass904");
        click(password.findViewById(R.id.btn_sure));
        await(password::isFinishing);
        assertEquals("密码设置成功", toast());

        // by password (the default), then by a code sent to the current phone
        ChangePhoneActivity change = open(safe, R.id.ll_phone, ChangePhoneActivity.class);
        type(change, R.id.et_password, "newpass904");
        type(change, R.id.et_phone_new, second);
        // The new phone proves itself with a code sent to it.
        type(change, R.id.et_code_new, requestCode(change, R.id.btn_get_code_new, second));
        click(change.findViewById(R.id.btn_sure));
        await(change::isFinishing);
        assertEquals("手机号修改成功", toast());
        // The security centre screen, still open underneath, now shows the new phone, masked.
        assertEquals("136****6905", text(safe, R.id.tv_mobile));

        ChangePhoneActivity byCode = open(safe, R.id.ll_phone, ChangePhoneActivity.class);
        // Switches to verifying with a code sent to the current phone, which is the second one.
        click(byCode.findViewById(R.id.rb_code));
        type(byCode, R.id.et_code, requestCode(byCode, R.id.btn_get_code, second));
        type(byCode, R.id.et_phone_new, third);
        type(byCode, R.id.et_code_new, requestCode(byCode, R.id.btn_get_code_new, third));
        click(byCode.findViewById(R.id.btn_sure));
        await(byCode::isFinishing);
        assertEquals("136****6906", text(safe, R.id.tv_mobile));
        assertEquals(third, app.getSP().getLoginInfo().getProfile().getPhone());

        // Logging in with the third phone and the new password shows that both changes reached the
        // server; its message is reported if it fails.
        BaseModel<LoginInfo> relogin = RetrofitClient.create(API.User.class).login("pwd", third, "newpass904", "")
                .execute().body();
        assertTrue(relogin.getMsg(), relogin.isSuccess());
    }
}
