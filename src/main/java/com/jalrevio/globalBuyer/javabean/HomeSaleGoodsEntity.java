/*
 * Holds sale products with a name, picture, url, cost, off value, price, currency sign and the
 * if_develop flag. The data setter lets code replace the whole list after parsing.
 */
package com.jalrevio.globalBuyer.javabean;

import java.util.List;

public class HomeSaleGoodsEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String name;
        private String pic;
        private String url;
        /**
         * cost, off and pirce are all text; parse them before arithmetic.
         */
        private String cost;
        private String off;
        /**
         * Spelled so by the server.
         */
        private String pirce;
        /**
         * A sign for display, not an ISO code.
         */
        private String currency_sign;
        /**
         * Same meaning as HomeBrandEntity's if_develop; 0 when absent.
         */
        private int if_develop;

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getUrl() {
            return url;
        }

        public String getCost() {
            return cost;
        }

        public String getOff() {
            return off;
        }

        public String getPirce() {
            return pirce;
        }

        public String getCurrency_sign() {
            return currency_sign;
        }

        public int getIf_develop() {
            return if_develop;
        }
    }
}
