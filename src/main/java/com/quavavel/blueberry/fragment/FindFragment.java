/*
 * Discovery page holding a ViewPager of child fragments with a tab bar above it; currently its
 * only page is a news fragment titled on creation. Each onCreateView inflates a new layout,
 * rebuilds the page list and attaches a new pager adapter.
 */
package com.quavavel.blueberry.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavavel.blueberry.R;
import com.quavavel.blueberry.adapter.FragmentPagerAdapter;
import com.quavavel.blueberry.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends BaseFragment {
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.vp)
    ViewPager vp;

    /**
     * The list is a field, so a second onCreateView on the same instance empties it before adding
     * the news page.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find, container, false);
        ButterKnife.bind(this, view);

        // Sets the page name field inherited from BaseFragment.
        pageName="发现";
        NewsFragment newsFragment = new NewsFragment();
        newsFragment.setTitle("资讯");
        fragments.clear();
        fragments.add(newsFragment);
        // Uses the child fragment manager so the pages belong to this fragment rather than to the
        // activity.
        vp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(),fragments));

        // Creates one tab per adapter page and keeps tab selection and paging in step.
        tablayout.setupWithViewPager(vp);
        return view;
    }
}
