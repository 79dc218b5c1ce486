package com.quavavel.blueberry;

import static org.robolectric.Shadows.shadowOf;

import android.arch.core.executor.ArchTaskExecutor;
import android.os.Looper;
import android.view.View;

import com.quavavel.blueberry.bean.LoginInfo;
import com.quavavel.blueberry.net.API;
import com.quavavel.blueberry.net.RetrofitClient;
import com.quavavel.blueberry.view.SMSCodeButton;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Timer;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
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

    /**
     * Each Robolectric sandbox (one per graphics mode, say) loads this class anew and so starts its own server,
     * while system properties are the JVM's (and BasicAppTest clears them): every call points the settings back at
     * this sandbox's server.
     */
    public static synchronized StubServer server() throws IOException {
        if (server == null) {
            server = new StubServer();
            server.start(0);
        }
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

    /** Logs out and empties the local data and sync queue (default categories stay), waiting for the writes. */
    public static BasicApp loggedOutWithDefaultData() throws Exception {
        BasicApp app = BasicApp.getApp();
        app.getSP().setLoginInfo(null);
        app.getDataRepository().clear();
        app.getRemoteRepository().clear();
        settle();
        return app;
    }

    /** Waits for the queued writes (the disk thread's, then the sync writes it queued) and runs what they posted. */
    public static void settle() throws Exception {
        BasicApp app = BasicApp.getApp();
        after(app.getAppExecutors().diskIO(), () -> null);
        after(app.getAppExecutors().networkIO(), () -> null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until every task queued so far on a pool of that many threads (the app's workThread: 3) has run. */
    public static void drain(Executor pool, int threads) throws InterruptedException {
        CountDownLatch started = new CountDownLatch(threads);
        CountDownLatch done = new CountDownLatch(threads);
        for (int i = 0; i < threads; i++) {
            pool.execute(() -> {
                started.countDown();
                try {
                    // all threads hold here at once, so each has finished the task it had before
                    started.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
                done.countDown();
            });
        }
        if (!done.await(5, TimeUnit.SECONDS)) throw new IllegalStateException("pool still busy");
    }

    /**
     * Lets the work a test started (database threads, server replies) reach the main looper and run there before
     * the test ends, so none of it lands in the next test while Robolectric is still setting that one up. Screens
     * of earlier tests stay open and keep observing the database, so every test that writes to it calls this.
     */
    public static void letWorkFinish() throws Exception {
        BasicApp app = BasicApp.getApp();
        for (int i = 0; i < 3; i++) {
            drain(app.getAppExecutors().workThread(), 3);
            drain(ArchTaskExecutor.getIOThreadExecutor(), 2); // Room's LiveData queries
            after(app.getAppExecutors().diskIO(), () -> null);
            after(app.getAppExecutors().networkIO(), () -> null);
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Stops an SMS code button's 60 s countdown, whose Timer thread would otherwise post into later tests. */
    public static void stopCountdown(View button) throws ReflectiveOperationException {
        Field timer = SMSCodeButton.class.getDeclaredField("timer");
        timer.setAccessible(true);
        ((Timer) timer.get(button)).cancel();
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
