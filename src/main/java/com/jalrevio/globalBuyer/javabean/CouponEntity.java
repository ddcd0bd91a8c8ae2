/*
 * Holds the user's coupons as read-only rows. Each row carries its code, amount, currency and
 * expiry, plus sign and frozen, which decide what the coupon applies to and whether it can be
 * used.
 */
package com.jalrevio.globalBuyer.javabean;

import java.util.List;

public class CouponEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String code;
        /**
         * Kept as a String, like expires_at, so it must be parsed before any arithmetic or date
         * comparison.
         */
        private String deduction_value;
        private String iso;
        private String expires_at;
        /**
         * "service_charge" for a coupon on the service fee.
         */
        private String sign;
        /**
         * Only "not_frozen" coupons are usable.
         */
        private String frozen;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public String getDeduction_value() {
            return deduction_value;
        }

        public String getIso() {
            return iso;
        }

        public String getExpires_at() {
            return expires_at;
        }

        public String getSign() {
            return sign;
        }

        /**
         * Compare by value with "not_frozen"; this returns null when the reply has no frozen
         * field.
         */
        public String getFrozen() {
            return frozen;
        }
    }
}
