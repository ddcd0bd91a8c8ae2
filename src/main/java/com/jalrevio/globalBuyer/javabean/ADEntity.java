/*
 * Holds the notice rows parsed from a reply, where each row carries only a title. There are no
 * setters, so every value comes from parsing.
 */
package com.jalrevio.globalBuyer.javabean;

import java.util.List;

/**
 * The notice list behind the home marquee. NoticeActivity gets the same JSON as ADJavaBean (the
 * "data" extra) and hands it to NoticeAdapter.
 */
public class ADEntity {

    /**
     * Stays null unless the parsed JSON supplies a data array, since the field has no initializer.
     */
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
