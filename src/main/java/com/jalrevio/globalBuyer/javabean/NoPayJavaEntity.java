/*
 * Holds a list of orders read from the response's data key, each with its number, total, currency,
 * coupons and the products in it. Each product keeps its details as JSON text in body, next to a
 * quantity, price and buy type, so showing a product takes a second parse of body. Fields have no
 * initializer or setter here, so each stays null or zero unless deserialization fills it.
 */
package com.jalrevio.globalBuyer.javabean;

import java.util.List;

public class NoPayJavaEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String order_num;
        /**
         * Text, so sums need a parse first; for example "12.50" parses to 12.5.
         */
        private String order_total;
        private String currency;
        /**
         * Typed as Object, so callers must check each element's runtime type before use.
         */
        private List<Object> coupons;
        private List<GetProductBean> get_product;

        public int getId() {
            return id;
        }

        public String getOrder_num() {
            return order_num;
        }

        public String getOrder_total() {
            return order_total;
        }

        public String getCurrency() {
            return currency;
        }

        public List<Object> getCoupons() {
            return coupons;
        }

        public List<GetProductBean> getGet_product() {
            return get_product;
        }

        public static class GetProductBean {

            /**
             * JSON text of the product; parsed into GetStandardEntity.
             */
            private String body;
            private int quantity;
            private String price;
            private String buy_type;

            public String getBody() {
                return body;
            }

            public int getQuantity() {
                return quantity;
            }

            public String getPrice() {
                return price;
            }

            public String getBuy_type() {
                return buy_type;
            }
        }
    }
}
