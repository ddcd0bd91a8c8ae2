/*
 * Pairs a Drawable with an int, each stored and returned unchanged; they start as null and 0 until
 * their setters are called.
 */
package com.jalrevio.globalBuyer.javabean;

import android.graphics.drawable.Drawable;

public class SearchGoodsHintEntity {

    private Drawable imgId;
    private int textId;

    public Drawable getImgId() {
        return imgId;
    }

    public int getTextId() {
        return textId;
    }

    public void setImgId(Drawable imgId) {
        this.imgId = imgId;
    }

    public void setTextId(int textId) {
        this.textId = textId;
    }
}
