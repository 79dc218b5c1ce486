/*
 * Process-wide wrapper around the private "blueberry" preferences file, storing two flags and
 * three objects serialized to JSON with Gson. getInstance must run first; it creates the single
 * instance from the first context passed in. Object getters return null when nothing is stored or
 * the text is not valid JSON, so callers must handle null.
 */
package com.quavavel.blueberry.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quavavel.blueberry.bean.LoginInfo;
import com.quavavel.blueberry.bean.UserInfo;
import com.quavavel.blueberry.bean.WarnInfo;
import com.quavavel.blueberry.bean.database.AppDatabase;

public class SharedPreferencesUtil {

    private SharedPreferences sharedPreferences;
    private static volatile SharedPreferencesUtil sInstance;
    private static final String NAME = "blueberry";

    public static SharedPreferencesUtil getInstance(Context context) {
        if (sInstance == null) {
            // Uses double-checked creation. The instance is filled in through a local variable
            // before being published to the volatile field, so no thread sees it with null
            // preferences. Later calls ignore their context.
            synchronized (AppDatabase.class) {
                if (sInstance == null) {
                    SharedPreferencesUtil instance = new SharedPreferencesUtil();
                    instance.sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
                    sInstance = instance;
                }
            }
        }
        return sInstance;
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public static final String KEY_ISFIRST = "is_first";

    public boolean isFirst() {
        // Returns true while the key has never been written.
        return sharedPreferences.getBoolean(KEY_ISFIRST, true);
    }

    public void setIsFirst(boolean value) {
        sharedPreferences.edit().putBoolean(KEY_ISFIRST, false).apply();
    }

    public static final String KEY_ISHINT = "is_hint";

    public boolean isHint() {
        // Returns false until setIsHint stores a value.
        return sharedPreferences.getBoolean(KEY_ISHINT, false);
    }

    public void setIsHint(boolean value) {
        sharedPreferences.edit().putBoolean(KEY_ISHINT, value).apply();
    }

    public static final String KEY_BUDGET = "budget";
    /**
     * Holds the same string as KEY_BUDGET, so both constants name one preference entry.
     */
    public static final String KEY_Warn = "budget";

    public WarnInfo getWarn() {
        // An absent key yields "", for which Gson returns null. Malformed text raises
        // JsonSyntaxException, which is caught, so the result is also null.
        String json = sharedPreferences.getString(KEY_BUDGET, "");
        WarnInfo warnInfo = null;
        try {
            warnInfo = new Gson().fromJson(json, WarnInfo.class);
        } catch (JsonSyntaxException ignored) {
        }
        return warnInfo;
    }

    public void setWarn(WarnInfo warnInfo) {
        // apply updates the in-memory values at once and writes to disk in the background. Storing
        // null writes the JSON text null, which reads back as null.
        sharedPreferences.edit().putString(KEY_BUDGET, new Gson().toJson(warnInfo)).apply();
    }

    public static final String KEY_LOGIN = "login";

    public void setLoginInfo(LoginInfo loginInfo) {
        sharedPreferences.edit().putString(KEY_LOGIN, new Gson().toJson(loginInfo)).apply();
    }

    public LoginInfo getLoginInfo() {
        String json = sharedPreferences.getString(KEY_LOGIN, "");
        LoginInfo loginInfo = null;
        try {
            loginInfo = new Gson().fromJson(json, LoginInfo.class);
        } catch (JsonSyntaxException ignored) {
        }
        return loginInfo;
    }

    public static final String KEY_USER = "user";

    public void setUserInfo(UserInfo userInfo) {
        sharedPreferences.edit().putString(KEY_USER, new Gson().toJson(userInfo)).apply();
    }

    public UserInfo getUserInfo() {
        String json = sharedPreferences.getString(KEY_USER, "");
        UserInfo userInfo = null;
        try {
            userInfo = new Gson().fromJson(json, UserInfo.class);
        } catch (JsonSyntaxException ignored) {
        }
        return userInfo;
    }

}
