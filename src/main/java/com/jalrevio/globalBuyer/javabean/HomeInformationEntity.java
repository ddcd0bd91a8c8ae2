/*
 * Holds home information cards, each with a picture, title, url, description, end date and the
 * if_develop flag. The validity flag is not part of the reply and has to be set after parsing.
 */
package com.jalrevio.globalBuyer.javabean;

import java.util.List;

public class HomeInformationEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String pic;
        private String title;
        private String url;
        /**
         * Same meaning as HomeBrandEntity's if_develop; 0 when absent.
         */
        private int if_develop;
        private String description;
        /**
         * Kept as text; it is parsed into a date to set validity.
         */
        private String ends_at;
        /**
         * Not from the server: HomeApi sets it to whether ends_at has not passed yet.
         */
        private boolean validity;

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public int getIf_develop() {
            return if_develop;
        }

        public String getDescription() {
            return description;
        }

        public String getEnds_at() {
            return ends_at;
        }

        public boolean isValidity() {
            return validity;
        }

        public void setValidity(boolean validity) {
            this.validity = validity;
        }
    }
}
