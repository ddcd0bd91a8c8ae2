/*
 * Holds the freight object that a DataBean reads from its get_freights key, as a flat bean of
 * String fields with getters and setters. Every field, including id, the prices and the weights,
 * is a String, so Gson stores JSON numbers and booleans as their text and leaves absent keys null.
 * The class has no logic or checks, and any pricing arithmetic must parse the values in the
 * caller.
 */
package com.jalrevio.globalBuyer.javabean;

/**
 * Gson creates it through the implicit no-argument constructor and fills the fields by name, so
 * the field names have to match the JSON keys.
 */
public class AuditStatusFreightEntity {

    private String created_at;
    private String currency;
    private String deleted_at;
    /**
     * A String, so a flag test must compare text; a JSON true arrives as "true". The same holds
     * for if_transport and special.
     */
    private String enable;
    private String entry_price;
    /**
     * first_price and first_weight, like the other prices, rates and weights here, are text. For
     * example new BigDecimal(getFirst_price()) throws NullPointerException if the key was absent
     * and NumberFormatException on non-numeric text.
     */
    private String first_price;
    private String first_weight;
    private String freight_category_id;
    private String from_country;
    private String from_country_id;
    private String from_storage_id;
    /**
     * A String, while GetPayProductBean keeps its freight_id as an int, so matching the two needs
     * Integer.parseInt on one side or String.valueOf on the other.
     */
    private String id;
    private String if_transport;
    private String limit_weight;
    private String logistics;
    private String operation_price;
    private String other_price;
    /**
     * other_price_unit and other_price_weight are kept as separate text fields; no code here
     * combines them with other_price.
     */
    private String other_price_unit;
    private String other_price_weight;
    private String reg_price;
    private String remark;
    private String special;
    private String tariffs;
    private String tax_rate;
    private String to_country;
    private String to_country_id;
    private String unique;
    private String updated_at;

    /**
     * Getters return the stored value or null, with no default substituted.
     */
    public String getCreated_at() {
        return created_at;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDeleted_at() {
        return deleted_at;
    }

    public String getEnable() {
        return enable;
    }

    public String getEntry_price() {
        return entry_price;
    }

    public String getFirst_price() {
        return first_price;
    }

    public String getFirst_weight() {
        return first_weight;
    }

    public String getFreight_category_id() {
        return freight_category_id;
    }

    public String getFrom_country() {
        return from_country;
    }

    public String getFrom_country_id() {
        return from_country_id;
    }

    public String getFrom_storage_id() {
        return from_storage_id;
    }

    public String getId() {
        return id;
    }

    public String getIf_transport() {
        return if_transport;
    }

    public String getLimit_weight() {
        return limit_weight;
    }

    public String getLogistics() {
        return logistics;
    }

    public String getOperation_price() {
        return operation_price;
    }

    public String getOther_price() {
        return other_price;
    }

    public String getOther_price_unit() {
        return other_price_unit;
    }

    public String getOther_price_weight() {
        return other_price_weight;
    }

    public String getReg_price() {
        return reg_price;
    }

    public String getRemark() {
        return remark;
    }

    public String getSpecial() {
        return special;
    }

    public String getTariffs() {
        return tariffs;
    }

    public String getTax_rate() {
        return tax_rate;
    }

    public String getTo_country() {
        return to_country;
    }

    public String getTo_country_id() {
        return to_country_id;
    }

    public String getUnique() {
        return unique;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    /**
     * Setters assign without validation; null and non-numeric text are accepted as given.
     */
    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDeleted_at(String deleted_at) {
        this.deleted_at = deleted_at;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public void setEntry_price(String entry_price) {
        this.entry_price = entry_price;
    }

    public void setFirst_price(String first_price) {
        this.first_price = first_price;
    }

    public void setFirst_weight(String first_weight) {
        this.first_weight = first_weight;
    }

    public void setFreight_category_id(String freight_category_id) {
        this.freight_category_id = freight_category_id;
    }

    public void setFrom_country(String from_country) {
        this.from_country = from_country;
    }

    public void setFrom_country_id(String from_country_id) {
        this.from_country_id = from_country_id;
    }

    public void setFrom_storage_id(String from_storage_id) {
        this.from_storage_id = from_storage_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIf_transport(String if_transport) {
        this.if_transport = if_transport;
    }

    public void setLimit_weight(String limit_weight) {
        this.limit_weight = limit_weight;
    }

    public void setLogistics(String logistics) {
        this.logistics = logistics;
    }

    public void setOperation_price(String operation_price) {
        this.operation_price = operation_price;
    }

    public void setOther_price(String other_price) {
        this.other_price = other_price;
    }

    public void setOther_price_unit(String other_price_unit) {
        this.other_price_unit = other_price_unit;
    }

    public void setOther_price_weight(String other_price_weight) {
        this.other_price_weight = other_price_weight;
    }

    public void setReg_price(String reg_price) {
        this.reg_price = reg_price;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public void setTariffs(String tariffs) {
        this.tariffs = tariffs;
    }

    public void setTax_rate(String tax_rate) {
        this.tax_rate = tax_rate;
    }

    public void setTo_country(String to_country) {
        this.to_country = to_country;
    }

    public void setTo_country_id(String to_country_id) {
        this.to_country_id = to_country_id;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
