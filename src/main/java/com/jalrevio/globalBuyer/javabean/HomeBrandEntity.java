/*
 * Holds a list of brands, each with a page url, name, description and the if_develop flag that
 * picks how the page opens.
 */
package com.jalrevio.globalBuyer.javabean;

import java.util.List;

public class HomeBrandEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String url;
        private String brand;
        private String description;
        /**
         * 1 opens the page as "buy", other values as "entrust".
         */
        private int if_develop;

        public String getUrl() {
            return url;
        }

        public String getBrand() {
            return brand;
        }

        public String getDescription() {
            return description;
        }

        public int getIf_develop() {
            return if_develop;
        }
    }
}
