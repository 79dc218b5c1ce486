/*
 * Declares budget_sync operations keyed by month: a REPLACE insert, a delete, month lookups as
 * LiveData or direct, and a direct read of all rows.
 */
package com.quavavel.blueberry.bean.database;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.quavavel.blueberry.bean.BudgetSync;

import java.util.List;

@Dao
public interface BudgetSyncDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BudgetSync budgetSync);

    @Delete
    void deleteBudgetSync(BudgetSync budgetSync);

    @Query("SELECT * FROM budget_sync WHERE month=:month")
    LiveData<BudgetSync> getBudgetSyncByMonth(String month);

    @Query("SELECT * FROM budget_sync WHERE month=:month")
    BudgetSync getBudgetSyncByMonthSync(String month);

    /**
     * Returns a plain List, so the query runs on the calling thread and does not follow later
     * table changes.
     */
    @Query("SELECT * FROM budget_sync")
    List<BudgetSync> getBudgetSyncsAll();

}
