/*
 * Sets up the app's process-wide services when the process starts and keeps the current login in
 * memory. onCreate stores the instance for the static getApp accessor, reads the saved login into
 * a field and a MediatorLiveData, and passes its token to RetrofitClient. It then relies on a
 * preference listener so that later logins and logouts update all three together. The getters
 * return the shared executors, databases, repositories and preferences helper from their own
 * getInstance calls, and getResources pins the font scale to the default.
 */
package com.quavavel.blueberry;

import android.app.Application;
import android.arch.lifecycle.MediatorLiveData;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.quavavel.blueberry.bean.LoginInfo;
import com.quavavel.blueberry.bean.database.AppDatabase;
import com.quavavel.blueberry.bean.database.AppSyncDatabase;
import com.quavavel.blueberry.net.RetrofitClient;
import com.quavavel.blueberry.util.AppExecutors;
import com.quavavel.blueberry.util.SharedPreferencesUtil;
import com.quavavel.blueberry.util.WarnAlarmUtil;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tendcloud.tenddata.TCAgent;

public class BasicApp extends Application implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set first thing in onCreate, so getApp returns null only before the Application has been
     * created.
     */
    private static BasicApp basicApp;
    private MediatorLiveData<LoginInfo> loginInfoLiveData;

    /**
     * Last login read from preferences, or null when none is stored; RemoteRepository treats null
     * as logged out and skips its uploads.
     */
    private LoginInfo loginInfo;

    @Override
    public void onCreate() {
        super.onCreate();

        basicApp = this;
        // Must exist before initToken runs, because initToken calls setValue on it.
        loginInfoLiveData = new MediatorLiveData<>();

        // 对Preference设置变化进行监听
        getSP().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        // Reads the stored login once at startup; the listener registered above handles later
        // changes to the login key.
        initToken();

        WarnAlarmUtil.warn(this, getSP().getWarn());
        initSDK();
    }

    private void initSDK() {
        Fresco.initialize(this);
        XGPushConfig.enableDebug(this, true);
        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.d("TPush", "注册成功，设备token为：" + data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });

        TCAgent.init(this);
        TCAgent.LOG_ON = false;
        TCAgent.setReportUncaughtExceptions(false);
        TCAgent.setAntiCheatingEnabled(this, false);

    }

    public static BasicApp getApp() {
        return basicApp;
    }

    public AppExecutors getAppExecutors() {
        return AppExecutors.getInstance();
    }

    public AppDatabase getDatabase() {
        return AppDatabase.getInstance(this, getAppExecutors());
    }

    public DataRepository getDataRepository() {
        return DataRepository.getInstance(getDatabase());
    }

    public AppSyncDatabase getSyncDatabase() {
        return AppSyncDatabase.getInstance(this, getAppExecutors());
    }

    public RemoteRepository getRemoteRepository() {
        return RemoteRepository.getInstance(AppSyncDatabase.getInstance(this, getAppExecutors()));
    }

    public SharedPreferencesUtil getSP() {
        return SharedPreferencesUtil.getInstance(this);
    }

    public MediatorLiveData<LoginInfo> getLoginInfoLiveData() {
        return loginInfoLiveData;
    }

    public LoginInfo getLoginInfo() {
        return loginInfo;
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the login key is acted on; a missing login gives RetrofitClient an empty token
        // rather than null.
        if (key.equals(SharedPreferencesUtil.KEY_LOGIN)) {
            loginInfo = getSP().getLoginInfo();
            loginInfoLiveData.setValue(loginInfo);
            RetrofitClient.setToken(loginInfo != null ? loginInfo.getToken() : "");
        }
    }

    private void initToken() {
        loginInfo = getSP().getLoginInfo();
        loginInfoLiveData.setValue(loginInfo);
        RetrofitClient.setToken(loginInfo != null ? loginInfo.getToken() : "");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // getResources is called only for its side effect of resetting the font scale before the
        // superclass handles the change.
        if (newConfig.fontScale != 1)//非默认值
        {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Any non-default scale, such as 1.3, is replaced by a fresh Configuration from
        // setToDefaults, which resets every field and not only fontScale, so text keeps its
        // designed size.
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }
}
