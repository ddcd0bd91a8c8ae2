/*
 * Shows the shopping cart as one row per shop source, each with the number of products from that
 * source. loadCart posts the user's secret key to the cart endpoint, turns each key of the
 * response's data object into a row and replaces the adapter contents. Pull-to-refresh, a
 * "REFRESH_DATA" broadcast and showing the fragment again all call it, while a "LOG_OUT" broadcast
 * empties the list. Tapping a row opens ShoppingCartActivity for that source. cartLoading marks a
 * request in flight so the loading dialog can come back when the fragment reappears.
 */
package com.jalrevio.globalBuyer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.activity.MainActivity;
import com.jalrevio.globalBuyer.activity.ShoppingCartActivity;
import com.jalrevio.globalBuyer.activity.mine.CollectActivity;
import com.jalrevio.globalBuyer.activity.mine.LogInActivity;
import com.jalrevio.globalBuyer.adapter.ShoppingCartClassifyAdapter;
import com.jalrevio.globalBuyer.base.BaseFragment;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpManager;
import com.jalrevio.globalBuyer.tools.IntentReceiver;
import com.jalrevio.globalBuyer.tools.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

/**
 * 购物车
 */
public class ShoppingCartFragment extends BaseFragment
    implements SwipeRefreshLayout.OnRefreshListener, IntentReceiver {

  @BindView(R.id.include_return)
  ImageView includeReturn;
  @BindView(R.id.include_title)
  TextView includeTitle;
  @BindView(R.id.shopping_cart_recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.shopping_cart_swipeRefresh)
  SwipeRefreshLayout refreshLayout;

  /**
   * True from the moment a cart request is posted until either callback runs.
   */
  private boolean cartLoading = false;
  private ShoppingCartClassifyAdapter classifyAdapter;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_shopping_cart;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    loadingDialog.showDialog();
    loadCart();
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    includeTitle.setText(getString(R.string.shopping_cart));
    includeReturn.setVisibility(View.GONE);

    refreshLayout.setOnRefreshListener(this);
    refreshLayout.setDistanceToTriggerSync(400);

    classifyAdapter = new ShoppingCartClassifyAdapter();
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setAdapter(classifyAdapter);
    // The row's shop source key is handed to ShoppingCartActivity as "shopSource"; the position is
    // not used.
    classifyAdapter.setListener(new ShoppingCartClassifyAdapter.OnClassifySelectListener() {
      @Override
      public void onClassifySelected(int pos, String source) {
        Intent intent = new Intent(getActivity(), ShoppingCartActivity.class);
        Bundle bundle1 = new Bundle();
        bundle1.putString("shopSource", source);
        intent.putExtras(bundle1);
        startActivity(intent);
      }
    });
    // These actions are delivered to onReceive.
    registerReceivers("LOG_OUT", "REFRESH_DATA");
  }

  public void clearCart() {
    // Replaces the rows with an empty list; the recycler view's visibility is left as it was.
    classifyAdapter.replaceItems(new ArrayList<ShoppingCartClassifyAdapter.ClassifyItem>());
  }

  private void loadCart() {
    // A null key means no login: the dialog shown by initData is closed and the login screen
    // starts instead of a request.
    if (GlobalBuyersApplication.user.getSecret_key() == null) {
      loadingDialog.dismissDialog();
      startActivity(new Intent(getActivity(), LogInActivity.class));
      return;
    }
    // Set before posting so onHiddenChanged can tell a request is in flight.
    cartLoading = true;

    ArrayMap<String, String> map = new ArrayMap<>();
    map.put("secret_key", GlobalBuyersApplication.user.getSecret_key());
    HttpManager.postForm(ShoppingCartFragment.class,
        "https://www.shop.example/api/platform/web/cart/products", map, new HttpManager.HttpCallback() {
          @Override
          public void onFailure(Call call, Exception e) {
            // Both callbacks reset the flag, the dialog and the refresh spinner first, so every
            // outcome clears the loading state.
            cartLoading = false;
            loadingDialog.dismissDialog();
            refreshLayout.setRefreshing(false);
            ToastUtils.showMessage(getString(R.string.load_fail));
          }

          @Override
          public void onSuccess(String result) {
            cartLoading = false;
            loadingDialog.dismissDialog();
            refreshLayout.setRefreshing(false);
            // Success is judged by the inherited isSuccess check; a failed status only shows the
            // toast and keeps the old rows.
            if (isSuccess(result)) {
              List<ShoppingCartClassifyAdapter.ClassifyItem> entities = new ArrayList<>();
              List<String> sources = new ArrayList<>();
              try {
                JSONObject object = new JSONObject(result);
                JSONObject data = object.optJSONObject("data");
                // Each key of data is a shop source whose value is an array of products; for data
                // {"A":[x,y],"B":[z]} the rows are A with count 2 and B with count 1. A missing
                // data object gives no rows.
                Iterator<String> iterator = data != null ? data.keys() : null;
                while (iterator != null && iterator.hasNext()) {
                  String key = iterator.next();
                  sources.add(key);
                  JSONArray array = data.optJSONArray(key);
                  ShoppingCartClassifyAdapter.ClassifyItem entity
                      = new ShoppingCartClassifyAdapter.ClassifyItem();
                  entity.setName(key);
                  entity.setCount(array.length());
                  entities.add(entity);
                }
              } catch (JSONException e) {
                e.printStackTrace();
              }
              // An empty cart hides the list entirely.
              if (sources.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
              } else {
                recyclerView.setVisibility(View.GONE);
              }
              classifyAdapter.replaceItems(entities);
            } else {
              ToastUtils.showMessage(getString(R.string.load_fail));
            }
          }
        });
  }

  @OnClick({R.id.shopping_cart_home, R.id.web_edit})
  public void onClick(View view) {
    Intent intent = new Intent();
    switch (view.getId()) {
      case R.id.shopping_cart_home:
        intent.setClass(getActivity(), MainActivity.class);
        intent.putExtra("pager", 0);
        startActivity(intent);
        break;
      case R.id.web_edit:
        // isEmpty also treats an empty key as logged out, where loadCart checks only for null.
        if (TextUtils.isEmpty(GlobalBuyersApplication.user.getSecret_key())) {
          intent.setClass(getActivity(), LogInActivity.class);
        } else {
          intent.setClass(getActivity(), CollectActivity.class);
        }
        startActivity(intent);
        break;
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden) {
      // When shown again, a request in flight only gets its dialog back; otherwise the cart
      // reloads if a user is logged in, so a logged-out user is not sent to the login screen each
      // time.
      if (cartLoading) {
        loadingDialog.showDialog();
      } else if (GlobalBuyersApplication.user.getSecret_key() != null) {
        loadCart();
      }
    }
  }

  @Override
  public void onReceive(@NonNull Intent intent, @NonNull String action) {
    switch (action) {
      case "LOG_OUT":
        clearCart();
        break;
      // REFRESH_DATA reloads even without a login, in which case loadCart opens the login screen.
      case "REFRESH_DATA":
        loadCart();
        break;
    }
  }

  @Override
  public void onRefresh() {
    // Pull-to-refresh uses the same load; its callbacks stop the spinner.
    loadCart();
  }
}
