/*
 * Posts the package number and the user's key to the logistics endpoint. parseRows turns the
 * reply's data array into rows of three strings, which LogisticsAdapter shows. The same
 * getHttpData serves the first load and every pull-to-refresh. Each callback ends the loading
 * dialog and the spinner before it looks at the result, so both stop on any outcome.
 */
package com.jalrevio.globalBuyer.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.activity.MainActivity;
import com.jalrevio.globalBuyer.adapter.LogisticsAdapter;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpManager;
import com.jalrevio.globalBuyer.tools.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

/**
 * Tracking steps of one shipped package, started from ShippedActivity with the extra
 * "packageNum". Each step is shown as time, location and content.
 */
public class LogisticsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.include_menu)
    TextView includeMenu;
    @BindView(R.id.noPayHint)
    LinearLayout noPayHint;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    private LogisticsAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.no_pay_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        includeTitle.setText(getString(R.string.logistics));
        // The menu slot shows the package number the steps belong to.
        includeMenu.setText(getIntent().getStringExtra("packageNum"));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setDistanceToTriggerSync(400);

        adapter = new LogisticsAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadingDialog.showDialog();
        getHttpData();
    }

    private void getHttpData() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("secret_key", GlobalBuyersApplication.user.getSecret_key());
        // The package number is read from the intent on every request, so a refresh asks about the
        // same package.
        map.put("packageNum", getIntent().getStringExtra("packageNum"));
        HttpManager.postForm(LogisticsActivity.class, "https://www.shop.example/api/platform/web/cart/package/logistics", map, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismissDialog();
                refreshLayout.setRefreshing(false);
                ToastUtils.showMessage(getString(R.string.httpError));
            }

            @Override
            public void onSuccess(String data) {
                loadingDialog.dismissDialog();
                refreshLayout.setRefreshing(false);
                // A rejected reply shows the server's own message and keeps the old rows and hint.
                if (!isSuccess(data)) {
                    showMessage(data);
                    return;
                }
                List<List<String>> rows = parseRows(data);
                adapter.setRows(rows);
                // An empty step list shows the empty hint instead of a blank list.
                noPayHint.setVisibility(rows.size() > 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * data is a list of steps {time, location, content}; each becomes the three strings the
     * adapter shows. A missing field is shown empty.
     */
    private List<List<String>> parseRows(String response) {
        List<List<String>> rows = new ArrayList<>();
        try {
            // optJSONArray gives null when data is missing or is not an array. The list then stays
            // empty and the hint is shown.
            JSONArray array = new JSONObject(response).optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // Entries that are not objects are skipped, so there can be fewer rows than
                    // array elements.
                    JSONObject step = array.optJSONObject(i);
                    if (step != null) {
                        rows.add(Arrays.asList(step.optString("time"), step.optString("location"), step.optString("content")));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rows;
    }

    @OnClick({R.id.cancel_view, R.id.home_view})
    public void onClick(View view) {
        // Home also opens MainActivity on page 0; both buttons then close this screen.
        if (view.getId() == R.id.home_view) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("pager", 0);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onRefresh() {
        getHttpData();
    }
}
