/*
 * Holds five string fields, a name plus searchCN, searchEN, searchJA and searchTW, each with a
 * plain getter and setter.
 */
package com.jalrevio.globalBuyer.javabean;

import java.io.Serializable;

/**
 * Implements Serializable with only String fields, so instances can go through Java serialization,
 * for example inside an Intent extra or Bundle; no serialVersionUID is declared, so the one Java
 * computes changes whenever the fields change.
 */
public class SeekBrandEntity implements Serializable {

    private String name;
    private String searchCN;
    private String searchEN;
    private String searchJA;
    private String searchTW;

    public String getName() {
        return name;
    }

    public String getSearchCN() {
        return searchCN;
    }

    public String getSearchEN() {
        return searchEN;
    }

    public String getSearchJA() {
        return searchJA;
    }

    public String getSearchTW() {
        return searchTW;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSearchCN(String searchCN) {
        this.searchCN = searchCN;
    }

    public void setSearchEN(String searchEN) {
        this.searchEN = searchEN;
    }

    public void setSearchJA(String searchJA) {
        this.searchJA = searchJA;
    }

    public void setSearchTW(String searchTW) {
        this.searchTW = searchTW;
    }
}
