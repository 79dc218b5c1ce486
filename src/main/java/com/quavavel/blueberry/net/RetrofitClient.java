package com.quavavel.blueberry.net;

import retrofit2.Retrofit;

/**
 * The app's API client: RetrofitClientBaseUrl's client (token header, Gson) on the API base URL,
 * which is the Java system property "blueberry.api.url" (default http://api.app.example/), read on
 * every call.
 */
public class RetrofitClient {

    private static final String DEFAULT_BASE_URL = "http://api.app.example/";

    public static void setToken(String token) {
        RetrofitClientBaseUrl.token = token;
    }

    public static Retrofit getRetrofit() {
        return RetrofitClientBaseUrl.getRetrofit(System.getProperty("blueberry.api.url", DEFAULT_BASE_URL));
    }

    public static <T> T create(Class<T> tClass) {
        return getRetrofit().create(tClass);
    }
}
