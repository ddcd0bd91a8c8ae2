/*
 * Lists help categories passed in by the caller: the "title" extra sets the header, and the
 * serializable "data" extra, cast to a raw List, feeds a HelpClassifyAdapter in a vertical
 * RecyclerView. Nothing is fetched, so initData is empty and the list stays fixed for the screen's
 * life.
 */
package com.jalrevio.globalBuyer.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.adapter.HelpClassifyAdapter;
import com.jalrevio.globalBuyer.base.BaseActivity;

import java.util.List;

public class HelpClassifyActivity extends BaseActivity {
    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.help_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.help_recycler_view)
    RecyclerView recyclerView;

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_classify;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        includeTitle.setText(getIntent().getStringExtra("title"));
        // Pull-to-refresh is switched off because there is nothing to reload; the refresh layout
        // only wraps the list.
        refreshLayout.setEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // getExtras() throws if the intent carries no extras, and the element type of "data" is
        // not checked here.
        HelpClassifyAdapter classifyAdapter = new HelpClassifyAdapter((List) getIntent().getExtras().getSerializable("data"));
        recyclerView.setAdapter(classifyAdapter);
    }
    @OnClick(R.id.relative_back)
    public void onClick(){
        finish();
    }
}
