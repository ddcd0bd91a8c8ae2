/*
 * Holds one cart goods entry: name, picture, price, currency, quantity, attributes, link, special
 * flag and category id, all as text. Every field but categoryId has a setter, so the entry is
 * built field by field in code, and categoryId stays null unless something writes the field
 * directly.
 */
package com.jalrevio.globalBuyer.javabean;

public class TbShopCartEntity {

    private String name;
    private String picture;
    /**
     * Text, so multiplying needs both values parsed: "9.90" and a quantity of "3" give 29.7.
     */
    private String price;
    private String currency;
    /**
     * Text, for example "3".
     */
    private String quantity;
    /**
     * Free text of the picked options, stored as given with no format check here.
     */
    private String attributes;
    private String goodLink;
    /**
     * "1" liquid, "0" solid, empty until the user picks one.
     */
    private String special;
    private String categoryId;

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getAttributes() {
        return attributes;
    }

    public String getGoodLink() {
        return goodLink;
    }

    public String getSpecial() {
        return special;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setAttributes(String attributes) {
        this.attributes = attributes;
    }

    public void setGoodLink(String goodLink) {
        this.goodLink = goodLink;
    }

    public void setSpecial(String special) {
        this.special = special;
    }
}
