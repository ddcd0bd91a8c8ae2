/*
 * Holds the fixed price figures under data.fixedPriceInfo: tax rate, tariffs ratio, delivery fee
 * and freight, all as text. Every level implements Serializable so the whole tree can go into an
 * Intent extra or a Bundle; the nested classes must keep it too, since serializing PriceEntity
 * also serializes its data field.
 */
package com.jalrevio.globalBuyer.javabean;

import java.io.Serializable;

public class PriceEntity implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private FixedPriceInfoBean fixedPriceInfo;

        public FixedPriceInfoBean getFixedPriceInfo() {
            return fixedPriceInfo;
        }

        public static class FixedPriceInfoBean implements Serializable {

            private String taxRate;
            private String tariffsRatio;
            private String deliveryFee;
            private String freight;

            public String getTaxRate() {
                return taxRate;
            }

            public String getTariffsRatio() {
                return tariffsRatio;
            }

            public String getDeliveryFee() {
                return deliveryFee;
            }

            public String getFreight() {
                return freight;
            }
        }
    }
}
