/*
 * Holds the list of top-level classes under data, each with a display name, a class name and a
 * keyword; all three are text and may be null when the response omits them.
 */
package com.jalrevio.globalBuyer.javabean;

import java.util.List;

public class TopClassInfoEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String class_name;
        private String keyword;

        public String getName() {
            return name;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getKeyword() {
            return keyword;
        }
    }
}
