/*
 * Shows a paged news list with pull-to-refresh and load-more, plus buttons that open the loan and
 * exchange-rate screens and log a stats event. The list is built once, when the view is first
 * created. Refresh asks the server for items from offset 0, and load-more or a network-error
 * reload asks for the offset after the last page that loaded. initData runs the request
 * asynchronously; on success it stores the offset in index, replaces or extends newsInfos and
 * tells the list whether more pages remain. Tapping an item opens a detail screen with that
 * NewsInfo.
 */
package com.quavavel.blueberry.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.quavavel.blueberry.R;
import com.quavavel.blueberry.activity.ExchangeRateActivity;
import com.quavavel.blueberry.activity.LoanActivity;
import com.quavavel.blueberry.activity.NewsDetailActivity;
import com.quavavel.blueberry.adapter.ProductAdapter;
import com.quavavel.blueberry.base.BaseFragment;
import com.quavavel.blueberry.bean.NewsInfo;
import com.quavavel.blueberry.net.API;
import com.quavavel.blueberry.net.BaseModel;
import com.quavavel.blueberry.net.RetrofitClient;
import com.quavavel.blueberry.util.StatUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsFragment extends BaseFragment implements ProductAdapter.OnItemClickListener {
    /**
     * Page size: each request asks for this many items, and a shorter reply marks the end of the
     * list.
     */
    private static final int SIZE = 10;

    @BindView(R.id.rv_product)
    LRecyclerView rv_product;

    private View view;
    private ProductAdapter adapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private List<View> views = new ArrayList<>();
    /**
     * Backing list shared with ProductAdapter; initData changes it in place and then notifies the
     * wrapper adapter.
     */
    private List<NewsInfo> newsInfos = new ArrayList<>();

    /**
     * Offset of the last page that loaded successfully; it stays 0 until then.
     */
    private int index;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_news, container, false);
            ButterKnife.bind(this, view);
            pageName = "发现-资讯";
            rv_product.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            adapter = new ProductAdapter(getActivity(), newsInfos);
            adapter.setOnItemClickListener(this);
            // The list uses the wrapper adapter, so change notifications go to it rather than to
            // ProductAdapter.
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
            rv_product.setAdapter(mLRecyclerViewAdapter);
            rv_product.setRefreshProgressStyle(23);
            rv_product.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
            rv_product.setLoadingMoreProgressStyle(23);
            rv_product.setHeaderViewColor(R.color.text_gray_second, R.color.text_gray_second, android.R.color.transparent);
            rv_product.setFooterViewColor(R.color.text_gray_second, R.color.text_gray_second, android.R.color.transparent);
            rv_product.setFooterViewHint("加载中", "我是有底线的", "网络不给力");
            rv_product.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    initData(0);
                }
            });
            rv_product.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // If the pages at offsets 0 and 10 have loaded, index is 10 and this requests
                    // offset 20.
                    initData(index + SIZE);
                }
            });
            rv_product.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
                @Override
                public void reload() {
                    // index moves only on success, so a failed load-more is retried at the same
                    // offset.
                    initData(index + SIZE);
                }
            });
            rv_product.forceToRefresh();
        }

        return view;
    }

    private void initData(final int start) {
        RetrofitClient.create(API.Article.class)
                .list(start, SIZE)
                .enqueue(new Callback<BaseModel<BaseModel.ListData<NewsInfo>>>() {
                    @Override
                    public void onResponse(Call<BaseModel<BaseModel.ListData<NewsInfo>>> call, Response<BaseModel<BaseModel.ListData<NewsInfo>>> response) {
                        // A reply after the screen has gone is dropped.
                        if (!isAdded()) return;
                        BaseModel<BaseModel.ListData<NewsInfo>> model = response.body();
                        if (null == model) {
                            showToast(getString(R.string.net_error));
                        } else if (model.isSuccess()) {
                            // index is updated only here, so it always points at data the list
                            // actually shows.
                            index = start;
                            // Offset 0 means a refresh, so the old items are replaced rather than
                            // appended.
                            if (start == 0) {
                                newsInfos.clear();
                            }
                            newsInfos.addAll(model.getData().getList());
                            mLRecyclerViewAdapter.notifyDataSetChanged();
                            // A page of 7 items with SIZE 10 means the server has nothing further,
                            // so load-more is turned off; a full page of 10 leaves it on.
                            if (model.getData().getList().size() < SIZE)
                                rv_product.setNoMore(true);
                            else
                                rv_product.setNoMore(false);
                        } else {
                            showToast(model.getMsg());
                        }
                        // This runs on success, on a server error and on an empty body alike, so
                        // the refresh or load-more indicator always stops.
                        rv_product.refreshComplete(SIZE);
                    }

                    @Override
                    public void onFailure(Call<BaseModel<BaseModel.ListData<NewsInfo>>> call, Throwable t) {
                        if (!isAdded()) return;
                        // Ends the indicator before the toast, the same as the response path does.
                        rv_product.refreshComplete(SIZE);
                        showToast(getString(R.string.net_error));
                    }
                });
    }


    @OnClick(R.id.img_loan)
    void loan() {
        startActivity(new Intent(getActivity(), LoanActivity.class));
        StatUtil.onEvent(getContext(), "发现-房贷计算");
    }

    @OnClick(R.id.img_rate)
    void rate() {
        startActivity(new Intent(getActivity(), ExchangeRateActivity.class));
        StatUtil.onEvent(getContext(), "发现-汇率转换");
    }

    @Override
    public void onItemClick(NewsInfo info) {
        Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
        // The item travels in the Intent under NewsDetailActivity's NEWS_INFO key.
        intent.putExtra(NewsDetailActivity.NEWS_INFO, info);
        startActivity(intent);
        StatUtil.onEvent(getContext(), "发现-资讯-资讯详情");
    }
}
