/*
 * Holds the list of products under the response's data key, each with its JSON body, quantity,
 * currency, price text and buy type. Unlike the order products in NoPayJavaEntity, each row
 * carries its own currency.
 */
package com.jalrevio.globalBuyer.javabean;

import java.util.List;

/**
 * The products being bought (P/cart/pay/products with status buyWait).
 */
public class PackageEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * JSON text of the product; parsed into GetStandardEntity.
         */
        private String body;
        private int quantity;
        private String currency;
        /**
         * Text, so arithmetic needs a parse first; "3.00" parses to 3.0.
         */
        private String price;
        private String buy_type;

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

        public String getBuy_type() {
            return buy_type;
        }
    }
}
