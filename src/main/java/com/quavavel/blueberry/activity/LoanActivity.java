package com.quavavel.blueberry.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavavel.blueberry.R;
import com.quavavel.blueberry.adapter.FragmentPagerAdapter;
import com.quavavel.blueberry.base.BaseActivity;
import com.quavavel.blueberry.base.BaseFragment;
import com.quavavel.blueberry.fragment.LoanBusinessFragment;
import com.quavavel.blueberry.fragment.LoanCombineFragment;
import com.quavavel.blueberry.fragment.LoanFundFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Mortgage calculator: one tab each for a business loan, a housing fund loan and both combined;
 * each form opens LoanDetailActivity.
 */
public class LoanActivity extends BaseActivity {
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.vp)
    ViewPager vp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan);
        ButterKnife.bind(this);
        discloseStatusAndNavi();
        setTitle("房贷计算");
        pageName = "发现-房贷计算";

        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new LoanBusinessFragment());
        fragments.add(new LoanFundFragment());
        fragments.add(new LoanCombineFragment());
        String[] titles = {"商业贷款", "公积金贷款", "组合贷款"};
        for (int i = 0; i < titles.length; i++) {
            fragments.get(i).setTitle(titles[i]);
        }
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // The tabs read their labels from the adapter, so it is set first.
        tablayout.setupWithViewPager(vp);
    }
}
