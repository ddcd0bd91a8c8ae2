/*
 * Shows the user's gold total, friend count and per-month profit list, with a picker to browse
 * earlier months. loadProfit fetches one JSON response on first load and on every pull-to-refresh.
 * It keeps the profit_info array in profitInfo and gathers the month keys, in order, into
 * monthKeys. showProfitForMonth looks up one month in that array and feeds its entries to the list
 * adapter. The picker and the return button both call it, and the return button always goes back
 * to the first month in monthKeys.
 */
package com.jalrevio.globalBuyer.activity.wallet;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import okhttp3.Call;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.adapter.ChooseMonthAdapter;
import com.jalrevio.globalBuyer.adapter.IncomeAdapter;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.javabean.IncomeEntity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpManager;
import com.jalrevio.globalBuyer.tools.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IncomeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.include_title) TextView includeTitle;
    @BindView(R.id.income_gold_number) TextView goldNumber;
    @BindView(R.id.income_number_of_friends) TextView numberOfFriends;
    @BindView(R.id.income_return) TextView incomeReturn;
    @BindView(R.id.income_refresh) SwipeRefreshLayout refreshLayout;
    @BindView(R.id.income_recyclerView) RecyclerView recyclerView;
    @BindView(R.id.item_income_time) TextView time;

    private IncomeAdapter adapter;
    /**
     * Each element is an object whose first key is a month label, mapped to an array of entries
     * that have avatar, name and profit. It is replaced on every successful load.
     */
    private JSONArray profitInfo;
    /**
     * Holds the months in response order. Index 0 is the month shown after each load and the one
     * the return button restores.
     */
    private List<String> monthKeys;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        includeTitle.setText(getString(R.string.my_gold));
        // The pull must travel 400 pixels before a refresh starts.
        refreshLayout.setDistanceToTriggerSync(400);
        refreshLayout.setOnRefreshListener(this);

        monthKeys = new ArrayList<>();
        adapter = new IncomeAdapter();
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        //防止recyclerView抢占焦点
        goldNumber.setFocusableInTouchMode(true);
        goldNumber.requestFocus();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The blocking dialog appears only on the first load; a refresh shows the swipe spinner
        // instead. Both callbacks clear both indicators.
        loadingDialog.showDialog();
        loadProfit();
    }

    private void loadProfit() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("secret_key", GlobalBuyersApplication.user.getSecret_key());
        HttpManager.get(IncomeActivity.class, "https://www.shop-platform.example/api/platform/web/distributor/personal/profit", params, new HttpManager.HttpCallback() {
            @Override public void onFailure(Call call, Exception e) {
                ToastUtils.show(getString(R.string.load_fail));
                loadingDialog.dismissDialog();
                refreshLayout.setRefreshing(false);
            }

            @Override public void onSuccess(String response) {
                loadingDialog.dismissDialog();
                refreshLayout.setRefreshing(false);
                try {
                    JSONObject object = new JSONObject(response);
                    goldNumber.setText(object.optString("total"));
                    numberOfFriends.setText(object.optString("friend_count"));
                    JSONArray jsonArrayProfitInfo = object.optJSONArray("profit_info");
                    profitInfo = jsonArrayProfitInfo;
                    // Cleared before refilling so that a refresh does not repeat months.
                    monthKeys.clear();
                    for (int j = 0; jsonArrayProfitInfo != null && j < jsonArrayProfitInfo.length(); j++) {
                        JSONObject objectItem = jsonArrayProfitInfo.optJSONObject(j);
                        if (objectItem != null) {
                            // Only the first key of each object is used. For example,
                            // [{"A":[..]},{"B":[..]}] gives monthKeys [A, B], and A is shown.
                            Iterator iterator = objectItem.keys();
                            if (iterator.hasNext()) {
                                String key = (String) iterator.next();
                                monthKeys.add(key);
                            }
                        }
                    }
                    // With no months the list keeps whatever it showed before.
                    if (monthKeys.size() > 0) {
                        showProfitForMonth(monthKeys.get(0));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showMonthPicker() {
        //显示Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_money, null);
        ((TextView) v.findViewById(R.id.dialog_money_title)).setText(getString(R.string.historical_records));
        final ChooseMonthAdapter adapter = new ChooseMonthAdapter();
        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.dialog_money_recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
        // The picker reads the same monthKeys list, so it offers exactly the months from the last
        // load.
        adapter.setMonths(monthKeys);
        builder.setView(v);
        final AlertDialog dialog = builder.create();
        v.findViewById(R.id.dialog_money_affirm).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // With no months there is nothing to apply, so confirming only closes the dialog.
                if (adapter.getItemCount() == 0) {
                    dialog.dismiss();
                } else {
                    // The return button appears only when the chosen month differs from the first
                    // month, because the return button exists to switch back to it.
                    if (!adapter.getSelectedMonth().equals(monthKeys.get(0))) {
                        incomeReturn.setVisibility(View.VISIBLE);
                    } else {
                        incomeReturn.setVisibility(View.GONE);
                    }
                    showProfitForMonth(adapter.getSelectedMonth());
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    private void showProfitForMonth(String monthKey) {
        time.setText(monthKey);
        // Walks the array until an object's first key equals monthKey, builds its entries, and
        // stops at the break, so only one month is ever shown. If no key matches, the adapter
        // keeps its old list, though the time label already shows monthKey.
        for (int i = 0; i < profitInfo.length(); i++) {
            JSONObject object = profitInfo.optJSONObject(i);
            Iterator iterator = object.keys();
            String keyMonth = null;
            if (iterator.hasNext()) {
                keyMonth = (String) iterator.next();
                if (!monthKey.equals(keyMonth)) {
                    //时间不符
                    continue;
                }
            }
            List<IncomeEntity> incomeEntities = new ArrayList<>();
            JSONArray jsonArray = object.optJSONArray(keyMonth);
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject objectItem = jsonArray.optJSONObject(j);
                IncomeEntity entity = new IncomeEntity();
                entity.setAvatar(objectItem.optString("avatar"));
                entity.setName(objectItem.optString("name"));
                entity.setProfit(objectItem.optString("profit"));
                incomeEntities.add(entity);
            }
            adapter.setIncomes(incomeEntities);
            break;
        }
    }

    @OnClick({
        R.id.include_return,
        R.id.income_historical,
        R.id.income_return
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_return:
                finish();
                break;
            case R.id.income_historical:
                showMonthPicker();
                break;
            case R.id.income_return:
                // Goes back to the first month and hides the button that triggered it.
                showProfitForMonth(monthKeys.get(0));
                incomeReturn.setVisibility(View.GONE);
                break;
            default:
        }
    }

    @Override
    public void onRefresh() {
        // A refresh runs the same request as the first load, which rebuilds monthKeys and shows
        // the first month again.
        loadProfit();
    }
}
