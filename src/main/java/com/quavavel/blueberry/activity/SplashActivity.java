/*
 * Entry screen that either shows a three-page guide or waits briefly and opens MainActivity. On
 * the first launch it inserts default categories and shows the guide, whose last page opens
 * MainActivity. Later launches post a delayed start of MainActivity and, when login info is
 * present, push pending local changes on a work thread. Each sync method reads its queue of sync
 * records, uploads or deletes the matching data through Retrofit, and removes a record only when
 * the server answers with success. A logo image is also chosen from assets by the channel read
 * from the app's meta-data.
 */
package com.quavavel.blueberry.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavavel.blueberry.BasicApp;
import com.quavavel.blueberry.R;
import com.quavavel.blueberry.adapter.ViewPagerAdapter;
import com.quavavel.blueberry.base.BaseActivity;
import com.quavavel.blueberry.bean.Bill;
import com.quavavel.blueberry.bean.BillSync;
import com.quavavel.blueberry.bean.Budget;
import com.quavavel.blueberry.bean.BudgetSync;
import com.quavavel.blueberry.bean.Category;
import com.quavavel.blueberry.bean.CategorySync;
import com.quavavel.blueberry.bean.LoginInfo;
import com.quavavel.blueberry.bean.TokenInfo;
import com.quavavel.blueberry.net.API;
import com.quavavel.blueberry.net.BaseModel;
import com.quavavel.blueberry.net.RetrofitClient;
import com.quavavel.blueberry.util.CategoryUtil;
import com.quavavel.blueberry.util.ScreenUtil;
import com.quavavel.blueberry.view.ViewPagerIndicator;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.vp_indicator)
    ViewPagerIndicator vp_indicator;
    @BindView(R.id.img)
    ImageView img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // isFirst is set back to false only inside showGuide, so the default categories are
        // inserted on that one launch, before the guide appears.
        if (BasicApp.getApp().getSP().isFirst()){
            BasicApp.getApp().getDatabase().insertCategories(CategoryUtil.getDefaultCategory());
            showGuide();
        }else{
            // The splash finishes once MainActivity is open, as the guide's button does, so it
            // does not stay in the back stack; the sync below runs on the app's executor.
            new Handler().postDelayed(() -> {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }, 1500);
            // Sync starts only if login info is already held by the LiveData at this moment; a
            // value posted later does not start it.
            if (BasicApp.getApp().getLoginInfoLiveData().getValue() != null) {
                BasicApp.getApp().getAppExecutors().workThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The three passes run one after another on the same thread, but each only
                        // enqueues its network calls, so the requests themselves may complete in
                        // any order.
                        syncBudget();
                        syncBill();
                        syncCategory();
                    }
                });
            }
        }



        // The logo step runs on both paths. An empty channel, or one with no matching asset,
        // leaves the layout's image unchanged.
        String channel = getChannel();
        if (!TextUtils.isEmpty(channel)){
            Bitmap bitmap = null;
            switch (channel){
                case "huawei":
                    // Each listed channel value maps to a png of the same name in assets; any
                    // other value hits the default case and keeps bitmap null.
                    bitmap = getImageFromAssetsFile("huawei.png");
                    break;
                case "xiaomi":
                    bitmap = getImageFromAssetsFile("xiaomi.png");
                    break;
                default:
                    break;
            }
            if (null != bitmap){
                img.setImageBitmap(bitmap);
            }
        }

    }

    /**
     * Runs the token request synchronously with execute(), so the calling thread blocks until a
     * response arrives or an IOException is thrown and printed. A null body is skipped.
     */
    private void rereshToken(LoginInfo loginInfo) {
        API.User userService = RetrofitClient.create(API.User.class);
        Call<BaseModel<TokenInfo>> modelCall = userService.rereshToken();
        try {
            Response<BaseModel<TokenInfo>> response = modelCall.execute();
            BaseModel<TokenInfo> baseModel = response.body();
            if (baseModel != null){
                if (baseModel.isSuccess()){

                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The back key does nothing here, so the splash closes only through its own finish calls.
     */
    @Override
    public void onBackPressed() {
        //禁止返回键
    }

    /**
     * Called from the work thread, where it reads the sync table and the budget table
     * synchronously. Each record's local budget is looked up by the month the record stores.
     */
    private void syncBudget() {
        List<BudgetSync> budgetSyncs = BasicApp.getApp().getSyncDatabase().budgetSyncDao().getBudgetSyncsAll();
        if (budgetSyncs == null || budgetSyncs.size() == 0){
            return;
        }
        for (BudgetSync budgetSync : budgetSyncs) {
            Budget budget = BasicApp.getApp().getDatabase().budgetDao().getBudgetByMonthSync(budgetSync.getMonth());
            // A missing local budget drops its sync record and the loop goes on with the rest.
            if (budget == null){
                BasicApp.getApp().getRemoteRepository().deleteBudgetSync(budgetSync);
                continue;
            }
            // Each upload is enqueued asynchronously. The record is removed only for a non-null
            // body that reports success, so a failed call or error body keeps it for a later pass.
            RetrofitClient.getRetrofit().create(API.Budget.class).save(budget).enqueue(new Callback<BaseModel>() {
                @Override
                public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                    BaseModel baseModel = response.body();
                    if (baseModel != null && baseModel.isSuccess()){
                        BasicApp.getApp().getRemoteRepository().deleteBudgetSync(budgetSync);
                    }
                }

                @Override
                public void onFailure(Call<BaseModel> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Each record carries a status and a record id. Records with a status other than 0, 1 or 2 are
     * not touched and stay queued.
     */
    private void syncBill() {
        List<BillSync> all = BasicApp.getApp().getSyncDatabase().billSyncDAO().getAll();
        if (all == null || all.size() == 0){
            return;
        }
        for (BillSync billSync : all) {
            // status 0 or 1: upload the local bill; status 2: delete it remotely
            if (billSync.getStatus() == 0 || billSync.getStatus() == 1){
                // The bill is read synchronously by record id; statuses 0 and 1 are handled alike,
                // by uploading the whole current bill.
                Bill bill = BasicApp.getApp().getDatabase().billDAO().getBillByIdSync(billSync.getRecordId());
                // A record whose bill no longer exists locally is dropped, and the pass goes on
                // with the rest of the records.
                if (null == bill){
                    BasicApp.getApp().getRemoteRepository().deleteBillSync(billSync);
                    continue;
                }
                // The record is deleted only once the server reports success for this upload;
                // otherwise it stays for the next pass.
                RetrofitClient.getRetrofit().create(API.Account.class).upload(bill).enqueue(new Callback<BaseModel>() {
                    @Override
                    public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                        BaseModel baseModel = response.body();
                        if (baseModel != null && baseModel.isSuccess()){
                            BasicApp.getApp().getRemoteRepository().deleteBillSync(billSync);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseModel> call, Throwable t) {

                    }
                });
            }else if (billSync.getStatus() == 2){
                // A deletion reads no local bill, since only the record id is sent to the server.
                RetrofitClient.getRetrofit().create(API.Account.class).del(billSync.getRecordId()).enqueue(new Callback<BaseModel>() {
                    @Override
                    public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                        BaseModel baseModel = response.body();
                        if (baseModel != null && baseModel.isSuccess()){
                            BasicApp.getApp().getRemoteRepository().deleteBillSync(billSync);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseModel> call, Throwable t) {

                    }
                });
            }


        }
    }

    /**
     * Follows the same pattern for categories. The local category for each record's id is
     * uploaded, and the record is removed once the server reports success.
     */
    private void syncCategory() {
        List<CategorySync> all = BasicApp.getApp().getSyncDatabase().categorySyncDao().getAll();
        if (all == null || all.size() == 0){
            return;
        }
        for (CategorySync categorySync : all) {
            Category category = BasicApp.getApp().getDatabase().categoryDao().getCategoriesByIdSync(categorySync.getCategoryId());
            // A missing category drops its record and the loop goes on with the rest.
            if (category == null){
                // TODO id not exist
                BasicApp.getApp().getRemoteRepository().deleteCategorySync(categorySync);
                continue;
            }
            RetrofitClient.getRetrofit().create(API.Account.class).uploadCategory(category).enqueue(new Callback<BaseModel>() {
                @Override
                public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                    BaseModel baseModel = response.body();
                    if (baseModel != null && baseModel.isSuccess()){
                        BasicApp.getApp().getRemoteRepository().deleteCategorySync(categorySync);
                    }
                }

                @Override
                public void onFailure(Call<BaseModel> call, Throwable t) {

                }
            });
        }
    }

    private void showGuide() {
        // The first-launch flag is cleared as soon as the guide is built, so a later launch takes
        // the delayed path even if this guide's button was never pressed.
        BasicApp.getApp().getSP().setIsFirst(false);
        List<View> viewList = new ArrayList<>();
        // Every guide image is as wide as the screen and ten ninths as tall; on a 1080-pixel-wide
        // screen that is 1080 by 1200.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(this), ScreenUtil.getScreenWidth(this) * 10 / 9);

        // The three pages inflate the same layout and differ only in image and texts; only the
        // third makes btn_sure visible.
        LinearLayout view_guide1 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_guide, null);
        ImageView img1 = view_guide1.findViewById(R.id.img);
        img1.setLayoutParams(params);
        img1.setImageResource(R.drawable.img_guide_1);
        TextView tv_title1 = view_guide1.findViewById(R.id.tv_title);
        tv_title1.setText("年轻人都在用的记账软件");
        TextView tv_content1 = view_guide1.findViewById(R.id.tv_content);
        tv_content1.setText("简单有趣小清新，功能全面高颜值");
        viewList.add(view_guide1);

        LinearLayout view_guide2 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_guide, null);
        ImageView img2 = view_guide2.findViewById(R.id.img);
        img2.setLayoutParams(params);
        img2.setImageResource(R.drawable.img_guide_2);
        TextView tv_title2 = view_guide2.findViewById(R.id.tv_title);
        tv_title2.setText("值得拥有的报表式账单");
        TextView tv_content2 = view_guide2.findViewById(R.id.tv_content);
        tv_content2.setText("快捷浏览可视化，收入支出全搞定");
        viewList.add(view_guide2);

        LinearLayout view_guide3 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_guide, null);
        ImageView img3 = view_guide3.findViewById(R.id.img);
        img3.setLayoutParams(params);
        img3.setImageResource(R.drawable.img_guide_3);
        TextView tv_title3 = view_guide3.findViewById(R.id.tv_title);
        tv_title3.setText("坚持创新和令人惊喜的交互设计");
        TextView tv_content3 = view_guide3.findViewById(R.id.tv_content);
        tv_content3.setText("交互自然超好用，最美颜值记账本");
        view_guide3.findViewById(R.id.btn_sure).setVisibility(View.VISIBLE);
        // The button finishes the splash and opens MainActivity, the same end as the delayed path
        // on later launches.
        view_guide3.findViewById(R.id.btn_sure).setOnClickListener(v -> {
            finish();
            startActivity(new Intent(this, MainActivity.class));
        });
        viewList.add(view_guide3);

        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(viewList);
        vp.setAdapter(viewPagerAdapter);
        // The pager receives its adapter before the indicator is linked to it. Both views are made
        // visible only on this first-launch path.
        vp_indicator.setViewPager(vp);
        vp.setVisibility(View.VISIBLE);
        vp_indicator.setVisibility(View.VISIBLE);
    }



    /**
     * Returns null when the asset cannot be opened, since the IOException is only printed.
     * decodeStream also yields null for data it cannot decode, so callers check the result before
     * using it.
     */
    public Bitmap getImageFromAssetsFile(String fileName) {
        Bitmap image = null;
        AssetManager am = getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;
    }


    /**
     * Reads the TD_CHANNEL_ID entry from the application's meta-data. It returns an empty string
     * when the package is not found, there is no meta-data, or the entry is absent or empty.
     */
    public String getChannel(){
        String channel = "";
        try {
            ApplicationInfo applicationInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            if (null != applicationInfo) {
                if (applicationInfo.metaData != null){
                    String channelId = applicationInfo.metaData.getString("TD_CHANNEL_ID");
                    if (channelId != null && !channelId.isEmpty()){
                        channel = channelId;
                    }
                }
            }
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        return channel;
    }
}
