/*
 * Hands the caller's BaseFragment list to a support-library fragment pager: the position indexes
 * the list both for the page and for its tab label, which is the title the fragment was given
 * through setTitle, or null if none was set.
 */
package com.quavavel.blueberry.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.quavavel.blueberry.base.BaseFragment;

import java.util.List;

/**
 * Pager over fragments whose tab labels are the fragments' titles.
 */
public class FragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    private List<BaseFragment> fragments;

    public FragmentPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTitle();
    }
}
