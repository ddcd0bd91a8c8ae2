/*
 * Holds exchange rates as two lists against USD, one from USD and one to USD. Converting between
 * two currencies goes through USD: 100 of a currency whose to-USD rate is 0.5 is 50 USD, and a
 * from-USD rate of 30 for the target makes that 1500.
 */
package com.jalrevio.globalBuyer.javabean;

import java.util.List;

public class MoneyTypeEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Rates from USD to each currency.
         */
        private List<RateBean> from;
        /**
         * Rates from each currency to USD.
         */
        private List<RateBean> to;

        public List<RateBean> getFrom() {
            return from;
        }

        public List<RateBean> getTo() {
            return to;
        }

        /**
         * One directed pair; which list a rate sits in decides its direction.
         */
        public static class RateBean {

            private String from_currency;
            private String to_currency;
            /**
             * Text; parse it to a number before multiplying, and check for null first.
             */
            private String rate;

            public String getFrom_currency() {
                return from_currency;
            }

            public String getTo_currency() {
                return to_currency;
            }

            public String getRate() {
                return rate;
            }
        }
    }
}
