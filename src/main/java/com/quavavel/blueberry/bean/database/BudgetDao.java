/*
 * Declares the budgets table operations: REPLACE inserts for one or many budgets, a delete, and
 * lookups by month in observable and direct forms, plus an observable list of all rows.
 */
package com.quavavel.blueberry.bean.database;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.quavavel.blueberry.bean.Budget;

import java.util.List;

@Dao
public interface BudgetDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Budget budget);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertList(Budget... budgets);

    @Delete
    void deleteBudget(Budget budget);

    @Query("SELECT * FROM budgets WHERE month=:month")
    LiveData<Budget> getBudgetByMonth(String month);

    /**
     * Runs on the calling thread and returns null when no row has that month, unlike the LiveData
     * form, which updates as the table changes.
     */
    @Query("SELECT * FROM budgets WHERE month=:month")
    Budget getBudgetByMonthSync(String month);

    @Query("SELECT * FROM budgets")
    LiveData<List<Budget>> getBudgetsAll();
}
