/*
 * Pairs a display name with a currency value; unlike the response beans it has setters, so rows
 * can be built in code and filled one field at a time.
 */
package com.jalrevio.globalBuyer.javabean;

/**
 * One currency row of the transport order form's currency dialog.
 */
public class SelectCurrencyDialogEntity {

    private String name;
    private String currency;

    public String getName() {
        return name;
    }

    public String getCurrency() {
        return currency;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
