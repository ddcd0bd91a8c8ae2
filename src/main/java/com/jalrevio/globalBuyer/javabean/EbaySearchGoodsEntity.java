/*
 * Maps the eBay keyword search reply through nested lists down to each item's title, picture, link
 * and price. Every level is a list, so a reader takes element 0 at each step, for example
 * getFindItemsByKeywordsResponse().get(0).getSearchResult().get(0).getItem() for the items and
 * then getTitle().get(0) for one title. An empty or absent list at any level breaks that chain, so
 * each step needs a size or null check.
 */
package com.jalrevio.globalBuyer.javabean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * eBay findItemsByKeywords reply. eBay wraps every value in an array.
 */
public class EbaySearchGoodsEntity {

    private List<FindItemsAdvancedResponseBean> findItemsByKeywordsResponse;

    public List<FindItemsAdvancedResponseBean> getFindItemsByKeywordsResponse() {
        return findItemsByKeywordsResponse;
    }

    /**
     * Element type of findItemsByKeywordsResponse, whatever its name says.
     */
    public static class FindItemsAdvancedResponseBean {

        private List<SearchResultBean> searchResult;

        public List<SearchResultBean> getSearchResult() {
            return searchResult;
        }

        public static class SearchResultBean {

            private List<ItemBean> item;

            public List<ItemBean> getItem() {
                return item;
            }

            public static class ItemBean {

                private List<String> galleryPlusPictureURL;
                private List<String> title;
                private List<String> viewItemURL;
                /**
                 * The price sits two lists deep:
                 * getSellingStatus().get(0).getCurrentPrice().get(0).
                 */
                private List<SellingStatusBean> sellingStatus;

                public List<String> getGalleryPlusPictureURL() {
                    return galleryPlusPictureURL;
                }

                public List<String> getTitle() {
                    return title;
                }

                public List<String> getViewItemURL() {
                    return viewItemURL;
                }

                public List<SellingStatusBean> getSellingStatus() {
                    return sellingStatus;
                }

                public static class SellingStatusBean {

                    private List<CurrentPriceBean> currentPrice;

                    public List<CurrentPriceBean> getCurrentPrice() {
                        return currentPrice;
                    }

                    public static class CurrentPriceBean {

                        /**
                         * Price as text; the JSON key is the field name itself.
                         */
                        private String __value__;
                        /**
                         * The JSON key starts with "@", which no Java identifier can hold, so Gson
                         * maps it to this field through the annotation.
                         */
                        @SerializedName("@currencyId")
                        private String _$CurrencyId56;

                        public String get__value__() {
                            return __value__;
                        }

                        public String get_$CurrencyId56() {
                            return _$CurrencyId56;
                        }
                    }
                }
            }
        }
    }
}
