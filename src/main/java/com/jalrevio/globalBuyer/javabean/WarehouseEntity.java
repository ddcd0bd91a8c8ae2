/*
 * Holds the storages listed under data, each with an id, a name and two tax figures: tax_radio as
 * an int and tax_rate as a double. The two tax fields have different types, so one cannot stand in
 * for the other without conversion.
 */
package com.jalrevio.globalBuyer.javabean;

import java.util.List;

public class WarehouseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<StoragesBean> storages;

        public List<StoragesBean> getStorages() {
            return storages;
        }

        public static class StoragesBean {

            private int id;
            private String name;
            private int tax_radio;
            private double tax_rate;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getTax_radio() {
                return tax_radio;
            }

            public double getTax_rate() {
                return tax_rate;
            }
        }
    }
}
