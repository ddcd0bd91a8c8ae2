/*
 * Holds a theme's details: a list of sections, each with a link, picture and name and its own list
 * of products. Products use the same good_ field names as GoodInfoEntity's rows but are a separate
 * read-only type.
 */
package com.jalrevio.globalBuyer.javabean;

import java.util.List;

public class HomeThemeDetailsEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String link;
        private String pic;
        private String name;
        /**
         * May be null or empty; check it before building a product list from it.
         */
        private List<GoodsBean> goods;

        public String getLink() {
            return link;
        }

        public String getPic() {
            return pic;
        }

        public String getName() {
            return name;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        /**
         * Has no setters and no calculate flag, so its rows must be copied into
         * GoodInfoEntity.DataBean for anything that needs them.
         */
        public static class GoodsBean {

            private String good_link;
            private String good_pic;
            private String good_name;
            /**
             * Text, paired with good_currency.
             */
            private String good_price;
            private String good_currency;

            public String getGood_link() {
                return good_link;
            }

            public String getGood_pic() {
                return good_pic;
            }

            public String getGood_name() {
                return good_name;
            }

            public String getGood_price() {
                return good_price;
            }

            public String getGood_currency() {
                return good_currency;
            }
        }
    }
}
