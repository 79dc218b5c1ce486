/*
 * Shows a home-loan breakdown for a Loan passed in the starting intent, which can combine a first
 * part and a _fund part, each with its own amount, term and rate. Picking a radio button clears
 * all shared totals and lists, computes both parts by either equal-payment or equal-principal
 * repayment, and then calls show. Show adds the two parts into four text views, a month-by-month
 * list and a two-slice pie chart. The count methods must run before show, because show only reads
 * the fields they fill.
 */
package com.quavavel.blueberry.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.quavavel.blueberry.R;
import com.quavavel.blueberry.base.BaseActivity;
import com.quavavel.blueberry.util.MathUtil;
import com.quavavel.blueberry.util.ScreenUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//房贷详情
public class LoanDetailActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rb_interest)
    RadioButton rb_interest;
    @BindView(R.id.tv_warn)
    TextView tv_warn;
    @BindView(R.id.tv_principal)
    TextView tv_principal;
    @BindView(R.id.tv_interest)
    TextView tv_interest;
    @BindView(R.id.tv_total)
    TextView tv_total;
    @BindView(R.id.tv_per)
    TextView tv_per;
    @BindView(R.id.chart)
    PieChart pieChart;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.img_1)
    ImageView img_1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private Loan loan;
    /**
     * Results for the first part: principal in base units, total repaid, interest, and the monthly
     * figure shown; each stays zero when that part is skipped.
     */
    private double total, interest, sum, per;
    /**
     * Same results for the _fund part; show adds each pair.
     */
    private double total_fund, interest_fund, sum_fund, per_fund;
    /**
     * One payment per month of the term, refilled on every radio change.
     */
    private List<Double> pers = new ArrayList<>();
    private List<Double> pers_fund = new ArrayList<>();

    /**
     * Intent extra key for the serialized Loan; without it no listener is set and nothing is
     * computed.
     */
    public static final String LOAN = "loan";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_detail);
        ButterKnife.bind(this);
        discloseStatusAndNavi();
        setTitle("房贷详情");

        loan = (Loan) getIntent().getSerializableExtra(LOAN);
        if (loan != null) {
            // The listener is attached before the button is checked so that setChecked fires
            // onCheckedChanged and does the first calculation.
            rg.setOnCheckedChangeListener(this);
            rb_interest.setChecked(true);
        }

        // Two small rounded swatches in the pie slice colors act as the key, since the chart's own
        // legend is turned off.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setSize(ScreenUtil.dp2px(this, 15), ScreenUtil.dp2px(this, 8));
        drawable.setCornerRadius(100);
        drawable.setColor(Color.parseColor("#E97E85"));
        img.setImageDrawable(drawable);
        GradientDrawable drawable1 = new GradientDrawable();
        drawable1.setSize(ScreenUtil.dp2px(this, 15), ScreenUtil.dp2px(this, 8));
        drawable1.setCornerRadius(100);
        drawable1.setColor(Color.parseColor("#F59469"));
        img_1.setImageDrawable(drawable1);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Everything is reset first because count1 and count1_fund add to interest with += and
        // every count method appends to the lists; without this, switching modes would stack old
        // results onto new ones.
        pers.clear();
        pers_fund.clear();
        total = 0;
        interest = 0;
        sum = 0;
        per = 0;

        total_fund = 0;
        interest_fund = 0;
        sum_fund = 0;
        per_fund = 0;

        if (checkedId == R.id.rb_interest) { //等额本息
            tv_warn.setText("等额本息：每月还款额固定，其中本金部分逐月递增，利息本分逐月递减");
            count();
            count_fund();
            show();
        } else { //等额本金
            tv_warn.setText("等额本金：每月还款额递减，其中本金部分固定，利息部分逐月递减");
            count1();
            count1_fund();
            show();
        }
    }

    //等额本息
    private void count() {
        // Skips this part when any input is zero, leaving its fields at zero and its list empty,
        // so a loan with only the _fund part still shows correctly.
        if (loan.sum == 0 || loan.month == 0 || loan.rate == 0) return;

        // The amount is scaled by 10,000, and the rate is divided by 1200 to turn an annual
        // percentage into a monthly fraction: 12 becomes 0.01.
        sum = MathUtil.mul(loan.sum, 1E4);
        double rate = MathUtil.div(loan.rate, 1200, 10);

        // tmp ends as (1 + r)^n, built by repeated multiplication over the n months.
        double tmp = 1, n = loan.month;
        for (int i = 0; i < n; i++) {
            tmp = MathUtil.mul(MathUtil.add(1, rate), tmp);
        }

        // total = P·n·r·(1+r)^n / ((1+r)^n − 1), which is n times the level payment. Example: P
        // 10,000, n 2, r 0.01 gives tmp 1.0201, total ≈ 10,150.25, per ≈ 5,075.12 and interest ≈
        // 150.25.
        total = MathUtil.mul(MathUtil.mul(MathUtil.mul(sum, loan.month), rate), tmp);
        total = MathUtil.div(total, MathUtil.sub(tmp, 1), 10);
        interest = MathUtil.sub(total, sum);
        per = MathUtil.div(total, loan.month, 10);
        // Every month gets the same payment.
        for (int i = 0; i < n; i++) {
            pers.add(per);
        }
    }

    //等额本息（公积金贷款）
    private void count_fund() {
        // Mirrors count, but reads the _fund inputs and fills the _fund fields and list.
        if (loan.sum_fund == 0 || loan.month_fund == 0 || loan.rate_fund == 0) return;

        sum_fund = MathUtil.mul(loan.sum_fund, 1E4);
        double rate_fund = MathUtil.div(loan.rate_fund, 1200, 10);

        double tmp = 1, n = loan.month_fund;
        for (int i = 0; i < n; i++) {
            tmp = MathUtil.mul(MathUtil.add(1, rate_fund), tmp);
        }

        total_fund = MathUtil.mul(MathUtil.mul(MathUtil.mul(sum_fund, loan.month_fund), rate_fund), tmp);
        total_fund = MathUtil.div(total_fund, MathUtil.sub(tmp, 1), 10);
        interest_fund = MathUtil.sub(total_fund, sum_fund);
        per_fund = MathUtil.div(total_fund, loan.month_fund, 10);
        for (int i = 0; i < n; i++) {
            pers_fund.add(per_fund);
        }
    }

    //等额本金
    private void count1() {
        if (loan.sum == 0 || loan.month == 0 || loan.rate == 0) return;

        sum = MathUtil.mul(loan.sum, 1E4);
        double rate = MathUtil.div(loan.rate, 1200, 10);
        double n = loan.month;
        // per_sum is the fixed principal for each month; month i, counting from 0, pays interest
        // on the balance left after i installments.
        double per_sum = MathUtil.div(sum, loan.month, 10);
        for (int i = 0; i < n; i++) {
            // Example: P 10,000, n 2, r 0.01: month 0 pays 5,000 + 100 and month 1 pays 5,000 +
            // 50, so interest is 150 and total is 10,150.
            double per_inter = MathUtil.mul(MathUtil.sub(sum, MathUtil.mul(per_sum, i)), rate);
            interest += per_inter;
            pers.add(MathUtil.add(per_sum, per_inter));
            // Only the first payment, which is the largest, is kept in per for the per-month text
            // in this mode.
            if (i == 0) {
                per = MathUtil.add(per_sum, per_inter);
            }
        }
        total = MathUtil.add(sum, interest);
    }

    //等额本金（公积金贷款）
    private void count1_fund() {
        // Mirrors count1, but reads the _fund inputs and fills the _fund fields and list.
        if (loan.sum_fund == 0 || loan.month_fund == 0 || loan.rate_fund == 0) return;

        sum_fund = MathUtil.mul(loan.sum_fund, 1E4);
        double rate_fund = MathUtil.div(loan.rate_fund, 1200, 10);
        double n = loan.month_fund;
        double per_sum_fund = MathUtil.div(sum_fund, loan.month_fund, 10);
        for (int i = 0; i < n; i++) {
            double per_inter = MathUtil.mul(MathUtil.sub(sum_fund, MathUtil.mul(per_sum_fund, i)), rate_fund);
            interest_fund += per_inter;
            pers_fund.add(MathUtil.add(per_sum_fund, per_inter));
            if (i == 0) {
                per_fund = MathUtil.add(per_sum_fund, per_inter);
            }
        }
        total_fund = MathUtil.add(sum_fund, interest_fund);
    }

    //显示
    private void show() {
        // Each figure adds both parts, so a skipped part contributes zero.
        tv_principal.setText(MathUtil.formatAmount(MathUtil.add(sum, sum_fund)));
        tv_total.setText(MathUtil.formatAmount(MathUtil.add(total, total_fund)));
        tv_interest.setText(MathUtil.formatAmount(MathUtil.add(interest, interest_fund)));
        tv_per.setText(MathUtil.formatAmount(MathUtil.add(per, per_fund)));

        // A new adapter is built on every call and holds references to the two lists that were
        // just filled.
        recyclerView.setAdapter(new LoanAdapter(this, pers, pers_fund));
        initChart();
    }

    //初始化Chart
    private void initChart() {
        List<PieEntry> entries = new ArrayList<PieEntry>();
        List<Integer> colors = new ArrayList<>();
        PieDataSet dataSet = new PieDataSet(entries, "");

        // The slices are sized by principal and interest. Each label shows its share of the
        // combined total as a percentage: for example, 10,000 of 10,150.25 is about 98.52%.
        entries.add(new PieEntry((float) MathUtil.add(sum, sum_fund),
                "贷款" + MathUtil.formatAmount(MathUtil.div(MathUtil.mul(MathUtil.add(sum, sum_fund), 100), MathUtil.add(total, total_fund), 10)) + "%"));
        colors.add(Color.parseColor("#E97E85"));
        entries.add(new PieEntry((float) MathUtil.add(interest, interest_fund),
                "利息" + MathUtil.formatAmount(MathUtil.div(MathUtil.mul(MathUtil.add(interest, interest_fund), 100), MathUtil.add(total, total_fund), 10)) + "%"));
        colors.add(Color.parseColor("#F59469"));

        dataSet.setColors(colors);
        dataSet.setSliceSpace(2f);

        dataSet.setValueLinePart1Length(0.5f);

        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        dataSet.setValueLinePart1OffsetPercentage(100);

        PieData data = new PieData(dataSet);
        // Value text is transparent, so only the entry labels with their percentages appear next
        // to the slices.
        data.setValueTextColor(Color.TRANSPARENT);

        pieChart.getDescription().setEnabled(false);
        pieChart.setDrawEntryLabels(true);
        pieChart.setEntryLabelColor(getResources().getColor(R.color.text_gray_first));
        pieChart.setHoleColor(Color.TRANSPARENT);
        pieChart.setHoleRadius(52f);
        pieChart.setTransparentCircleRadius(56f);
        pieChart.setRotationAngle(0);
        pieChart.setHighlightPerTapEnabled(true);
        pieChart.setRotationEnabled(false);
        // The chart stays static: touch and rotation are off, and the legend is hidden in favour
        // of the swatches.
        pieChart.setTouchEnabled(false);
        pieChart.animateY(800, Easing.EasingOption.EaseInOutQuad);
        pieChart.getLegend().setEnabled(false);
        pieChart.setData(data);
        pieChart.invalidate();
    }

    //Model
    public static class Loan implements Serializable {
        /**
         * The count methods multiply sum by 10,000, use month as the number of monthly payments,
         * and divide rate by 1200; the _fund fields mean the same for the second part.
         */
        public double sum;
        public int month;
        public double rate;

        public double sum_fund;
        public int month_fund;
        public double rate_fund;
    }

    /**
     * Lists one row per month for the longer of the two terms and adds both parts' payments
     * wherever each one exists.
     */
    static class LoanAdapter extends RecyclerView.Adapter<LoanAdapter.LoanHolder> {
        private Context context;
        private List<Double> pers;
        private List<Double> pers_fund;

        public LoanAdapter(Context context, List<Double> pers, List<Double> pers_fund) {
            this.context = context;
            this.pers = pers;
            this.pers_fund = pers_fund;
        }

        @NonNull
        @Override
        public LoanHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new LoanHolder(LayoutInflater.from(context).inflate(R.layout.item_per, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull LoanHolder holder, int position) {
            double sum = 0;
            // The bounds checks let the two terms differ: with 240 and 360 months, rows 241 onward
            // show only the longer part.
            if (position < pers.size()) sum = sum + pers.get(position);
            if (position < pers_fund.size()) sum = sum + pers_fund.get(position);

            // Row numbers start at 1.
            holder.tv_num.setText((position + 1) + "");
            holder.tv_month.setText(MathUtil.formatAmount(sum));
        }

        @Override
        public int getItemCount() {
            // The row count is the larger of the two list sizes.
            return pers.size() > pers_fund.size() ? pers.size() : pers_fund.size();
        }

        static class LoanHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_num)
            TextView tv_num;
            @BindView(R.id.tv_month)
            TextView tv_month;

            /**
             * Fills tv_num and tv_month through the generated row binding.
             */
            public LoanHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
