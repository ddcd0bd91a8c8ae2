/*
 * Wraps the inherited api client's shop requests for favorites, orders, the cart, addresses,
 * invoices, the service fee rate and picture upload, each reporting through an ObjectCallback.
 * What the callback receives differs by method: some pass the raw response body, some a parsed
 * entity or a single value, and most pass null on a failed request or when isSuccess rejects the
 * body. getInvoices also fills in and pre-selects invoice entries before returning them, and
 * uploadPicture turns a relative path from the reply into a full address.
 */
package com.jalrevio.globalBuyer.api;

import com.jalrevio.globalBuyer.javabean.AddressEntity;
import com.jalrevio.globalBuyer.javabean.CartCountsEntity;
import com.jalrevio.globalBuyer.javabean.InvoiceEntity;
import com.jalrevio.globalBuyer.tools.HttpManager.HttpCallback;
import com.jalrevio.globalBuyer.tools.JsonUtils;
import com.jalrevio.globalBuyer.tools.CommonUtils;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.view.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;
import okhttp3.Call;

@SuppressWarnings("all")
public class ShopApi extends BaseApi {

    /**
     * Shared instance, created lazily by getInstance.
     */
    private static ShopApi instance;

    public static ShopApi getInstance() {
        if (instance == null) {
            instance = new ShopApi();
        }
        return instance;
    }


    /**
     * Reports Boolean true when isSuccess accepts the reply and null otherwise, so callers test
     * for a non-null result rather than for false.
     */
    public void moveToFavorite(String secretKey, int productId, ObjectCallback callback) {
        api.moveProductToFavorite(secretKey, productId, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                if (isSuccess(data)) {
                    callback.onResult(true);
                } else {
                    callback.onResult(null);
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }
        });
    }

    /**
     * Passes the raw body on whether or not the server accepted the deletion, so the caller has to
     * inspect it; only a failed request gives null.
     */
    public void deleteOrder(String secretKey, String orderId, ObjectCallback callback) {
        api.deleteOrder(secretKey, orderId, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                callback.onResult(data);
            }

            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }
        });
    }

    /**
     * Calls back only when isSuccess accepts the reply; a rejected body or a failed request never
     * invokes the callback, so a caller waiting on it gets no answer in those cases.
     */
    public void getCartCounts(String secretKey, ObjectCallback callback) {
        api.getCartCounts(secretKey, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                if (isSuccess(data)) {
                    callback.onResult(JsonUtils.fromJson(data, CartCountsEntity.class));
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {

            }
        });
    }

    public void getServiceFeeRate(ObjectCallback callback) {
        api.getCurrencyService(new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                if (isSuccess(data)) {
                    try {
                        // The rate is read from data.service; get throws JSONException when that
                        // key is absent, which is caught below and also gives null.
                        JSONObject jsonObject = new JSONObject(data);
                        JSONObject data1 = jsonObject.optJSONObject("data");
                        // A success response with no "data" object calls back with null.
                        callback.onResult(data1 != null ? data1.get("service") : null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.onResult(null);
                    }
                } else {
                    callback.onResult(null);
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }

        });
    }

    /**
     * Callers receive an AddressEntity on success, the raw body String when isSuccess rejects it,
     * and null when the request fails, so they must tell the cases apart by type.
     */
    public void getAddress(String secretKey, ObjectCallback callback) {
        api.getCustomerAddresses(secretKey, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                if (isSuccess(data)) {
                    AddressEntity addressEntity = JsonUtils.fromJson(data, AddressEntity.class);
                    callback.onResult(addressEntity);
                } else {
                    callback.onResult(data);
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }
        });
    }

    public void getInvoices(String secretKey, ObjectCallback callback) {
        api.getInvoiceInformation(secretKey, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                // The parsed entity is passed on below whether or not the invoice list could be
                // filled in.
                InvoiceEntity invoiceEntity = JsonUtils.fromJson(data, InvoiceEntity.class);
                if (invoiceEntity != null && invoiceEntity.getData() != null) {
                    // Fill up to one invoice per category (0 and 1) and pre-check one of them
                    switch (invoiceEntity.getData().size()) {
                        case 0:
                            // With no saved invoices, two blank ones are added for categories 0
                            // and 1, and the category 0 one is checked.
                            invoiceEntity.getData().add(DialogUtils.createInvoice(0, true, "", "", ""));
                            invoiceEntity.getData().add(DialogUtils.createInvoice(1, false, "", "", ""));
                            break;
                        case 1:
                            invoiceEntity.getData().get(0).setChecked(true);
                            // The added blank takes the other category: an existing category 0
                            // gives a new 1, and any other value gives a new 0.
                            int category = invoiceEntity.getData().get(0).getCategory() != 0 ? 0 : 1;
                            invoiceEntity.getData().add(DialogUtils.createInvoice(category, false, "", "", ""));
                            break;
                        case 2:

                            // With two invoices, the first is checked when CommonUtils.isLater
                            // returns true for its update time against the second's, otherwise the
                            // second; lists longer than two are returned with nothing checked by
                            // this code.
                            if (CommonUtils.isLater(invoiceEntity.getData().get(0).getUpdated_at(), invoiceEntity.getData().get(1).getUpdated_at())) {
                                invoiceEntity.getData().get(0).setChecked(true);
                            } else {
                                invoiceEntity.getData().get(1).setChecked(true);
                            }
                            break;
                    }
                }
                callback.onResult(invoiceEntity);
            }

            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }
        });
    }

    /**
     * Forwards all order fields and the chosen invoice, and returns the raw body only when
     * isSuccess accepts it, otherwise null.
     */
    public void createOrder(String secretKey, String productIds, String expressType, String inspection, String addressId, String couponCode, InvoiceEntity.DataBean dataBean, ObjectCallback callback) {
        api.createOrder(secretKey, productIds, expressType, inspection, addressId, couponCode, dataBean, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                if (isSuccess(data)) {
                    callback.onResult(data);
                } else {
                    callback.onResult(null);
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }
        });
    }

    /**
     * Passes the raw body through without an isSuccess check, leaving success detection to the
     * caller.
     */
    public void updateCartQuantity(String secretKey, String productNum, String quantity, ObjectCallback callback) {
        api.updateCartProductNum(secretKey, productNum, quantity, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                callback.onResult(data);
            }

            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }
        });
    }

    /**
     * Sends product number, price, attributes and quantity through the cart product info request,
     * and likewise returns the raw body unchecked.
     */
    public void updateCartLine(String secretKey, String productNum, String price, String attributes, String quantity, ObjectCallback callback) {
        api.getCartProductInfo(secretKey, productNum, price, attributes, quantity, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                callback.onResult(data);
            }

            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }
        });
    }

    public void uploadPicture(String path, ObjectCallback callback) {
        api.uploadPicture(path, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // A missing status defaults to 1, so a reply without one counts as failure; on
                    // status 0 the relative url field is appended to the fixed site origin to form
                    // the result.
                    if (jsonObject.optInt("status", 1) == 0) {
                        callback.onResult("https://www.shop.example" + jsonObject.optString("url"));
                    } else {
                        callback.onResult(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onResult(null);
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                callback.onResult(null);
            }
        });
    }
}
