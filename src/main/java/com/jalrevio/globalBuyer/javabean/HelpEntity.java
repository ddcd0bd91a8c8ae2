/*
 * Holds help topics grouped by category. Each category has a name and a list of entries with a
 * title and an HTML body, and the entry type can be passed between screens.
 */
package com.jalrevio.globalBuyer.javabean;

import java.io.Serializable;
import java.util.List;

public class HelpEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String category_name;
        /**
         * May be null or empty for a category without entries.
         */
        private List<GetHelpContentBean> get_help_content;

        public String getCategory_name() {
            return category_name;
        }

        public List<GetHelpContentBean> getGet_help_content() {
            return get_help_content;
        }

        /**
         * Serializable: a list of them is put in a Bundle for HelpClassifyActivity.
         */
        public static class GetHelpContentBean implements Serializable {

            private String title;
            /**
             * HTML.
             */
            private String body;

            public String getTitle() {
                return title;
            }

            public String getBody() {
                return body;
            }
        }
    }
}
