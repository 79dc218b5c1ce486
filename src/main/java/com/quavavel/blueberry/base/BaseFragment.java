package com.quavavel.blueberry.base;

import android.support.v4.app.Fragment;

import com.quavavel.blueberry.util.StatUtil;
import com.quavavel.blueberry.util.ToastUtil;

/**
 * Base of every tab and page fragment: page statistics under pageName, the title a pager shows on
 * its tab, and toasts.
 */
public class BaseFragment extends Fragment {

    /**
     * Name the page is counted under while it is resumed; no statistics without one.
     */
    protected String pageName;

    private String title;

    @Override
    public void onResume() {
        super.onResume();
        StatUtil.onPageStart(getActivity(), pageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatUtil.onPageEnd(getActivity(), pageName);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    protected void showToast(String message) {
        ToastUtil.showToast(message);
    }
}
