/*
 * Lists the payment options offered to the user. Each row pairs a display name with a type code
 * and a method string, and all of them are read through getters only.
 */
package com.jalrevio.globalBuyer.javabean;

import java.util.List;

public class ChoosePayEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String pay_name;
        /**
         * For example "Wallet", "UP", "CREDIT".
         */
        private String pay_type;
        private String pay_method;

        public String getPay_name() {
            return pay_name;
        }

        /**
         * Returns the raw code with no normalising, so exact comparisons must match the reply's
         * casing, as in "UP".
         */
        public String getPay_type() {
            return pay_type;
        }

        public String getPay_method() {
            return pay_method;
        }
    }
}
