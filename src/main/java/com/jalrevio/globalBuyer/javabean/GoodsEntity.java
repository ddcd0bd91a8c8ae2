/*
 * Holds one page of banner or list entries plus the total page count. Each entry carries its link,
 * texts, image, a type that picks the screen to open, and an end date used to drop expired
 * entries.
 */
package com.jalrevio.globalBuyer.javabean;

import java.util.List;

public class GoodsEntity {

    private List<DataBean> data;
    /**
     * Primitive int, so it is 0 when the reply has none; a caller paging while page < pageCount
     * then loads nothing more.
     */
    private int pageCount;

    public List<DataBean> getData() {
        return data;
    }

    public int getPageCount() {
        return pageCount;
    }

    public static class DataBean {

        private String href;
        private String title;
        private String image;
        private String description;
        /**
         * The screen the banner opens (ActivityRouter.createIntent); "list" also passes list_url.
         */
        private String type;
        /**
         * Read only for type "list".
         */
        private String list_url;
        /**
         * placeholder1, placeholder2 and the sub titles are plain display texts with no rule
         * attached here.
         */
        private String placeholder1;
        private String placeholder2;
        private String sub_title1;
        private String sub_title2;
        private String sub_title3;
        /**
         * Last day of the entry; HaiTaoFragment leaves out entries whose date has passed.
         */
        private String ends_at;

        public String getHref() {
            return href;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getDescription() {
            return description;
        }

        public String getType() {
            return type;
        }

        public String getList_url() {
            return list_url;
        }

        public String getPlaceholder1() {
            return placeholder1;
        }

        public String getPlaceholder2() {
            return placeholder2;
        }

        public String getSub_title1() {
            return sub_title1;
        }

        public String getSub_title2() {
            return sub_title2;
        }

        public String getSub_title3() {
            return sub_title3;
        }

        public String getEnds_at() {
            return ends_at;
        }
    }
}
