/*
 * Room stores the fields as columns of the bills table with recordId as the key, and Parcelable
 * lets a bill travel in an Intent or Bundle. The date is kept only as the time string. getYear,
 * getMonth and getDay cut it into fixed slices, so they need a string of at least eight digits and
 * throw on null or a shorter one.
 */
package com.quavavel.blueberry.bean;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One income (type 1) or expense (type 2) record. time is the day as "yyyymmdd", e.g. "20261218";
 * action is the pending sync kind ("add" or "update") that AppDatabase writes before storing.
 */
@Entity(tableName = "bills")
public class Bill implements Parcelable {

    @PrimaryKey
    private long recordId;
    private long categoryId;
    private int type;
    private double amount;
    private String remark;
    private String time;
    private int status;
    private String action;

    public Bill() {
    }

    public long getRecordId() {
        return recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * month is 1-12; 2026, 12, 8 gives "20261208".
     */
    public void setTime(int year, int month, int day) {
        // Zero padding keeps the string eight characters long, so the fixed-offset getters below
        // can read it.
        this.time = String.format("%04d%02d%02d", year, month, day);
    }

    public int getYear() {
        return Integer.parseInt(time.substring(0, 4));
    }

    /**
     * For "20261208" this reads "12", giving 12; getDay reads "08", which parses to 8.
     */
    public int getMonth() {
        return Integer.parseInt(time.substring(4, 6));
    }

    public int getDay() {
        return Integer.parseInt(time.substring(6, 8));
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back in the same
        // order; changing only one side shifts every later field.
        dest.writeLong(recordId);
        dest.writeLong(categoryId);
        dest.writeInt(type);
        dest.writeDouble(amount);
        dest.writeString(remark);
        dest.writeString(time);
        dest.writeInt(status);
        dest.writeString(action);
    }

    protected Bill(Parcel in) {
        recordId = in.readLong();
        categoryId = in.readLong();
        type = in.readInt();
        amount = in.readDouble();
        remark = in.readString();
        time = in.readString();
        status = in.readInt();
        action = in.readString();
    }

    /**
     * Android finds this field by name to rebuild bills from a Parcel.
     */
    public static final Creator<Bill> CREATOR = new Creator<Bill>() {
        @Override
        public Bill createFromParcel(Parcel in) {
            return new Bill(in);
        }

        @Override
        public Bill[] newArray(int size) {
            return new Bill[size];
        }
    };
}
