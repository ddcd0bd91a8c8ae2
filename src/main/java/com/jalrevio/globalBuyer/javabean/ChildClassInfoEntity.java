/*
 * Holds parsed subcategory rows. Each row gives a display name, a picture and a keyword string
 * carrying both languages.
 */
package com.jalrevio.globalBuyer.javabean;

import java.util.List;

public class ChildClassInfoEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String pic;
        /**
         * "中文/english": the search terms in both languages.
         */
        private String keyword;

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        /**
         * Returns the whole slash-joined string, so a caller that wants one language must split
         * it: "a/b" gives "a" and "b".
         */
        public String getKeyword() {
            return keyword;
        }
    }
}
