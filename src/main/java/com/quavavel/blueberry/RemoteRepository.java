/*
 * Queues local changes for upload and sends them to the server. Each insert...Sync method first
 * stores a pending sync record in AppSyncDatabase. Only when a user is logged in does it then run
 * a blocking Retrofit call on the work thread, using the current local row read from AppDatabase.
 * The pending record is deleted only after the server returns a success body; after an I/O error,
 * a failed or empty response, or a missing local row, it stays stored. Login state comes from
 * BasicApp.getLoginInfo.
 */
package com.quavavel.blueberry;

import com.quavavel.blueberry.bean.Bill;
import com.quavavel.blueberry.bean.BillSync;
import com.quavavel.blueberry.bean.Budget;
import com.quavavel.blueberry.bean.BudgetSync;
import com.quavavel.blueberry.bean.Category;
import com.quavavel.blueberry.bean.CategorySync;
import com.quavavel.blueberry.bean.database.AppSyncDatabase;
import com.quavavel.blueberry.net.API;
import com.quavavel.blueberry.net.BaseModel;
import com.quavavel.blueberry.net.RetrofitClient;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;

public class RemoteRepository {

    private static RemoteRepository sInstance;

    private final AppSyncDatabase mDatabase;

    private RemoteRepository(AppSyncDatabase database) {
        mDatabase = database;
    }

    /**
     * Created once; the database passed on later calls is ignored.
     */
    public static RemoteRepository getInstance(AppSyncDatabase database) {
        if (sInstance == null) {
            synchronized (RemoteRepository.class) {
                if (sInstance == null) {
                    sInstance = new RemoteRepository(database);
                }
            }
        }
        return sInstance;
    }

    public void insertBillSync(final BillSync billSync) {
        // Recorded before the login check, so changes made while logged out are still kept as
        // pending sync rows.
        mDatabase.insertBillSync(billSync);
        if (BasicApp.getApp().getLoginInfo() == null) {
            return;
        }
        // call.execute below blocks until the server replies, so the request runs on the work
        // thread rather than the caller's thread.
        BasicApp.getApp().getAppExecutors().workThread().execute(new Runnable() {
            @Override
            public void run() {
                Call<BaseModel> call = null;
                // status 0 and 1 upload the bill, 2 deletes it on the server
                if (billSync.getStatus() == 0 ||
                        billSync.getStatus() == 1) {
                    // Reads the bill as it is now, not as it was when the sync row was made, so
                    // after several edits the latest values are uploaded.
                    Bill bill = BasicApp.getApp().getDatabase().billDAO().getBillByIdSync(billSync.getRecordId());
                    // If the bill is gone from the local table, nothing is sent and the sync row
                    // stays.
                    if (bill == null) {
                        return;
                    }
                    call = RetrofitClient.getRetrofit().create(API.Account.class).upload(bill);
                } else if (billSync.getStatus() == 2) {
                    call = RetrofitClient.getRetrofit().create(API.Account.class).del(billSync.getRecordId());
                }
                // Any status other than 0, 1 or 2 leaves call null, so nothing is sent and the
                // sync row remains.
                try {

                    if (call != null) {
                        // Retrofit gives a null body for a non-2xx response; that case and
                        // isSuccess false both keep the sync row.
                        BaseModel baseModel = call.execute().body();
                        if (baseModel != null && baseModel.isSuccess()) {
                            deleteBillSync(billSync);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void deleteBillSync(BillSync billSync) {
        mDatabase.deleteBillSync(billSync);
    }

    public void deleteBillSyncs(List<BillSync> billSyncs) {
        mDatabase.deleteBillSyncs(billSyncs);
    }


    public void insertCategorySync(final CategorySync categorySync) {
        mDatabase.insertCategorySync(categorySync);
        if (BasicApp.getApp().getLoginInfo() == null) {
            return;
        }
        BasicApp.getApp().getAppExecutors().workThread().execute(new Runnable() {
            @Override
            public void run() {
                Call<BaseModel> call = null;
                Category category = BasicApp.getApp().getDatabase().categoryDao().getCategoriesByIdSync(categorySync.getCategoryId());
                if (category == null) {
                    return;
                }
                // The whole Category object is sent, so a category soft-deleted by DataRepository
                // with status 2 is reported through this same upload.
                call = RetrofitClient.getRetrofit().create(API.Account.class).uploadCategory(category);
                try {

                    if (call != null) {
                        BaseModel baseModel = call.execute().body();
                        if (baseModel != null && baseModel.isSuccess()) {
                            deleteCategorySync(categorySync);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void deleteCategorySync(CategorySync categorySync) {
        mDatabase.deleteCategorySync(categorySync);
    }

    public void deleteCategorySyncs(List<CategorySync> categorySyncs) {
        mDatabase.deleteCategorySyncs(categorySyncs);
    }

    public void insertBudgetSync(final BudgetSync budgetSync) {
        mDatabase.insertBudgetSync(budgetSync);
        if (BasicApp.getApp().getLoginInfo() == null) {
            return;
        }
        BasicApp.getApp().getAppExecutors().workThread().execute(new Runnable() {
            @Override
            public void run() {
                Call<BaseModel> call = null;
                // Budgets are matched by the month string rather than an id, and the budget
                // currently stored for that month is what gets saved.
                Budget budget = BasicApp.getApp().getDatabase().budgetDao().getBudgetByMonthSync(budgetSync.getMonth());
                if (budget == null) {
                    return;
                }
                call = RetrofitClient.getRetrofit().create(API.Budget.class).save(budget);
                try {

                    if (call != null) {
                        BaseModel baseModel = call.execute().body();
                        if (baseModel != null && baseModel.isSuccess()) {
                            deleteBudgetSync(budgetSync);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void deleteBudgetSync(BudgetSync budgetSync) {
        mDatabase.deleteBudgetSync(budgetSync);
    }

    public void clear() {
        // Clears only AppSyncDatabase; the AppDatabase used by DataRepository is not touched here.
        mDatabase.clear();
    }

    public void sync() {
        if (BasicApp.getApp().getLoginInfo() == null) {
            return;
        }
        BasicApp.getApp().getAppExecutors().workThread().execute(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
}
