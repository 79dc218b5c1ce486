/*
 * Hosts a four-tab main screen. Tapping a tab hides the current fragment, shows the chosen one or
 * adds it to a single container, and recolors the tab icons and labels. A centre button opens the
 * tally screen. The visible fragment's class name doubles as its fragment tag and as the saved
 * restore key, so after recreation onSetInstanceState can find the surviving fragments, hide them
 * and reselect the same tab. Creation also asks the server whether a newer version exists and may
 * show an upgrade dialog, and leaving takes two back presses within two seconds.
 */
package com.quavavel.blueberry.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.transition.Explode;
import android.transition.Transition;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavavel.blueberry.R;
import com.quavavel.blueberry.base.BaseActivity;
import com.quavavel.blueberry.bean.VersionInfo;
import com.quavavel.blueberry.fragment.BillsFragment;
import com.quavavel.blueberry.fragment.FindFragment;
import com.quavavel.blueberry.fragment.HomeFragment;
import com.quavavel.blueberry.fragment.MineFragment;
import com.quavavel.blueberry.net.API;
import com.quavavel.blueberry.net.BaseModel;
import com.quavavel.blueberry.net.RetrofitClient;
import com.quavavel.blueberry.util.DialogUtil;
import com.quavavel.blueberry.util.StatUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity {

    /**
     * Array order must match the icons rows and tabState indexes: 0 home, 1 bills, 2 find, 3 mine.
     */
    @BindViews({R.id.img_home, R.id.img_bills, R.id.img_find, R.id.img_mine})
    ImageView[] imgs;
    @BindViews({R.id.tv_home, R.id.tv_bills, R.id.tv_find, R.id.tv_mine})
    TextView[] tvs;

    @BindView(R.id.vi_home)
    View vi_home;

    /**
     * The fragment now shown; it is null until the first tab is selected, including right after
     * recreation.
     */
    private Fragment currentFragment;
    private HomeFragment homeFragment;
    private BillsFragment billsFragment;
    private FindFragment findFragment;
    private MineFragment mineFragment;

    /**
     * Row i holds the default drawable at index 0 and the selected drawable at index 1 for tab i.
     */
    private int[][] icons = {{R.drawable.tabbar_home_default, R.drawable.tabbar_home_select}
            , {R.drawable.tabbar_bills_default, R.drawable.tabbar_bills_select}
            , {R.drawable.tabbar_find_default, R.drawable.tabbar_find_select}
            , {R.drawable.tabbar_mine_default, R.drawable.tabbar_mine_select}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Transition transition = new Explode().setDuration(400).setInterpolator(new AccelerateDecelerateInterpolator());
        getWindow().setEnterTransition(transition);

        discloseStatusAndNavi();
        // Binding must come before the first onTabClick call, because tabState reads imgs and tvs.
        ButterKnife.bind(this);

        // After recreation the fragment manager still holds the old fragments, so they are looked
        // up again rather than added twice; a fresh start selects the home tab.
        if (null != savedInstanceState) {
            onSetInstanceState(savedInstanceState);
        } else {
            onTabClick(findViewById(R.id.vi_home));
        }
        checkUpgrade();
    }

    @OnClick({R.id.vi_home, R.id.vi_bills, R.id.vi_find, R.id.vi_mine})
    void onTabClick(View view) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Only the previously shown fragment needs hiding, since the others were hidden when they
        // were left.
        if (null != currentFragment) {
            transaction.hide(this.currentFragment);
        }

        switch (view.getId()) {
            case R.id.vi_home:
                tabState(0);

                // Each fragment is created on its first selection and tagged with its class name,
                // which onSetInstanceState later uses to find it.
                if (null == homeFragment) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.fl_content, homeFragment, homeFragment.getClass().getName());
                } else {
                    transaction.show(homeFragment);
                }
                currentFragment = homeFragment;

                StatUtil.onEvent(this,"首页");
                break;
            case R.id.vi_bills:
                tabState(1);

                if (null == billsFragment) {
                    billsFragment = new BillsFragment();
                    transaction.add(R.id.fl_content, billsFragment, billsFragment.getClass().getName());
                } else {
                    transaction.show(billsFragment);
                }
                currentFragment = billsFragment;

                StatUtil.onEvent(this,"账单");
                break;
            case R.id.vi_find:
                tabState(2);

                if (null == findFragment) {
                    findFragment = new FindFragment();
                    transaction.add(R.id.fl_content, findFragment, findFragment.getClass().getName());
                } else {
                    transaction.show(findFragment);
                }
                currentFragment = findFragment;

                StatUtil.onEvent(this,"发现");
                break;
            case R.id.vi_mine:
                tabState(3);

                if (null == mineFragment) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.fl_content, mineFragment, mineFragment.getClass().getName());
                } else {
                    transaction.show(mineFragment);
                }
                currentFragment = mineFragment;

                StatUtil.onEvent(this,"我的");
                break;
            default:
                break;
        }
        // Allows the commit even after state has been saved, where a plain commit would throw; a
        // tab change made in that window may not survive recreation.
        transaction.commitAllowingStateLoss();
    }

    private void tabState(int position) {
        // Example: position 2 gives imgs[2] its selected icon and blue label, and the other three
        // tabs their default icon and gray label.
        for (int i = 0; i < imgs.length; i++) {
            if (position == i) {
                imgs[i].setImageResource(icons[i][1]);
                tvs[i].setTextColor(getResources().getColor(R.color.text_blue));
            } else {
                imgs[i].setImageResource(icons[i][0]);
                tvs[i].setTextColor(getResources().getColor(R.color.text_gray_third));
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Nothing is stored when no tab has been chosen; restore then falls back to home.
        if (null != currentFragment) {
            outState.putString("state", currentFragment.getClass().getName());
        }
        super.onSaveInstanceState(outState);
    }

    private void onSetInstanceState(Bundle savedInstanceState) {
        homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        billsFragment = (BillsFragment) getSupportFragmentManager().findFragmentByTag(BillsFragment.class.getName());
        findFragment = (FindFragment) getSupportFragmentManager().findFragmentByTag(FindFragment.class.getName());
        mineFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag(MineFragment.class.getName());

        // currentFragment is still null here, so onTabClick will not hide anything. Hiding every
        // surviving fragment first leaves only the reselected one visible.
        if (null != homeFragment) getSupportFragmentManager().beginTransaction().hide(homeFragment).commit();
        if (null != billsFragment) getSupportFragmentManager().beginTransaction().hide(billsFragment).commit();
        if (null != findFragment) getSupportFragmentManager().beginTransaction().hide(findFragment).commit();
        if (null != mineFragment) getSupportFragmentManager().beginTransaction().hide(mineFragment).commit();

        // The default covers a bundle without the key; a value matching none of the four names
        // selects no tab and leaves all fragments hidden.
        String state = savedInstanceState.getString("state", HomeFragment.class.getName());
        if (state.equals(HomeFragment.class.getName())) {
            onTabClick(findViewById(R.id.vi_home));
        } else if (state.equals(BillsFragment.class.getName())) {
            onTabClick(findViewById(R.id.vi_bills));
        } else if (state.equals(FindFragment.class.getName())) {
            onTabClick(findViewById(R.id.vi_find));
        } else if (state.equals(MineFragment.class.getName())) {
            onTabClick(findViewById(R.id.vi_mine));
        }
    }

    @OnClick(R.id.img_mark)
    void mark() {
        startActivity(new Intent(this, TallyActivity.class));
        // Fade animations replace the default transition when the tally screen opens.
        overridePendingTransition(R.anim.anim_fade_enter, R.anim.anim_fade_exit);

        StatUtil.onEvent(this,"记账");
    }

    private void checkUpgrade(){
        String localVersionName = getLocalVersionName();
        // TextUtils.isEmpty is also true for null, so a missing or empty version name skips the
        // server check.
        if(TextUtils.isEmpty(localVersionName)) {
            return;
        }
        RetrofitClient.create(API.Setting.class).upgrade("android", localVersionName).enqueue(new Callback<BaseModel<VersionInfo>>() {
            @Override
            public void onResponse(Call<BaseModel<VersionInfo>> call, Response<BaseModel<VersionInfo>> response) {
                // The upgrade dialog appears only for a successful response whose data reports a
                // newer version.
                if(null != response && response.isSuccessful()){
                    VersionInfo info = response.body().getData();
                    if(null != info && info.isHasNewVersion()) {
                        DialogUtil.upgrade(MainActivity.this, info);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseModel<VersionInfo>> call, Throwable t) {

            }
        });
    }

    /**
     * 获取本地版本号名称
     */
    public String getLocalVersionName() {
        // Stays empty if the package cannot be found, which checkUpgrade treats as having no
        // version.
        String versionName = "";
        try {
            PackageManager pm = getApplicationContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
    /**
     * 获取本地软件版本号
     */
    public int getLocalVersion() {
        // Returns the package versionCode, or 0 if the package lookup fails.
        int versionName = 0;
        try {
            PackageManager pm = getApplicationContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Time in milliseconds of the last back press that showed the exit hint; 0 until the first
     * such press.
     */
    private long time;

    @Override
    public void onBackPressed() {
        // With time at 0 the first press always shows the hint. A press at 10,000 ms stores
        // 10,000; a second press at 11,500 (1,500 later) exits, while one at 12,500 shows the hint
        // again.
        if((System.currentTimeMillis()-time)>2000){
            showToast("再按一次退出");
            time = System.currentTimeMillis();
        }else{
            super.onBackPressed();
        }

    }
}
