/*
 * EditText that paints a title inside its own left side and widens the left padding so typed text
 * starts after the title. The constructor reads the title, its paint settings and its gaps from
 * XML. onDraw measures the title and reserves space on any draw where the left padding is zero.
 * The gap setters reserve space immediately.
 */
package com.jalrevio.globalBuyer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.EditText;

import com.jalrevio.globalBuyer.R;

public class TitleEditText extends EditText {
    private CharSequence title = "";
    private TextPaint titlePaint;
    private Rect textBounds;
    private int paddingLeft, paddingRight;

    public TitleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        titlePaint = new TextPaint();
        @SuppressLint("CustomViewStyleable") TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleEditText);
        // Falls back to opaque dark gray and 36 px when these attributes are absent; the title
        // becomes null if unset.
        int titleColor = array.getColor(R.styleable.TitleEditText_titleColor, 0xff333333);
        float textSize = array.getDimension(R.styleable.TitleEditText_titleFontSize, 36);
        title = array.getText(R.styleable.TitleEditText_title);
        paddingLeft = (int) array.getDimension(R.styleable.TitleEditText_titlePaddingLeft, 0);
        paddingRight = (int) array.getDimension(R.styleable.TitleEditText_titlePaddingRight, 0);
        boolean isTf = array.getBoolean(R.styleable.TitleEditText_titleTypeface, false);
        if (isTf) {
            // 设置文字样式
            titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        }
        titlePaint.setTextSize(textSize);
        titlePaint.setColor(titleColor);
        titlePaint.setAntiAlias(true);
        array.recycle();
    }

    public String getTitle() {
        return String.valueOf(title);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(title == null) title = "";
        textBounds = new Rect();
        titlePaint.getTextBounds(String.valueOf(title), 0, title.length(), textBounds);
        // Space is reserved only while the left padding is 0, so a non-zero XML padding or a later
        // setTitle keeps the current padding. For example, a title right edge of 120 with gaps of
        // 10 and 8 gives a padding of 138.
        if (getPaddingLeft() == 0) {
            setPadding(textBounds.right + paddingLeft + paddingRight + getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }
        Paint.FontMetricsInt fontMetrics = titlePaint.getFontMetricsInt();
        // Centres the text vertically: height 100, top -30 and bottom 8 give (100-8-30)/2+30 = 61.
        int baseline = (getMeasuredHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        // Adding the scroll offsets keeps the title fixed while the text scrolls. It is drawn
        // before super so the edit text paints over it.
        canvas.drawText(String.valueOf(title), getScrollX() + paddingLeft, getScrollY() + baseline, titlePaint);
        super.onDraw(canvas);
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        invalidate();
    }

    public void setTitlePaddingLeft(int padding) {
        paddingLeft = padding;
        // textBounds is measured here when onDraw has not yet run.
        measureTitleIfNeeded();
        setPadding(textBounds.width() + paddingLeft + paddingRight, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    private void measureTitleIfNeeded() {
        // Measured only once here; onDraw replaces these bounds on every draw anyway.
        if (textBounds == null) {
            textBounds = new Rect();
            String text = title == null ? "" : title.toString();
            titlePaint.getTextBounds(text, 0, text.length(), textBounds);
        }
    }

    public void setTitlePaddingRight(int padding) {
        paddingRight = padding;
        measureTitleIfNeeded();
        setPadding(textBounds.width() + paddingLeft + paddingRight, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }
}
