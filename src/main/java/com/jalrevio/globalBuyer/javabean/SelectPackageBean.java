/*
 * Holds a parsed JSON reply with a code string and a data object carrying one storage object, a
 * list of strings and a list of integer lists. Gson fills each field by its exact JSON key name.
 * Callers reach the three parts through getData(), which is null when the reply has no data key.
 */
package com.jalrevio.globalBuyer.javabean;

import java.util.List;

public class SelectPackageBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Despite its name, this maps a single JSON object, not an array; an array sent under this
         * key makes Gson fail.
         */
        private StorageArrayBean storageArray;
        private List<String> expressArray;
        /**
         * Each inner JSON array becomes its own List<Integer>, so [[1,2],[3]] gives two lists of
         * sizes 2 and 1. The elements are boxed, and a JSON null inside an inner array stays null.
         */
        private List<List<Integer>> productsArray;

        public StorageArrayBean getStorageArray() {
            return storageArray;
        }

        public void setStorageArray(StorageArrayBean storageArray) {
            this.storageArray = storageArray;
        }

        public List<String> getExpressArray() {
            return expressArray;
        }

        public void setExpressArray(List<String> expressArray) {
            this.expressArray = expressArray;
        }

        public List<List<Integer>> getProductsArray() {
            return productsArray;
        }

        public void setProductsArray(List<List<Integer>> productsArray) {
            this.productsArray = productsArray;
        }

        /**
         * Three text fields, each null when its key is missing; nothing here checks or converts
         * them.
         */
        public static class StorageArrayBean {

            private String storageName;
            private String storageCountry;
            private String storageNode;

            public String getStorageName() {
                return storageName;
            }

            public void setStorageName(String storageName) {
                this.storageName = storageName;
            }

            public String getStorageCountry() {
                return storageCountry;
            }

            public void setStorageCountry(String storageCountry) {
                this.storageCountry = storageCountry;
            }

            public String getStorageNode() {
                return storageNode;
            }

            public void setStorageNode(String storageNode) {
                this.storageNode = storageNode;
            }
        }
    }
}
