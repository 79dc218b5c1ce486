/*
 * Lists the user's categories of one type in a swipe-to-delete list, with a radio group switching
 * between the two types. Changing the checked button updates type and reloads through
 * showCategories. That method replaces the observed query and copies its first result into the
 * shared categories list that the adapters read. A swipe delete goes to the data repository and
 * removes the row from that same list in place.
 */
package com.quavavel.blueberry.activity;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.quavavel.blueberry.BasicApp;
import com.quavavel.blueberry.R;
import com.quavavel.blueberry.adapter.SwipeMenuAdapter;
import com.quavavel.blueberry.base.BaseActivity;
import com.quavavel.blueberry.bean.Category;

import java.util.ArrayList;
import java.util.List;

public class SortActivity extends BaseActivity implements SwipeMenuAdapter.onSwipeListener, RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rv_category)
    LRecyclerView rv_category;
    @BindView(R.id.tv_empty)
    TextView tv_empty;


    private LiveData<List<Category>> categoriesLiveData;
    /**
     * Shared with SwipeMenuAdapter by reference; it is cleared and refilled rather than replaced,
     * so the adapter keeps reading the current rows.
     */
    private List<Category> categories = new ArrayList<>();
    private SwipeMenuAdapter mDataAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    /**
     * Category type passed to the repository: 2 while the expense button is checked, 1 otherwise;
     * it starts at 2.
     */
    private int type = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort);
        ButterKnife.bind(this);
        discloseStatusAndNavi();
        setTitle("");
        pageName = "通用设置-类别管理";
        rg.setOnCheckedChangeListener(this);
        mDataAdapter = new SwipeMenuAdapter(this, categories);
        mDataAdapter.setOnDelListener(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
        rv_category.setAdapter(mLRecyclerViewAdapter);
        rv_category.setLayoutManager(new LinearLayoutManager(this));
        rv_category.setPullRefreshEnabled(false);
        rv_category.setLoadMoreEnabled(false);
        showCategories();
    }


    private void showCategories(){
        // Drops the observer of the previous query first, so a late result for the type just left
        // cannot overwrite the list for the new one.
        if (null != categoriesLiveData){
            categoriesLiveData.removeObservers(this);
        }
        categoriesLiveData = BasicApp.getApp().getDataRepository().getCategoriesByCustom(type);
        categoriesLiveData.observe(this, new Observer<List<Category>>() {
            @Override
            public void onChanged(@Nullable List<Category> list) {
                // A null list only shows the empty view and adds nothing.
                if (null == list || list.size() == 0){
                    tv_empty.setVisibility(View.VISIBLE);
                }else{
                    tv_empty.setVisibility(View.GONE);
                }
                categories.clear();
                if (null != list) categories.addAll(list);
                mLRecyclerViewAdapter.notifyDataSetChanged();
                // The observer detaches after its first delivery, so each call is a one-shot load.
                // Later repository changes do not refresh the list until showCategories runs
                // again.
                categoriesLiveData.removeObservers(SortActivity.this);
            }
        });
    }


    @Override
    public void onDel(int position) {
        // The category is read before it is removed from the list, since removing first would
        // shift a different category into this position.
        BasicApp.getApp().getDataRepository().deleteCategory(categories.get(position));
        categories.remove(position);
        mDataAdapter.notifyItemRemoved(position);
        // Rows after the removed one move up, so their positions are refreshed as well. Example:
        // with five rows, deleting position 1 leaves size 4 and marks rows 1 to 3 changed;
        // deleting position 4 leaves size 4 and the check skips the call.
        if (position != (categories.size())) { // 如果移除的是最后一个，忽略
            mDataAdapter.notifyItemRangeChanged(position, this.categories.size() - position);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than the expense button maps to type 1, including -1 when the group
        // is cleared.
        type = checkedId == R.id.rb_expense ? 2 : 1;
        showCategories();
    }
}
