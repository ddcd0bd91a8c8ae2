/*
 * Holds a list of currencies, each with a short ISO code and the sign shown next to amounts.
 */
package com.jalrevio.globalBuyer.javabean;

import java.util.List;

public class CurrencyEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Short code, paired with sign for display.
         */
        private String iso_short;
        private String sign;

        public String getIso_short() {
            return iso_short;
        }

        public String getSign() {
            return sign;
        }
    }
}
