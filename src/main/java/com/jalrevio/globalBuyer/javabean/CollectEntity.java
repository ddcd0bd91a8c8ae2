/*
 * Holds the user's favourite products as a list of read-only rows, each with an id, display
 * fields, a link and the buy_type that decides whether the row opens a page.
 */
package com.jalrevio.globalBuyer.javabean;

import java.util.List;

/**
 * A favourite (collected) product.
 */
public class CollectEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Primitive int, so a row whose reply has no id reads as 0, not null.
         */
        private int id;
        private String image;
        /**
         * "item-price" rows do not open a page.
         */
        private String buy_type;
        private String link;
        private String title;
        /**
         * Kept as plain text and never checked here; null when the reply leaves it out.
         */
        private String source;

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getBuy_type() {
            return buy_type;
        }

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }

        public String getSource() {
            return source;
        }
    }
}
