/*
 * Holds a list of rows pairing a keyword with a category and a display name, all read-only.
 */
package com.jalrevio.globalBuyer.javabean;

import java.util.List;

public class CollegeEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * All three values are Strings and stay null when the reply leaves them out.
         */
        private String keyword;
        private String category;
        private String name;

        public String getKeyword() {
            return keyword;
        }

        public String getCategory() {
            return category;
        }

        public String getName() {
            return name;
        }
    }
}
