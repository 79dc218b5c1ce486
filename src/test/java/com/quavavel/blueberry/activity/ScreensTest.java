/*
 * Drives the forgotten-password flow through real activities under Robolectric. A phone is logged
 * in and a code is requested, then FindPasswordActivity is filled with a deliberately wrong code,
 * and the intent it starts is used to build SetPasswordActivity. Submitting a new password there
 * must show the server's refusal as a toast and keep that screen open. Each test starts with no
 * saved login and no warn settings, and the @After hook lets pending background work finish so it
 * cannot spill into the next test.
 */
package com.quavavel.blueberry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.quavavel.blueberry.AppTestSupport.await;
import static com.quavavel.blueberry.AppTestSupport.click;
import static org.robolectric.Shadows.shadowOf;

import com.quavavel.blueberry.AppTestSupport;
import com.quavavel.blueberry.BasicApp;
import com.quavavel.blueberry.R;
import com.quavavel.blueberry.bean.LoginInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/**
 * The forgotten-password screens, started as the app starts them, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private static final String PHONE = "13800138000";
    private BasicApp app;

    @After
    public void letWorkFinish() throws Exception {
        AppTestSupport.letWorkFinish();
    }

    @Before
    public void loggedOut() throws IOException {
        AppTestSupport.server();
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
        // The wrong code is chosen to differ from whatever sendCode returned: if the real code is
        // "123456", "654321" is used instead, so the check can never pass by chance.
        String wrong = sendCode().equals("123456") ? "654321" : "123456";
        FindPasswordActivity find = Robolectric.setupActivity(FindPasswordActivity.class);
        find.et_phone.setText(PHONE);
        find.et_code.setText(wrong);
        click(find.findViewById(R.id.btn_sure));

        // getNextStartedActivity returns the exact intent FindPasswordActivity started, so
        // SetPasswordActivity gets whatever extras the first screen passed on.
        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class,
                shadowOf(find).getNextStartedActivity()).setup().get();
        set.et_password.setText("abc12345");
        set.et_password_again.setText("abc12345");
        click(set.findViewById(R.id.btn_sure));
        // The reset request finishes off the main thread, so the toast is polled for rather than
        // read right after the click.
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A refused reset leaves the screen open, so the user can try again.
        assertFalse(set.isFinishing());
    }
}
