/*
 * Robolectric tests that drive DataRepository against the app's local databases and check, for
 * bills, categories and budgets, both the stored row and the sync-queue row that each change
 * leaves behind. Each test starts from emptyData, which logs out and clears both repositories.
 * Each assertion reads through read(), which first settles the disk and network executors so
 * queued writes have landed before the query runs on the disk executor. The queue helpers turn a
 * missing sync row into -1, so "not queued" can be asserted beside the status codes. LiveData
 * queries are read with first(), which pumps the main looper until a value arrives.
 */
package com.quavavel.blueberry;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;

import com.quavavel.blueberry.bean.Bill;
import com.quavavel.blueberry.bean.BillSync;
import com.quavavel.blueberry.bean.Budget;
import com.quavavel.blueberry.bean.BudgetSync;
import com.quavavel.blueberry.bean.Category;
import com.quavavel.blueberry.bean.CategorySync;
import com.quavavel.blueberry.util.CategoryUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

/**
 * The local data rules of AppDatabase as DataRepository reaches them: every change is stored and
 * queued for upload (0 add, 1 update, 2 delete). Logged out, so nothing is uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class DataRepositoryTest {

    private BasicApp app;
    private DataRepository repository;

    @After
    public void letWorkFinish() throws Exception {
        AppTestSupport.letWorkFinish();
    }

    @Before
    public void emptyData() throws Exception {
        app = BasicApp.getApp();
        // The login is cleared before the repository is fetched and cleared, so no change made
        // from here on is uploaded and every sync row stays where the queue helpers can read it.
        app.getSP().setLoginInfo(null);
        repository = app.getDataRepository();
        // Both the data repository and the remote repository are cleared, and settle waits for
        // those clears to reach disk, so rows from an earlier test cannot show up in this test's
        // queues or queries.
        repository.clear();
        app.getRemoteRepository().clear();
        settle();
    }

    /** Waits for the queued writes: the disk thread's, then the sync writes it queued on the network thread. */
    private void settle() throws Exception {
        AppTestSupport.after(app.getAppExecutors().diskIO(), () -> null);
        AppTestSupport.after(app.getAppExecutors().networkIO(), () -> null);
    }

    /**
     * Settles both executors first and then runs the query on the disk executor, so the query sees
     * every write the test made before calling it; an assertion made through read needs no wait of
     * its own.
     */
    private <T> T read(Callable<T> read) throws Exception {
        settle();
        return AppTestSupport.after(app.getAppExecutors().diskIO(), read);
    }

    /**
     * Returns the sync row's status, or -1 when there is no row, which the tests read as nothing
     * waiting to be uploaded for that bill.
     */
    private int billQueue(long id) throws Exception {
        BillSync sync = read(() -> app.getSyncDatabase().billSyncDAO().getBillSyncById(id));
        return sync == null ? -1 : sync.getStatus();
    }

    /**
     * Uses the same -1 rule as billQueue, keyed by category id.
     */
    private int categoryQueue(long id) throws Exception {
        CategorySync sync = read(() -> app.getSyncDatabase().categorySyncDao().getCategorySyncById(id));
        return sync == null ? -1 : sync.getStatus();
    }

    /**
     * Budgets are queued by their month string, such as "202403", not by a numeric id.
     */
    private int budgetQueue(String month) throws Exception {
        BudgetSync sync = read(() -> app.getSyncDatabase().budgetSyncDao().getBudgetSyncByMonthSync(month));
        return sync == null ? -1 : sync.getStatus();
    }

    /**
     * Reads the bills table directly through the DAO rather than through the repository's
     * LiveData, so a deleted bill comes back as null.
     */
    private Bill storedBill(long id) throws Exception {
        return read(() -> app.getDatabase().billDAO().getBillByIdSync(id));
    }

    /** The first value the LiveData gives to an observer. */
    private static <T> T first(LiveData<T> liveData) throws InterruptedException {
        // The observer is called on the main looper, which Robolectric runs only when idle() is
        // called, so the loop below polls this holder.
        AtomicReference<T> value = new AtomicReference<>();
        Observer<T> observer = value::set;
        liveData.observeForever(observer);
        // Fails after five seconds instead of hanging; each pass sleeps 5 ms so background queries
        // can finish, then idles the main looper so any posted value is delivered.
        long end = System.currentTimeMillis() + 5000;
        // A null value counts as not yet delivered, so a LiveData that emits null keeps the loop
        // waiting until the timeout.
        while (value.get() == null) {
            if (System.currentTimeMillis() > end) fail("no value");
            Thread.sleep(5);
            shadowOf(getMainLooper()).idle();
        }
        // Removing the observer stops later changes to the same LiveData from reaching a value
        // that has already been returned.
        liveData.removeObserver(observer);
        return value.get();
    }

    /**
     * Builds an unsaved bill for the given record id, yyyyMMdd date string, type and amount,
     * always under category 1001; in the read test, type 2 is what the year's expenses are
     * filtered by.
     */
    private static Bill bill(long id, String time, int type, double amount) {
        Bill bill = new Bill();
        bill.setRecordId(id);
        bill.setCategoryId(1001);
        bill.setType(type);
        bill.setAmount(amount);
        bill.setTime(time);
        return bill;
    }

    /**
     * Projects one string field out of each item in order, so lists of beans can be compared with
     * plain string lists.
     */
    private static <T> List<String> map(List<T> items, Function<T, String> field) {
        List<String> values = new ArrayList<>();
        for (T item : items) values.add(field.apply(item));
        return values;
    }

    @Test
    public void billChangesAreStoredAndQueued() throws Exception {
        repository.insertBill(bill(1, "20240315", 2, 10));
        assertEquals(0, billQueue(1));
        assertEquals("add", storedBill(1).getAction());

        // saved again before it was uploaded: still one pending add, with the new amount stored
        repository.insertBill(bill(1, "20240315", 2, 12.5));
        assertEquals(0, billQueue(1));
        assertEquals(12.5, storedBill(1).getAmount(), 0);

        // uploaded (queue row gone), then edited: an update
        repository.insertBill(bill(2, "20240316", 1, 99));
        // settle lets the insert's queue row be written before the remote repository removes it;
        // without it the removal could run before the row exists and leave a pending add behind.
        settle();
        // Removing bill 2's pending add (status 0) is how the test marks the bill as uploaded, so
        // the next save of the same id is queued as an update.
        app.getRemoteRepository().deleteBillSync(new BillSync(2, 0));
        assertEquals(-1, billQueue(2));
        repository.insertBill(bill(2, "20240316", 1, 100));
        assertEquals(1, billQueue(2));
        assertEquals("update", storedBill(2).getAction());

        // deleted: a pending add is simply dropped, anything else becomes a delete
        repository.deleteBill(bill(1, "20240315", 2, 12.5));
        repository.deleteBill(bill(2, "20240316", 1, 100));
        assertNull(storedBill(1));
        assertNull(storedBill(2));
        // Bill 1's add never left the device, so deleting it leaves no queue row at all, while
        // bill 2, already uploaded, is queued with status 2.
        assertEquals(-1, billQueue(1));
        assertEquals(2, billQueue(2));
    }

    @Test
    public void categoryChangesAreQueuedAndDeleteIsSoft() throws Exception {
        Category custom = new Category(20001, "宠物", "type_ic_pet.png", 2);
        repository.insertCategory(custom);
        assertEquals(0, categoryQueue(20001));
        assertTrue(map(first(repository.getCategoriesByType(2)), Category::getCategoryName).contains("宠物"));

        // As with bills, removing the pending add marks the category as uploaded, so the delete
        // below is queued against an uploaded category.
        app.getRemoteRepository().deleteCategorySync(new CategorySync(20001, 0));
        settle();
        repository.deleteCategory(custom);
        assertEquals(1, categoryQueue(20001));
        // A deleted category keeps its row with status 2 and is queued as an update (1), not a
        // delete, yet getCategoriesByType no longer lists it.
        Category stored = read(() -> app.getDatabase().categoryDao().getCategoriesByIdSync(20001));
        assertEquals(2, stored.getStatus());
        assertEquals("update", stored.getAction());
        assertFalse(map(first(repository.getCategoriesByType(2)), Category::getCategoryName).contains("宠物"));
    }

    @Test
    public void budgetChangesAreQueued() throws Exception {
        repository.insertBudget(new Budget("202403", "3000"));
        assertEquals(0, budgetQueue("202403"));

        // The same upload step as for bills: the second insert for the same month then replaces
        // the amount and is queued as an update.
        app.getRemoteRepository().deleteBudgetSync(new BudgetSync("202403", 0));
        settle();
        repository.insertBudget(new Budget("202403", "3500"));
        assertEquals(1, budgetQueue("202403"));
        Budget stored = first(repository.getBudgetByMonth("202403"));
        assertEquals("3500", stored.getAmount());
        assertEquals("update", stored.getAction());
    }

    @Test
    public void billsAreReadByDayMonthYearAndType() throws Exception {
        // Six bills spread over two years; 20240229 covers a leap day and 20250101 sits just
        // outside 2024.
        repository.insertBills(Arrays.asList(bill(11, "20240316", 1, 5), bill(12, "20240315", 2, 1),
                bill(13, "20240401", 2, 2), bill(14, "20241231", 2, 3), bill(15, "20250101", 2, 4),
                bill(16, "20240229", 2, 6)));
        settle();
        // Day 0 reads the whole month and month 0 the whole year: (2024,3,15) gives one bill,
        // (2024,3,0) the two March bills, and (2024,0,0) the five 2024 bills in date order,
        // without 20250101.
        assertEquals(Arrays.asList("20240315"), map(first(repository.getBillsByDate(2024, 3, 15)), Bill::getTime));
        assertEquals(Arrays.asList("20240315", "20240316"), map(first(repository.getBillsByDate(2024, 3, 0)), Bill::getTime));
        assertEquals(Arrays.asList("20240229", "20240315", "20240316", "20240401", "20241231"),
                map(first(repository.getBillsByDate(2024, 0, 0)), Bill::getTime));
        // The arguments are year, month and type: March 2024 with type 2 leaves out 20240316,
        // which is type 1.
        assertEquals(Arrays.asList("20240315"), map(first(repository.getBillsByDateAndType(2024, 3, 2)), Bill::getTime));
        List<String> yearExpenses = map(first(repository.getBillsByDateAndType(2024, 0, 2)), Bill::getTime);
        // The year list is sorted before it is compared, so only which bills are returned is
        // checked here, not their order.
        Collections.sort(yearExpenses);
        assertEquals(Arrays.asList("20240229", "20240315", "20240401", "20241231"), yearExpenses);
        // bulk inserts (data from the server) are not queued
        assertEquals(-1, billQueue(11));
    }

    @Test
    public void clearLeavesOnlyTheDefaultCategories() throws Exception {
        // One change of each kind is made before clear, so the test shows that clear removes user
        // categories, bills and budgets but leaves exactly the default category set.
        repository.insertCategory(new Category(20002, "水果", "type_ic_fruit.png", 2));
        repository.insertBill(bill(21, "20240315", 2, 1));
        repository.insertBudget(new Budget("202403", "3000"));
        repository.clear();
        settle();
        assertEquals(CategoryUtil.getDefaultCategory().size(), first(repository.getCategoryAll()).size());
        assertTrue(first(repository.getBills()).isEmpty());
        assertTrue(first(repository.getBudgetAll()).isEmpty());
    }
}
