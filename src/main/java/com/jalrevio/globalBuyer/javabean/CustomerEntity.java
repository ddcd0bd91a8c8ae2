/*
 * Holds after-sales rows. Each row pairs the order number with the product's quantity, price,
 * status and buy type, and keeps the product details as raw JSON text in body for a second parse.
 */
package com.jalrevio.globalBuyer.javabean;

import java.util.List;

/**
 * Products in after-sales service.
 */
public class CustomerEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Nested object of which only order_num is read; it is null when the reply has no
         * get_order, so check it before calling getOrder_num().
         */
        private GetOrderBean get_order;
        /**
         * JSON text of the product (name, picture, price, attributes, link, currency, quantity);
         * parsed into GetStandardEntity.
         */
        private String body;
        /**
         * Primitive int, so a missing quantity reads as 0.
         */
        private int quantity;
        private String currency;
        /**
         * Text, not a number; parse it before arithmetic, and pair it with currency for display.
         */
        private String price;
        /**
         * For example "REFUND".
         */
        private String product_status;
        /**
         * Same kind of value as CollectEntity's buy_type.
         */
        private String buy_type;

        public GetOrderBean getGet_order() {
            return get_order;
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

        public static class GetOrderBean {

            private String order_num;

            public String getOrder_num() {
                return order_num;
            }
        }
    }
}
