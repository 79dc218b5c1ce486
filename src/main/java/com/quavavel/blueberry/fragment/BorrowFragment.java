/*
 * Screen with a vertical product list and two clickable views wired through ButterKnife. The
 * layout is inflated and bound only on the first onCreateView. Later calls return the same cached
 * view, so the list's layout manager and adapter are set up only once. One click handler opens
 * BorrowActivity.
 */
package com.quavavel.blueberry.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class BorrowFragment extends BaseFragment {
    @BindView(R.id.rv_product)
    RecyclerView rv_product;

    /**
     * Cache of the inflated layout, kept across onCreateView calls on this instance.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(view==null){
            view = inflater.inflate(R.layout.fragment_borrow, container, false);
            ButterKnife.bind(this, view);

            rv_product.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
            // The adapter starts with a fresh empty list and keeps no reference to it here, so
            // nothing in this class fills it.
            rv_product.setAdapter(new ProductAdapter(getActivity(),new ArrayList<>()));
        }
        return view;
    }

    @OnClick(R.id.img_loan)
    void borrow(){
        startActivity(new Intent(getActivity(), BorrowActivity.class));
    }

    @OnClick(R.id.fab_my)
    void myLoan(){

    }
}
