/*
 * Collects one int and three string fields through setters only; nothing here reads them back, and
 * unset fields stay 0 or an empty string rather than null.
 */
package com.jalrevio.globalBuyer.javabean;

public class InvoiceArray {
    private int inv_category = 0;
    private String inv_name = "";
    private String inv_ubn = "";
    private String inv_email = "";

    public InvoiceArray() {
    }

    public void setInv_category(int category) {
        this.inv_category = category;
    }

    public void setInv_email(String email) {
        this.inv_email = email;
    }

    public void setInv_name(String name) {
        this.inv_name = name;
    }

    public void setInv_ubn(String ubn) {
        this.inv_ubn = ubn;
    }
}
