/*
 * Shows a fixed list of currencies and converts an amount typed on a shared NumKeyboard into every
 * currency, using rates fetched from a remote service. onCreate builds the catalogue, with the
 * first entry seeded as the base at amount 100 and price "100.00", then starts getRate. When the
 * response arrives, the currencies it names get their prices and go into a new list headed by the
 * base entry, and a RateAdapter is built with that entry selected. The selected row receives
 * keyboard input, and every other row derives its amount from the selected row's amount and price.
 * Each keystroke result is written back and triggers a rebind of all rows.
 */
package com.quavavel.blueberry.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavavel.blueberry.R;
import com.quavavel.blueberry.base.BaseActivity;
import com.quavavel.blueberry.bean.RateInfo;
import com.quavavel.blueberry.net.API;
import com.quavavel.blueberry.net.RetrofitClientBaseUrl;
import com.quavavel.blueberry.util.MathUtil;
import com.quavavel.blueberry.view.NumKeyboard;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExchangeRateActivity extends BaseActivity {

    @BindView(R.id.rv_rate)
    RecyclerView rv_rate;
    @BindView(R.id.keyboard)
    NumKeyboard keyboard;

    /**
     * Fixed catalogue of all supported currencies. Index 0 is the base currency: it is always the
     * first row shown and the first one selected.
     */
    private List<RateInfo> rateInfos=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_rate);
        ButterKnife.bind(this);

        discloseStatusAndNavi();
        setTitle("汇率转换");
        pageName="发现-汇率转换";

        rateInfos.add(new RateInfo(R.drawable.exchangerate_icon_china,"人民币","CNY"));
        rateInfos.add(new RateInfo(R.drawable.exchangerate_icon_amer,"美元","USD"));
        rateInfos.add(new RateInfo(R.drawable.exchangerate_icon_japan,"日元","JPY"));
        rateInfos.add(new RateInfo(R.drawable.exchangerate_icon_hk,"港币","HKD"));
        rateInfos.add(new RateInfo(R.drawable.exchangerate_icon_erup,"欧元","EUR"));
        rateInfos.add(new RateInfo(R.drawable.exchangerate_icon_egland,"英镑","GBP"));
        rateInfos.add(new RateInfo(R.drawable.exchangerate_icon_korea,"韩国元","HER"));
        rateInfos.add(new RateInfo(R.drawable.exchangerate_icon_thailand,"泰国铢","THB"));
        rateInfos.add(new RateInfo(R.drawable.exchangerate_icon_philippines,"菲律宾比索","PHG"));
        // Gives the base row a price to divide by and a starting amount, so other rows show
        // converted values on the first bind. For example, a row priced 650 shows 100 * 100 / 650
        // ≈ 15.38.
        rateInfos.get(0).setBankConversionPri("100.00");
        rateInfos.get(0).setCount(100);

        // The call is asynchronous and the adapter is set only in its callback, so the list stays
        // empty until a usable response arrives. Retrofit on Android delivers the callback on the
        // main thread, so the layout manager set below is already in place by then.
        getRate();

        rv_rate.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        rv_rate.setNestedScrollingEnabled(false);

        // onSure is left empty because typed values reach the adapter through the OutputListener
        // it attaches, not through this listener.
        keyboard.setUnit("");
        keyboard.setOnNumKeyboardListener(new NumKeyboard.OnNumKeyboardListener() {
            @Override
            public void onSure() {

            }
        });
    }

    private void getRate(){
        API.Exchange exchange= RetrofitClientBaseUrl.getRetrofit(System.getProperty("blueberry.exchange.url", "http://web.juhe.cn:8080/")).create(API.Exchange.class);
        Call<ResponseBody> call=exchange.getRate();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // Retrofit gives a null body for non-2xx responses. This return, and the ones
                // below, leave the screen without an adapter, just as a network failure does.
                if(response==null||response.body()==null) return;
                JSONObject jo=null;
                try{
                    // string() reads the whole body. A read or parse error is only printed and
                    // leaves jo null, which ends the callback at the next check.
                    jo=new JSONObject(response.body().string());
                }catch (JSONException e){
                    e.printStackTrace();
                }catch (IOException e){
                    e.printStackTrace();
                }
                if(jo==null){
                    return;
                }
                JSONArray ja=jo.optJSONArray("result");
                if(ja==null||ja.length()<=0){
                    return;
                }
                // The base entry is added first without any condition, so it stays row 0 and the
                // initial selection. Other currencies follow in the order the JSON object yields
                // its keys. Catalogue entries that the response does not name are left out.
                List<RateInfo> rateInfos1 =new ArrayList<>();
                rateInfos1.add(rateInfos.get(0));
                // Only the first element of "result" is read. Each of its values is expected to be
                // an object with "name" and "bankConversionPri".
                JSONObject objectA=ja.optJSONObject(0);
                Iterator<String> names=objectA.keys();
                while(names.hasNext()){
                    String name=String.valueOf(names.next());
                    JSONObject o=objectA.optJSONObject(name);
                    // Skips values that are not objects or that have no name, so one bad entry
                    // does not stop the loop.
                    if(o==null||TextUtils.isEmpty(o.optString("name"))) continue;
                    for(int i=0;i<rateInfos.size();i++){
                        RateInfo rateInfo=rateInfos.get(i);
                        // Matches on the display name, not the currency code. The shared catalogue
                        // objects are updated in place, so the new prices stay on the same
                        // instances that the adapter compares by identity.
                        if(rateInfo.getName().equals(o.optString("name"))){
                            rateInfo.setBankConversionPri(o.optString("bankConversionPri"));
                            rateInfos1.add(rateInfo);
                        }
                    }
                }
                RateAdapter adapter=new RateAdapter(ExchangeRateActivity.this,rateInfos1,keyboard);
                // Selects the base row through setRateInfo, which clears any earlier keyboard
                // state and triggers the first bind.
                adapter.setRateInfo(rateInfos1.get(0));
                rv_rate.setAdapter(adapter);
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {

            }
        });
    }

    /**
     * rateInfo is the selected currency, the one whose amount the keyboard edits. The keyboard's
     * tag records whether its value and listener are already set up for the current selection, so
     * this happens once per selection and not on every bind.
     */
    public static class RateAdapter extends RecyclerView.Adapter<RateAdapter.RateHolder>{

        private Context context;
        private NumKeyboard numKeyboard;
        private RateInfo rateInfo;
        private List<RateInfo> rateInfos;

        public void setRateInfo(RateInfo rateInfo) {
            // The tag is cleared before notifyDataSetChanged so that the next bind of the new
            // selection loads its value and attaches a fresh listener. Without this, the old
            // listener would keep writing into the previous currency.
            numKeyboard.setCursor(null);
            numKeyboard.setTag(null);
            numKeyboard.setOutputListener(null);
            this.rateInfo = rateInfo;
            notifyDataSetChanged();
        }

        public RateAdapter(Context context, List<RateInfo> rateInfos, NumKeyboard numKeyboard) {
            this.context = context;
            this.rateInfos = rateInfos;
            this.numKeyboard=numKeyboard;
        }

        @NonNull
        @Override
        public RateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v= LayoutInflater.from(context).inflate(R.layout.item_rate,parent,false);
            return new RateHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull final RateHolder holder, int position) {
            final RateInfo rateInfo1= rateInfos.get(position);
            holder.img_icon.setImageDrawable(context.getResources().getDrawable(rateInfo1.getIcon()));
            holder.tv_country.setText(rateInfo1.getName());

            // Until a selection exists, rows show only their icon and name.
            if(rateInfo!=null){
                if(rateInfo1==rateInfo){
                    // The text view and cursor are re-pointed on every bind because a recycled
                    // holder may now hold the selected row.
                    numKeyboard.setTextView(holder.tv_count);
                    numKeyboard.setCursor(holder.vi_line);
                    if(numKeyboard.getTag()==null){
                        numKeyboard.setTag(rateInfo1);
                        // Loads the selected currency's current amount, so editing continues from
                        // the converted value the row was already showing.
                        numKeyboard.setValue(rateInfo1.getCount());
                        numKeyboard.setOutputListener(new NumKeyboard.OutputListener() {
                            @Override
                            public void output(double value) {
                                // Stores the typed amount and rebinds every row so the others
                                // recompute. The selected row's rebind finds the tag set and keeps
                                // this same listener.
                                rateInfo1.setCount(value);
                                notifyDataSetChanged();
                            }
                        });
                    }

                }else{
                    // Converts through the prices: selected amount * selected price / this row's
                    // price, divided at scale 10. For example, with base 100 at "100.00" and a row
                    // priced 650: 100 * 100 / 650 = 15.3846153846. The result is stored back, so
                    // selecting this row later starts the keyboard from that amount.
                    double count= MathUtil.div(MathUtil.mul(rateInfo.getCount(),rateInfo.getBankConversionPri()),rateInfo1.getBankConversionPri(),10);
                    rateInfo1.setCount(count);
                    holder.tv_count.setText(MathUtil.formatAmount(count));
                    // Only the selected row keeps its cursor line visible. Non-selected rows,
                    // including recycled ones, hide it.
                    holder.vi_line.setVisibility(View.INVISIBLE);
                }
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping another row moves the selection. Tapping the selected row only makes
                    // sure the keyboard is showing.
                    if(rateInfo1!=rateInfo) setRateInfo(rateInfo1);
                    if(numKeyboard.getVisibility()!=View.VISIBLE){
                        numKeyboard.setVisibility(View.VISIBLE);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // Counts only the currencies kept from the response, plus the base entry.
            return rateInfos.size();
        }

        class RateHolder extends RecyclerView.ViewHolder{
            @BindView(R.id.img_icon)
            ImageView img_icon;
            @BindView(R.id.tv_country)
            TextView tv_country;
            @BindView(R.id.tv_count)
            TextView tv_count;
            @BindView(R.id.vi_line)
            View vi_line;

            public RateHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this,itemView);
            }
        }

    }

}
