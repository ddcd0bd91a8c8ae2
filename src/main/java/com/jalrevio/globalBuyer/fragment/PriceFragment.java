/*
 * Builds a price-comparison screen by chaining three POST requests, each started from the previous
 * one's success callback: exchange rates, then price data, then the list of tabs. The
 * USD-to-local-currency and USD-to-USD rates are kept in fields and passed, together with the
 * parsed price entity, into one PriceChildFragment per tab. A loading dialog opened at the start
 * is closed by whichever callback ends the chain. While no tab has been built, any failure shows a
 * retry image that restarts the chain. After a successful load, a hint dialog appears until the
 * user taps its cancel button, which stores a flag in SharedPreferences.
 */
package com.jalrevio.globalBuyer.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AlertDialog;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.activity.SeekOnePriceActivity;
import com.jalrevio.globalBuyer.adapter.MainViewPagerAdapter;
import com.jalrevio.globalBuyer.base.BaseFragment;
import com.jalrevio.globalBuyer.javabean.CollegeEntity;
import com.jalrevio.globalBuyer.javabean.MoneyTypeEntity;
import com.jalrevio.globalBuyer.javabean.PriceEntity;
import com.jalrevio.globalBuyer.model.ConfigDao;
import com.jalrevio.globalBuyer.tools.HttpUrl;
import com.jalrevio.globalBuyer.tools.OkHttpClientManager;
import com.jalrevio.globalBuyer.view.LoadingDialog;

import okhttp3.Call;

/**
 * 比价页面
 */

public class PriceFragment extends BaseFragment {

    @BindView(R.id.price_tab)
    TabLayout tabLayout;
    @BindView(R.id.price_viewpager)
    ViewPager viewPager;
    /**
     * Retry image. It is shown only when a request fails while the adapter still has no pages, and
     * tapping it restarts the whole chain.
     */
    @BindView(R.id.price_tautology)
    ImageView tautology;
    /**
     * Stays hidden until the tabs are built. Tapping it opens SeekOnePriceActivity.
     */
    @BindView(R.id.price_linearLayout)
    LinearLayout linearLayout;

    private MainViewPagerAdapter adapter;
    private LoadingDialog loadingDialog;
    private SharedPreferences sp;
    /**
     * Both rates stay 0 until a matching entry is found, and a later load keeps the old value if
     * no entry matches. They are read when the child pages are created, so a missing entry hands 0
     * to every tab.
     */
    private double USDToUser=0,USDToUSD=0;//美元和用户货币比例  美元和美元的比例
    /**
     * Compared with each rate's to_currency when looking for the USD-to-local rate.
     */
    private String appMoneyType;//定位地货币类型

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Private preferences file. Its isHintPrice flag decides whether the hint dialog appears.
        sp=getActivity().getSharedPreferences("GlobalBuyers",Context.MODE_PRIVATE);
        loadingDialog = new LoadingDialog(getActivity());
        // The pages live inside this fragment, so they are managed by the child fragment manager.
        adapter = new MainViewPagerAdapter(getChildFragmentManager());
        appMoneyType= ConfigDao.getInstance().getCurrency();
        // The load starts here. initData is left empty.
        getHttpMoneyType();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }


    /**
     * 访问货币
     */
    private void getHttpMoneyType(){
        // The dialog stays open across all three requests. It is closed on any failure or on the
        // third request's response.
        loadingDialog.showDialog();
        ArrayMap<String, String> params=new ArrayMap<>();
        // The rate request sends no parameters.
        OkHttpClientManager.postOkHttpClient(PriceFragment.class, HttpUrl.MONEY_TYPE, params, new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception e) {
                loadingDialog.dismissDialog();
                showToast(getString(R.string.load_fail));
                // Once tabs exist, a failed request only shows a toast, because the existing pages
                // stay usable.
                if(adapter.getCount()==0){
                    tautology.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResponse(String response) {
                if(isCode(response)) {
                    MoneyTypeEntity moneyTypeBean = gson.fromJson(response, MoneyTypeEntity.class);
                    // Takes the first entry in the "from" list that converts USD to the app
                    // currency. For example, with appMoneyType "EUR", the USD-to-EUR entry sets
                    // USDToUser, and the break ignores any later duplicate.
                    for (int i=0;i<moneyTypeBean.getData().getFrom().size();i++) {
                        if(moneyTypeBean.getData().getFrom().get(i).getFrom_currency().equals("USD")
                                &&moneyTypeBean.getData().getFrom().get(i).getTo_currency().equals(appMoneyType)){
                            // The rate arrives as a string and is parsed with Double.valueOf,
                            // which throws on text that is not a number.
                            USDToUser=Double.valueOf(moneyTypeBean.getData().getFrom().get(i).getRate());
                            break;
                        }
                    }
                    // A second scan, of the "to" list, looks for the USD-to-USD entry.
                    for(int i=0;i<moneyTypeBean.getData().getTo().size();i++) {
                        if(moneyTypeBean.getData().getTo().get(i).getFrom_currency().equals("USD")
                                &&moneyTypeBean.getData().getTo().get(i).getTo_currency().equals("USD")){
                            USDToUSD=Double.valueOf(moneyTypeBean.getData().getTo().get(i).getRate());
                            break;
                        }
                    }
                    // A non-success response is handled below, where the dialog is dismissed.
                    getHttpPrice();
                }else {
                    // This ends the chain, so the dialog must be closed here.
                    loadingDialog.dismissDialog();
                    showToast(getString(R.string.load_fail));
                    if(adapter.getCount()==0){
                        tautology.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }


    /**
     * 获取比价价格
     */
    private void getHttpPrice() {
        // The destination region is the configured country id. The source link is fixed to
        // "amazon-us".
        String toRegion = ConfigDao.getInstance().getCountryId();
        ArrayMap<String,String> param = new ArrayMap<>();
        param.put("toRegion",toRegion);
        param.put("link","amazon-us");
        OkHttpClientManager.postOkHttpClient(PriceFragment.class, HttpUrl.GET_PRICE, param, new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception e) {
                loadingDialog.dismissDialog();
                showToast(getString(R.string.load_fail));
                if(adapter.getCount()==0){
                    tautology.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onResponse(String response) {
                // On success the dialog stays open, and the parsed price entity is carried into
                // the tab request.
                if (isCode(response)) {
                    PriceEntity javaBean = gson.fromJson(response,PriceEntity.class);
                    getHttpTab(javaBean);
                } else {
                    // This failure path closes the loading dialog.
                    loadingDialog.dismissDialog();
                    // Unlike the other failure branches, this one passes the raw response to
                    // toastMessage instead of the load_fail string.
                    toastMessage(response);
                    if(adapter.getCount()==0){
                        tautology.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 添加tab
     */
    private void getHttpTab(final PriceEntity javaBean) {
        ArrayMap<String, String> param = new ArrayMap<>();
        param.put("api_id", "YOUR_API_ID");
        param.put("api_token", "YOUR_API_TOKEN");
        // The tab list is the last request, so its response closes the dialog whatever it
        // contains.
        OkHttpClientManager.postOkHttpClient(PriceFragment.class, HttpUrl.COLLEGE, param, new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception e) {
                loadingDialog.dismissDialog();
                showToast(getString(R.string.load_fail));
                if(adapter.getCount()==0){
                    tautology.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResponse(String response) {
                loadingDialog.dismissDialog();
                if (isCode(response)) {
                    CollegeEntity collegeBean = gson.fromJson(response, CollegeEntity.class);
                    // Creates one child page per entry, titled with the entry's name. Every page
                    // shares the same price entity and both rates, and gets its own keyword and
                    // category.
                    for (int i=0;i<collegeBean.getData().size();i++) {
                        PriceChildFragment fragment=new PriceChildFragment();
                        fragment=PriceChildFragment.newInstance(collegeBean.getData().get(i).getKeyword(),collegeBean.getData().get(i).getCategory(),javaBean,USDToUser,USDToUSD);
                        adapter.addFragment(fragment, collegeBean.getData().get(i).getName());
                    }
                    // The adapter is attached only after all pages are added.
                    viewPager.setAdapter(adapter);
                    // Keeps every page alive. With 4 tabs the limit is 3, so from any tab the
                    // other three stay in memory.
                    viewPager.setOffscreenPageLimit(collegeBean.getData().size()-1);
                    // The tabs are created from the adapter's pages, so this must run after
                    // setAdapter.
                    tabLayout.setupWithViewPager(viewPager);
                    tautology.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.VISIBLE);

                    // A missing key reads as 0, so the hint appears after every successful load
                    // until the cancel button has been tapped once.
                    if(sp.getInt("isHintPrice",0)==0){//提示
                        showHintDialog();
                    }
                } else {
                    showToast(getString(R.string.load_fail));
                    if(adapter.getCount()==0){
                        tautology.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 提示对话框
     */
    private void showHintDialog(){
        AlertDialog.Builder inputDialog =new AlertDialog.Builder(getActivity());
        // The view pager is passed only to resolve layout params. With false the view is not
        // attached to it.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_remarks, viewPager, false);
        inputDialog.setView(view);
        final Dialog dialog = inputDialog.create();
        final EditText editText = (EditText) view.findViewById(R.id.dialog_editText);
        TextView cancel = (TextView) view.findViewById(R.id.dialog_cancel);
        TextView determine = (TextView) view.findViewById(R.id.dialog_determine);
        cancel.setText(getString(R.string.price_hint_tv1));
        determine.setText(getString(R.string.price_hint_tv2));
        // Reuses the remarks layout as a read-only message: the text box wraps its content and
        // cannot take focus.
        ViewGroup.LayoutParams layoutParams= editText.getLayoutParams();
        layoutParams.height=ViewGroup.LayoutParams.WRAP_CONTENT;
        editText.setFocusable(false);
        editText.setText(getString(R.string.price_hint));

        View.OnClickListener onClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.dialog_cancel:
                        // Only this button stores the flag; commit writes it synchronously. The
                        // other button just closes the dialog, so the hint returns on the next
                        // load.
                        sp.edit().putInt("isHintPrice",1).commit();
                        break;
                    case R.id.dialog_determine:

                        break;
                }
                // Either button closes the dialog.
                dialog.dismiss();
            }
        };
        cancel.setOnClickListener(onClickListener);
        determine.setOnClickListener(onClickListener);
        dialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_one_price;
    }

    @OnClick({R.id.price_tautology, R.id.price_linearLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.price_tautology://重试
                // Hides the retry image before re-running the chain. It reappears if the chain
                // fails again while there are still no pages.
                tautology.setVisibility(View.GONE);
                getHttpMoneyType();
                break;
            case R.id.price_linearLayout://跳转专享比价
                startActivity(new Intent(getActivity(),SeekOnePriceActivity.class));
                break;
        }
    }
}
