/*
 * Shows a blank screen whose header text comes from the "title" string extra of the launching
 * intent. The back control finishes the activity, and the screen loads no data.
 */
package com.jalrevio.globalBuyer.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.base.BaseActivity;

public class NullActivity extends BaseActivity {


    @BindView(R.id.include_title)
    TextView includeTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_null;
    }

    @Override
    protected void initView(Bundle bundle) {
        includeTitle.setText(getIntent().getStringExtra("title"));
    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @OnClick(R.id.common_back)
    public void onClick() {
        finish();
    }
}
