/*
 * Maps a JD search reply through nested single objects down to a list of QueryVo products, each
 * with price, sku id, image and name. Reading the list means calling
 * getJd_kpl_open_xuanpin_searchgoods_responce(), getSearchgoodsResult(), getResult() and then
 * getQueryVo(), and any of these may return null.
 */
package com.jalrevio.globalBuyer.javabean;

import java.util.List;

public class JDSearchGoodsEntity {

    /**
     * The field name must match the reply key exactly, "responce" spelling included.
     */
    private JdKplOpenXuanpinSearchgoodsResponceBean jd_kpl_open_xuanpin_searchgoods_responce;

    public JdKplOpenXuanpinSearchgoodsResponceBean getJd_kpl_open_xuanpin_searchgoods_responce() {
        return jd_kpl_open_xuanpin_searchgoods_responce;
    }

    public static class JdKplOpenXuanpinSearchgoodsResponceBean {

        private SearchgoodsResultBean searchgoodsResult;

        public SearchgoodsResultBean getSearchgoodsResult() {
            return searchgoodsResult;
        }

        public static class SearchgoodsResultBean {

            private ResultBean result;

            public ResultBean getResult() {
                return result;
            }

            public static class ResultBean {

                private List<QueryVo> queryVo;

                public List<QueryVo> getQueryVo() {
                    return queryVo;
                }
            }
        }
    }

    /**
     * Declared directly inside the outer class, so it is referred to as
     * JDSearchGoodsEntity.QueryVo.
     */
    public static class QueryVo {

        /**
         * Text, with no currency field alongside it.
         */
        private String price;
        private String skuId;
        private String imageUrl;
        private String wareName;

        public String getPrice() {
            return price;
        }

        public String getSkuId() {
            return skuId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getWareName() {
            return wareName;
        }
    }
}
