/*
 * Models a reply that lists shopping websites for a tag in two groups: data holds the main rows
 * and datas.original.data holds further rows of the same DataBean type. Screens merge both into
 * one list with a blank divider row between them. The division and develop setters let the code
 * mark rows after parsing.
 */
package com.jalrevio.globalBuyer.javabean;

import java.util.List;

public class ClassifyEntity {

    /**
     * Null when the reply has no data array, because there is no initializer.
     */
    private List<DataBean> data;
    /**
     * Websites of the tag that are not "develop" ones; the screens append them after a divider.
     */
    private DatasBean datas;

    public List<DataBean> getData() {
        return data;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DataBean {

        private String name;
        private String description;
        /**
         * Path relative to the shop host.
         */
        private String image;
        private String link;
        private String country;
        private String guide;
        /**
         * 1 marks a recommended website.
         */
        private int recommend;
        /**
         * Contains the placeholder "wotada", which the screens replace with the keyword.
         */
        private String search_link;
        /**
         * Not from the server: set on the empty row the screens insert as a section divider.
         */
        private boolean division;
        /**
         * Has a setter like division, so its value can be changed on a row after parsing.
         */
        private boolean develop;

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }

        public String getCountry() {
            return country;
        }

        public String getGuide() {
            return guide;
        }

        /**
         * Compare with 1; any other value, including 0 when the key is missing, means not
         * recommended.
         */
        public int getRecommend() {
            return recommend;
        }

        /**
         * Returns the link with the placeholder still in it: for "x?q=wotada" and the keyword
         * "shoes" the caller must build "x?q=shoes".
         */
        public String getSearch_link() {
            return search_link;
        }

        public boolean isDivision() {
            return division;
        }

        public boolean isDevelop() {
            return develop;
        }

        public void setDivision(boolean division) {
            this.division = division;
        }

        public void setDevelop(boolean develop) {
            this.develop = develop;
        }
    }

    public static class DatasBean {

        /**
         * Null unless the reply has datas.original. The extra rows are reached through
         * getDatas().getOriginal().getData(), and each step may return null.
         */
        private OriginalBean original;

        public OriginalBean getOriginal() {
            return original;
        }

        /**
         * Reuses the outer DataBean type, so extra rows carry the same fields and flags as the
         * main rows.
         */
        public static class OriginalBean {

            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }
        }
    }
}
