/*
 * Holds the signed-in user's profile fields from the server together with a few app-side values,
 * all with getters and setters so the object can be built, changed and written back. Most fields
 * are text, including id and dates, so no parsing happens here. A caller that changes a field
 * changes the one shared instance, and any saved copy stays as it was until written again.
 */
package com.jalrevio.globalBuyer.javabean;

import java.util.List;

/**
 * The signed-in user (GlobalBuyersApplication.user), filled from LogInEntity and kept as JSON in
 * AppDataCache. time, countDown and cartCounts are app state, not server fields.
 */
public class UserEntity {

    /**
     * Text, unlike the int ids of most response beans, so compare it with equals, not ==.
     */
    private String id;
    private String telephone;
    private int sex;
    private String avatar;
    private String secret_key;
    private String fullname;
    private String mobile_phone;
    /**
     * getBind returns this very list, so a caller that changes it changes the user object too.
     */
    private List<String> bind;
    private String birth;
    private String email_name;
    private String email;
    private String created_at;
    /**
     * When the last SMS code was sent, as formatted text.
     */
    private String time;
    /**
     * System.currentTimeMillis() when the last verification code was sent; drives the 60 s
     * countdown.
     */
    private long countDown;
    /**
     * Number of products in the cart, shown as the cart badge.
     */
    private int cartCounts;

    public String getId() {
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

    public List<String> getBind() {
        return bind;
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

    public String getTime() {
        return time;
    }

    public long getCountDown() {
        return countDown;
    }

    public int getCartCounts() {
        return cartCounts;
    }

    /**
     * Setters change this instance in place, so every holder of the same reference sees the change
     * at once.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setSecret_key(String secret_key) {
        this.secret_key = secret_key;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public void setBind(List<String> bind) {
        this.bind = bind;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setEmail_name(String email_name) {
        this.email_name = email_name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }

    public void setCartCounts(int cartCounts) {
        this.cartCounts = cartCounts;
    }
}
