/*
 * Holds the parsed notice rows as data entries of titles; its shape matches ADEntity field for
 * field.
 */
package com.jalrevio.globalBuyer.javabean;

import java.util.List;

/**
 * Home notices (the marquee); HomeAdapter shows each news_title.
 */
public class ADJavaBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String news_title;

        public String getNews_title() {
            return news_title;
        }
    }
}
