/*
 * Exercises the server's behaviour through the app's API.User and API.Account interfaces, as built
 * by RetrofitClient. The first test walks through SMS login, the refusal of bill calls without a
 * token, uploads that replace a bill with the same record id, listing, and deletion. The second
 * checks the app's sync queue. A bill inserted while the saved login holds a bad token stays
 * queued. Once a good login is saved, inserting the same record again uploads it and removes its
 * queue row. Before the queue is read, the executors are waited on in a fixed order so pending
 * writes and uploads have run.
 */
package com.quavavel.blueberry.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.quavavel.blueberry.AppTestSupport;
import com.quavavel.blueberry.BasicApp;
import com.quavavel.blueberry.bean.Bill;
import com.quavavel.blueberry.bean.BillSync;
import com.quavavel.blueberry.bean.LoginInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in server's rules the app relies on, through the app's own Retrofit interfaces.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerRulesTest {
    private static final String PHONE = "13500135001";
    private static final String QUEUE_PHONE = "13500135002";
    private BasicApp app;

    @After
    public void letWorkFinish() throws Exception {
        AppTestSupport.letWorkFinish();
    }

    @Before
    public void loggedOut() throws Exception {
        AppTestSupport.server();
        app = AppTestSupport.loggedOutWithDefaultData();
    }

    private static Bill bill(long id, double amount) {
        Bill bill = new Bill();
        bill.setRecordId(id);
        bill.setCategoryId(1001);
        bill.setType(2);
        bill.setAmount(amount);
        bill.setRemark("午饭");
        bill.setTime("20261218");
        return bill;
    }

    /**
     * Lists every bill the server returns for the current token and keeps only their record ids,
     * in the order the server gives them.
     */
    private static List<Long> storedIds() throws Exception {
        List<Long> ids = new ArrayList<>();
        for (Bill bill : RetrofitClient.create(API.Account.class).listAll().execute().body().getData().getList()) {
            ids.add(bill.getRecordId());
        }
        return ids;
    }

    @Test
    public void smsLoginThenBillsAreStoredListedAndDeleted() throws Exception {
        API.User user = RetrofitClient.create(API.User.class);
        String code = AppTestSupport.sendCode(PHONE);
        // The code is picked to differ from the one actually sent, so the refusal cannot come from
        // a lucky match.
        BaseModel<LoginInfo> refused = user.login("sms", PHONE, "", code.equals("123456") ? "654321" : "123456")
                .execute().body();
        assertFalse(refused.isSuccess());
        assertEquals("验证码错误", refused.getMsg());

        // logged out, the bill calls are refused
        assertFalse(RetrofitClient.create(API.Account.class).listAll().execute().body().isSuccess());

        // The right code yields a token, which is set on RetrofitClient before the Account
        // interface below is created and used.
        LoginInfo login = user.login("sms", PHONE, "", code).execute().body().getData();
        assertEquals(PHONE, login.getProfile().getPhone());
        RetrofitClient.setToken(login.getToken());
        API.Account account = RetrofitClient.create(API.Account.class);
        assertTrue(account.upload(bill(31, 12.5)).execute().body().isSuccess());
        assertTrue(account.upload(bill(32, 3)).execute().body().isSuccess());
        // Uploading record 31 a second time replaces it. The listing then has two bills, and
        // record 31 holds the later amount, 15.
        assertTrue(account.upload(bill(31, 15)).execute().body().isSuccess());

        List<Bill> bills = account.listAll().execute().body().getData().getList();
        assertEquals(2, bills.size());
        Bill first = bills.get(0);
        assertEquals(31, first.getRecordId());
        assertEquals(15, first.getAmount(), 0);
        // Remark and time come back as they were uploaded.
        assertEquals("午饭", first.getRemark());
        assertEquals("20261218", first.getTime());

        assertTrue(account.del(31).execute().body().isSuccess());
        // Deleting 31 leaves only 32 on the server.
        assertEquals(List.of(32L), storedIds());
    }

    /** The queue state of the bill after the uploads so far: its status, or -1 when the row is gone. */
    private int queued(long id) throws Exception {
        // The no-op on diskIO waits for the queued local insert to be written, and workThread is
        // drained next. The queue row is then read on networkIO, so the read comes after any
        // upload already queued there.
        AppTestSupport.after(app.getAppExecutors().diskIO(), () -> null);
        AppTestSupport.drain(app.getAppExecutors().workThread(), 3);
        BillSync sync = AppTestSupport.after(app.getAppExecutors().networkIO(),
                () -> app.getSyncDatabase().billSyncDAO().getBillSyncById(id));
        // A missing row maps to -1, which keeps "uploaded and dropped" apart from any stored
        // status.
        return sync == null ? -1 : sync.getStatus();
    }

    @Test
    public void queuedBillIsUploadedAndDroppedOnlyOnSuccess() throws Exception {
        LoginInfo login = AppTestSupport.login(QUEUE_PHONE);
        String json = new Gson().toJson(login);
        // The saved login is a copy of the real one with only its token text swapped, made through
        // its JSON, so every other field stays intact while uploads are refused.
        app.getSP().setLoginInfo(new Gson().fromJson(json.replace(login.getToken(), "expired"), LoginInfo.class));
        // Idling the main looper lets any main-thread work posted by saving the login run before
        // the bill is inserted.
        shadowOf(Looper.getMainLooper()).idle();

        app.getDataRepository().insertBill(bill(41, 8));
        // With the bad token, the bill stays queued with status 0.
        assertEquals(0, queued(41));

        app.getSP().setLoginInfo(login);
        shadowOf(Looper.getMainLooper()).idle();
        // Saving the good login alone does not upload the queued bill: the server still holds
        // none.
        assertTrue(storedIds().isEmpty());
        // saved again, now with a good login: the pending add goes up and its row is dropped
        app.getDataRepository().insertBill(bill(41, 9));
        // -1 means the queue row is gone because the upload succeeded.
        assertEquals(-1, queued(41));
        assertEquals(List.of(41L), storedIds());
    }
}
