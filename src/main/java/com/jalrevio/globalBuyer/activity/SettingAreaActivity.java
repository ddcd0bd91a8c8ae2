/*
 * Lets the user pick an area from SettingAreaAdapter's list and saves its currency, country name
 * and sign into AppConfig, which registration then reads. The intent's "type" extra decides what
 * happens next. When it is true or absent, MainActivity opens. When it is false, a
 * "REFRESH_CURRENCY" local broadcast goes out instead, so screens already open can update.
 */
package com.jalrevio.globalBuyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.adapter.SettingAreaAdapter;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.config.AppConfig;
import com.jalrevio.globalBuyer.javabean.GetCountryEntity;

public class SettingAreaActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private SettingAreaAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_area;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        adapter = new SettingAreaAdapter();

        //初始化RecyclerView
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick(R.id.select)
    public void onViewClicked() {
        GetCountryEntity.DataBean dataBean = adapter.getSelectedItem();
        // With nothing selected nothing is saved, but the screen still finishes below.
        if (dataBean != null) {
            AppConfig.getInstance().setCurrency(dataBean.getCurrency());
            AppConfig.getInstance().setCountryName(dataBean.getName());
            AppConfig.getInstance().setSign(dataBean.getSign());
            // The default is true, so a launch without the extra opens MainActivity.
            if (getIntent().getBooleanExtra("type", true)) {
                startActivity(new Intent(this, MainActivity.class));
            } else {
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("REFRESH_CURRENCY"));
            }
        }
        // This runs on every path, so the area screen never stays open after the select tap.
        finish();
    }
}
