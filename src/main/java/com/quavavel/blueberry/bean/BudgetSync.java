/*
 * Room entity stored in the budget_sync table, with one row per month key pairing that month with
 * an integer status. getMonth reads a null month as an empty string, so callers never get null
 * back.
 */
package com.quavavel.blueberry.bean;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "budget_sync")
public class BudgetSync {

    @PrimaryKey
    @NonNull
    private String month;
    private int status;

    public BudgetSync(@NonNull String month, int status) {
        this.month = month;
        this.status = status;
    }

    @NonNull
    public String getMonth() {
        return month == null ? "" : month;
    }

    public void setMonth(@NonNull String month) {
        this.month = month;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
