/*
 * Room database for bills, categories and budgets that also records each local change in a
 * separate sync store. getInstance builds the single instance and stores the executors that every
 * write method uses, so it must run before any insert, delete or clear. Single-item writes run on
 * the diskIO executor: they read the current row and its sync record, set the entity's action
 * text, save the row and pass a sync record to the remote repository. List writes and clear touch
 * only these tables.
 */
package com.quavavel.blueberry.bean.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.quavavel.blueberry.BasicApp;
import com.quavavel.blueberry.bean.Bill;
import com.quavavel.blueberry.bean.BillSync;
import com.quavavel.blueberry.bean.Budget;
import com.quavavel.blueberry.bean.BudgetSync;
import com.quavavel.blueberry.bean.Category;
import com.quavavel.blueberry.bean.CategorySync;
import com.quavavel.blueberry.util.AppExecutors;

import java.util.List;

// Sync status codes: 0 = add, 1 = update, 2 = delete
@Database(entities = {Bill.class, Category.class, Budget.class}, version = 1, exportSchema = true)
public abstract class AppDatabase extends RoomDatabase {

    // Volatile, so the double-checked locking in getInstance publishes a fully built instance to
    // other threads.
    private static volatile AppDatabase sInstance;

    public static final String DATABASE_NAME = "database";

    // Set once, when the first getInstance call builds the database; executors passed on later
    // calls are ignored.
    private static AppExecutors executors;

    public abstract BillDAO billDAO();

    public abstract CategoryDao categoryDao();

    public abstract BudgetDao budgetDao();

    // The first check skips the lock once the instance exists. The second check, inside the lock,
    // stops two threads that both passed the first check from each building a database.
    public static AppDatabase getInstance(final Context context, final AppExecutors mExecutors) {
        if (sInstance == null) {
            synchronized (AppDatabase.class) {
                if (sInstance == null) {
                    executors = mExecutors;
                    sInstance = Room.databaseBuilder(context, AppDatabase.class, DATABASE_NAME).build();
                }
            }
        }
        return sInstance;
    }

    // Queued on the diskIO executor, so this method returns before the write happens. A new record
    // gets action "add" and a fresh status-0 sync record. An existing record with no sync record
    // gets action "update" and status 1. An existing record that already has a sync record keeps
    // the action it was passed with, and its existing sync record is written again, so a pending
    // add stays an add.
    public void insertBill(final Bill bill) {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                Bill current = BasicApp.getApp().getDatabase()
                        .billDAO().getBillByIdSync(bill.getRecordId());
                BillSync billSync = BasicApp.getApp().getSyncDatabase()
                        .billSyncDAO().getBillSyncById(bill.getRecordId());
                if (current == null) {
                    bill.setAction("add");
                    billSync = new BillSync(bill.getRecordId(), 0);
                } else {
                    if (billSync == null) {
                        bill.setAction("update");
                        billSync = new BillSync(bill.getRecordId(), 1);
                    }
                }
                billDAO().insert(bill);
                BasicApp.getApp().getRemoteRepository().insertBillSync(billSync);
            }
        });
    }

    // Does nothing if the record is not stored. Otherwise it deletes the record and then checks
    // its sync entry. With no sync record, or one whose status is not 0, a new status-2 sync
    // record is passed on. If the sync entry is still at status 0, that entry is removed instead,
    // so the add and the delete cancel out.
    public void deleteBill(final Bill bill) {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                Bill current = BasicApp.getApp().getDatabase()
                        .billDAO().getBillByIdSync(bill.getRecordId());
                if (current == null) {
                    return;
                }
                billDAO().deleteBill(bill);
                BillSync billSync = BasicApp.getApp().getSyncDatabase()
                        .billSyncDAO().getBillSyncById(bill.getRecordId());
                if (billSync == null) {
                    BasicApp.getApp().getRemoteRepository().insertBillSync(
                            new BillSync(bill.getRecordId(), 2));
                } else {
                    if (billSync.getStatus() != 0) {
                        BasicApp.getApp().getRemoteRepository().insertBillSync(
                                new BillSync(bill.getRecordId(), 2));
                    } else {
                        BasicApp.getApp().getRemoteRepository().deleteBillSync(billSync);
                    }
                }
            }
        });
    }

    // Bulk insert that sets no action text and creates no sync records. The list is copied to an
    // array when the task runs, not when this method is called.
    public void insertBills(final List<Bill> bills) {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                billDAO().insertList(bills.toArray(new Bill[bills.size()]));
            }
        });
    }

    // Makes the same add/update decision as insertBill, keyed by categoryId.
    public void insertCategory(final Category category) {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                Category current = BasicApp.getApp().getDatabase()
                        .categoryDao().getCategoriesByIdSync(category.getCategoryId());
                CategorySync categorySync = BasicApp.getApp().getSyncDatabase()
                        .categorySyncDao().getCategorySyncById(category.getCategoryId());
                if (current == null) {
                    category.setAction("add");
                    categorySync = new CategorySync(category.getCategoryId(), 0);
                } else {
                    if (categorySync == null) {
                        category.setAction("update");
                        categorySync = new CategorySync(category.getCategoryId(), 1);
                    }
                }
                categoryDao().insert(category);
                BasicApp.getApp().getRemoteRepository().insertCategorySync(categorySync);
            }
        });
    }

    // Like insertBills, this writes rows only and creates no sync records.
    public void insertCategories(final List<Category> categories) {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                categoryDao().insertList(categories.toArray(new Category[categories.size()]));
            }
        });
    }

    // Makes the same add/update decision as insertBill, keyed by the month string.
    public void insertBudget(final Budget budget) {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                Budget current = BasicApp.getApp().getDatabase()
                        .budgetDao().getBudgetByMonthSync(budget.getMonth());
                BudgetSync budgetSync = BasicApp.getApp().getSyncDatabase()
                        .budgetSyncDao().getBudgetSyncByMonthSync(budget.getMonth());
                if (current == null) {
                    budget.setAction("add");
                    budgetSync = new BudgetSync(budget.getMonth(), 0);
                } else {
                    if (budgetSync == null) {
                        budget.setAction("update");
                        budgetSync = new BudgetSync(budget.getMonth(), 1);
                    }
                }
                budgetDao().insert(budget);
                BasicApp.getApp().getRemoteRepository().insertBudgetSync(budgetSync);
            }
        });
    }

    public void insertBudgets(final List<Budget> budgets) {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                budgetDao().insertList(budgets.toArray(new Budget[budgets.size()]));
            }
        });
    }

    // Empties all three tables on the diskIO executor, because clearAllTables refuses to run on
    // the main thread. The sync database is not touched here.
    public void clear() {
        executors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                clearAllTables();
            }
        });
    }
}
