/*
 * Holds a login-type reply: a message, one user object rather than a list, and the names of the
 * bound accounts. No setters exist, so nothing here changes after parsing.
 */
package com.jalrevio.globalBuyer.javabean;

import java.util.List;

/**
 * Reply of the login endpoints (and of the profile and password edits): the user's data, copied
 * field by field into UserEntity.
 */
public class LogInEntity {

    private String message;
    /**
     * A single object, null when the reply has no user data.
     */
    private DataBean data;
    /**
     * Accounts bound to the user, for example "weixin", "facebook".
     */
    private List<String> bind;

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public List<String> getBind() {
        return bind;
    }

    public static class DataBean {

        /**
         * Primitive int, so a missing id reads as 0.
         */
        private int id;
        private String telephone;
        /**
         * 1 or 2.
         */
        private int sex;
        private String avatar;
        /**
         * Returned as received; this class does not store it anywhere else.
         */
        private String secret_key;
        private String fullname;
        private String mobile_phone;
        /**
         * birth and created_at stay text; parse them before any date arithmetic.
         */
        private String birth;
        private String email_name;
        private String email;
        private String created_at;

        public int getId() {
            return id;
        }

        public String getTelephone() {
            return telephone;
        }

        public int getSex() {
            return sex;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSecret_key() {
            return secret_key;
        }

        public String getFullname() {
            return fullname;
        }

        public String getMobile_phone() {
            return mobile_phone;
        }

        public String getBirth() {
            return birth;
        }

        public String getEmail_name() {
            return email_name;
        }

        public String getEmail() {
            return email;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
