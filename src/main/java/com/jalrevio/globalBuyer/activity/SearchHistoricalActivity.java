/*
 * Search entry screen with a list of past searches. A typed keyword, the search button or a tapped
 * history entry all go through performSearch. performSearch opens TaoBaoSearchActivity when the
 * "shop" extra is "taobao" and OctopusActivity otherwise, passes the keyword, then records it in
 * the adapter. On destroy the history is serialised to JSON and stored through AppDataCache.
 */
package com.jalrevio.globalBuyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.adapter.SearchHistoricalAdapter;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.cache.AppDataCache;
import com.jalrevio.globalBuyer.javabean.SearchHistoricalEntity;
import com.jalrevio.globalBuyer.tools.CommonUtils;
import com.jalrevio.globalBuyer.tools.JsonUtils;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;

public class SearchHistoricalActivity extends BaseActivity {

    @BindView(R.id.historical_hint)
    TextView historicalHint;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.search_edit)
    EditText searchEdit;

    private SearchHistoricalAdapter historyAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_searck_histotical;
    }

    @Override
    protected void initView(Bundle bundle) {
        historyAdapter = new SearchHistoricalAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(historyAdapter);
        // The history header is shown only when the adapter already holds entries right after it
        // is created.
        historicalHint.setVisibility(historyAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        historyAdapter.setOnHistoryClickListener(new ObjectCallback() {
            @Override
            public void onResult(Object object) {
                // A String result is a tapped entry and is searched again. Any other result clears
                // the history, the same as the clear button.
                if (object instanceof String){
                    searchEdit.setText(String.valueOf(object));
                    performSearch();
                }else{
                    historicalHint.setVisibility(View.GONE);
                    historyAdapter.clearHistory();
                }
            }
        });
    }

    @Override
    protected void initData(Bundle bundle) {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        performSearch();
                        return true;

                    default:
                        break;
                }
                return false;
            }
        });
    }

    private void performSearch() {
        // Empty input only shows a toast, and the keyboard is hidden in both branches.
        if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
            Intent intent = new Intent();
            if (TextUtils.equals(getIntent().getStringExtra("shop"), "taobao")) {
                intent.setClass(this, TaoBaoSearchActivity.class);
            } else
                intent.setClass(this, OctopusActivity.class);
            intent.putExtra("searchKey", searchEdit.getText().toString());
            // The title is passed as a resource id because OctopusActivity reads it with
            // getIntExtra.
            intent.putExtra("title", R.string.smart);
            startActivity(intent);
            // The keyword is recorded after the search screen starts, and the box is cleared so it
            // is empty when the user comes back.
            historyAdapter.addHistory(searchEdit.getText().toString());
            historicalHint.setVisibility(View.VISIBLE);
            searchEdit.setText("");
        } else {
            ToastUtils.showToastResource(R.string.toast_search_null);
        }
        CommonUtils.hideKeyboard(this);
    }


    @OnClick({R.id.clear_history, R.id.search_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear_history:
                historicalHint.setVisibility(View.GONE);
                historyAdapter.clearHistory();
                break;
            case R.id.search_view:
                performSearch();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The adapter's current history is saved before super.onDestroy, and this is the only
        // place it is written.
        SearchHistoricalEntity historicalEntity = new SearchHistoricalEntity();
        historicalEntity.setList(historyAdapter.getHistory());
        AppDataCache.getInstance().setSearchHistorical(JsonUtils.toJson(historicalEntity));
        super.onDestroy();
    }
}
