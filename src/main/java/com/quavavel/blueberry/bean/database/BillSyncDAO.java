package com.quavavel.blueberry.bean.database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.quavavel.blueberry.bean.BillSync;

import java.util.List;

/**
 * Sync status per bill; insert replaces an existing row for the same recordId.
 */
@Dao
public interface BillSyncDAO {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BillSync billSync);

    @Delete
    void deleteBillSync(BillSync billSync);

    @Delete
    void deleteBillSyncs(BillSync... billSyncs);

    @Query("SELECT*FROM bill_sync")
    List<BillSync> getAll();

    /**
     * Returns null when the bill has no pending change.
     */
    @Query("SELECT*FROM bill_sync WHERE recordId=:id")
    BillSync getBillSyncById(long id);
}
