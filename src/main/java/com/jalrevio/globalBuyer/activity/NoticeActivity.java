/*
 * Shows a read-only list of notices handed over by the launching screen: the JSON string in the
 * "data" extra is parsed into an ADEntity and given to a NoticeAdapter in a vertical list.
 * Pull-to-refresh is switched off and initData does nothing, so nothing reloads the list after it
 * is built.
 */
package com.jalrevio.globalBuyer.activity;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.adapter.NoticeAdapter;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.javabean.ADEntity;

public class NoticeActivity extends BaseActivity {

    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.notice_recycler)
    RecyclerView noticeRecycler;
    @BindView(R.id.notice_refresh)
    SwipeRefreshLayout refreshLayout;

    @Override
    protected void initView(Bundle savedInstanceState) {
        includeTitle.setText(getString(R.string.notice));
        // The layout wraps the list in a SwipeRefreshLayout; disabling it stops the pull gesture,
        // since no reload is wired up here.
        refreshLayout.setEnabled(false);

        noticeRecycler.setHasFixedSize(true);

        noticeRecycler.setItemAnimator(new DefaultItemAnimator());
        noticeRecycler.setLayoutManager(new LinearLayoutManager(this));

        // Parsing uses dataHelper from BaseActivity; the whole notice payload travels in the
        // intent.
        noticeRecycler.setAdapter(new NoticeAdapter(dataHelper.fromJson(getIntent().getStringExtra("data"), ADEntity.class)));

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice;
    }

    @OnClick(R.id.include_return)
    public void onClick() {
        finish();
    }
}
