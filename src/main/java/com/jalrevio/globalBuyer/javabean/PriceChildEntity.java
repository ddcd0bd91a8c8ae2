/*
 * Holds one page of product search results from the data object: pageCount and a list of items,
 * each with an ASIN, title, large image link, detail page link and a Price holding the already
 * formatted price. Field names keep the capitalized keys, such as Title and LargeImageURL, so they
 * match the response as they stand.
 */
package com.jalrevio.globalBuyer.javabean;

import java.util.List;

public class PriceChildEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * An int, so it reads 0 when the response omits it.
         */
        private int pageCount;
        private List<ItemsBean> items;

        public int getPageCount() {
            return pageCount;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {

            private String ASIN;
            private String Title;
            private String LargeImageURL;
            private String DetailPageURL;
            private PriceBean Price;

            public String getASIN() {
                return ASIN;
            }

            public String getTitle() {
                return Title;
            }

            public String getLargeImageURL() {
                return LargeImageURL;
            }

            public String getDetailPageURL() {
                return DetailPageURL;
            }

            public PriceBean getPrice() {
                return Price;
            }

            public static class PriceBean {

                /**
                 * Already formatted text, so it can be shown as is but is not a plain number.
                 */
                private String FormattedPrice;

                public String getFormattedPrice() {
                    return FormattedPrice;
                }
            }
        }
    }
}
