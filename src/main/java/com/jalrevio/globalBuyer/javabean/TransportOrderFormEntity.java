/*
 * Stores one goods entry as strings plus a count and an admin flag, and offers notEmpty() to
 * confirm that the six string fields it depends on are filled before the entry is used. Price and
 * currency stay strings, so no numeric parsing or rounding happens here.
 */
package com.jalrevio.globalBuyer.javabean;

import android.text.TextUtils;

/**
 * 转运单实体类
 */
public class TransportOrderFormEntity {

    private String goods_currency;
    private String goods_name;
    private int goods_num;
    private String goods_pic;
    private String goods_specs;
    private String source_url;
    private String goods_price;
    private String goods_currency_name;
    /**
     * Starts false; only setAdmin changes it, and notEmpty ignores it.
     */
    private boolean admin = false;

    public String getGoods_currency() {
        return goods_currency;
    }

    public String getGoods_currency_name() {
        return goods_currency_name;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public String getGoods_pic() {
        return goods_pic;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_specs() {
        return goods_specs;
    }

    public String getSource_url() {
        return source_url;
    }

    public boolean isAdmin() {
        return admin;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so true needs goods_pic, goods_name,
     * source_url, goods_specs, goods_price and goods_currency all non-null and non-empty.
     * goods_num, goods_currency_name and admin are not checked, so an entry with goods_num 0 still
     * passes. Example: all six set but goods_specs "" gives false.
     */
    public boolean notEmpty() {
        if (!TextUtils.isEmpty(goods_pic) && !TextUtils.isEmpty(goods_name)
                && !TextUtils.isEmpty(source_url) && !TextUtils.isEmpty(goods_specs)
                && !TextUtils.isEmpty(goods_price) && !TextUtils.isEmpty(goods_currency))
            return true;
        else return false;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public void setGoods_currency(String goods_currency) {
        this.goods_currency = goods_currency;
    }

    public void setGoods_currency_name(String goods_currency_name) {
        this.goods_currency_name = goods_currency_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    public void setGoods_pic(String goods_pic) {
        this.goods_pic = goods_pic;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public void setGoods_specs(String goods_specs) {
        this.goods_specs = goods_specs;
    }

    public void setSource_url(String source_url) {
        this.source_url = source_url;
    }
}
