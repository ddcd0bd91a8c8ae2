/*
 * Sends the Taobao requests through the inherited coreEngine and maps each reply to one callback
 * value: a parsed entity, the raw response string, or null. A transport error gives null in every
 * method. The two goods-list methods also parse the JSON string held in each item's body and copy
 * its fields onto the item before the list reaches the caller. submitTaobaoList also shows the
 * server's message as a toast when a submission is rejected. The controller is a lazily created
 * singleton reached through getInstance.
 */
package com.jalrevio.globalBuyer.controller;

import com.jalrevio.globalBuyer.javabean.CategoryEntity;
import com.jalrevio.globalBuyer.javabean.ExpressListEntity;
import com.jalrevio.globalBuyer.javabean.TbGoodsListEntity;
import com.jalrevio.globalBuyer.javabean.TbGoodsPackageListEntity;
import com.jalrevio.globalBuyer.javabean.TbShopCartEntity;
import com.jalrevio.globalBuyer.tools.JsonUtils;
import com.jalrevio.globalBuyer.tools.OkHttpClientManager;
import com.jalrevio.globalBuyer.tools.SimpleCallback;
import com.jalrevio.globalBuyer.tools.ToastUtils;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Name: 淘宝
 */
public class TaobaoController extends BaseController {
    /**
     * Holds the one instance; getInstance creates it on first use and returns it afterwards.
     */
    private static TaobaoController controller;

    public static TaobaoController getInstance() {
        if (controller == null) {
            controller = new TaobaoController();
        }
        return controller;
    }

    //获取商品类目
    public void categoryList(final SimpleCallback callback) {
        // Yields a CategoryEntity when isSuccess accepts the reply and null otherwise.
        coreEngine.getCategoryList(new OkHttpClientManager.OkHttpManagerListener() {

            @Override
            public void onError(Call call, Exception error) {
                callback.onCallback(null);
            }

            @Override
            public void onResponse(String response) {
                if (isSuccess(response)){
                    CategoryEntity listBean = (CategoryEntity) JsonUtils.jsonToBean(response, CategoryEntity.class);
                    callback.onCallback(listBean);
                }else {
                    callback.onCallback(null);
                }
            }
        });
    }

    //提交淘宝商品
    public void submitTaobaoList(String secret_key, String region_to, String address, List<TbShopCartEntity> list, final SimpleCallback callback) {
        // On success the caller receives the unparsed response string, not an entity.
        coreEngine.submitTaobaoList(secret_key, region_to, address, list, new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception error) {
                callback.onCallback(null);
            }

            @Override
            public void onResponse(String response) {
                if (isSuccess(response)){
                    callback.onCallback(response);
                }else {
                    // The callback runs with null before the toast shows the server's message
                    // text.
                    callback.onCallback(null);
                    ToastUtils.showMessage(getMessage(response));
                }
            }
        });
    }

    //获取淘宝商品订单列表
    public void getTbGoodsList(String secret_key, final SimpleCallback callback) {
        // Each item carries its details as a JSON string in body; the loop parses it and fills
        // picture, qty, name, category, class and price so callers can read them as plain fields.
        coreEngine.getTbGoodsList(secret_key, new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception error) {
                callback.onCallback(null);
            }

            @Override
            public void onResponse(String response) {
                if (isSuccess(response)){
                    TbGoodsListEntity listBean = (TbGoodsListEntity) JsonUtils.jsonToBean(response, TbGoodsListEntity.class);
                    List<TbGoodsListEntity.DataBean> list = listBean.getData();

                    for (int i = 0; i < list.size(); i++) {
                        try {
                            // optString yields an empty string for any key the body lacks, so a
                            // body of {"name":"A"} sets name to A and the other five fields to
                            // empty strings. A body that is not valid JSON throws here, the catch
                            // leaves that item unchanged, and the loop moves on to the next item.
                            JSONObject jsonObject = new JSONObject(list.get(i).getBody());
                            list.get(i).setPicture(jsonObject.optString("picture"));//封面图地址
                            list.get(i).setQty(jsonObject.optString("qty"));//数量
                            list.get(i).setName(jsonObject.optString("name"));//标题
                            list.get(i).setCategory(jsonObject.optString("category"));//类别信息
                            // Reads the key class, which cannot be a Java field name, into the
                            // classX field.
                            list.get(i).setClassX(jsonObject.optString("class"));//变体信息
                            list.get(i).setPrice(jsonObject.optString("price"));//价格
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    listBean.setData(list);
                    callback.onCallback(listBean);
                }else {
                    callback.onCallback(null);
                }
            }
        });
    }

    //获取淘宝商品包裹列表
    public void getTbGoodsPackageList(String secret_key, final SimpleCallback callback) {
        // Uses the same body parsing as getTbGoodsList and also sets a warehouse value on each
        // package.
        coreEngine.getTbGoodsPackageList(secret_key, new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception error) {
                callback.onCallback(null);
            }

            @Override
            public void onResponse(String response) {
                if (isSuccess(response)){
                    TbGoodsPackageListEntity listBean = (TbGoodsPackageListEntity) JsonUtils.jsonToBean(response, TbGoodsPackageListEntity.class);
                    List<TbGoodsPackageListEntity.DataBean> list = listBean.getData();
                    for (int i = 0; i < list.size(); i++) {
                        try {
                            JSONObject jsonObject = new JSONObject(list.get(i).getBody());
                            list.get(i).setPicture(jsonObject.optString("picture"));//封面图地址
                            list.get(i).setQty(jsonObject.optString("qty"));//数量
                            list.get(i).setName(jsonObject.optString("name"));//标题
                            list.get(i).setCategory(jsonObject.optString("category"));//类别信息
                            list.get(i).setClassX(jsonObject.optString("class"));//变体信息
                            list.get(i).setPrice(jsonObject.optString("price"));//价格
                            // Built from the item's own node and storage fields, not from body;
                            // because it sits inside the try after the parse, an item whose body
                            // fails to parse gets no warehouse either.
                            list.get(i).setWarehouse(list.get(i).getNode() + list.get(i).getStorage());//仓库
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    listBean.setData(list);
                    callback.onCallback(listBean);
                }else {
                    callback.onCallback(null);
                }
            }
        });
    }

    //获取快递列表
    public void getExpressList(final SimpleCallback callback) {
        // Gives an ExpressListEntity on success and null on a rejected reply or a transport error.
        coreEngine.getEcpressList(new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception error) {
                callback.onCallback(null);
            }
            @Override
            public void onResponse(String response) {
                if (isSuccess(response)){
                    ExpressListEntity listBean = (ExpressListEntity) JsonUtils.jsonToBean(response, ExpressListEntity.class);
                    callback.onCallback(listBean);
                }else {
                    callback.onCallback(null);
                }
            }
        });

    }

    //提交淘宝快递单号
    public void submitExpressNumber(String secret_key, String product_num, String express_id, String express_num, final SimpleCallback callback) {
        // The reply is passed on unparsed whether or not it reports success, so the caller must
        // inspect it; null means only a transport error.
        coreEngine.getSubmitExpressNumber(secret_key, product_num, express_id, express_num, new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception error) {
                callback.onCallback(null);
            }

            @Override
            public void onResponse(String response) {
                callback.onCallback(response);
            }
        });

    }

    //淘宝提交---提交合单申请
    public void tbPackageMerge(String sectet_key, String ids, final SimpleCallback callback) {
        // Like submitExpressNumber, hands back the raw response for any reply and null only on a
        // transport error.
        coreEngine.tbPackageMerge(sectet_key, ids, new OkHttpClientManager.OkHttpManagerListener() {
            @Override
            public void onError(Call call, Exception error) {
                callback.onCallback(null);
            }

            @Override
            public void onResponse(String response) {
                callback.onCallback(response);
            }
        });
    }

}
