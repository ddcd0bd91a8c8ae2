/*
 * Holds a list of theme activities, each with a title, numeric id and picture.
 */
package com.jalrevio.globalBuyer.javabean;

import java.util.List;

public class HomeThemeActivityEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        /**
         * Primitive int, so a missing id reads as 0; keep it to request the activity's details.
         */
        private int id;
        private String pic;

        public String getTitle() {
            return title;
        }

        public int getId() {
            return id;
        }

        public String getPic() {
            return pic;
        }
    }
}
