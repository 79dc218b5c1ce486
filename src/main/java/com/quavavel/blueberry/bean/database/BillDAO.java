/*
 * Declares Room access to the bills table: replacing inserts, a single-row delete, and reads
 * filtered by range, type and category.
 */
package com.quavavel.blueberry.bean.database;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.quavavel.blueberry.bean.Bill;

import java.util.List;

@Dao
public interface BillDAO {

    /**
     * Conflict code 1 is OnConflictStrategy.REPLACE, so each bill overwrites a row with the same
     * key.
     */
    @Insert(onConflict = 1)
    void insertList(Bill... bills);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Bill bill);

    @Delete
    void deleteBill(Bill bill);

    @Query("SELECT*FROM bills")
    LiveData<List<Bill>> getAll();

    /**
     * BETWEEN includes both ends, so bills at exactly start or end are returned.
     */
    @Query("SELECT*FROM bills WHERE time BETWEEN:start and :end ORDER by time asc")
    LiveData<List<Bill>> getBillByDate(long start, long end);

    @Query("SELECT*FROM bills WHERE time BETWEEN:start AND :end and type =:type ORDER by categoryId asc")
    LiveData<List<Bill>> getBillByDateAndType(long start, long end, int type);

    @Query("SELECT*FROM bills WHERE time BETWEEN:start AND :end and type =:type and categoryId=:categoryId ORDER by categoryId asc")
    LiveData<List<Bill>> getBillsByDateAndTypeAndCategory(long start, long end, int type, long categoryId);

    /**
     * Filters on recordId, so startTime and endTime are compared with record ids.
     */
    @Query("SELECT*FROM bills WHERE recordId BETWEEN :startTime AND :endTime")
    LiveData<List<Bill>> getBillsByTime(long startTime, long endTime);

    @Query("SELECT*FROM bills WHERE recordId=:id")
    LiveData<Bill> getBillById(long id);

    /**
     * Runs on the caller's thread and returns null when no row has that id.
     */
    @Query("SELECT*FROM bills WHERE recordId=:id")
    Bill getBillByIdSync(long id);

}
