/*
 * Separate Room database file holding BillSync, CategorySync and BudgetSync records. getInstance
 * creates the single instance and keeps the executors its methods use, so it must be called before
 * any of them. Every write is queued on the networkIO executor and returns no result, so a caller
 * cannot tell when or whether the row was written.
 */
package com.quavavel.blueberry.bean.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.quavavel.blueberry.bean.BillSync;
import com.quavavel.blueberry.bean.BudgetSync;
import com.quavavel.blueberry.bean.CategorySync;
import com.quavavel.blueberry.util.AppExecutors;

import java.util.List;

@Database(entities = {BillSync.class, CategorySync.class, BudgetSync.class}, version = 1, exportSchema = true)
public abstract class AppSyncDatabase extends RoomDatabase {

    // Volatile, so the double-checked locking in getInstance hands other threads a fully built
    // instance.
    private static volatile AppSyncDatabase sInstance;

    public static final String DATABASE_NAME = "database_sync";

    public abstract BillSyncDAO billSyncDAO();

    public abstract CategorySyncDao categorySyncDao();

    public abstract BudgetSyncDao budgetSyncDao();

    // Assigned only by the first getInstance call that builds the database; a method called before
    // that finds it null.
    private static AppExecutors executors;

    // Follows the same double-checked pattern as AppDatabase.getInstance, with its own lock and
    // file name, so the two databases are opened and cleared independently.
    public static AppSyncDatabase getInstance(final Context context, final AppExecutors mExecutors) {
        if (sInstance == null) {
            synchronized (AppSyncDatabase.class) {
                if (sInstance == null) {
                    executors = mExecutors;
                    sInstance = Room.databaseBuilder(context, AppSyncDatabase.class, DATABASE_NAME).build();
                }
            }
        }
        return sInstance;
    }

    public void insertBillSync(final BillSync billSync) {
        executors.networkIO().execute(new Runnable() {
            @Override
            public void run() {
                billSyncDAO().insert(billSync);
            }
        });
    }

    public void deleteBillSync(final BillSync billSync) {
        executors.networkIO().execute(new Runnable() {
            @Override
            public void run() {
                billSyncDAO().deleteBillSync(billSync);
            }
        });
    }

    // The list is turned into an array only when the task runs, so changes made to it before then
    // change what gets deleted.
    public void deleteBillSyncs(final List<BillSync> billSyncs) {
        executors.networkIO().execute(new Runnable() {
            @Override
            public void run() {
                billSyncDAO().deleteBillSyncs(billSyncs.toArray(new BillSync[billSyncs.size()]));
            }
        });
    }

    public void insertCategorySync(final CategorySync categorySync) {
        executors.networkIO().execute(new Runnable() {
            @Override
            public void run() {
                categorySyncDao().insert(categorySync);
            }
        });
    }

    public void deleteCategorySync(final CategorySync categorySync) {
        executors.networkIO().execute(new Runnable() {
            @Override
            public void run() {
                categorySyncDao().deleteCategorySync(categorySync);
            }
        });
    }

    public void deleteCategorySyncs(final List<CategorySync> categorySyncs) {
        executors.networkIO().execute(new Runnable() {
            @Override
            public void run() {
                categorySyncDao().deleteCategorySyncs(categorySyncs.toArray(new CategorySync[categorySyncs.size()]));
            }
        });
    }

    public void insertBudgetSync(final BudgetSync budgetSync) {
        executors.networkIO().execute(new Runnable() {
            @Override
            public void run() {
                budgetSyncDao().insert(budgetSync);
            }
        });
    }

    public void deleteBudgetSync(final BudgetSync budgetSync) {
        executors.networkIO().execute(new Runnable() {
            @Override
            public void run() {
                budgetSyncDao().deleteBudgetSync(budgetSync);
            }
        });
    }

    // Empties the sync tables on the networkIO executor, since clearAllTables refuses the main
    // thread. AppDatabase.clear handles the data tables separately.
    public void clear() {
        executors.networkIO().execute(new Runnable() {
            @Override
            public void run() {
                clearAllTables();
            }
        });
    }
}
