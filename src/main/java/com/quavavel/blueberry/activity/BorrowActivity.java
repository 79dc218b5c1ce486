/*
 * Shows a vertical, non-reversed RecyclerView backed by a ProductAdapter that starts with a new
 * empty list.
 */
package com.quavavel.blueberry.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavavel.blueberry.R;
import com.quavavel.blueberry.adapter.ProductAdapter;
import com.quavavel.blueberry.base.BaseActivity;

import java.util.ArrayList;

public class BorrowActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_borrow);
        ButterKnife.bind(this);
        discloseStatusAndNavi();
        setTitle("借款");

        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // The adapter gets its own new list, and this activity keeps no reference to the list or
        // the adapter.
        ProductAdapter adapter = new ProductAdapter(this,new ArrayList<>());
        recyclerView.setAdapter(adapter);
    }
}
