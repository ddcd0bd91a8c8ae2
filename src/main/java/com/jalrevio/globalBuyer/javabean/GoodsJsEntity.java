/*
 * Product data the page script reports, parsed from its JSON into read-only Strings. Even quantity
 * and both prices are text, so callers parse them before arithmetic.
 */
package com.jalrevio.globalBuyer.javabean;

/**
 * Product data the web page's script reports (JSON) for the product on screen.
 */
public class GoodsJsEntity {

    private String picture;
    private String link;
    private String name;
    /**
     * The shop, for example "1688".
     */
    private String shopSource;
    private String price;
    /**
     * Separate from price; nothing here checks that it equals price times quantity.
     */
    private String totalPrice;
    /**
     * Text; a value like "2" must be parsed to a number before use.
     */
    private String quantity;
    private String currency;

    public String getPicture() {
        return picture;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public String getShopSource() {
        return shopSource;
    }

    public String getPrice() {
        return price;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getCurrency() {
        return currency;
    }
}
