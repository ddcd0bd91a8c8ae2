/*
 * Makes a stretch of text clickable and tints it with a fixed colour, forwarding each click to a
 * View.OnClickListener; copy() builds a new span with the same text, colour and listener object.
 */
package com.jalrevio.globalBuyer.tools;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public class ClickableColorSpan extends ClickableSpan {

    private View.OnClickListener listener;

    @ColorInt
    private int color;

    /**
     * The text this span styles, for spans built together with their text.
     */
    private String text;

    public ClickableColorSpan(@ColorInt int color, View.OnClickListener listener) {
        this.listener = listener;
        this.color = color;
    }

    public ClickableColorSpan(String text, @ColorInt int color, View.OnClickListener listener) {
        this(color, listener);
        this.text = text;
    }

    public static ClickableColorSpan copy(ClickableColorSpan span) {
        return new ClickableColorSpan(span.getText(), span.getColor(), span.getListener());
    }

    @Override
    public void onClick(@NonNull View widget) {
        // The listener must be non-null; neither constructor checks it, so a null listener only
        // fails when the span is clicked.
        listener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super sets the paint to the link colour and turns underlining on; calling it first lets
        // the next two lines override both, giving the chosen colour with no underline.
        super.updateDrawState(ds);
        ds.setColor(color);
        ds.setUnderlineText(false);
    }

    public int getColor() {
        return color;
    }

    public View.OnClickListener getListener() {
        return listener;
    }

    public String getText() {
        return text;
    }
}
