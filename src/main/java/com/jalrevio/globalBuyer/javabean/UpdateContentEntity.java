/*
 * Reads the newest version number and its update notes from data; version is an int, so a missing
 * key reads 0, lower than any positive version.
 */
package com.jalrevio.globalBuyer.javabean;

public class UpdateContentEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int version;
        private String update_content;

        public int getVersion() {
            return version;
        }

        public String getUpdate_content() {
            return update_content;
        }
    }
}
