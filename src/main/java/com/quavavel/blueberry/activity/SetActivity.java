/*
 * Shows and edits the daily reminder, held in a WarnInfo loaded from the app's preferences, and
 * links to category management. Each edit, from the switch or from the time picker, updates the
 * shared warnInfo field and then calls save. save writes the object back to preferences and
 * reschedules the alarm through WarnAlarmUtil. Only when a login exists does it also upload the
 * switch, time and type. A failed upload shows a toast but leaves the local setting and alarm as
 * saved.
 */
package com.quavavel.blueberry.activity;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavavel.blueberry.BasicApp;
import com.quavavel.blueberry.R;
import com.quavavel.blueberry.base.BaseActivity;
import com.quavavel.blueberry.bean.WarnInfo;
import com.quavavel.blueberry.net.API;
import com.quavavel.blueberry.net.BaseModel;
import com.quavavel.blueberry.net.RetrofitClient;
import com.quavavel.blueberry.util.StatUtil;
import com.quavavel.blueberry.util.WarnAlarmUtil;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * General settings: category management and the daily bookkeeping reminder. Every change of the
 * reminder is stored, rescheduled and, when logged in, sent to the server.
 */
public class SetActivity extends BaseActivity {

    @BindView(R.id.sw_warn)
    Switch sw_warn;
    @BindView(R.id.tv_time)
    TextView tv_time;

    /**
     * Loaded in onCreate and never null afterwards; the click handlers and save all edit and read
     * this one object.
     */
    private WarnInfo warnInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ButterKnife.bind(this);
        discloseStatusAndNavi();
        setTitle("通用设置");
        pageName = "通用设置";
        warnInfo = BasicApp.getApp().getSP().getWarn();
        // Nothing stored yet: the reminder is off, with 21:00 offered as its time.
        if (warnInfo == null) {
            warnInfo = new WarnInfo();
            warnInfo.setRemindTime("21:00");
        }
        // The switch shows on only for a stored value of 1; any other value reads as off.
        sw_warn.setChecked(warnInfo.getRemindSwitch() == 1);
        tv_time.setText(warnInfo.getRemindTime());
    }

    @OnClick(R.id.ll_sort)
    void sort() {
        startActivity(new Intent(this, SortActivity.class));
        StatUtil.onEvent(this, "通用设置-类别管理");
    }

    /**
     * A click has already toggled the switch, so its state is the new setting.
     */
    @OnClick(R.id.sw_warn)
    void warn() {
        // Stored as 1 for on and 0 for off, the same form that save sends to the server.
        warnInfo.setRemindSwitch(sw_warn.isChecked() ? 1 : 0);
        save();
    }

    @OnClick(R.id.ll_time)
    void time() {
        // The picker opens at the stored hour and minute. The final true shows it in 24-hour mode,
        // matching the HH:mm text kept in remindTime.
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Zero-pads both parts, so 7 and 5 become "07:05". Locale.US keeps ASCII digits
                // whatever the device language.
                warnInfo.setRemindTime(String.format(Locale.US, "%02d:%02d", hourOfDay, minute));
                tv_time.setText(warnInfo.getRemindTime());
                save();
            }
        }, warnInfo.getHour(), warnInfo.getMinute(), true).show();
    }

    private void save() {
        // Saving locally and rescheduling come first, so both happen even when logged out or
        // offline.
        BasicApp.getApp().getSP().setWarn(warnInfo);
        WarnAlarmUtil.warn(this, warnInfo);
        // Without a login the change stays on the device only.
        if (BasicApp.getApp().getLoginInfo() == null) {
            return;
        }
        RetrofitClient.create(API.Setting.class)
                .saveRemind(warnInfo.getRemindSwitch(), warnInfo.getRemindTime(), warnInfo.getRemindType())
                .enqueue(new Callback<BaseModel>() {
                    @Override
                    public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                        BaseModel result = response.body();
                        // A null body, as Retrofit gives for an unsuccessful HTTP status, is
                        // reported as a network error. A successful answer shows nothing.
                        if (result == null) {
                            showToast(getString(R.string.net_error));
                        } else if (!result.isSuccess()) {
                            showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseModel> call, Throwable t) {
                        showToast(getString(R.string.net_error));
                    }
                });
    }
}
