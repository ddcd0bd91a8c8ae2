/*
 * Holds one payment's currency, amount and order number from the response's data object, all as
 * text, so an amount such as "99.00" must be parsed before any arithmetic.
 */
package com.jalrevio.globalBuyer.javabean;

public class PaymentNumberEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String currency;
        private String amount;
        private String orderNo;

        public String getCurrency() {
            return currency;
        }

        public String getAmount() {
            return amount;
        }

        public String getOrderNo() {
            return orderNo;
        }
    }
}
