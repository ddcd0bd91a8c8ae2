/*
 * Holds a list of entries, each pairing one position block (symbol, title, description and href)
 * with a list of image file names.
 */
package com.jalrevio.globalBuyer.javabean;

import java.util.List;

public class GetGoodsKey {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null when the reply has no position object, so check it before reading its fields.
         */
        private PositionBean position;
        /**
         * May be empty or null; each element holds a single file_name.
         */
        private List<ImagesBean> images;

        public PositionBean getPosition() {
            return position;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        public static class PositionBean {

            private String symbol;
            private String description;
            private String href;
            private String title;

            public String getSymbol() {
                return symbol;
            }

            public String getDescription() {
                return description;
            }

            public String getHref() {
                return href;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class ImagesBean {

            /**
             * Only the file name is given, not a full address, so it has to be joined to a base
             * path before loading.
             */
            private String file_name;

            public String getFile_name() {
                return file_name;
            }
        }
    }
}
