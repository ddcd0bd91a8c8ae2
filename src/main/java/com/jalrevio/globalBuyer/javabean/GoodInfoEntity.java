/*
 * Holds product rows that can come from a reply or be built in code through the setters. The data
 * setter swaps in a whole list, and setCalculate marks rows whose price is to be converted for
 * display. init_price has only a getter and shopSource only a setter, so one is filled only by
 * parsing and the other is never read through this class.
 */
package com.jalrevio.globalBuyer.javabean;

import java.util.List;

public class GoodInfoEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the given list reference itself and makes no copy, so later changes to that list show
     * up here.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String good_name;
        private String good_pic;
        private String good_site;
        private String good_currency;
        /**
         * Text paired with good_currency; parse it before any conversion.
         */
        private String good_price;
        private String good_link;
        /**
         * The price before a discount; 0 or empty when there is none.
         */
        private String init_price;
        /**
         * Written through setShopSource only; no getter exists.
         */
        private String shopSource;
        /**
         * Not from the server. When true, the adapters show good_price converted into the user's
         * currency.
         */
        private boolean calculate;

        public String getGood_name() {
            return good_name;
        }

        public String getGood_pic() {
            return good_pic;
        }

        public String getGood_site() {
            return good_site;
        }

        public String getGood_currency() {
            return good_currency;
        }

        public String getGood_price() {
            return good_price;
        }

        public String getGood_link() {
            return good_link;
        }

        public String getInit_price() {
            return init_price;
        }

        public boolean isCalculate() {
            return calculate;
        }

        public void setGood_name(String good_name) {
            this.good_name = good_name;
        }

        public void setGood_pic(String good_pic) {
            this.good_pic = good_pic;
        }

        public void setGood_site(String good_site) {
            this.good_site = good_site;
        }

        public void setGood_currency(String good_currency) {
            this.good_currency = good_currency;
        }

        public void setGood_price(String good_price) {
            this.good_price = good_price;
        }

        public void setGood_link(String good_link) {
            this.good_link = good_link;
        }

        public void setShopSource(String shopSource) {
            this.shopSource = shopSource;
        }

        /**
         * Flip this after setting good_price and good_currency.
         */
        public void setCalculate(boolean calculate) {
            this.calculate = calculate;
        }
    }
}
