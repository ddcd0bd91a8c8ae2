/*
 * Groups under one outer class, which has no fields of its own, the Commodity shape for a single
 * paid product. A Commodity carries its id, JSON body, quantity, currency, price text, status and
 * buy type, plus a nested package product whose only field is the express number. Reading that
 * number takes two calls, getGet_package_product() then getProduct_express_no(), and the first
 * returns null when the nested object was never filled.
 */
package com.jalrevio.globalBuyer.javabean;

public class PayProductsEntity {

    public static class Commodity {

        private int id;
        private String body;
        private int quantity;
        private String currency;
        private String price;
        private String product_status;
        private String buy_type;
        private GetPackageProductBean get_package_product;

        public int getId() {
            return id;
        }

        public String getBody() {
            return body;
        }

        public int getQuantity() {
            return quantity;
        }

        public String getCurrency() {
            return currency;
        }

        public String getPrice() {
            return price;
        }

        public String getProduct_status() {
            return product_status;
        }

        public String getBuy_type() {
            return buy_type;
        }

        public GetPackageProductBean getGet_package_product() {
            return get_package_product;
        }

        public static class GetPackageProductBean {

            private String product_express_no;

            public String getProduct_express_no() {
                return product_express_no;
            }
        }
    }
}
