/*
 * Holds a string code and a nested block of ten integer counters, with plain getters and setters
 * and no parsing, logic or validation. Callers reach the counters through getData(), which returns
 * null until setData has been called, so the nested object must be checked before its getters are
 * used.
 */
package com.jalrevio.globalBuyer.javabean;

public class CartCountsEntity {

    private String code;
    /**
     * Null until assigned; nothing in this class creates a default DataBean.
     */
    private DataBean data;

    /**
     * Returned exactly as it was set; no comparison or interpretation of the code happens here.
     */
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

    /**
     * Static nested class, so it can be created on its own without an enclosing CartCountsEntity
     * instance.
     */
    public static class DataBean {

        /**
         * Every counter is a primitive int, so a counter that is never set reads as 0 rather than
         * null, and an absent value cannot be told apart from a real zero.
         */
        private int afterSale;
        private int buyWaitProduct;
        private int cartProducts;
        private int completePackage;
        private int packWaitProduct;
        private int payWaitOrder;
        private int payWaitPackage;
        private int receiveCompletePackage;
        private int transportStoragePackage;
        private int updateExpressProducts;

        public int getAfterSale() {
            return afterSale;
        }

        public int getBuyWaitProduct() {
            return buyWaitProduct;
        }

        public int getCartProducts() {
            return cartProducts;
        }

        public int getCompletePackage() {
            return completePackage;
        }

        public int getPackWaitProduct() {
            return packWaitProduct;
        }

        public int getPayWaitOrder() {
            return payWaitOrder;
        }

        public int getPayWaitPackage() {
            return payWaitPackage;
        }

        public int getReceiveCompletePackage() {
            return receiveCompletePackage;
        }

        public int getTransportStoragePackage() {
            return transportStoragePackage;
        }

        public int getUpdateExpressProducts() {
            return updateExpressProducts;
        }

        public void setAfterSale(int afterSale) {
            this.afterSale = afterSale;
        }

        public void setBuyWaitProduct(int buyWaitProduct) {
            this.buyWaitProduct = buyWaitProduct;
        }

        public void setCartProducts(int cartProducts) {
            this.cartProducts = cartProducts;
        }

        public void setCompletePackage(int completePackage) {
            this.completePackage = completePackage;
        }

        public void setPackWaitProduct(int packWaitProduct) {
            this.packWaitProduct = packWaitProduct;
        }

        public void setPayWaitOrder(int payWaitOrder) {
            this.payWaitOrder = payWaitOrder;
        }

        public void setPayWaitPackage(int payWaitPackage) {
            this.payWaitPackage = payWaitPackage;
        }

        public void setReceiveCompletePackage(int receiveCompletePackage) {
            this.receiveCompletePackage = receiveCompletePackage;
        }

        public void setTransportStoragePackage(int transportStoragePackage) {
            this.transportStoragePackage = transportStoragePackage;
        }

        public void setUpdateExpressProducts(int updateExpressProducts) {
            this.updateExpressProducts = updateExpressProducts;
        }
    }
}
