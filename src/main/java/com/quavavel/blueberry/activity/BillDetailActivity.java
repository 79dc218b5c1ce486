/*
 * Shows one bill, looked up by the id in the starting intent, and offers edit and delete actions.
 * initData observes the bill through the repository with this activity as lifecycle owner. Each
 * emission stores the bill in mBill, fills in the date and amount, then starts a second
 * observation for the bill's category, in place of the previous one, to fill in its name and icon.
 * edit passes mBill to TallyActivity and delete removes it through the repository, so both wait
 * for the first emission.
 */
package com.quavavel.blueberry.activity;

import android.arch.lifecycle.LiveData;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavavel.blueberry.BasicApp;
import com.quavavel.blueberry.R;
import com.quavavel.blueberry.base.BaseActivity;
import com.quavavel.blueberry.bean.Bill;
import com.quavavel.blueberry.bean.Category;
import com.quavavel.blueberry.util.CategoryUtil;
import com.quavavel.blueberry.util.StatUtil;

import java.text.DecimalFormat;

public class BillDetailActivity extends BaseActivity {
    /**
     * Intent extra key that holds the bill id as a long.
     */
    public static final String BILL_ID = "recordId";

    @BindView(R.id.btn_edit)
    Button btn_edit;
    @BindView(R.id.btn_right)
    ImageButton btn_right;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_sort)
    TextView tv_sort;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.img_sort)
    ImageView img_sort;

    private Bill mBill;
    private LiveData<Category> categoryLiveData;

    @SuppressWarnings("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_detail);
        ButterKnife.bind(this);
        discloseStatusAndNavi();
        setTitle("账单详情");
        pageName="账单详情";
        // Shows the right-hand image button, which is wired to delete.
        btn_right.setVisibility(View.VISIBLE);

        initData();
    }

    private void initData() {
        // A missing extra gives id 0. Whenever the observer receives null it returns early and the
        // fields stay empty.
        long id = getIntent().getLongExtra(BILL_ID, 0);
        BasicApp.getApp().getDataRepository().getBillById(id).observe(BillDetailActivity.this,bill -> {
            if (null == bill) return;

            mBill = bill;

            tv_time.setText(mBill.getYear() + "/" + mBill.getMonth() + "/" + mBill.getDay());
            // DecimalFormat("0.00") always shows two decimals and at least one integer digit, so 5
            // becomes ¥5.00 and 0.5 becomes ¥0.50.
            tv_money.setText("¥" + new DecimalFormat("0.00").format(bill.getAmount()));

            // The category lookup is nested because categoryId is known only once the bill
            // arrives. Each bill emission replaces the observer of the previous one.
            if (categoryLiveData != null) categoryLiveData.removeObservers(BillDetailActivity.this);
            categoryLiveData = BasicApp.getApp().getDataRepository().getCategoryById(mBill.getCategoryId());
            categoryLiveData.observe(BillDetailActivity.this,category -> {
                if (null != category){
                    tv_sort.setText(category.getCategoryName());
                    img_sort.setImageResource(CategoryUtil.getIcon(category.getIcon()));
                }
            });

            // Type 2 picks the expense event name; any other type picks the income one.
            StatUtil.onEvent(BillDetailActivity.this,mBill.getType() == 2 ?"记账-支出-详情" : "记账-收入-详情");
        });
    }

    @OnClick(R.id.btn_edit)
    void edit(){
        // Like delete, edit does nothing until a bill has loaded.
        if (mBill == null) return;
        Intent intent = new Intent(this,TallyActivity.class);
        // The whole bill is passed under TallyActivity.BILL for the edit screen.
        intent.putExtra(TallyActivity.BILL,mBill);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_fade_enter,R.anim.anim_fade_exit);

        StatUtil.onEvent(BillDetailActivity.this,mBill.getType() == 2 ?"记账-支出-详情-编辑" : "记账-收入-详情-编辑");
    }

    @OnClick(R.id.btn_right)
    void delete(){
        // Delete does nothing until a bill has loaded. finish() follows the repository call
        // immediately, without waiting for a result.
        if (mBill != null){
            BasicApp.getApp().getDataRepository().deleteBill(mBill);
            showToast("删除成功");
            finish();
        }
    }
}
