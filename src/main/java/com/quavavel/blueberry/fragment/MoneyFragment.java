/*
 * Shows a vertical product list and a button that opens the borrow screen. The inflated layout is
 * cached in view, so later onCreateView calls return it without inflating or binding again.
 */
package com.quavavel.blueberry.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavavel.blueberry.R;
import com.quavavel.blueberry.activity.BorrowActivity;
import com.quavavel.blueberry.adapter.ProductAdapter;
import com.quavavel.blueberry.base.BaseFragment;

import java.util.ArrayList;

public class MoneyFragment extends BaseFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView and null before that.
     */
    @BindView(R.id.rv_product)
    RecyclerView rv_product;

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates, binds and sets up the list; later calls return the same
        // view tree unchanged.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_money, container, false);
            ButterKnife.bind(this, view);

            rv_product.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            rv_product.setAdapter(new ProductAdapter(getActivity(), new ArrayList<>()));
        }
        return view;
    }

    @OnClick(R.id.img_loan)
    void borrow() {
        startActivity(new Intent(getActivity(), BorrowActivity.class));
    }

    @OnClick(R.id.fab_my)
    void myLoan() {

    }
}
