/*
 * Holds the packaged goods under data: each item has its package number, warehouse, storage, node
 * and the product's picture, class, name, quantity, price, body and category. @SerializedName maps
 * the JSON key class, a Java keyword, onto classX, so renaming classX keeps working but removing
 * the annotation stops the field being filled. Setters cover only the display fields, so through
 * this class items can be edited while ids and package data stay as received.
 */
package com.jalrevio.globalBuyer.javabean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TbGoodsPackageListEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Replaces the list reference; items in the old list are not touched.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The only int field, so it reads 0 when the key is missing.
         */
        private int id;
        private String package_num;
        private String picture;
        @SerializedName("class")
        private String classX;
        private String name;
        /**
         * Text, for example "3", so counting needs a parse to 3.
         */
        private String qty;
        /**
         * Text; "9.00" sorts after "10.00" as strings, so compare prices only after parsing.
         */
        private String price;
        private String warehouse;
        private String body;
        private String node;
        private String storage;
        private String category;

        public int getId() {
            return id;
        }

        public String getPackage_num() {
            return package_num;
        }

        public String getPicture() {
            return picture;
        }

        public String getClassX() {
            return classX;
        }

        public String getName() {
            return name;
        }

        public String getQty() {
            return qty;
        }

        public String getPrice() {
            return price;
        }

        public String getWarehouse() {
            return warehouse;
        }

        public String getBody() {
            return body;
        }

        public String getNode() {
            return node;
        }

        public String getStorage() {
            return storage;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public void setClassX(String classX) {
            this.classX = classX;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setWarehouse(String warehouse) {
            this.warehouse = warehouse;
        }

        public void setCategory(String category) {
            this.category = category;
        }
    }
}
