/*
 * Models a code string plus a data block holding one storage record, a list of strings and a
 * nested list of integer lists, with no behaviour beyond getters and setters. A caller reads
 * getData() first and then reaches the storage record through getStorageArray(). Every reference
 * field, at every level, is null until its setter is called.
 */
package com.jalrevio.globalBuyer.javabean;

import java.util.List;

public class SelectPackageEntity {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A single StorageArrayBean object, not a collection.
         */
        private StorageArrayBean storageArray;
        private List<String> expressArray;
        /**
         * Each inner list is a separate group of Integer values; inner lists may differ in length,
         * and as boxed Integers their elements can be null.
         */
        private List<List<Integer>> productsArray;

        public List<String> getExpressArray() {
            return expressArray;
        }

        public List<List<Integer>> getProductsArray() {
            return productsArray;
        }

        public StorageArrayBean getStorageArray() {
            return storageArray;
        }

        public void setExpressArray(List<String> expressArray) {
            this.expressArray = expressArray;
        }

        public void setProductsArray(List<List<Integer>> productsArray) {
            this.productsArray = productsArray;
        }

        public void setStorageArray(StorageArrayBean storageArray) {
            this.storageArray = storageArray;
        }

        /**
         * Static nested class, so it can be created without a DataBean instance; its three fields
         * are plain strings with no checks.
         */
        public static class StorageArrayBean {

            private String storageCountry;
            private String storageName;
            private String storageNode;

            public String getStorageCountry() {
                return storageCountry;
            }

            public String getStorageName() {
                return storageName;
            }

            public String getStorageNode() {
                return storageNode;
            }

            public void setStorageCountry(String storageCountry) {
                this.storageCountry = storageCountry;
            }

            public void setStorageName(String storageName) {
                this.storageName = storageName;
            }

            public void setStorageNode(String storageNode) {
                this.storageNode = storageNode;
            }
        }
    }
}
