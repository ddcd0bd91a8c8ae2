/*
 * Wraps the goods and shipping endpoints of the shared api client in asynchronous calls that
 * report one result object through ObjectCallback. Each request method starts a request and
 * returns at once, and the result reaches the callback later from the HttpCallback, with null on
 * transport failure. The read methods check isSuccess before parsing the response into entity
 * beans. The two list methods then unpack a JSON body string inside every list item into flat bean
 * fields. setCourier and mergePackages hand back the raw response text for the caller to
 * interpret, while placeOrder filters by isSuccess and shows a toast when the server rejects the
 * order.
 */
package com.jalrevio.globalBuyer.api;

import com.jalrevio.globalBuyer.javabean.ExpressListEntity;
import com.jalrevio.globalBuyer.javabean.InvoiceEntity;
import com.jalrevio.globalBuyer.javabean.TbGoodsListEntity;
import com.jalrevio.globalBuyer.javabean.TbGoodsPackageListEntity;
import com.jalrevio.globalBuyer.javabean.TbShopCartEntity;
import com.jalrevio.globalBuyer.tools.HttpManager;
import com.jalrevio.globalBuyer.tools.JsonUtils;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import okhttp3.Call;

public class GoodsService extends BaseApi {

    /**
     * The single shared instance, created lazily by getInstance.
     */
    private static GoodsService instance;

    /**
     * Returns the shared instance, creating it on the first call and reusing it for later calls.
     */
    public static GoodsService getInstance() {
        if (instance == null)
            instance = new GoodsService();
        return instance;
    }

    /**
     * Delivers an ExpressListEntity when the server reports success, or null when the request
     * fails or isSuccess rejects the response, so callers must handle null.
     */
    public void getExpressList(final ObjectCallback callback) {
        api.getExpressList(new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String response) {
                if (isSuccess(response)) {
                    ExpressListEntity entity = JsonUtils.fromJson(response, ExpressListEntity.class);
                    callback.onResult(entity);
                    return;
                }
                callback.onResult(null);
            }
        });
    }

    /**
     * The result is a TbGoodsListEntity whose items have their display fields filled from each
     * item's embedded JSON body, or null on request failure or an unsuccessful response.
     */
    public void getTransportList(String secretKey, final ObjectCallback callback) {
        api.getTransportList(secretKey, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String response) {
                if (isSuccess(response)) {
                    TbGoodsListEntity entity = JsonUtils.fromJson(response, TbGoodsListEntity.class);
                    List<TbGoodsListEntity.DataBean> list = entity.getData();
                    for (int i = 0; i < list.size(); i++) {
                        try {
                            // The body field holds a JSON object as text, and its keys are copied
                            // into separate bean fields. getString throws when a key is missing,
                            // so an item whose body lacks "category" keeps picture, qty and name
                            // but gets no category, class, price or currency. The exception is
                            // caught per item and the loop goes on with the next one.
                            JSONObject json = new JSONObject(list.get(i).getBody());
                            list.get(i).setPicture(json.getString("picture"));
                            list.get(i).setQty(json.getString("qty"));
                            list.get(i).setName(json.getString("name"));
                            list.get(i).setCategory(json.getString("category"));
                            list.get(i).setClassX(json.getString("class"));
                            list.get(i).setPrice(json.getString("price"));
                            list.get(i).setCurrency(json.getString("currency"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    entity.setData(list);
                    callback.onResult(entity);
                    return;
                }
                callback.onResult(null);
            }
        });
    }

    /**
     * Same unpacking as getTransportList, but without currency and with a warehouse field added.
     */
    public void getGoodsPackageList(String secretKey, final ObjectCallback callback) {
        api.getTransportPackage(secretKey, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String response) {
                if (isSuccess(response)) {
                    TbGoodsPackageListEntity entity = JsonUtils.fromJson(response, TbGoodsPackageListEntity.class);
                    List<TbGoodsPackageListEntity.DataBean> list = entity.getData();
                    for (int i = 0; i < list.size(); i++) {
                        try {
                            JSONObject json = new JSONObject(list.get(i).getBody());
                            list.get(i).setPicture(json.getString("picture"));
                            list.get(i).setQty(json.getString("qty"));
                            list.get(i).setName(json.getString("name"));
                            list.get(i).setCategory(json.getString("category"));
                            list.get(i).setClassX(json.getString("class"));
                            list.get(i).setPrice(json.getString("price"));
                            // Warehouse joins node and storage with +, and it runs only after
                            // every getString above has succeeded, so a body missing any key also
                            // leaves warehouse unset.
                            list.get(i).setWarehouse(list.get(i).getNode() + list.get(i).getStorage());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    entity.setData(list);
                    callback.onResult(entity);
                    return;
                }
                callback.onResult(null);
            }
        });
    }

    /**
     * Passes the server's response text to the callback whether or not isSuccess would accept it.
     * Null means only that the request itself failed, so callers must inspect the text to tell
     * acceptance from rejection.
     */
    public void setCourier(String secretKey, String productNum, String expressId, String expressNum, final ObjectCallback callback) {
        api.updateTransportNumber(secretKey, productNum, expressId, expressNum, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String response) {
                callback.onResult(response);
            }
        });
    }

    /**
     * Submits the cart items, destination region, address and invoice as one order. The callback
     * gets the raw response text on success and null otherwise.
     */
    public void placeOrder(String secretKey, String regionTo, String addressId, List<TbShopCartEntity> list, InvoiceEntity.DataBean invoice, final ObjectCallback callback) {
        api.createTransport(secretKey, regionTo, addressId, list, invoice, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String response) {
                if (isSuccess(response)) {
                    callback.onResult(response);
                    return;
                }
                // On rejection the callback gets null first, and then the parsed server message is
                // shown as a toast, so the caller does not need to display the error itself.
                callback.onResult(null);
                ToastUtils.showMessage(parseMessage(response));
            }
        });
    }

    /**
     * Raw response is passed through unchecked, as in setCourier.
     */
    public void mergePackages(String secretKey, String data, final ObjectCallback callback) {
        api.mergePackages(secretKey, data, new HttpManager.HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(String response) {
                callback.onResult(response);
            }
        });
    }
}
