/*
 * Robolectric tests that open each screen from where a user reaches it, starting from
 * MainActivity's tabs, and follow each flow through to its effect: the views, the data the test
 * server keeps, alarms, notifications, the clipboard and share SDK calls. Screens are chained with
 * tab, next and nextController: a click records a started intent, and next checks that intent's
 * class and builds the activity from that same intent, so each screen receives exactly what the
 * previous one sent. Each test starts with the server up, logged out and with no reminder; tests
 * that need a user store LoginInfo before building the first screen. Asynchronous results are
 * waited on with await before any assertion.
 */
package com.quavavel.blueberry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.quavavel.blueberry.AppTestSupport.after;
import static com.quavavel.blueberry.AppTestSupport.await;
import static com.quavavel.blueberry.AppTestSupport.click;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.data.PieData;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavavel.blueberry.activity.AboutActivity;
import com.quavavel.blueberry.activity.BorrowActivity;
import com.quavavel.blueberry.activity.ExchangeRateActivity;
import com.quavavel.blueberry.activity.HelpActivity;
import com.quavavel.blueberry.activity.LoanActivity;
import com.quavavel.blueberry.activity.LoanDetailActivity;
import com.quavavel.blueberry.activity.LoginCodeActivity;
import com.quavavel.blueberry.activity.MainActivity;
import com.quavavel.blueberry.activity.NewsDetailActivity;
import com.quavavel.blueberry.activity.NickNameActivity;
import com.quavavel.blueberry.activity.SetActivity;
import com.quavavel.blueberry.activity.ShareActivity;
import com.quavavel.blueberry.activity.SortActivity;
import com.quavavel.blueberry.activity.UserActivity;
import com.quavavel.blueberry.activity.WebActivity;
import com.quavavel.blueberry.adapter.FragmentPagerAdapter;
import com.quavavel.blueberry.bean.Category;
import com.quavavel.blueberry.bean.LoginInfo;
import com.quavavel.blueberry.bean.NewsInfo;
import com.quavavel.blueberry.bean.WarnInfo;
import com.quavavel.blueberry.fragment.BorrowFragment;
import com.quavavel.blueberry.fragment.FindFragment;
import com.quavavel.blueberry.fragment.MineFragment;
import com.quavavel.blueberry.fragment.MoneyFragment;
import com.quavavel.blueberry.net.API;
import com.quavavel.blueberry.net.BaseModel;
import com.quavavel.blueberry.net.RetrofitClient;
import com.quavavel.blueberry.util.CategoryUtil;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * The profile, settings, share/help/about/agreement, find tab and articles, mortgage calculator,
 * exchange rates and the product lists, each started where a user starts it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsJobsTest {
    private BasicApp app;

    @After
    public void letWorkFinish() throws Exception {
        AppTestSupport.letWorkFinish();
    }

    /**
     * Clearing the login and the reminder before every test keeps a test that logs in or saves a
     * reminder from affecting the next one.
     */
    @Before
    public void loggedOut() throws Exception {
        AppTestSupport.server();
        app = BasicApp.getApp();
        app.getSP().setLoginInfo(null);
        app.getSP().setWarn(null);
    }

    /** The main screen after a tap on one of its tabs. */
    private static MainActivity tab(int tabId) {
        // setupActivity takes the activity through to resumed before the click, so the tab's
        // fragment is attached and can be found by its tag.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main.findViewById(tabId));
        return main;
    }

    private static View fragmentView(FragmentActivity activity, Class<? extends Fragment> type) {
        // Fragments are looked up with their class name as the tag, so this throws a
        // NullPointerException if that tab has not been opened.
        return activity.getSupportFragmentManager().findFragmentByTag(type.getName()).getView();
    }

    /** Starts the activity the given one started last, checking it is of the expected class. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        return nextController(from, type).get();
    }

    private static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be read
        // this way only once; the class check fails the test if the click opened a different
        // screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the controller can later be paused, stopped
        // and destroyed as Android would do with a real screen.
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Formats with two fixed decimals, so 1234.5 becomes "1234.50", to match how the screens show
     * amounts.
     */
    private static String money(double amount) {
        return new DecimalFormat("0.00").format(amount);
    }

    @Test
    public void profileFromMineTabRenamesAndLogsOut() throws Exception {
        // The user's number ends in 9013: the mine tab shows a name built from the last four
        // digits, and the profile screen shows the number masked.
        app.getSP().setLoginInfo(AppTestSupport.login("13900139013"));
        // A custom category is added and the disk executor drained, so the logout below can be
        // shown to remove it and leave only the defaults.
        app.getDataRepository().insertCategory(new Category(21301, "宠物", "type_ic_pet.png", 2));
        after(app.getAppExecutors().diskIO(), () -> null);
        MainActivity main = tab(R.id.vi_mine);
        View mine = fragmentView(main, MineFragment.class);
        assertEquals("用户9013", text(mine, R.id.tv_login));

        click(mine.findViewById(R.id.ll_login));
        UserActivity user = next(main, UserActivity.class);
        assertEquals("139****9013", text(user, R.id.tv_mobile));
        click(user.findViewById(R.id.ll_nick_name));
        ActivityController<NickNameActivity> nickScreen = nextController(user, NickNameActivity.class);
        NickNameActivity nick = nickScreen.get();
        assertEquals("用户9013", text(nick, R.id.et_nike_name));
        ((EditText) nick.findViewById(R.id.et_nike_name)).setText("蓝莓小记");
        click(nick.findViewById(R.id.tv_right));
        // Saving goes through the server, so the test waits for the nickname screen to finish
        // itself.
        await(nick::isFinishing);
        assertTrue(nick.isFinishing());
        nickScreen.pause().stop().destroy(); // as Android ends a finished screen
        // Both the profile screen and the mine tab beneath it now show the new name.
        assertEquals("蓝莓小记", text(user, R.id.tv_nick_name));
        assertEquals("蓝莓小记", text(mine, R.id.tv_login));
        // The server is asked directly, so the test proves the name was saved there and not only
        // on screen.
        BaseModel profile = RetrofitClient.create(API.User.class).profile().execute().body();
        assertEquals("蓝莓小记", ((Map<?, ?>) profile.getData()).get("nickName"));

        click(user.findViewById(R.id.btn_logout));
        // Logout clears the login asynchronously; await waits for the app's in-memory login to
        // become null before the preferences are checked.
        await(() -> app.getLoginInfo() == null);
        assertNull(app.getSP().getLoginInfo());
        assertTrue(user.isFinishing());
        assertEquals("立即登录", text(mine, R.id.tv_login));
        // Counts the rows with raw SQL on the disk executor, so every row in the table is counted
        // whatever its status; after logout only the defaults may remain.
        int categories = after(app.getAppExecutors().diskIO(), () -> {
            try (Cursor cursor = app.getDatabase().query("SELECT * FROM categories", null)) {
                return cursor.getCount();
            }
        });
        assertEquals(CategoryUtil.getDefaultCategory().size(), categories);
        // The category sync queue is read on the network executor and must be empty after logout.
        assertTrue(after(app.getAppExecutors().networkIO(),
                () -> app.getSyncDatabase().categorySyncDao().getAll()).isEmpty());
    }

    /** The reminder the server keeps for the logged-in user. */
    private static WarnInfo serverRemind() {
        // Reads the reminder with a blocking call and rethrows IOException unchecked, so the
        // method can be used inside await's condition lambdas.
        try {
            return RetrofitClient.create(API.Setting.class).getRemind().execute().body().getData().getData();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void settingsFromMineTabManageCategoriesAndSaveTheReminder() throws Exception {
        app.getSP().setLoginInfo(AppTestSupport.login("13900139014"));
        MainActivity main = tab(R.id.vi_mine);
        click(fragmentView(main, MineFragment.class).findViewById(R.id.ll_set));
        SetActivity set = next(main, SetActivity.class);
        click(set.findViewById(R.id.ll_sort));
        // The sort screen is only checked as started; it is never built.
        assertEquals(SortActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());

        // 21:00 is the time shown when no reminder is saved, since setup cleared it.
        assertEquals("21:00", text(set, R.id.tv_time));
        click(set.findViewById(R.id.sw_warn));
        // Turning the switch on saves to the server asynchronously, so the test waits until the
        // server reports switch 1.
        await(() -> serverRemind().getRemindSwitch() == 1);
        click(set.findViewById(R.id.ll_time));
        // The time row opens a TimePickerDialog; calling updateTime and then clicking the positive
        // button acts as a user picking 08:30.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(8, 30);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("08:30", text(set, R.id.tv_time));
        await(() -> "08:30".equals(serverRemind().getRemindTime()));
        assertEquals("08:30", serverRemind().getRemindTime());
        assertEquals(1, serverRemind().getRemindSwitch());

        // the alarm goes off: its broadcast reaches AlarmReceiver, which posts the reminder
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) set.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        // Compares minutes of the day, 8*60+30 = 510, so the date the alarm falls on does not
        // matter.
        assertEquals(8 * 60 + 30, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
        // Sending the alarm's PendingIntent delivers its broadcast, and idling the main looper
        // lets the receiver run and post its notification.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) set.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // Tapping the notification opens MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void mineTabSharesHelpsAboutAndAgreement() {
        MainActivity main = tab(R.id.vi_mine);
        View mine = fragmentView(main, MineFragment.class);

        click(mine.findViewById(R.id.ll_share));
        ShareActivity share = next(main, ShareActivity.class);
        click(share.findViewById(R.id.ll_qq));
        // The link and title sent to QQ are read back through Tencent.getLastShare, and the Weibo
        // link through WbShareHandler.getLastShare.
        assertEquals("http://www.app.example/", Tencent.getLastShare().getString(QQShare.SHARE_TO_QQ_TARGET_URL));
        assertEquals(share.getString(R.string.app_name), Tencent.getLastShare().getString(QQShare.SHARE_TO_QQ_TITLE));
        click(share.findViewById(R.id.ll_sina));
        assertEquals("http://www.app.example/", WbShareHandler.getLastShare().textObject.actionUrl);

        click(mine.findViewById(R.id.ll_help));
        HelpActivity help = next(main, HelpActivity.class);
        assertEquals("http://m.app.example/help.html", shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl());

        click(mine.findViewById(R.id.ll_about));
        AboutActivity about = next(main, AboutActivity.class);
        assertEquals("1.0.0", text(about, R.id.tv_version));
        // Tapping the email row copies the shown address to the clipboard and confirms with a
        // toast.
        click(about.findViewById(R.id.ll_email));
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(about, R.id.tv_email),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());

        // logged out, the header opens the login screen, whose agreement link opens in WebActivity
        click(mine.findViewById(R.id.ll_login));
        LoginCodeActivity login = next(main, LoginCodeActivity.class);
        TextView agreement = login.findViewById(R.id.tv_agreement);
        Spanned spanned = (Spanned) agreement.getText();
        // The agreement text holds a ClickableSpan; calling its onClick directly does what a tap
        // on that span would, without having to find where the span sits on screen.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(agreement);
        WebActivity web = next(login, WebActivity.class);
        assertEquals("http://www.agreement-site.example/agreement/together.html",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** A finger drags the view 100dp down. */
    private static void pull(View view) {
        // The drag is 100 dp converted to pixels with the screen density, so its length is the
        // same at any density; all three events share the down time t, as one gesture does.
        long t = SystemClock.uptimeMillis();
        float y = 100 * view.getResources().getDisplayMetrics().density;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 10 + y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, 10 + y, 0));
    }

    /** The view of a pager's page. */
    private static View page(View pager, int position) {
        // Casts to the app's own FragmentPagerAdapter and returns the view of the fragment it
        // gives for that position.
        return ((FragmentPagerAdapter) ((ViewPager) pager).getAdapter()).getItem(position).getView();
    }

    /** The find tab's first page: the news list under the loan and exchange-rate buttons. */
    private static View newsPage(MainActivity main) {
        return page(fragmentView(main, FindFragment.class).findViewById(R.id.vp), 0);
    }

    private static RecyclerView newsList(MainActivity main) {
        return newsPage(main).findViewById(R.id.rv_product);
    }

    /** The row at the position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // Scrolling and then idling the main looper lets the RecyclerView lay out the row, so
        // findViewHolderForAdapterPosition does not return null for a row that was off screen.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Parses the shown text as a number, so money values can be compared within a tolerance rather
     * than as exact strings.
     */
    private static double amount(View root, int id) {
        return Double.parseDouble(text(root, id));
    }

    @Test
    public void findTabPagesNewsAndArticleLikesAndShares() throws Exception {
        // a user who already likes the first article; the list, read logged out, shows it unliked
        LoginInfo liker = AppTestSupport.login("13900139016");
        // Calls the server directly with the liker's token to like the first article, then clears
        // the token so the list is fetched logged out.
        RetrofitClient.setToken(liker.getToken());
        long liked = RetrofitClient.create(API.Article.class).list(0, 1).execute().body().getData().getList().get(0).getArticleId();
        RetrofitClient.create(API.Article.class).love(liked, true).execute();
        RetrofitClient.setToken("");
        MainActivity main = tab(R.id.vi_find);
        RecyclerView list = newsList(main);
        // The first page holds 10 articles.
        await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(10, list.getAdapter().getItemCount());

        // Scrolling far past the end reaches the last row, which loads the next page; after it the
        // list holds 12.
        list.scrollBy(0, 100000); // to the last row: the next page
        await(() -> list.getAdapter().getItemCount() == 12);
        assertEquals(12, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        pull(list); // refresh: the first page again
        // A refresh replaces the list with the first page, so the count drops back to 10 rather
        // than growing.
        await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(10, list.getAdapter().getItemCount());

        View row = row(list, 0);
        String rowTitle = text(row, R.id.tv_title);
        click(row);
        ActivityController<NewsDetailActivity> opened = nextController(main, NewsDetailActivity.class);
        NewsDetailActivity detail = opened.get();
        // The article reaches the detail screen as a Serializable extra; the link and title are
        // taken from it, so the share checks below compare against what the screen received.
        NewsInfo first = (NewsInfo) detail.getIntent().getSerializableExtra(NewsDetailActivity.NEWS_INFO);
        String link = NewsDetailActivity.DETAIL_SHARE + first.getArticleId(), title = first.getTitle();
        long likes = first.getUpCount();
        assertEquals(rowTitle, title);
        assertEquals(NewsDetailActivity.DETAIL + first.getArticleId(),
                shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());
        View page = detail.getWindow().getDecorView();
        assertEquals(String.valueOf(likes), text(page, R.id.tv_like));
        click(detail.findViewById(R.id.btn_like)); // logged out: to the login screen, count unchanged
        assertEquals(LoginCodeActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(String.valueOf(likes), text(page, R.id.tv_like));

        // The opened article must be the one liked earlier, because the liked state checked below
        // depends on it.
        assertEquals(liked, first.getArticleId());
        opened.pause().stop(); // under the login screen, which sets the token and then stores the login
        RetrofitClient.setToken(liker.getToken());
        app.getSP().setLoginInfo(liker);
        opened.restart().resume(); // back on the article, which the login reloads: liked, same count
        ImageView heart = detail.findViewById(R.id.btn_like);
        // The reload is asynchronous; the heart switching to the selected drawable shows that the
        // server's liked state has arrived, and the count is unchanged because that like was
        // already counted.
        await(() -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.btn_like_big_selected);
        assertEquals(R.drawable.btn_like_big_selected, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals(String.valueOf(likes), text(page, R.id.tv_like));
        click(heart); // unlike
        await(() -> text(page, R.id.tv_like).equals(String.valueOf(likes - 1)));
        assertEquals(String.valueOf(likes - 1), text(page, R.id.tv_like));
        // Read back from the server, status 0 and one fewer like show that the unlike was saved
        // and not only displayed.
        NewsInfo kept = RetrofitClient.create(API.Article.class).detail(first.getArticleId()).execute().body().getData().getData();
        assertEquals(0, kept.getStatus());
        assertEquals(likes - 1, kept.getUpCount());

        // The share button opens a dialog sheet with one button per target; each click below
        // shares through that target's SDK.
        click(detail.findViewById(R.id.btn_share));
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet.findViewById(R.id.ll_qq));
        assertEquals(link, Tencent.getLastShare().getString(QQShare.SHARE_TO_QQ_TARGET_URL));
        assertEquals(title, Tencent.getLastShare().getString(QQShare.SHARE_TO_QQ_TITLE));
        click(sheet.findViewById(R.id.ll_sina));
        assertEquals(link, WbShareHandler.getLastShare().textObject.actionUrl);
        click(sheet.findViewById(R.id.ll_wechat));
        click(sheet.findViewById(R.id.ll_moments));
        // no WeChat here: the real SDK takes both requests and turns them down (its log says so)
        long wechat = ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .filter(item -> item.msg.startsWith("sendReq failed")).count();
        // ll_wechat and ll_moments each produce one failed send, hence 2.
        assertEquals(2, wechat);
        // The detail screen is taken through to destroy before a fresh main screen is built below.
        opened.pause().stop().destroy();

        // the main screen is closed while the news request waits on a server that then drops it
        try (ServerSocket silent = new ServerSocket(0)) {
            // A ServerSocket on port 0 takes a free local port that accepts connections but never
            // answers; pointing the API base URL at it keeps the news request pending.
            System.setProperty("blueberry.api.url", "http://127.0.0.1:" + silent.getLocalPort() + "/");
            ActivityController<MainActivity> leaving = Robolectric.buildActivity(MainActivity.class).setup();
            click(leaving.get().findViewById(R.id.vi_find));
            // The screen is destroyed while the request is still waiting; closing the socket at
            // the end of the try block then makes that request fail after the screen is gone.
            leaving.pause().stop().destroy();
        }
        // The sleep gives the failed request time to return, and the idle runs its callback on the
        // main looper, so the callback meets the destroyed screen inside this test.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // The server is set up again, as before each test, after the base URL was pointed
        // elsewhere above.
        AppTestSupport.server();
    }

    @Test
    public void findTabMortgageCalculatorShowsTheSchedule() {
        MainActivity main = tab(R.id.vi_find);
        click(newsPage(main).findViewById(R.id.img_loan));
        LoanActivity loan = next(main, LoanActivity.class);
        View business = page(loan.findViewById(R.id.vp), 0);
        // With the amount empty, confirming only shows a toast and starts nothing.
        click(business.findViewById(R.id.btn_sure));
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(loan).getNextStartedActivity());

        ((EditText) business.findViewById(R.id.et_total)).setText("50");
        click(business.findViewById(R.id.btn_sure)); // 50万 over 10 years at 4.90%, the defaults
        LoanDetailActivity detail = next(loan, LoanDetailActivity.class);
        View page = detail.getWindow().getDecorView();
        RecyclerView schedule = detail.findViewById(R.id.recyclerView);
        // Equal monthly payments: with r = 4.9/1200 and n = 120, P·r·(1+r)^n/((1+r)^n−1) gives
        // about 5278.87 a month for 500000, and 120 payments minus the principal give about 133464
        // in interest.
        double sum = 500000, rate = 4.9 / 1200, grow = Math.pow(1 + rate, 120);
        double per = sum * rate * grow / (grow - 1), interest = per * 120 - sum;
        assertEquals("500000.00", text(page, R.id.tv_principal));
        // Amounts are compared within 0.01, so values the screen rounds to two decimals still
        // pass.
        assertEquals(per, amount(page, R.id.tv_per), 0.01);
        assertEquals(interest, amount(page, R.id.tv_interest), 0.01);
        assertEquals(sum + interest, amount(page, R.id.tv_total), 0.01);
        assertEquals(120, schedule.getAdapter().getItemCount());
        // With equal payments, the last month's row shows the same amount as the monthly figure.
        assertEquals(text(page, R.id.tv_per), text(row(schedule, 119), R.id.tv_month));
        // The chart's data is read by reflection from its data field; the first slice's label is
        // the principal's share of the total, 500000·100/633464 ≈ 78.93%.
        PieData pie = ReflectionHelpers.getField(detail.findViewById(R.id.chart), "data");
        assertEquals("贷款" + money(sum * 100 / (sum + interest)) + "%", pie.getDataSet().getEntries().get(0).getLabel());

        click(detail.findViewById(R.id.rb_principal)); // equal principal: falling payments
        // Equal principal: each month repays 500000/120 ≈ 4166.67 plus interest on what is still
        // owed, so month one is 4166.67 + 2041.67 = 6208.33 and month 120 is about 4183.68; the
        // total interest r·500000·121/2 is about 123520.83.
        double first = sum / 120 + sum * rate, last = sum / 120 * (1 + rate);
        assertEquals(first, amount(page, R.id.tv_per), 0.01);
        assertEquals(sum * rate * 121 / 2, amount(page, R.id.tv_interest), 0.01);
        assertEquals(120, schedule.getAdapter().getItemCount());
        assertEquals(money(first), text(row(schedule, 0), R.id.tv_month));
        assertEquals(money(last), text(row(schedule, 119), R.id.tv_month));

        // the combined tab sends both amounts
        TabLayout.Tab combined = ((TabLayout) loan.findViewById(R.id.tablayout)).getTabAt(2);
        assertEquals("组合贷款", combined.getText().toString());
        combined.select();
        shadowOf(Looper.getMainLooper()).idle();
        View both = page(loan.findViewById(R.id.vp), 2);
        ((EditText) both.findViewById(R.id.et_total)).setText("100");
        ((EditText) both.findViewById(R.id.et_total_fund)).setText("50");
        click(both.findViewById(R.id.btn_sure));
        // Instead of building the detail screen, the test reads the Loan object from the started
        // intent: both amounts arrive as typed, 100 and 50.
        LoanDetailActivity.Loan sent = (LoanDetailActivity.Loan) shadowOf(loan).getNextStartedActivity()
                .getSerializableExtra(LoanDetailActivity.LOAN);
        assertEquals(100, sent.sum, 0);
        assertEquals(50, sent.sum_fund, 0);
    }

    @Test
    public void findTabExchangeRatesConvertAsYouType() throws Exception {
        JsonObject served;
        // Reads the same rates file the server serves, keyed by currency code, and maps each
        // currency's display name to its bankConversionPri, the price the expected amounts are
        // computed from.
        try (Reader in = new InputStreamReader(getClass().getResourceAsStream("/stubserver/rates.json"), StandardCharsets.UTF_8)) {
            served = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("rates");
        }
        Map<String, Double> prices = new HashMap<>();
        for (String code : served.keySet()) {
            JsonObject rate = served.getAsJsonObject(code);
            prices.put(rate.get("name").getAsString(), rate.get("bankConversionPri").getAsDouble());
        }
        MainActivity main = tab(R.id.vi_find);
        click(newsPage(main).findViewById(R.id.img_rate));
        ExchangeRateActivity rates = next(main, ExchangeRateActivity.class);
        RecyclerView list = rates.findViewById(R.id.rv_rate);
        // The rates arrive asynchronously, and the list has no adapter until they have loaded.
        await(() -> list.getAdapter() != null);
        // One row for each served currency, plus the CNY row at the top.
        assertEquals(1 + prices.size(), list.getAdapter().getItemCount());
        // The screen starts at an amount of 100.
        assertConverted(list, prices, 100);

        View keyboard = rates.findViewById(R.id.keyboard);
        // Three deletes clear the starting 100, then 2, 5 and 0 type 250.
        for (int key : new int[]{R.id.btn_del, R.id.btn_del, R.id.btn_del, R.id.btn_2, R.id.btn_5, R.id.btn_0}) {
            click(keyboard.findViewById(key));
        }
        assertConverted(list, prices, 250);
    }

    /** The first row shows the CNY amount, every other row that amount at its served price (CNY per 100). */
    private static void assertConverted(RecyclerView list, Map<String, Double> prices, double cny) {
        // Row 0 shows the amount with no decimals; each other row is matched by its country text
        // to a price and must show cny·100/price with two decimals, so 100 at price 700 shows
        // 14.29.
        View base = row(list, 0);
        assertEquals("人民币", text(base, R.id.tv_country));
        assertEquals(new DecimalFormat("0").format(cny), text(base, R.id.tv_count));
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            assertEquals(money(cny * 100 / prices.get(text(row, R.id.tv_country))), text(row, R.id.tv_count));
        }
    }

    @Test
    public void productListsStartEmptyAndTheBorrowButtonOpensBorrowing() {
        // Each fragment is hosted in a bare FragmentActivity so it is tested without MainActivity;
        // commitNow attaches it at once, so its view exists on the next line.
        for (Fragment fragment : new Fragment[]{new MoneyFragment(), new BorrowFragment()}) {
            FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            View view = fragment.getView();
            // The product list is empty when first shown.
            assertEquals(0, ((RecyclerView) view.findViewById(R.id.rv_product)).getAdapter().getItemCount());
            click(view.findViewById(R.id.fab_my)); // "my loans" does nothing yet
            assertNull(shadowOf(host).getNextStartedActivity());
            // The loan image in either fragment opens BorrowActivity, whose own list also starts
            // empty.
            click(view.findViewById(R.id.img_loan));
            BorrowActivity borrow = next(host, BorrowActivity.class);
            assertEquals("借款", text(borrow, R.id.tv_bar_title));
            assertEquals(0, ((RecyclerView) borrow.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        }
    }
}
