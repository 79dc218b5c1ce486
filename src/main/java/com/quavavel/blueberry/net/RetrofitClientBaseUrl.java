/*
 * Builds Retrofit instances whose OkHttp client has ten-second timeouts, its own cookie store, the
 * platform's default hostname check and an interceptor adding a token header, with Gson for JSON.
 * create calls getRetrofit, which calls getRetrofitBuilder, so each create builds a new client,
 * cookie store and Retrofit. The static token is the only state the clients share.
 */
package com.quavavel.blueberry.net;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.net.CookieManager;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClientBaseUrl {

    private static Retrofit retrofit;
    private static Retrofit.Builder builder;

    /**
     * Read inside the interceptor at send time, not when the client is built, so a new value
     * changes the header on later requests of every client already made.
     */
    static String token = "";

    public static Retrofit.Builder getRetrofitBuilder(String baseurl) {
        // Gson formats Date values with this pattern; Z gives a numeric zone offset such as +0800.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();
        HttpLoggingInterceptor mLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.e("OkHttp", ": "+message);
            }
        });
        mLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // New on each call, so cookies held by one client are not seen by another; its default
        // policy keeps cookies only from the server that set them.
        CookieManager cookieManager = new CookieManager();
        OkHttpClient.Builder okclient = new OkHttpClient.Builder()
                .readTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .connectTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                })
                .cookieJar(new JavaNetCookieJar(cookieManager));
        // header() replaces any token header the request already has, and method and body are
        // copied unchanged, so only that header differs.
        okclient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder()
                        .header("token", token)
                        .method(original.method(), original.body());
                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });
        OkHttpClient mHttpClient = okclient.build();
        builder = new Retrofit.Builder()
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .client(mHttpClient)
                        .baseUrl(baseurl);
        return builder;
    }

    public static Retrofit getRetrofit(String baseUrl) {
        retrofit = getRetrofitBuilder(baseUrl).build();
        return retrofit;
    }

    public static <T> T create(String baseUrl, Class<T> tClass) {
        return getRetrofit(baseUrl).create(tClass);
    }
}
