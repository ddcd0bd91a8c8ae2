/*
 * Lists areas in a RecyclerView through SettingAreaAdapter and, on confirm, stores the chosen
 * area's currency, name and sign in AppSettings. The launching intent's type extra decides what
 * happens next: true or absent starts MainActivity, while false sends a local REFRESH_CURRENCY
 * broadcast so open screens can react. The screen closes either way.
 */
package com.jalrevio.globalBuyer.activity.mine;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.activity.MainActivity;
import com.jalrevio.globalBuyer.adapter.SettingAreaAdapter;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.cache.AppSettings;
import com.jalrevio.globalBuyer.javabean.GetCountryEntity;

public class SettingAreaActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private SettingAreaAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_area;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        adapter = new SettingAreaAdapter();
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(SettingAreaActivity.this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick(R.id.confirm)
    public void onViewClicked() {
        // If nothing is selected no setting changes, yet the screen still closes.
        GetCountryEntity.DataBean selectedCountryBean = adapter.getSelectedCountry();
        if (selectedCountryBean != null) {
            AppSettings.getInstance().setCurrency(selectedCountryBean.getCurrency());
            AppSettings.getInstance().setCountryName(selectedCountryBean.getName());
            // The country id is filled from the bean's sign value.
            AppSettings.getInstance().setCountryId(selectedCountryBean.getSign());
            // A missing type extra defaults to true, so launching without it leads to
            // MainActivity.
            if (getIntent().getBooleanExtra("type", true)) {
                startActivity(new Intent(SettingAreaActivity.this, MainActivity.class));
            } else {
                LocalBroadcastManager.getInstance(SettingAreaActivity.this).sendBroadcast(new Intent("REFRESH_CURRENCY"));
            }
        }
        finish();
    }
}
