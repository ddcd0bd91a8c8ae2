/*
 * Read-only product details parsed from a cart or order item's body text. Every field is a String,
 * including price, so amounts and currency must be handled as text.
 */
package com.jalrevio.globalBuyer.javabean;

/**
 * The JSON text of a cart/order item's "body": what the product page reported when it was added.
 */
public class GetStandardEntity {

    private String name;
    /**
     * One String for all chosen options, not a structured list.
     */
    private String attributes;
    private String currency;
    /**
     * Text; parse it before arithmetic, together with currency.
     */
    private String price;
    private String picture;
    private String link;

    public String getName() {
        return name;
    }

    public String getAttributes() {
        return attributes;
    }

    public String getCurrency() {
        return currency;
    }

    public String getPrice() {
        return price;
    }

    public String getPicture() {
        return picture;
    }

    public String getLink() {
        return link;
    }
}
