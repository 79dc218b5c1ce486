/*
 * Stand-in for LRecyclerView (com.github.jdsjlzx, not served by any registry we can reach): a
 * RecyclerView that calls its refresh listener on forceToRefresh() or when pulled down past 80dp at the
 * top, and its load-more listener when scrolled down to the last row, unless load-more is off, the list
 * has no more, or a load is still running (refreshComplete ends it). The header and footer look
 * (styles, colours, arrow, hints) and the network-error listener are kept; it draws no header or footer.
 */
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnNetWorkErrorListener netWorkErrorListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean noMore;
    private boolean loading;
    private int pageSize;
    private float downY = -1;
    private int refreshProgressStyle, loadingMoreProgressStyle, arrowImageId;
    private int[] headerViewColors, footerViewColors;
    private String[] footerViewHints;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnNetWorkErrorListener(OnNetWorkErrorListener listener) {
        netWorkErrorListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    public void setRefreshProgressStyle(int style) {
        refreshProgressStyle = style;
    }

    public void setLoadingMoreProgressStyle(int style) {
        loadingMoreProgressStyle = style;
    }

    public void setArrowImageView(int resId) {
        arrowImageId = resId;
    }

    public void setHeaderViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        headerViewColors = new int[]{indicatorColor, hintColor, backgroundColor};
    }

    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        footerViewColors = new int[]{indicatorColor, hintColor, backgroundColor};
    }

    public void setFooterViewHint(String loading, String noMore, String noNetWork) {
        footerViewHints = new String[]{loading, noMore, noNetWork};
    }

    public void forceToRefresh() {
        if (loading || !pullRefreshEnabled || refreshListener == null) return;
        loading = true;
        refreshListener.onRefresh();
    }

    /** Ends the running refresh or load-more; pageSize is the size of a full page. */
    public void refreshComplete(int pageSize) {
        this.pageSize = pageSize;
        loading = false;
    }

    /** Seen here, before the rows: a pull usually starts on a row, which takes the touch. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downY = canScrollVertically(-1) ? -1 : e.getY();
        } else if (e.getAction() == MotionEvent.ACTION_UP && downY >= 0) {
            if (e.getY() - downY > 80 * getResources().getDisplayMetrics().density) forceToRefresh();
            downY = -1;
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy <= 0 || loading || noMore || !loadMoreEnabled || loadMoreListener == null) return;
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager && getAdapter() != null
                && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() == getAdapter().getItemCount() - 1) {
            loading = true;
            loadMoreListener.onLoadMore();
        }
    }
}
