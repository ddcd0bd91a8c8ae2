/*
 * Sets the title and fills the version line by formatting the about_version string with the
 * versionName that PackageManager reports for this app's own package. The return button closes the
 * page.
 */
package com.jalrevio.globalBuyer.activity.mine;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.base.BaseActivity;

/**
 * Static page about the app: icon, name, installed version and what the service does.
 */
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.about_version)
    TextView aboutVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        includeTitle.setText(getString(R.string.about_us));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The version is read from the installed package, so it always matches the manifest.
        try {
            // Flag 0 asks only for the basic package info, which is all that versionName needs.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            aboutVersion.setText(String.format(getString(R.string.about_version), versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            aboutVersion.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.include_return)
    public void onClick(View view) {
        finish();
    }
}
