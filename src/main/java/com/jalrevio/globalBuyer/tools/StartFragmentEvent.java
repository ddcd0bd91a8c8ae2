/*
 * Mutable holder carried from the list that posts it to the code that opens the page. Its fields
 * are set only through setters, so any field left unset stays 0 or null.
 */
package com.jalrevio.globalBuyer.tools;

/**
 * EventBus event posted by the home lists to open a country or special page: countryTag picks the
 * page, title and img describe its header.
 */
public class StartFragmentEvent {

    /**
     * Stays 0 when the poster does not set it.
     */
    private int countryTag;
    private String title;
    private String img;

    public int getCountryTag() {
        return countryTag;
    }

    public void setCountryTag(int countryTag) {
        this.countryTag = countryTag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
