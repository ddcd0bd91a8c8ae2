/*
 * Shows the signed-in user's cart lines for one shop source and lets the user select, edit, move
 * or delete them, then hands the checked lines to order submission. getHttpData posts the secret
 * key and reads the JSON array stored under the key named by the "shopSource" extra. It builds
 * DataBean rows with default-currency totals and gives them to ShoppingCartRecyclerAdapter. The
 * adapter reports selection totals and row actions back through CartActionListener, and each
 * action opens another screen for request 140, calls ShopApi, or goes through deleteProduct. The
 * cart reloads after result 148, after a batch delete and on an "ADD_GOODS_SUCCESS" broadcast.
 */
package com.jalrevio.globalBuyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.activity.order.OrderTicketTWActivity;
import com.jalrevio.globalBuyer.activity.order.SubmitOrderActivity;
import com.jalrevio.globalBuyer.adapter.ShoppingCartRecyclerAdapter;
import com.jalrevio.globalBuyer.api.ShopApi;
import com.jalrevio.globalBuyer.api.WebsiteService;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.currency.CurrencyUtils;
import com.jalrevio.globalBuyer.javabean.GetStandardEntity;
import com.jalrevio.globalBuyer.javabean.SaleItemEntity;
import com.jalrevio.globalBuyer.javabean.ShoppingCartEntity;
import com.jalrevio.globalBuyer.tools.ActivityRouter;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpManager;
import com.jalrevio.globalBuyer.tools.IntentReceiver;
import com.jalrevio.globalBuyer.tools.JsonUtils;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import com.jalrevio.globalBuyer.view.DialogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ShoppingCartActivity extends BaseActivity implements IntentReceiver {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.prices)
    TextView prices;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.include_title)
    TextView includeTitle;
    @BindView(R.id.include_menu)
    TextView includeMenu;

    /**
     * Counts answered delete requests in the current batch, failed ones included. It goes back
     * to 0 when the count reaches the batch size.
     */
    private int pendingCount = 0;
    /**
     * Created in initView, then used by the listener, the click handler and both HTTP callbacks.
     */
    private ShoppingCartRecyclerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopping_cart;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getHttpData();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Subscribes to the two actions handled in onReceive: a newly added item reloads the cart,
        // and a submitted order closes this screen.
        registerActions("ADD_GOODS_SUCCESS", "SUBMIT_ORDER_SUCCESS");
        includeTitle.setText(getString(R.string.shopping_cart));
        includeMenu.setText(this.getString(R.string.delete));
        includeMenu.setVisibility(View.VISIBLE);
        adapter = new ShoppingCartRecyclerAdapter();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.setActionListener(new ShoppingCartRecyclerAdapter.CartActionListener() {
            @Override
            public void onSummaryChanged(int count, double totalValue) {
                // Keeps the select-all box in step with the rows the adapter counts as selectable.
                // For example, 3 of 3 checked sets it and 2 of 3 clears it. The isChecked tests
                // avoid setting a state the box already has.
                if (count == adapter.countSelectable() && !checkBox.isChecked()) {
                    checkBox.setChecked(true);
                } else if (count < adapter.countSelectable() || (adapter.countSelectable() == 0 && checkBox.isChecked())) {
                    checkBox.setChecked(false);
                }
                ShoppingCartActivity.this.count.setText(String.format(ShoppingCartActivity.this.getString(R.string.total_number_items), count));
                // A count of zero shows a zero price, whatever totalValue the adapter passed.
                if (count > 0) {
                    prices.setText(CurrencyUtils.formatInDefaultCurrency(totalValue));
                }else {
                    prices.setText(CurrencyUtils.formatInDefaultCurrency(0.0));
                }
            }

            @Override
            public void onItemQuantityChange(ShoppingCartEntity.DataBean info, int position, int quantity) {
                // Opens the ticket editor with the line's raw JSON body, its stored quantity,
                // product number and row position. Request code 140 returning 148 reloads the cart
                // in onActivityResult.
                Intent intent = new Intent(ShoppingCartActivity.this, OrderTicketTWActivity.class);
                intent.putExtra("json", info.getBody());
                intent.putExtra("type", 1);
                intent.putExtra("quantity", info.getQuantity());
                intent.putExtra("productNum", info.getProduct_num());
                intent.putExtra("position", position);
                startActivityForResult(intent, 140);
            }

            @Override
            public void onItemDetail(ShoppingCartEntity.DataBean info, int position) {
                // The line's stored JSON body gives the product link, and fetching the sale item
                // for that link lets the quantity sheet show its current options.
                GetStandardEntity itemInfo = JsonUtils.fromJson(info.getBody(), GetStandardEntity.class);
                loadingDialog.showDialog();
                WebsiteService.getInstance().getSaleItems(itemInfo.getLink(), new ObjectCallback() {
                    @Override
                    public void onResult(Object result) {
                        loadingDialog.dismissDialog();
                        // Any other result only closes the loading dialog, and no sheet opens.
                        if (result instanceof SaleItemEntity) {
                            DialogUtils.showQuantitySheet(ShoppingCartActivity.this, info.getBody(), (SaleItemEntity) result, new ObjectCallback() {
                                @Override
                                public void onResult(Object result) {
                                    try {
                                        // The sheet answers with JSON holding totalPrice, quantity
                                        // and attributes. The price field is computed from
                                        // totalPrice and quantity, and the quantity goes out as a
                                        // double's string, so 3 becomes "3.0".
                                        JSONObject dataObject = new JSONObject(result.toString());
                                        ShopApi.getInstance().updateCartLine(GlobalBuyersApplication.user.getSecret_key(), info.getProduct_num(), String.valueOf(CurrencyUtils.dividePrecise(dataObject.getDouble("totalPrice"), dataObject.getDouble("quantity"))), dataObject.getString("attributes"), String.valueOf(dataObject.getDouble("quantity")), new ObjectCallback() {
                                            @Override
                                            public void onResult(Object result) {
                                                // The whole cart reloads whatever the update
                                                // returned, so the row shows what the server now
                                                // holds.
                                                ShoppingCartActivity.this.getHttpData();
                                            }
                                        });
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onItemSave(int id, int position) {
                loadingDialog.showDialog();
                // Deletes this one line as a batch of one. With isSave set, the success path opens
                // the buy page for this row's link before the row is removed.
                deleteProduct(String.valueOf(id), 1, position, true);
            }

            @Override
            public void onItemAction(int id, int position) {
                loadingDialog.showDialog();
                // Same single-line delete, but it ends with a success toast and the row's removal.
                deleteProduct(String.valueOf(id), 1, position, false);
            }

            @Override
            public void onItemDelete(int id, int position) {
                loadingDialog.showDialog();
                // Moves the line to favorites through ShopApi. A non-null result removes row
                // position locally without a reload, while a null result only closes the dialog.
                ShopApi.getInstance().moveToFavorite(GlobalBuyersApplication.user.getSecret_key(), id, new ObjectCallback() {
                    @Override
                    public void onResult(Object result) {
                        if (result != null) {
                            adapter.removeAt(position);
                            ToastUtils.showMessage(getString(R.string.operation_success));
                        }
                        loadingDialog.dismissDialog();
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 140 is shared by the ticket editor and SubmitOrderActivity, and only result code
        // 148 from either one causes a reload.
        if (requestCode == 140 && resultCode == 148) {
            getHttpData();
        }
    }

    @OnClick({R.id.check_box, R.id.count, R.id.common_back, R.id.include_menu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check_box:
                // Pushes the select-all box's current state to every row through the adapter.
                adapter.checkAll(checkBox.isChecked());
                break;
            case R.id.count:
                // With nothing checked, a tap on the total does nothing.
                if (adapter.getCheckedIds().size() == 0) {
                    return;
                }
                Intent intent = new Intent(this, SubmitOrderActivity.class);
                // SubmitOrderActivity gets the checked lines as JSON and answers on request 140.
                intent.putExtra("checkItemData", adapter.getCheckedJson());
                startActivityForResult(intent, 140);
                break;
            case R.id.include_menu:
                // Each checked id is deleted with its own request, and every call shares the batch
                // size `length`. Position -1 makes the last answer reload the list, so only the
                // lines the server deleted leave it.
                List<Integer> ids = adapter.getCheckedIds();
                final int length = ids.size();
                if (length == 0) {
                    return;
                }
                loadingDialog.showDialog();
                for (int i = 0; i < ids.size(); i++) {
                    // For example, 3 checked ids start 3 requests with total 3. The third answer
                    // resets pendingCount to 0 and reloads the cart.
                    deleteProduct(String.valueOf(ids.get(i)), length, -1, false);
                }
                break;
            case R.id.common_back:
                this.finish();
                break;

            default:
        }
    }

    @Override
    public void onReceive(@NonNull Intent intent, @NonNull String action) {
        switch (action) {
            case "ADD_GOODS_SUCCESS":
                getHttpData();
                break;
            case "SUBMIT_ORDER_SUCCESS":
                // A submitted order closes the cart. There is no break, so control reaches the
                // empty default.
                this.finish();
            default:
        }
    }


    private void getHttpData() {
        // Clears select-all before new rows arrive. The count and price labels are reset to zero
        // after parsing, so no old selection totals stay on screen.
        checkBox.setChecked(false);
        loadingDialog.showDialog();
        ArrayMap<String, String> paramsMap = new ArrayMap<>();
        paramsMap.put("secret_key", GlobalBuyersApplication.user.getSecret_key());
        HttpManager.postForm(ShoppingCartActivity.class, "https://shop.example/api/platform/web/cart/products", paramsMap, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismissDialog();
                ToastUtils.showMessage(getString(R.string.network_error));
            }

            @Override
            public void onSuccess(String result) {
                loadingDialog.dismissDialog();
                if (isSuccess(result)) {
                    List<ShoppingCartEntity.DataBean> cartList = new ArrayList<>();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        // The array key comes from the "shopSource" extra. If the key is missing,
                        // a JSONException is caught below and the adapter is given an empty list.
                        JSONArray shopSourceArray = dataObject.getJSONArray(ShoppingCartActivity.this.getIntent().getStringExtra("shopSource"));
                        for (int index = 0; index < shopSourceArray.length(); index++) {
                            JSONObject shopObject = shopSourceArray.optJSONObject(index);
                            ShoppingCartEntity.DataBean dataBean = new ShoppingCartEntity.DataBean();
                            dataBean.setUpdated_at(shopObject.optString("updated_at"));
                            dataBean.setSource(shopObject.optString("source"));
                            dataBean.setProduct_num(shopObject.optString("product_num"));
                            dataBean.setId(shopObject.optInt("id"));
                            dataBean.setCustomer_id(shopObject.optInt("customer_id"));
                            dataBean.setOrder_id(shopObject.optString("order_id"));
                            dataBean.setBody(shopObject.optString("body"));
                            dataBean.setShop_source(shopObject.optString("shop_source"));
                            dataBean.setQuantity(shopObject.optInt("quantity"));
                            dataBean.setPrice(shopObject.optString("price"));
                            dataBean.setTotal(shopObject.optString("total"));
                            dataBean.setTax(shopObject.optString("tax"));
                            dataBean.setCurrency(shopObject.optString("currency"));
                            dataBean.setProduct_status(shopObject.optString("product_status"));
                            dataBean.setCreated_at(shopObject.optString("created_at"));
                            dataBean.setBuy_type(shopObject.optString("buy_type"));
                            dataBean.setUserPrice(CurrencyUtils.getTotalPriceDefault(dataBean.getPrice(), dataBean.getQuantity(), dataBean.getCurrency()));
                            dataBean.setUserTax(CurrencyUtils.getTotalPriceDefault(dataBean.getTax(), dataBean.getQuantity(), dataBean.getCurrency()));
                            cartList.add(dataBean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ShoppingCartActivity.this.count.setText(String.format(ShoppingCartActivity.this.getString(R.string.total_number_items), 0));
                    ShoppingCartActivity.this.prices.setText(CurrencyUtils.formatInDefaultCurrency(0.0));
                    // setCarts replaces the whole list. It also runs after a caught parse error,
                    // with whatever rows were built before it.
                    adapter.setCarts(cartList);
                } else {
                    ToastUtils.showMessage(getString(R.string.network_error));
                }
            }
        });
    }

    /**
     * total is the number of deletes in this batch. Position -1 means "reload the list" (a batch).
     * isSave opens the buy page for the row at position instead of showing a toast.
     */
    private void deleteProduct(String productId, int total, final int position, final boolean isSave) {
        // The callbacks below close over total, position and isSave, while pendingCount is the
        // single counter shared by every request in flight.
        ArrayMap<String, String> paramsMap = new ArrayMap<>();
        paramsMap.put("secret_key", GlobalBuyersApplication.user.getSecret_key());
        paramsMap.put("product_id", String.valueOf(productId));
        HttpManager.postForm(ShoppingCartActivity.class, "https://shop.example/api/platform/web/cart/product/delete", paramsMap, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Any single failure closes the dialog for the whole batch. The failed request
                // still counts as answered, so the batch can complete.
                loadingDialog.dismissDialog();
                ToastUtils.showMessage(getString(R.string.delete_failed));
                pendingCount++;
                if (pendingCount == total) {
                    pendingCount = 0;
                    // Only a batch reloads after a failure. A failed single delete leaves its row
                    // and shows just the failure toast.
                    if (position == -1) {
                        getHttpData();
                    }
                }
            }

            @Override
            public void onSuccess(String result) {
                // A reply the server rejects goes through onFailure, so it counts toward the batch
                // and closes the dialog.
                if (!isSuccess(result)) {
                    onFailure(null, null);
                    return;
                }
                // Finish up once every delete of the batch has been answered
                pendingCount++;
                if (pendingCount == total) {
                    // Tells other screens through a local broadcast that the cart count changed.
                    // It is sent once per finished batch, not once per request.
                    LocalBroadcastManager.getInstance(ShoppingCartActivity.this).sendBroadcast(new Intent("LOAD_REFRESH_CART_NUMBER"));
                    pendingCount = 0;
                    loadingDialog.dismissDialog();
                    if (isSave) {
                        // The row's link is read here, before removeAt below, while position still
                        // points at that row.
                        ActivityRouter.startWebPageByResId(ShoppingCartActivity.this, adapter.getLink2(position), R.string.buy_now, "buy");
                    } else {
                        ToastUtils.showMessage(getString(R.string.delete_success));
                    }
                    // A batch reloads from the server, whereas a single delete drops only its own
                    // row and makes no further request.
                    if (position == -1) {
                        getHttpData();
                    } else {
                        adapter.removeAt(position);
                    }
                }
            }
        });
    }

}
