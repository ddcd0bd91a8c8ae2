/*
 * Fills a title bar and a body text from the starting intent. If an extra is missing or empty, it
 * falls back to the agreement title and the agreement-and-privacy text. The return button closes
 * the page.
 */
package com.jalrevio.globalBuyer.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.base.BaseActivity;

/**
 * Shows a titled text page. OrderTicketTWActivity passes the tariff help as the extras "title" and
 * "body"; RegisterActivity passes none, and the user agreement is shown.
 */
public class AgreementActivity extends BaseActivity {

    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.agreement_body)
    TextView agreementBody;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // An absent extra gives null, which TextUtils.isEmpty treats like an empty string, so both
        // cases fall back to the string resource.
        String title = getIntent().getStringExtra("title");
        includeTitle.setText(TextUtils.isEmpty(title) ? getString(R.string.agreement) : title);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String body = getIntent().getStringExtra("body");
        agreementBody.setText(TextUtils.isEmpty(body) ? getString(R.string.agreement_and_privacy_policy) : body);
    }

    @OnClick(R.id.include_return)
    public void onClick(View view) {
        finish();
    }
}
