/*
 * Sets the title bar and places one ClassificationFragment into the classification_content
 * container, which handles the category browsing and goods search. initData has nothing to load,
 * and the return button closes the activity.
 */
package com.jalrevio.globalBuyer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.fragment.ClassificationFragment;

/**
 * Hosts ClassificationFragment (categories, their sub-categories and the goods search) under a
 * title bar. Opened from the home page's classification button.
 */
public class ClassificationActivity extends BaseActivity {

    @BindView(R.id.include_title)
    TextView includeTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_classification;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        includeTitle.setText(getString(R.string.classification));
        // After a recreation the fragment manager restores the fragment it already holds.
        if (savedInstanceState == null) {
            // Adding again on a recreation would put a second fragment in the same container on
            // top of the restored one.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.classification_content, new ClassificationFragment())
                    .commit();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @OnClick(R.id.include_return)
    public void onClick(View view) {
        finish();
    }
}
