/*
 * Keeps the typed password as the EditText's text but draws none of it: onDraw splits the width
 * into passwordLength cells with separator lines and puts a dot in each filled cell. A
 * LengthFilter caps input at passwordLength, and a TextWatcher redraws on every change and calls
 * the finish listener when the length reaches that cap. initStyle can change the cell count,
 * colours and sizes after construction, and replaces the filter to match.
 */
package com.jalrevio.globalBuyer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * Payment password input drawn as a row of cells, one dot per typed character. When the last cell
 * is filled, the listener gets the whole password.
 */
public class PayPasswordEditText extends AppCompatEditText {

    /**
     * Both the cell count and the input cap; init and initStyle keep the two in step.
     */
    private int passwordLength = 6;
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float dotRadius;
    private OnTextFinishListener onTextFinishListener;

    public interface OnTextFinishListener {
        void onTextFinish(String str);
    }

    public PayPasswordEditText(Context context) {
        super(context);
        init();
    }

    public PayPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PayPasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // There is no visible text to place a cursor in, and a long press would open text
        // selection on characters that are never drawn.
        setCursorVisible(false);
        setLongClickable(false);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(passwordLength)});
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(dp(1));
        dotPaint.setColor(Color.BLACK);
        // The radius is a quarter of the sp size: at 2 pixels per sp, 25 sp is 50 px and the
        // radius is 12.5 px.
        dotRadius = sp(25) / 4;
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                invalidate();
                // The listener fires every time the length reaches the cap, so deleting one
                // character and typing it again reports the password again.
                if (s.length() == passwordLength && onTextFinishListener != null) {
                    onTextFinishListener.onTextFinish(s.toString());
                }
            }
        });
    }

    /**
     * @param bgResId     drawable behind the cells
     * @param length      number of cells, also the maximum length
     * @param lineWidth   width of the lines between cells, in dp
     * @param lineColorId colour resource of those lines
     * @param dotColorId  colour resource of the dots
     * @param dotSize     size of a dot, as a text size in sp
     */
    public void initStyle(int bgResId, int length, float lineWidth, int lineColorId, int dotColorId, int dotSize) {
        setBackgroundResource(bgResId);
        passwordLength = length;
        // The filter is replaced, so the new length becomes the cap for further input.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        linePaint.setStrokeWidth(dp(lineWidth));
        linePaint.setColor(ContextCompat.getColor(getContext(), lineColorId));
        dotPaint.setColor(ContextCompat.getColor(getContext(), dotColorId));
        dotRadius = sp(dotSize) / 4;
        invalidate();
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        onTextFinishListener = listener;
    }

    public void clearText() {
        setText("");
    }

    public String getPwdText() {
        return getText() == null ? "" : getText().toString();
    }

    /**
     * Draws the cells instead of the text: the background comes from the view, then the lines
     * between cells and a dot in each filled cell.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is never called, so the characters themselves never show. Example: a width
        // of 600 with 6 cells gives 100 px cells, lines at x 100 through 500 and dots centred at
        // 50, 150 and so on.
        float cellWidth = (float) getWidth() / passwordLength;
        for (int i = 1; i < passwordLength; i++) {
            canvas.drawLine(cellWidth * i, 0, cellWidth * i, getHeight(), linePaint);
        }
        // The dots follow the text length, so after clearText the redraw from afterTextChanged
        // removes them all.
        int filled = getText() == null ? 0 : getText().length();
        for (int i = 0; i < filled; i++) {
            canvas.drawCircle(cellWidth * i + cellWidth / 2, getHeight() / 2f, dotRadius, dotPaint);
        }
    }

    private float dp(float value) {
        // Example: a lineWidth of 1 on a density 3 screen gives 3 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
