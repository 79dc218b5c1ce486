/*
 * Stands between UI code and the local AppDatabase for bills, categories and budgets. Each read
 * method wraps a DAO LiveData query in a new MediatorLiveData that forwards every emitted value,
 * so callers see results refresh when the underlying data changes. Bill queries take a year, month
 * and day and turn them into a yyyymmdd number range. Write methods hand off directly to
 * AppDatabase, and clear resets the store to the default categories.
 */
package com.quavavel.blueberry;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.quavavel.blueberry.bean.Bill;
import com.quavavel.blueberry.bean.Budget;
import com.quavavel.blueberry.bean.Category;
import com.quavavel.blueberry.bean.database.AppDatabase;
import com.quavavel.blueberry.util.CategoryUtil;

import java.util.List;

public class DataRepository {

    private static DataRepository sInstance;
    private static RemoteRepository sInstanceSync;

    private final AppDatabase mDatabase;

    private DataRepository(AppDatabase database) {
        mDatabase = database;
    }

    /**
     * Lazily creates the single instance under a double-checked lock; only the first caller's
     * database is kept, and the argument is ignored on every later call.
     */
    public static DataRepository getInstance(AppDatabase database) {
        if (sInstance == null) {
            synchronized (DataRepository.class) {
                if (sInstance == null) {
                    sInstance = new DataRepository(database);
                }
            }
        }
        return sInstance;
    }

    public LiveData<List<Bill>> getBills() {
        // Each call builds its own mediator, so every caller gets a separate stream; the DAO
        // source is observed only while this mediator has active observers.
        final MediatorLiveData<List<Bill>> mObservableBills = new MediatorLiveData<>();
        mObservableBills.addSource(mDatabase.billDAO().getAll(), new Observer<List<Bill>>() {
            @Override
            public void onChanged(@Nullable List<Bill> bills) {
                // postValue hands the list to the main thread later; if several posts arrive
                // before it runs, only the latest is delivered.
                mObservableBills.postValue(bills);
            }
        });
        return mObservableBills;
    }

    /**
     * Queries start..end, both ends included (BillDAO uses BETWEEN). For example 2024, 3, 15 gives
     * 20240315..20240315. With day 0 it gives 20240300..20240400, and with month 0 it gives
     * 20240000..20250000; those ends are no real day.
     */
    public LiveData<List<Bill>> getBillsByDate(int year, int month, int day) {
        long start = year * 10000 + month * 100 + day;
        // When a specific day is given, start equals end, so the query covers that single day.
        long end = start;
        // Month is tested before day, so month 0 means the whole year even when a day is set:
        // 2024, 0, 5 gives 20240005..20250000.
        if (month == 0) {//查询整年
            end = (year + 1) * 10000;
        } else if (day == 0) {//查询整月
            end = year * 10000 + (month + 1) * 100;
        }

        final MediatorLiveData<List<Bill>> mObservableBills = new MediatorLiveData<>();
        mObservableBills.addSource(mDatabase.billDAO().getBillByDate(start, end), new Observer<List<Bill>>() {
            @Override
            public void onChanged(@Nullable List<Bill> bills) {
                mObservableBills.postValue(bills);
            }
        });
        return mObservableBills;
    }

    public LiveData<List<Bill>> getBillsByDateAndType(int year, int month, int type) {
        // The day is dropped, so the range starts at day 00 of the month: 2024, 3 gives
        // 20240300..20240400, and 2024, 0 gives 20240000, widened by the override below to
        // 20250000.
        long start = year * 10000 + month * 100;
        long end = start + 100;
        if (month == 0) {//查询整年
            end = (year + 1) * 10000;
        }
        final MediatorLiveData<List<Bill>> mObservableBills = new MediatorLiveData<>();
        mObservableBills.addSource(mDatabase.billDAO().getBillByDateAndType(start, end, type), new Observer<List<Bill>>() {
            @Override
            public void onChanged(@Nullable List<Bill> bills) {
                mObservableBills.postValue(bills);
            }
        });
        return mObservableBills;
    }

    public LiveData<List<Bill>> getBillsByDateAndTypeAndCategory(int year, int month, int type, long category) {
        // Uses the same month or whole-year range rule as getBillsByDateAndType, with the category
        // id narrowing the rows further.
        long start = year * 10000 + month * 100;
        long end = start + 100;
        if (month == 0) {//查询整年
            end = (year + 1) * 10000;
        }
        final MediatorLiveData<List<Bill>> mObservableBills = new MediatorLiveData<>();
        mObservableBills.addSource(mDatabase.billDAO().getBillsByDateAndTypeAndCategory(start, end, type, category), new Observer<List<Bill>>() {
            @Override
            public void onChanged(@Nullable List<Bill> bills) {
                mObservableBills.postValue(bills);
            }
        });
        return mObservableBills;
    }

    public LiveData<Bill> getBillById(long id) {
        final MediatorLiveData<Bill> mObservableBill = new MediatorLiveData<>();
        mObservableBill.addSource(mDatabase.billDAO().getBillById(id), new Observer<Bill>() {
            @Override
            public void onChanged(@Nullable Bill bill) {
                mObservableBill.postValue(bill);
            }
        });
        return mObservableBill;
    }

    public LiveData<List<Category>> getCategoriesByType(int type) {
        final MediatorLiveData<List<Category>> mObservableCategories = new MediatorLiveData<>();
        mObservableCategories.addSource(mDatabase.categoryDao().getCategoriesByType(type), new Observer<List<Category>>() {
            @Override
            public void onChanged(@Nullable List<Category> categories) {
                // Category and budget queries use setValue, which delivers at once and needs the
                // main thread, where LiveData calls this observer; the bill queries post instead.
                mObservableCategories.setValue(categories);
            }
        });
        return mObservableCategories;
    }


    public LiveData<Category> getCategoryById(long id) {
        final MediatorLiveData<Category> mObservableCategory = new MediatorLiveData<>();
        mObservableCategory.addSource(mDatabase.categoryDao().getCategoryById(id), new Observer<Category>() {
            @Override
            public void onChanged(@Nullable Category category) {
                mObservableCategory.setValue(category);
            }
        });
        return mObservableCategory;
    }

    public LiveData<List<Category>> getCategoryAll() {
        final MediatorLiveData<List<Category>> mObservableCategory = new MediatorLiveData<>();
        mObservableCategory.addSource(mDatabase.categoryDao().getCategoriesAll(), new Observer<List<Category>>() {
            @Override
            public void onChanged(@Nullable List<Category> categories) {
                mObservableCategory.setValue(categories);
            }
        });
        return mObservableCategory;
    }

    public LiveData<List<Category>> getCategoriesByCustom(int custom) {
        final MediatorLiveData<List<Category>> mObservableCategories = new MediatorLiveData<>();
        mObservableCategories.addSource(mDatabase.categoryDao().getCategoriesByCustom(custom), new Observer<List<Category>>() {
            @Override
            public void onChanged(@Nullable List<Category> categories) {
                mObservableCategories.setValue(categories);
            }
        });
        return mObservableCategories;
    }

    public LiveData<List<Budget>> getBudgetAll() {
        final MediatorLiveData<List<Budget>> mObservableBudgets = new MediatorLiveData<>();
        mObservableBudgets.addSource(mDatabase.budgetDao().getBudgetsAll(), new Observer<List<Budget>>() {
            @Override
            public void onChanged(@Nullable List<Budget> budgetList) {
                mObservableBudgets.setValue(budgetList);
            }
        });
        return mObservableBudgets;
    }

    /**
     * The budget is looked up by its month string exactly as passed in.
     */
    public LiveData<Budget> getBudgetByMonth(String month) {
        final MediatorLiveData<Budget> mObservableBudget = new MediatorLiveData<>();
        mObservableBudget.addSource(mDatabase.budgetDao().getBudgetByMonth(month), new Observer<Budget>() {
            @Override
            public void onChanged(@Nullable Budget budget) {
                mObservableBudget.setValue(budget);
            }
        });
        return mObservableBudget;
    }

    public void insertBill(Bill bill) {
        // Writes go straight to AppDatabase; this class adds no threading or sync bookkeeping of
        // its own.
        mDatabase.insertBill(bill);
    }

    public void insertBills(List<Bill> bills) {
        mDatabase.insertBills(bills);
    }

    public void deleteBill(Bill bill) {
        mDatabase.deleteBill(bill);
    }

    public void insertCategory(Category category) {
        mDatabase.insertCategory(category);
    }

    public void insertCategories(List<Category> categories) {
        mDatabase.insertCategories(categories);
    }

    public void deleteCategory(Category category) {
        // Soft delete: the category is given status 2 and written back through insertCategory, so
        // its row stays in the table instead of being removed.
        category.setStatus(2);
        mDatabase.insertCategory(category);
    }


    public void insertBudget(Budget budget) {
        mDatabase.insertBudget(budget);
    }

    public void insertBudgets(List<Budget> budgets) {
        mDatabase.insertBudgets(budgets);
    }


    public void clear() {
        // Default categories are inserted right after the wipe, so a reset leaves the built-in
        // category list in place.
        mDatabase.clear();
        mDatabase.insertCategories(CategoryUtil.getDefaultCategory());
    }

}
