/*
 * Holds the list of countries, each with an id in sign, a display name and its currency.
 */
package com.jalrevio.globalBuyer.javabean;

import java.util.List;

/**
 * Regions (countries) the app serves; cached as JSON by AppDataCache.
 */
public class GetCountryEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Country id, for example "TAIWAN" or "CHINA".
         */
        private String sign;
        /**
         * Display name; code that compares countries should use sign instead.
         */
        private String name;
        /**
         * ISO code, for example "TWD".
         */
        private String currency;

        public String getSign() {
            return sign;
        }

        public String getName() {
            return name;
        }

        public String getCurrency() {
            return currency;
        }
    }
}
