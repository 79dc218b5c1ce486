/*
 * Reminder settings: an integer on/off switch, a time string and a type string. getHour and
 * getMinute split the time string on a colon.
 */
package com.quavavel.blueberry.bean;

public class WarnInfo {

    private int remindSwitch;
    private String remindTime;
    private String remindType;

    public int getRemindSwitch() {
        return remindSwitch;
    }

    public void setRemindSwitch(int remindSwitch) {
        this.remindSwitch = remindSwitch;
    }

    public String getRemindTime() {
        return remindTime == null ? "" : remindTime;
    }

    /**
     * "21:30" gives hour 21. An empty time, or one with no colon, splits into one part and returns
     * 0. A non-numeric part throws NumberFormatException.
     */
    public int getHour(){
        int hour = 0;
        String[] time = getRemindTime().split(":");
        if(time != null && time.length == 2){
            hour = Integer.parseInt(time[0]);
        }
        return hour;
    }

    /**
     * Uses the same split as getHour but takes the second part, so "21:30" gives 30.
     */
    public int getMinute(){
        int minute = 0;
        String[] time = getRemindTime().split(":");
        if(time != null && time.length == 2){
            minute = Integer.parseInt(time[1]);
        }
        return minute;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public String getRemindType() {
        return remindType == null ? "" : remindType;
    }

    public void setRemindType(String remindType) {
        this.remindType = remindType;
    }
}
