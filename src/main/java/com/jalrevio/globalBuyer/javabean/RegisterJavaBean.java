/*
 * Reads one email from the response's data object; data stays null if the response has none.
 */
package com.jalrevio.globalBuyer.javabean;

public class RegisterJavaBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String email;

        public String getEmail() {
            return email;
        }
    }
}
