package com.quavavel.blueberry;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.quavavel.blueberry.bean.LoginInfo;
import com.quavavel.blueberry.net.API;
import com.quavavel.blueberry.net.RetrofitClient;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * What the tests share: the stand-in server on this machine (started once, with both base-URL settings pointed
 * at it), waiting for the app's threads and the main looper, clicks, and an SMS login.
 */
public final class AppTestSupport {
    private static StubServer server;

    private AppTestSupport() {
    }

    public static synchronized StubServer server() throws IOException {
        if (server == null) {
            server = new StubServer();
            server.start(0);
        }
        // set on every call: a test that points the settings elsewhere (BasicAppTest) clears them after
        String url = "http://127.0.0.1:" + server.getPort() + "/";
        System.setProperty("blueberry.api.url", url);
        System.setProperty("blueberry.exchange.url", url);
        return server;
    }

    /** Runs the main looper until the condition holds (Retrofit replies arrive there), for 5 s at most. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs after the work queued so far on the executor and returns what it read. */
    public static <T> T after(Executor executor, Callable<T> read) throws Exception {
        FutureTask<T> task = new FutureTask<>(read);
        executor.execute(task);
        return task.get(5, TimeUnit.SECONDS);
    }

    /** ButterKnife takes one click until the main looper runs again, so every click is followed by that. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asks the server for an SMS code and reads the code it sent. */
    public static String sendCode(String phone) throws IOException {
        RetrofitClient.create(API.User.class).sendSMSCheckCode(phone).execute();
        return server().lastCode(phone);
    }

    /** Logs in by SMS code on the server (which registers the phone) and returns the login it answers. */
    public static LoginInfo login(String phone) throws IOException {
        return RetrofitClient.create(API.User.class).login("sms", phone, "", sendCode(phone)).execute().body().getData();
    }
}
