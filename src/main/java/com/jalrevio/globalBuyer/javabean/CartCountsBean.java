/*
 * Holds a parsed JSON reply whose data object carries ten integer counters, alongside a code
 * string. Gson fills the fields by matching the camelCase field names to JSON keys of the same
 * spelling, so renaming a field breaks its mapping. The bean holds no logic; the counts are read
 * only through the getters.
 */
package com.jalrevio.globalBuyer.javabean;

public class CartCountsBean {

    private String code;
    /**
     * A single object, not a list. It stays null when the reply has no data key, so getData() must
     * be checked before reading any counter.
     */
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

    /**
     * Every counter is a primitive int. A missing key reads as 0, identical to a real zero, and a
     * fractional or out-of-range value such as 3000000000 makes Gson throw while parsing.
     */
    public static class DataBean {

        private int cartProducts;
        private int payWaitOrder;
        private int buyWaitProduct;
        private int packWaitProduct;
        private int payWaitPackage;
        private int completePackage;
        private int receiveCompletePackage;
        private int afterSale;
        private int updateExpressProducts;
        private int transportStoragePackage;

        public int getCartProducts() {
            return cartProducts;
        }

        public void setCartProducts(int cartProducts) {
            this.cartProducts = cartProducts;
        }

        public int getPayWaitOrder() {
            return payWaitOrder;
        }

        public void setPayWaitOrder(int payWaitOrder) {
            this.payWaitOrder = payWaitOrder;
        }

        public int getBuyWaitProduct() {
            return buyWaitProduct;
        }

        public void setBuyWaitProduct(int buyWaitProduct) {
            this.buyWaitProduct = buyWaitProduct;
        }

        public int getPackWaitProduct() {
            return packWaitProduct;
        }

        public void setPackWaitProduct(int packWaitProduct) {
            this.packWaitProduct = packWaitProduct;
        }

        public int getPayWaitPackage() {
            return payWaitPackage;
        }

        public void setPayWaitPackage(int payWaitPackage) {
            this.payWaitPackage = payWaitPackage;
        }

        public int getCompletePackage() {
            return completePackage;
        }

        public void setCompletePackage(int completePackage) {
            this.completePackage = completePackage;
        }

        public int getReceiveCompletePackage() {
            return receiveCompletePackage;
        }

        public void setReceiveCompletePackage(int receiveCompletePackage) {
            this.receiveCompletePackage = receiveCompletePackage;
        }

        public int getAfterSale() {
            return afterSale;
        }

        public void setAfterSale(int afterSale) {
            this.afterSale = afterSale;
        }

        public int getUpdateExpressProducts() {
            return updateExpressProducts;
        }

        public void setUpdateExpressProducts(int updateExpressProducts) {
            this.updateExpressProducts = updateExpressProducts;
        }

        public int getTransportStoragePackage() {
            return transportStoragePackage;
        }

        public void setTransportStoragePackage(int transportStoragePackage) {
            this.transportStoragePackage = transportStoragePackage;
        }
    }
}
