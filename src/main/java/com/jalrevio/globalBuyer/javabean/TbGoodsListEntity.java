/*
 * Holds the goods list under data, each item with its JSON body, picture, quantity text, name,
 * category, class, price and currency. The JSON key class is a Java keyword, so @SerializedName
 * maps it onto classX; removing the annotation would leave classX unfilled. Each item also carries
 * state set while the user works through the list, so the same objects are changed in place rather
 * than rebuilt.
 */
package com.jalrevio.globalBuyer.javabean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TbGoodsListEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Replaces the whole list reference; anyone still holding the old list keeps seeing the old
     * items.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Sent with the item's courier number, or to delete the item.
         */
        private int id;
        private String body;
        private String picture;
        /**
         * Text, for example "2", so counting needs Integer.parseInt, which yields 2.
         */
        private String qty;
        private String name;
        private String category;
        @SerializedName("class")
        private String classX;
        private String price;
        private String currency;
        /**
         * Not from the server: the courier picked for the item in the express dialog, and the row
         * it was picked on.
         */
        private String expressNumber;
        /**
         * Stays null until a courier is picked, so null here means the row has none yet.
         */
        private String expressId;
        /**
         * An int, so it reads 0 before any pick, which is also the first row's index; check
         * expressNumber to tell whether a pick happened.
         */
        private int position;

        public int getId() {
            return id;
        }

        public String getBody() {
            return body;
        }

        public String getPicture() {
            return picture;
        }

        public String getQty() {
            return qty;
        }

        public String getName() {
            return name;
        }

        public String getClassX() {
            return classX;
        }

        public String getPrice() {
            return price;
        }

        public String getCurrency() {
            return currency;
        }

        public String getExpressNumber() {
            return expressNumber;
        }

        public String getExpressId() {
            return expressId;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setClassX(String classX) {
            this.classX = classX;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setExpressNumber(String expressNumber) {
            this.expressNumber = expressNumber;
        }

        public void setExpressId(String expressId) {
            this.expressId = expressId;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
