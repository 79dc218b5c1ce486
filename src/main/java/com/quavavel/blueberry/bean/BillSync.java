package com.quavavel.blueberry.bean;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * One row per bill awaiting sync; status follows the AppDatabase codes (0 add, 1 update, 2
 * delete), and recordId is the key so a bill holds at most one pending change.
 */
@Entity(tableName = "bill_sync")
public class BillSync {

    @PrimaryKey
    private long recordId;
    private int status;

    public BillSync(long recordId, int status) {
        this.recordId = recordId;
        this.status = status;
    }

    public long getRecordId() {
        return recordId;
    }

    public int getStatus() {
        return status;
    }
}
