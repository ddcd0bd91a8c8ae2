/*
 * Holds a list of named entries from data, each with search text in three variants named searchcn,
 * searchen and searchja. A caller picks one variant per entry, and any of them can be null when
 * the response lacks it.
 */
package com.jalrevio.globalBuyer.javabean;

import java.util.List;

public class SeekOneEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String searchcn;
        private String searchen;
        private String searchja;

        public String getName() {
            return name;
        }

        public String getSearchcn() {
            return searchcn;
        }

        public String getSearchen() {
            return searchen;
        }

        public String getSearchja() {
            return searchja;
        }
    }
}
