/*
 * Room keeps one budgets row per month string, which is the primary key and cannot be null, and
 * Serializable lets a budget travel in an Intent.
 */
package com.quavavel.blueberry.bean;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import java.io.Serializable;

/**
 * The budget of one month; amount is kept as text, as typed.
 */
@Entity(tableName = "budgets")
public class Budget implements Serializable {

    @PrimaryKey
    @NonNull
    private String month;
    /**
     * Kept as typed text, so any use as a number must parse it first.
     */
    private String amount;
    private String action;

    public Budget(@NonNull String month, String amount) {
        this.month = month;
        this.amount = amount;
    }

    @NonNull
    public String getMonth() {
        return month;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
