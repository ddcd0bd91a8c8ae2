/*
 * Wraps the inherited api client's product searches for JD, Taobao and eBay, turning each store's
 * JSON reply into a common GoodInfoEntity whose DataBean items carry price, currency, link,
 * picture, name and source tags. Each search method passes its query and page argument to a
 * matching api call, parses the body inside the HttpCallback, maps the items one by one and hands
 * the result to the ObjectCallback, with null when the request fails. The JD methods also report
 * null when nothing was mapped, while the Taobao and eBay methods report an entity whose list may
 * be empty. Two methods instead write their reply into AppDataCache: the eBay search keys and the
 * JD access token.
 */
package com.jalrevio.globalBuyer.api;

import android.text.TextUtils;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.javabean.EbaySearchGoodsEntity;
import com.jalrevio.globalBuyer.javabean.GoodInfoEntity;
import com.jalrevio.globalBuyer.javabean.JDSaleGoodsEntity;
import com.jalrevio.globalBuyer.javabean.JDSaleGoodsItemData;
import com.jalrevio.globalBuyer.javabean.JDSaleGoodsItemEntity;
import com.jalrevio.globalBuyer.javabean.JDSaleGoodsItemImage;
import com.jalrevio.globalBuyer.javabean.JDSearchGoodsEntity;
import com.jalrevio.globalBuyer.javabean.TaobaoApiGoodsEntity;
import com.jalrevio.globalBuyer.tools.GlobalBuyersApplication;
import com.jalrevio.globalBuyer.tools.HttpManager.HttpCallback;
import com.jalrevio.globalBuyer.tools.JsonUtils;
import com.jalrevio.globalBuyer.tools.ObjectCallback;
import com.jalrevio.globalBuyer.cache.AppDataCache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import okhttp3.Call;

@SuppressWarnings("all")
public class GoodsSearchApi extends BaseApi {
    /**
     * Shared instance, created on the first getInstance call and reused after that.
     */
    private static GoodsSearchApi instance;

    public static GoodsSearchApi getInstance() {
        if (instance == null) {
            instance = new GoodsSearchApi();
        }
        return instance;
    }

    /**
     * Returns the first string of a list with every backslash removed, or an empty string when the
     * list is null or empty; the eBay mapping uses it because that reply holds each field as a
     * list. For example, a list holding x\y and z returns xy.
     */
    public String extractFirst(List<String> listStr) {
        String glip = "";
        if (listStr != null && listStr.size() > 0) {
            glip = listStr.get(0);
        }
        if (!TextUtils.isEmpty(glip)) {
            glip = glip.replace("\\", "");
        }
        return glip;
    }

    /**
     * Stores the raw response body in AppDataCache as the homepage eBay search key; a failed
     * request leaves the cached value as it was.
     */
    public void loadEbayKeys() {
        api.getEbayKeys(new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                AppDataCache.getInstance().setHomepageEbaySearchKey(data);
            }

            @Override
            public void onFailure(Call call, Exception e) {

            }
        });
    }

    /**
     * Loads one page of JD union material goods. The callback gets null when the request fails or
     * no item could be mapped, so callers never see an entity with an empty list.
     */
    public void loadJdSaleGoods(String pageIndex, ObjectCallback callback) {
        api.getJdMaterialGoods(pageIndex, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                JDSaleGoodsEntity jdSaleGoodsEntity = JsonUtils.fromJson(data, JDSaleGoodsEntity.class);
                // The reply is parsed in two stages: the outer envelope carries the query result
                // as a JSON string, which is parsed again into the item entity.
                String queryResult = jdSaleGoodsEntity.getJd_union_open_goods_material_query_responce().getQueryResult();
                JDSaleGoodsItemEntity jdSaleGoodsItemEntity = JsonUtils.fromJson(queryResult, JDSaleGoodsItemEntity.class);
                GoodInfoEntity goodInfoEntity = new GoodInfoEntity();
                List<GoodInfoEntity.DataBean> datas = new ArrayList<>();
                if (jdSaleGoodsItemEntity != null) {
                    // Every mapped item gets CNY as its currency and the lowest price from its
                    // price info, and its site and source tags are fixed to the JD values.
                    for (JDSaleGoodsItemData jdSaleGoodsItemData : jdSaleGoodsItemEntity.getData()) {
                        GoodInfoEntity.DataBean dataBean = new GoodInfoEntity.DataBean();
                        dataBean.setGood_currency("CNY");
                        dataBean.setGood_price(jdSaleGoodsItemData.getPriceInfo().getLowestPrice());
                        // The link comes from a string resource template filled with the SKU id.
                        dataBean.setGood_link(String.format(GlobalBuyersApplication.getContext().getString(R.string.jd_goods_url), jdSaleGoodsItemData.getSkuId()));
                        // Only the first image is used; an item with an empty image list gets no
                        // picture but is still added.
                        if (jdSaleGoodsItemData.getImageInfo().getImageList().size() > 0) {
                            dataBean.setGood_pic(jdSaleGoodsItemData.getImageInfo().getImageList().get(0).getUrl());
                        }
                        dataBean.setGood_name(jdSaleGoodsItemData.getSkuName());
                        dataBean.setGood_site("jingdong");
                        dataBean.setShopSource("jd");
                        datas.add(dataBean);
                    }
                }
                goodInfoEntity.setData(datas);
                if (datas.size() > 0) {
                    callback.onResult(goodInfoEntity);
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
     * Searches JD by name and page and maps each returned query entry to a DataBean; like the
     * material listing, it reports null rather than an entity with an empty list.
     */
    public void searchJdGoods(String goodName, String pageIndex, ObjectCallback callback) {
        api.searchJdGoods(goodName, pageIndex, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                JDSearchGoodsEntity jdSearchGoodsEntity = JsonUtils.fromJson(data, JDSearchGoodsEntity.class);
                GoodInfoEntity goodInfoEntity = new GoodInfoEntity();
                List<GoodInfoEntity.DataBean> datas = new ArrayList<>();
                if (jdSearchGoodsEntity != null) {
                    // Each level of the response path is checked before the query list is read, so
                    // a reply that lacks any level, or has no entries, falls through to the null
                    // result below.
                    if (jdSearchGoodsEntity.getJd_kpl_open_xuanpin_searchgoods_responce() != null
                            && jdSearchGoodsEntity.getJd_kpl_open_xuanpin_searchgoods_responce().getSearchgoodsResult() != null
                            && jdSearchGoodsEntity.getJd_kpl_open_xuanpin_searchgoods_responce().getSearchgoodsResult().getResult() != null
                            && jdSearchGoodsEntity.getJd_kpl_open_xuanpin_searchgoods_responce().getSearchgoodsResult().getResult().getQueryVo().size() > 0) {
                        for (JDSearchGoodsEntity.QueryVo queryVo : jdSearchGoodsEntity.getJd_kpl_open_xuanpin_searchgoods_responce().getSearchgoodsResult().getResult().getQueryVo()) {
                            GoodInfoEntity.DataBean dataBean = new GoodInfoEntity.DataBean();
                            dataBean.setGood_currency("CNY");
                            dataBean.setGood_price(queryVo.getPrice());
                            dataBean.setGood_link(String.format(GlobalBuyersApplication.getContext().getString(R.string.jd_goods_url), queryVo.getSkuId()));
                            // Unlike the material listing, the picture is built from a second
                            // string resource template filled with the item's image path, and the
                            // price is taken as given.
                            dataBean.setGood_pic(String.format(GlobalBuyersApplication.getContext().getString(R.string.jd_image_url), queryVo.getImageUrl()));
                            dataBean.setGood_name(queryVo.getWareName());
                            dataBean.setGood_site("jingdong");
                            dataBean.setShopSource("jd");
                            datas.add(dataBean);
                        }
                    }
                }
                goodInfoEntity.setData(datas);
                if (datas.size() > 0) {
                    callback.onResult(goodInfoEntity);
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
     * Saves the access_token field of the reply in AppDataCache; a body without that field stores
     * an empty string, a body that is not JSON only prints the stack trace, and a failed request
     * changes nothing.
     */
    public void fetchAccessToken() {
        api.getCartAccessToken(new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    AppDataCache.getInstance().setJdAccessToken(jsonObject.optString("access_token"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {

            }
        });
    }

    /**
     * Searches Taobao coupon goods; the callback gets null only when the body does not parse into
     * an entity or the request fails, and otherwise gets an entity whose list is empty when the
     * response, its result list or its map data is missing.
     */
    public void searchTaobaoGoods(String goodName, String pageNo, ObjectCallback callback) {
        api.searchTaobaoCouponGoods(goodName, pageNo, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                TaobaoApiGoodsEntity taobaoApiGoodsEntity = JsonUtils.fromJson(data, TaobaoApiGoodsEntity.class);
                if (taobaoApiGoodsEntity != null) {
                    GoodInfoEntity goodInfoEntity = new GoodInfoEntity();
                    List<GoodInfoEntity.DataBean> datas = new ArrayList<>();
                    if (taobaoApiGoodsEntity.getTbk_dg_material_optional_response() != null && taobaoApiGoodsEntity.getTbk_dg_material_optional_response().getResult_list() != null && taobaoApiGoodsEntity.getTbk_dg_material_optional_response().getResult_list().getMap_data() != null) {
                        // Prices come from the final price field, and every item is tagged CNY and
                        // taobao.
                        for (int i = 0; i < taobaoApiGoodsEntity.getTbk_dg_material_optional_response().getResult_list().getMap_data().size(); i++) {
                            TaobaoApiGoodsEntity.TbkDgMaterialOptionalResponseBean.ResultListBean.MapDataBean mapDataBean = taobaoApiGoodsEntity.getTbk_dg_material_optional_response().getResult_list().getMap_data().get(i);
                            GoodInfoEntity.DataBean dataBean = new GoodInfoEntity.DataBean();
                            dataBean.setGood_price(mapDataBean.getZk_final_price());
                            dataBean.setGood_currency("CNY");
                            dataBean.setGood_site("taobao");
                            dataBean.setShopSource("taobao");
                            dataBean.setGood_name(mapDataBean.getTitle());
                            dataBean.setGood_link(mapDataBean.getItem_url());
                            dataBean.setGood_pic(mapDataBean.getPict_url());
                            datas.add(dataBean);
                        }
                    }
                    goodInfoEntity.setData(datas);
                    // Returned even when datas is empty, so callers get an entity with no items
                    // rather than null in that case.
                    callback.onResult(goodInfoEntity);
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
     * Reads items from the first search result of the first keyword response; if any link of that
     * chain is null or empty, the entity is still returned, with an empty list.
     */
    public void searchEbayGoods(String goodName, String pageIndex, ObjectCallback callback) {
        api.searchEbay(goodName, pageIndex, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                EbaySearchGoodsEntity ebaySearchGoodsEntity = JsonUtils.fromJson(data, EbaySearchGoodsEntity.class);
                if (ebaySearchGoodsEntity != null) {
                    GoodInfoEntity goodInfoEntity = new GoodInfoEntity();
                    List<GoodInfoEntity.DataBean> datas = new ArrayList<>();
                    if (ebaySearchGoodsEntity.getFindItemsByKeywordsResponse() != null
                            && ebaySearchGoodsEntity.getFindItemsByKeywordsResponse().size() > 0
                            && ebaySearchGoodsEntity.getFindItemsByKeywordsResponse().get(0).getSearchResult() != null
                            && ebaySearchGoodsEntity.getFindItemsByKeywordsResponse().get(0).getSearchResult().size() > 0
                            && ebaySearchGoodsEntity.getFindItemsByKeywordsResponse().get(0).getSearchResult().get(0).getItem() != null
                            && ebaySearchGoodsEntity.getFindItemsByKeywordsResponse().get(0).getSearchResult().get(0).getItem().size() > 0) {
                        List<EbaySearchGoodsEntity.FindItemsAdvancedResponseBean.SearchResultBean.ItemBean> items = ebaySearchGoodsEntity.getFindItemsByKeywordsResponse().get(0).getSearchResult().get(0).getItem();
                        for (int i = 0; i < items.size(); i++) {
                            GoodInfoEntity.DataBean dataBean = new GoodInfoEntity.DataBean();
                            // Picture, title and link come through extractFirst, so a missing list
                            // yields an empty string instead of null.
                            dataBean.setGood_pic(extractFirst(items.get(i).getGalleryPlusPictureURL()));
                            dataBean.setGood_name(extractFirst(items.get(i).getTitle()));
                            dataBean.setGood_link(extractFirst(items.get(i).getViewItemURL()));

                            // Price and currency are set together, and only when both the selling
                            // status and its first current price exist; otherwise the item is
                            // added without them. Unlike the other stores, the currency here is
                            // taken from the reply instead of being fixed to CNY.
                            if (items.get(i).getSellingStatus() != null && items.get(i).getSellingStatus().size() > 0 && items.get(i).getSellingStatus().get(0) != null) {
                                if (items.get(i).getSellingStatus().get(0).getCurrentPrice() != null && items.get(i).getSellingStatus().get(0).getCurrentPrice().size() > 0 && items.get(i).getSellingStatus().get(0).getCurrentPrice().get(0) != null) {
                                    dataBean.setGood_price(items.get(i).getSellingStatus().get(0).getCurrentPrice().get(0).get__value__());
                                    dataBean.setGood_currency(items.get(i).getSellingStatus().get(0).getCurrentPrice().get(0).get_$CurrencyId56());
                                }
                            }
                            dataBean.setGood_site("ebay");
                            dataBean.setShopSource("ebay");
                            // Only eBay items have this flag set to false; the other mappings in
                            // this class leave it unset.
                            dataBean.setCalculate(false);
                            datas.add(dataBean);
                        }
                    }
                    goodInfoEntity.setData(datas);
                    callback.onResult(goodInfoEntity);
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
     * Same request handling and item mapping as searchTaobaoGoods, but sent through the material
     * search request; a change to one copy of the mapping does not reach the other.
     */
    public void searchTaobaoMaterial(String goodName, String pageNo, ObjectCallback callback) {
        api.searchTaobaoMaterial(goodName, pageNo, new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                TaobaoApiGoodsEntity taobaoApiGoodsEntity = JsonUtils.fromJson(data, TaobaoApiGoodsEntity.class);
                if (taobaoApiGoodsEntity != null) {
                    GoodInfoEntity goodInfoEntity = new GoodInfoEntity();
                    List<GoodInfoEntity.DataBean> datas = new ArrayList<>();
                    if (taobaoApiGoodsEntity.getTbk_dg_material_optional_response() != null && taobaoApiGoodsEntity.getTbk_dg_material_optional_response().getResult_list() != null && taobaoApiGoodsEntity.getTbk_dg_material_optional_response().getResult_list().getMap_data() != null) {
                        for (int i = 0; i < taobaoApiGoodsEntity.getTbk_dg_material_optional_response().getResult_list().getMap_data().size(); i++) {
                            TaobaoApiGoodsEntity.TbkDgMaterialOptionalResponseBean.ResultListBean.MapDataBean mapDataBean = taobaoApiGoodsEntity.getTbk_dg_material_optional_response().getResult_list().getMap_data().get(i);
                            GoodInfoEntity.DataBean dataBean = new GoodInfoEntity.DataBean();
                            dataBean.setGood_price(mapDataBean.getZk_final_price());
                            dataBean.setGood_currency("CNY");
                            dataBean.setGood_site("taobao");
                            dataBean.setShopSource("taobao");
                            dataBean.setGood_name(mapDataBean.getTitle());
                            dataBean.setGood_link(mapDataBean.getItem_url());
                            dataBean.setGood_pic(mapDataBean.getPict_url());
                            datas.add(dataBean);
                        }
                    }
                    goodInfoEntity.setData(datas);
                    callback.onResult(goodInfoEntity);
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
}
