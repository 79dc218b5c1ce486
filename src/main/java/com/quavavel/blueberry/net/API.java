/*
 * Declares the app's HTTP endpoints as Retrofit service interfaces: articles, user login and
 * profile, bill records and categories, monthly budgets, settings and uploads, and an
 * exchange-rate query. Each method only describes a request; passing an interface to a Retrofit
 * instance, such as one from RetrofitClientBaseUrl.create, yields Calls that run when executed or
 * enqueued. Every path starts with a slash, so Retrofit resolves it against the host of the base
 * URL and drops any path the base URL carries.
 */
package com.quavavel.blueberry.net;

import com.quavavel.blueberry.bean.Bill;
import com.quavavel.blueberry.bean.Category;
import com.quavavel.blueberry.bean.LoginInfo;
import com.quavavel.blueberry.bean.NewsInfo;
import com.quavavel.blueberry.bean.QiNiuToken;
import com.quavavel.blueberry.bean.TokenInfo;
import com.quavavel.blueberry.bean.VersionInfo;
import com.quavavel.blueberry.bean.WarnInfo;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public class API {
    private static final String BASEURL = "";
    /**
     * Every method here is form-encoded, so int, long and boolean arguments go out as their text
     * form, such as 20 or true, in an application/x-www-form-urlencoded body.
     */
    public interface Article {
        @FormUrlEncoded
        @POST("/api/article/list")
        Call<BaseModel<BaseModel.ListData<NewsInfo>>> list(
            @Field("start") int start,
            @Field("size") int size);

        @FormUrlEncoded
        @POST("/api/article/detail")
        Call<BaseModel<BaseModel.Data<NewsInfo>>> detail(
            @Field("articleId") long articleId);

        @FormUrlEncoded
        @POST("/api/article/love")
        Call<BaseModel> love(
            @Field("articleId") long articleId,
            @Field("isLove") boolean isLove);
    }

    public interface User {
        @FormUrlEncoded
        @POST("/api/user/login")
        Call<BaseModel<LoginInfo>> login(
            @Field("type") String type,
            @Field("phone") String phone,
            @Field("password") String password,
            @Field("smsCheckCode") String smsCheckCode);

        @FormUrlEncoded
        @POST("/api/user/addPwd")
        Call<BaseModel> addPwd(
            @Field("phone") String phone,
            @Field("password") String password,
            @Field("smsCheckCode") String smsCheckCode);

        @FormUrlEncoded
        @POST("/api/user/modifyPwd")
        Call<BaseModel> modifyPwd(
            @Field("phone") String phone,
            @Field("password") String password,
            @Field("smsCheckCode") String smsCheckCode,
            @Field("newPassword") String newPassword);

        @FormUrlEncoded
        @POST("/api/user/modifyPhone")
        Call<BaseModel> modifyPhone(
                @Field("type") String type,
                @Field("newPhone") String newPhone,
                @Field("newSmsCheckCode") String newSmsCheckCode,
                @Field("password") String password,
                @Field("smsCheckCode") String smsCheckCode
        );

        @FormUrlEncoded
        @POST("/api/user/resetPwd")
        Call<BaseModel> resetPwd(
                @Field("phone") String phone,
                @Field("newPassword") String newPassword,
                @Field("smsCheckCode") String smsCheckCode);

        @FormUrlEncoded
        @POST("/api/user/sendSMSCheckCode")
        Call<BaseModel> sendSMSCheckCode(
            @Field("phone") String phone);

        @POST("/api/user/profile")
        Call<BaseModel> profile();

        @POST("/api/user/logout")
        Call<BaseModel> logout();

        @FormUrlEncoded
        @POST("/api/user/profile/save")
        Call<BaseModel> save(
            @Field("nickName") String nickName,
            @Field("gender") String gender,
            @Field("avatarUrl") String avatarUrl);

        /**
         * The interceptor sends whatever RetrofitClientBaseUrl.token holds, so a token returned
         * here takes effect only once it is written there.
         */
        @POST("/api/user/rereshToken")
        Call<BaseModel<TokenInfo>> rereshToken();
    }

    public interface Account {
        /**
         * Shares its path with listAll; categoryId is a primitive long and cannot be null, so it
         * is always sent.
         */
        @FormUrlEncoded
        @POST("/api/account/record/list")
        Call<BaseModel> list(
            @Field("startTime") String startTime,
            @Field("categoryId") long categoryId,
            @Field("start") int start,
            @Field("size") int size
        );

        /**
         * Posts an empty body to the same path as list, and the reply is parsed as a typed list of
         * Bill.
         */
        @POST("/api/account/record/list")
        Call<BaseModel<BaseModel.ListData<Bill>>> listAll();

        @POST("/api/account/record/upload")
        Call<BaseModel> upload(
                @Body Bill bill
        );

        @POST("/api/account/record/batchUpload")
        Call<BaseModel> batchUpload(
            @Body List<Bill> bills
        );

        @POST("/api/account/category/list")
        Call<BaseModel<BaseModel.ListData<Category>>> listCategoryAll();

        @FormUrlEncoded
        @POST("/api/account/record/del")
        Call<BaseModel> del(
            @Field("recordId") long recordId
        );

        /**
         * Same path as listCategoryAll, but this one sends paging and type fields and gets back
         * the raw BaseModel.
         */
        @FormUrlEncoded
        @POST("/api/account/category/list")
        Call<BaseModel> listCategory(
            @Field("start") int start,
            @Field("size") int size,
            @Field("type") int type
        );

        @POST("/api/account/category/upload")
        Call<BaseModel> uploadCategory(
                @Body Category category
        );

        @POST("/api/account/category/batchUpload")
        Call<BaseModel> batchUploadCategory(
            @Body List<Category> categories
        );

        @FormUrlEncoded
        @POST("/api/account/category/del")
        Call<BaseModel> delCategory(
            @Field("categoryId") long categoryId
        );
    }

    /**
     * The bean class is named in full because, inside API, the simple name Budget means this
     * interface.
     */
    public interface Budget {
        @GET("/api/settings/monthbudget/list")
        Call<BaseModel<BaseModel.ListData<com.quavavel.blueberry.bean.Budget>>> getAll();

        @POST("/api/settings/monthbudget/save")
        Call<BaseModel> save(
                @Body com.quavavel.blueberry.bean.Budget budget
        );

        @POST("/api/settings/monthbudget/batchSave")
        Call<BaseModel> saveAll(
                @Body List<com.quavavel.blueberry.bean.Budget> budgets
        );

        @POST("/api/settings/monthbudget")
        Call<BaseModel<com.quavavel.blueberry.bean.Budget>> get();
    }

    public interface Setting {
        @FormUrlEncoded
        @POST("/api/settings/modules")
        Call<BaseModel> find(
            @Field("platform") String platform
        );

        @FormUrlEncoded
        @POST("/api/settings/upgrade")
        Call<BaseModel<VersionInfo>> upgrade(
            @Field("platform") String platform,
            @Field("version") String version
        );

        @Multipart
        @POST("/api/upload/photo")
        Call<BaseModel> photo(
            @Part List<MultipartBody.Part> photos
        );

        @GET("/api/qiniu/getUploadToken")
        Call<BaseModel<QiNiuToken>> getQiNiuToken();

        @POST("/api/settings/remind")
        Call<BaseModel<BaseModel.Data<WarnInfo>>> getRemind();

        /**
         * Parameter names differ from the form keys: on is sent as remindSwitch, time as
         * remindTime and wildcard as remindType.
         */
        @FormUrlEncoded
        @POST("/api/settings/remind/save")
        Call<BaseModel> saveRemind(
                @Field("remindSwitch") int on,
                @Field("remindTime") String time,
                @Field("remindType") String wildcard);
    }

    public interface Exchange {
        /**
         * The query string is part of the path, so every call sends the same key; the reply stays
         * an unparsed ResponseBody that the caller must read and close.
         */
        @GET("/finance/exchange/rmbquot?key=YOUR_API_KEY")
        Call<ResponseBody> getRate();

    }
}
