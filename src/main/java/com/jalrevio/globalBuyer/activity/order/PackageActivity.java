/*
 * Lists bought goods waiting in the warehouse and offers a pack mode in which goods are checked
 * and their ids handed to SubmitActivity. Checks are tracked in two places: the adapter's checkbox
 * state and the selected set filled from onCheckedChanged. Every path that changes the list or the
 * mode clears both together so they stay in step. The activity registers with EventBus in initView
 * and unregisters in onDestroy, and a PackageEvent leaves pack mode and reloads.
 */
package com.jalrevio.globalBuyer.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.activity.MainActivity;
import com.jalrevio.globalBuyer.activity.SubmitActivity;
import com.jalrevio.globalBuyer.adapter.PackageAdapter;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.javabean.PayProductsEntity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpManager;
import com.jalrevio.globalBuyer.tools.ToastUtils;

import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

/**
 * Goods that were bought and wait in the warehouse. The menu switches to a pack mode where goods
 * are checked; confirming opens SubmitActivity, which asks for the address and sends the packing
 * request, then posts a PackageEvent so this list reloads.
 */
public class PackageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Field names and types must match PackageActivity_ViewBinding, which assigns them by id.
     */
    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.include_menu)
    TextView includeMenu;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.noPayHint)
    LinearLayout noPayHint;

    private PackageAdapter adapter;
    /**
     * false means browsing with the menu reading pack_goods, and true means checkboxes shown with
     * the menu reading confirm. Only setEditMode changes it.
     */
    private boolean editMode = false;
    /**
     * Checked commodity ids, in the order they were checked.
     */
    private Set<Integer> selected = new LinkedHashSet<>();

    /**
     * Posted by SubmitActivity after a package was created from the checked goods.
     */
    public static class PackageEvent {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.no_pay_layout;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered before any event can arrive and paired with the unregister in onDestroy.
        // Without it onPackageEvent never runs.
        EventBus.getDefault().register(this);
        includeTitle.setText(getString(R.string.package_title));
        includeMenu.setText(getString(R.string.pack_goods));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setDistanceToTriggerSync(400);

        adapter = new PackageAdapter();
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setListener(new PackageAdapter.CommodityListener() {
            @Override
            public void onCheckedChanged(int commodityId, boolean checked, String code) {
                if (checked) {
                    selected.add(commodityId);
                } else {
                    // Set.remove takes an Object, so the int is boxed and removes the matching id
                    // rather than an index. Removing an id that is not in the set does nothing.
                    selected.remove(commodityId);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadingDialog.showDialog();
        getHttpData();
    }

    /**
     * Lists the user's goods in the "buyComplete" state, the step after ProcurementActivity's
     * "buyWait".
     */
    private void getHttpData() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("secret_key", GlobalBuyersApplication.user.getSecret_key());
        map.put("status", "buyComplete");
        HttpManager.postForm(PackageActivity.class, "https://www.shop.example/api/platform/web/cart/pay/products", map, new HttpManager.HttpCallback() {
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
                // Unlike LogisticsActivity, a rejected reply shows the generic error rather than
                // the server's message.
                if (!isSuccess(data)) {
                    ToastUtils.showMessage(getString(R.string.httpError));
                    return;
                }
                // Starts empty, so a missing array or a parse error ends with an empty list and
                // the hint shown.
                List<PayProductsEntity.Commodity> commodities = new ArrayList<>();
                try {
                    JSONArray array = new JSONObject(data).optJSONArray("data");
                    if (array != null) {
                        // The anonymous TypeToken subclass carries the List of Commodity element
                        // type through to the parser.
                        commodities = dataHelper.fromJson(array.toString(), new TypeToken<List<PayProductsEntity.Commodity>>() {
                        }.getType());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A new list drops every check, both here and in the adapter.
                selected.clear();
                // Old checks are cleared before the new rows are set, so ids of goods no longer
                // listed cannot stay selected.
                adapter.deselectAll();
                adapter.setCommodities(commodities);
                noPayHint.setVisibility(commodities.size() > 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Checks are cleared on entering and on leaving the mode, so every pack starts empty and
     * cancelled checks do not carry over.
     */
    private void setEditMode(boolean editMode) {
        this.editMode = editMode;
        selected.clear();
        adapter.deselectAll();
        adapter.setEditMode(editMode);
        includeMenu.setText(getString(editMode ? R.string.confirm : R.string.pack_goods));
    }

    /**
     * SubmitActivity adds customerAddressId and customerIdcardId to this JSON and posts it as the
     * packing request.
     */
    private void submitPackage() {
        // Confirming with nothing checked only shows a hint and stays in pack mode.
        if (selected.isEmpty()) {
            ToastUtils.showToastResource(R.string.please_select_goods);
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("secret_key", GlobalBuyersApplication.user.getSecret_key());
            // new JSONArray builds the array from the set in its iteration order. For example,
            // checking 12 and then 5 gives [12,5].
            json.put("productIds", new JSONArray(selected));
            Intent intent = new Intent(this, SubmitActivity.class);
            intent.putExtra("json", json.toString());
            startActivity(intent);
        } catch (JSONException e) {
            // If building the JSON fails, SubmitActivity is not opened and no message is shown.
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread because it touches views and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPackageEvent(PackageEvent event) {
        setEditMode(false);
        // Pack mode is left first, which also clears the checks, and then the list is reloaded.
        loadingDialog.showDialog();
        getHttpData();
    }

    @OnClick({R.id.include_menu, R.id.cancel_view, R.id.home_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.include_menu:
                if (editMode) {
                    submitPackage();
                } else {
                    setEditMode(true);
                }
                break;
            case R.id.cancel_view:
                // Back first leaves the pack mode, then closes the screen.
                if (editMode) {
                    setEditMode(false);
                } else {
                    finish();
                }
                break;
            case R.id.home_view:
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("pager", 0);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh in pack mode keeps the mode, but getHttpData empties the checks in both
        // places.
        getHttpData();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the activity is torn down, so no event reaches a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
