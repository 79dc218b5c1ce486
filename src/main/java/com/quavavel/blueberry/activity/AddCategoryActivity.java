/*
 * Lets the user create a custom income or expense category. A five-column grid shows the available
 * icons, tapping one updates the preview image, and save checks the name and icon before inserting
 * a new Category through the app's data repository. The adapter is built over the same categories
 * list that initData fills later, so a notifyDataSetChanged is enough. The chosen icon is kept in
 * the icon field: it starts as the grid's first entry and is replaced on every tap.
 */
package com.quavavel.blueberry.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavavel.blueberry.BasicApp;
import com.quavavel.blueberry.R;
import com.quavavel.blueberry.adapter.AddCategoryAdapter;
import com.quavavel.blueberry.base.BaseActivity;
import com.quavavel.blueberry.bean.Category;
import com.quavavel.blueberry.util.CategoryUtil;
import com.quavavel.blueberry.util.StatUtil;

import java.util.ArrayList;
import java.util.List;

public class AddCategoryActivity extends BaseActivity implements AddCategoryAdapter.OnCategoryClick {
    /**
     * Intent extra key that carries the category kind.
     */
    public static final String TYPE = "type";

    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.et_name)
    TextView et_name;
    @BindView(R.id.img_sort)
    ImageView img_sort;
    @BindView(R.id.rv_category)
    RecyclerView rv_category;
    private int type;
    private List<String> categories = new ArrayList<>();
    private AddCategoryAdapter adapter;
    private String icon;

    @SuppressWarnings("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_category);
        ButterKnife.bind(this);
        discloseStatusAndNavi();
        tv_right.setText("保存");

        // 1 = income, 2 = expense
        type = getIntent().getIntExtra(TYPE, 1);
        // Any value other than 1, such as 0 or 3, is turned into 2, so from here on type is always
        // 1 or 2.
        type = type == 1 ? 1 : 2;

        setTitle("新增" + (type == 1 ? "收入" : "支出") + "类别");
        pageName = "新增" + (type == 1 ? "收入" : "支出") + "类别";
        rv_category.setLayoutManager(new GridLayoutManager(this,5));
        adapter = new AddCategoryAdapter(this,categories);
        adapter.setOnCategoryClick(this);
        rv_category.setAdapter(adapter);

        initData();
    }

    private void initData() {
        // Loads the icon set for the type. If the set is empty, icon stays null and save refuses
        // with the icon prompt.
        categories.addAll(type == 1 ? CategoryUtil.getAddIncomeIcons() : CategoryUtil.getAddExpendIcons());
        if (categories.size() > 0) {
            icon = categories.get(0);
            img_sort.setImageResource(CategoryUtil.getIcon(icon));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCategoryClick(String icon) {
        this.icon = icon;
        img_sort.setImageResource(CategoryUtil.getIcon(icon));
    }

    @OnClick(R.id.tv_right)
    void save(){
        // The name is trimmed first, so a name made only of spaces counts as empty.
        String name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)){
            showToast("请输入类别名称");
            return;
        }

        if (TextUtils.isEmpty(icon)){
            showToast("请选择类别图标");
            return;
        }

        // The new Category gets a fresh id from CategoryUtil, plus the typed name, the selected
        // icon key and the type.
        long id = CategoryUtil.generateId() ;
        BasicApp.getApp().getDataRepository().insertCategory(new Category(id, name, icon, type));

        showToast("保存成功");
        // RESULT_OK is set before back(), so the caller receives it when this screen closes and
        // knows a category was added.
        setResult(RESULT_OK);
        StatUtil.onEvent(this,type == 2 ? "新增支出类别" : "新增收入类别");
        back();
    }
}
