/*
 * Checks that a freshly started application picks up a stored login and reminder, and that later
 * login changes reach its LiveData and the token sent on requests. Before each test a local
 * HttpServer is started that answers every path with the same success body and records each
 * request's token header, and the API base-URL property is pointed at it. After each test the
 * stored login and reminder are cleared, the property removed and the server stopped. sentToken
 * makes a real profile request and returns the last recorded header, so the tests check the token
 * the network layer actually sends.
 */
package com.quavavel.blueberry;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.quavavel.blueberry.bean.LoginInfo;
import com.quavavel.blueberry.bean.WarnInfo;
import com.quavavel.blueberry.net.API;
import com.quavavel.blueberry.net.RetrofitClient;
import com.quavavel.blueberry.receiver.AlarmReceiver;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class BasicAppTest {

    /**
     * Created anew for each test on port 0, so the system picks a free port; the real port is read
     * back for the URL property.
     */
    private HttpServer server;
    /** The token header of each request the server got. */
    private final List<String> tokens = new CopyOnWriteArrayList<>();

    @After
    public void letWorkFinish() throws Exception {
        AppTestSupport.letWorkFinish();
    }

    @Before
    public void startServer() throws IOException {
        // Backlog 0 leaves the queue length to the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Records null when a request carries no token header.
            tokens.add(exchange.getRequestHeaders().getFirst("token"));
            // Every path gets the same success-shaped reply, so any request the app makes during a
            // test is answered.
            byte[] body = "{\"code\":0,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Only the API URL is set here; the property is removed again after the test.
        System.setProperty("blueberry.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        // Clearing the stored login and reminder means the next test starts logged out with no
        // reminder, whatever this one stored.
        BasicApp.getApp().getSP().setLoginInfo(null);
        BasicApp.getApp().getSP().setWarn(null);
        System.clearProperty("blueberry.api.url");
        server.stop(0);
    }

    /**
     * The JSON is built by concatenation without escaping, so token and phone must not contain
     * quotes; only token, phone and nickname end up set.
     */
    private static LoginInfo login(String token, String phone) {
        return new Gson().fromJson("{\"token\":\"" + token + "\",\"profile\":{\"phone\":\"" + phone
                + "\",\"nickName\":\"小蓝\"}}", LoginInfo.class);
    }

    /** The token header that an API request made now carries. */
    private String sentToken() throws IOException {
        assertTrue(RetrofitClient.create(API.User.class).profile().execute().body().isSuccess());
        // execute is synchronous, so by now the handler has recorded this request's header.
        return tokens.get(tokens.size() - 1);
    }

    /** A new app process, started the way Android starts it. */
    private static BasicApp startApp() {
        TestApp app = new TestApp();
        // attach is called reflectively with the running application's base context, so the new
        // instance shares its preferences and system services, and onCreate runs after it as on a
        // device.
        ReflectionHelpers.callInstanceMethod(Application.class, app, "attach",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        app.onCreate();
        return app;
    }

    @Test
    public void startsWithoutAndWithStoredLoginAndReminder() throws IOException {
        // Nothing is stored before the first start, so no alarm should be scheduled and the token
        // header is expected to be an empty string.
        BasicApp.getApp().getSP().setLoginInfo(null);
        BasicApp.getApp().getSP().setWarn(null);
        BasicApp app = startApp();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertNull(alarms.peekNextScheduledAlarm());
        assertSame(app, BasicApp.getApp());
        assertNull(app.getLoginInfo());
        assertNull(app.getLoginInfoLiveData().getValue());
        assertEquals("", sentToken());

        // A stored login plus a reminder with switch 1 at 21:30 should make the next start
        // schedule an alarm aimed at AlarmReceiver.
        app.getSP().setLoginInfo(login("t-1", "13800138000"));
        WarnInfo warn = new WarnInfo();
        warn.setRemindSwitch(1);
        warn.setRemindTime("21:30");
        app.getSP().setWarn(warn);
        app = startApp();
        assertEquals("t-1", app.getLoginInfo().getToken());
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
        // The hidden form keeps the first three and last four digits: 13800138000 becomes
        // 138****8000.
        assertEquals("138****8000", app.getLoginInfoLiveData().getValue().getProfile().getPhoneHide());
        assertEquals("t-1", sentToken());
    }

    @Test
    public void laterLoginChangeReachesLoginInfoLiveDataAndToken() throws IOException {
        BasicApp app = BasicApp.getApp();
        List<LoginInfo> seen = new ArrayList<>();
        // observeForever delivers values without a lifecycle owner; seen keeps each one, so its
        // last entry is the latest value.
        app.getLoginInfoLiveData().observeForever(seen::add);

        app.getSP().setLoginInfo(login("t-2", "13900139000"));
        // The LiveData value is delivered on the main looper, so it must run before the observer
        // sees the change.
        shadowOf(getMainLooper()).idle();
        assertEquals("t-2", app.getLoginInfo().getToken());
        assertEquals("13900139000", seen.get(seen.size() - 1).getProfile().getPhone());
        assertEquals("t-2", sentToken());

        app.getSP().setLoginInfo(null);
        shadowOf(getMainLooper()).idle();
        assertNull(app.getLoginInfo());
        // Logging out delivers a null value rather than leaving the previous login in place.
        assertNull(seen.get(seen.size() - 1));
        assertEquals("", sentToken());
    }
}
