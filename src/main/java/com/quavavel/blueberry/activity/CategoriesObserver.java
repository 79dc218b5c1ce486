/*
 * Renders the category list for the bill's type as pages of a ViewPager, ten categories per page
 * in a five-column grid. It keeps the activity's shared bill and flags in step: a tapped
 * category's id goes into the bill, isAdd jumps to the last page, and isChange picks the first
 * category.
 */
package com.quavavel.blueberry.activity;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavavel.blueberry.adapter.SortAdapter;
import com.quavavel.blueberry.adapter.ViewPagerAdapter;
import com.quavavel.blueberry.bean.Category;

import java.util.ArrayList;
import java.util.List;

class CategoriesObserver implements Observer<List<Category>> {

    final TallyActivity activity;

    CategoriesObserver(TallyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable List<Category> categories) {
        if (categories == null) return;

        // Appended to the list LiveData delivered, so it always ends up last and the list is never
        // empty below.
        categories.add(new Category(0, "自定义", "type_ic_custom.png", activity.bill.getType()));
        int pageSize;//分页数
        // Ceiling of size/10: 24 entries give 3 pages (0-10, 10-20, 20-24), and exactly 20 give 2.
        if (categories.size() % 10 == 0)
            pageSize = categories.size() / 10;
        else
            pageSize = categories.size() / 10 + 1;
        List<List<Category>> pages = new ArrayList<>(pageSize);//生成指定分页数的集合
        //分页
        for (int i = 1; i <= pageSize; i++) {
            if (i == pageSize) {
                // The last page takes whatever remains; subList pages are views over categories,
                // not copies.
                pages.add(categories.subList((i - 1) * 10, categories.size()));
            } else {
                pages.add(categories.subList((i - 1) * 10, i * 10));
            }
        }
        List<View> views = new ArrayList<>();
        for (int i = 0; i < pages.size(); i++) {
            RecyclerView recyclerView = new RecyclerView(activity);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 5));
            SortAdapter adapter = new SortAdapter(activity, pages.get(i));
            adapter.setOnCategoryClick(categoryId -> {
                activity.bill.setCategoryId(categoryId);
                activity.showCategory();
            });
            recyclerView.setAdapter(adapter);
            views.add(recyclerView);
        }
        activity.vp.setAdapter(new ViewPagerAdapter(views));
        activity.vp_indicator.setLong();
        activity.vp_indicator.setViewPager(activity.vp);

        //如果添加了一个新的分类
        if (activity.isAdd) {
            activity.vp.setCurrentItem(views.size() - 1);
            activity.isAdd = false;
        }
        //默认取list中第一条数据
        if (activity.isChange)
            activity.bill.setCategoryId(categories.get(0).getCategoryId());
        activity.showCategory();
        // Only the first delivery after opening an existing bill keeps its category; every later
        // refresh, such as a type switch, selects the first entry.
        activity.isChange = true;
    }

}
