/*
 * Reads one website's category name through data.category.name; both nested objects can be null,
 * so each needs checking before getName().
 */
package com.jalrevio.globalBuyer.javabean;

public class WebsiteEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private CategoryBean category;

        public CategoryBean getCategory() {
            return category;
        }

        public static class CategoryBean {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
