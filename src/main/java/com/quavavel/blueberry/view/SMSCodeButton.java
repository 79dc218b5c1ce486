/*
 * A button that requests an SMS verification code for a phone number and then shows a 60-second
 * countdown as its text. getCode validates the number, notifies the optional listener and sends
 * the request asynchronously, and only a successful reply starts the timer. The timer ticks on a
 * background thread and posts each label change through a handler to the thread that built the
 * button. A new request is refused while the countdown is above zero.
 */
package com.quavavel.blueberry.view;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.quavavel.blueberry.R;
import com.quavavel.blueberry.net.API;
import com.quavavel.blueberry.net.BaseModel;
import com.quavavel.blueberry.net.RetrofitClient;
import com.quavavel.blueberry.util.PatternUtil;
import com.quavavel.blueberry.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SMSCodeButton extends AppCompatButton {
    /**
     * Seconds left in the countdown, 0 when idle; the timer thread writes it and getCode reads it
     * on the UI thread, hence volatile.
     */
    private volatile int time = 0;
    private Timer timer;
    private onSMSCodeEvent onSMSCodeEvent;
    private Handler handler;
    private SMSCodeButton smsCodeButton;

    public SMSCodeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The handler is bound to the thread constructing the view, normally the UI thread, and
        // setState delivers its text changes there.
        if (handler == null) handler = new Handler();
        smsCodeButton = this;
    }

    public SMSCodeButton(Context context) {
        this(context, null);
    }

    public SMSCodeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void getCode(String phone) {
        // A running countdown blocks new requests.
        if (time != 0) return;

        String checkResult = PatternUtil.checkPhoneNumberStr(phone);
        // Any non-empty result from the check is treated as the error message and shown instead of
        // sending.
        if (!checkResult.equals("")) {
            ToastUtil.showToast(checkResult);
            return;
        }

        if (onSMSCodeEvent != null) onSMSCodeEvent.start();

        RetrofitClient.create(API.User.class).sendSMSCheckCode(phone).enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                // end is reported on both outcomes and always with an empty code, so a listener
                // can undo here whatever it did in start.
                if (onSMSCodeEvent != null) onSMSCodeEvent.end("");

                BaseModel model = response.body();
                // An HTTP error leaves no body, which is reported as a network error.
                if (null == model) {
                    ToastUtil.showToast(getResources().getString(R.string.net_error));
                } else if (model.isSuccess()) {
                    ToastUtil.showToast(getResources().getString(R.string.code_success));
                    startTimer();
                } else {
                    ToastUtil.showToast(model.getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
                if (onSMSCodeEvent != null) onSMSCodeEvent.end("");
                ToastUtil.showToast(getResources().getString(R.string.net_error));
            }
        });
    }

    private void startTimer() {
        time = 60;
        // A second reply (two taps before the first answer) replaces the running countdown.
        if (timer != null) timer.cancel();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // setState reads time before the decrement, so the text counts 60s down to 1s.
                setState();
                time--;
                if (time <= 0) {
                    timer.cancel();
                    time = 0;
                    setState();
                }
            }
        }, 0, 1000);
    }

    private void setState() {
        // The value is copied now because the timer thread decrements time before the posted
        // runnable runs; reading time inside the runnable could show 59s on the first tick instead
        // of 60s.
        final int shown = time;
        if (smsCodeButton != null && handler != null) handler.post(new Runnable() {
            @Override
            public void run() {
                if (shown == 0) smsCodeButton.setText("获取验证码");
                else smsCodeButton.setText(shown + "s");
            }
        });
    }

    /**
     * May be null; each call site checks before use.
     */
    public void setOnSMSCodeEvent(SMSCodeButton.onSMSCodeEvent onSMSCodeEvent) {
        this.onSMSCodeEvent = onSMSCodeEvent;
    }

    public interface onSMSCodeEvent {
        void start();

        void end(String check_code);
    }
}
