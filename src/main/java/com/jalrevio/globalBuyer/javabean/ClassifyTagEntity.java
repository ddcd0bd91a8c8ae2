/*
 * Holds a reply whose data is a list of tags, each carrying only a name; no setters exist here.
 */
package com.jalrevio.globalBuyer.javabean;

import java.util.List;

public class ClassifyTagEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
