/*
 * Holds a list of delivery companies, each with a display name and a numeric id.
 */
package com.jalrevio.globalBuyer.javabean;

import java.util.List;

public class ExpressListEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        /**
         * Primitive int, so a missing id reads as 0.
         */
        private int id;

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }
    }
}
