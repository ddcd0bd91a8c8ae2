/*
 * Divides its padded height into 27 equal rows, one per entry of LETTERS, and draws each letter
 * centred in its row with the touched one highlighted. Touch handling maps the finger's y to the
 * same rows, stores the index in touchedIndex, redraws, and calls the listener only when the index
 * changes; lifting or cancelling the touch clears the highlight.
 */
package com.jalrevio.globalBuyer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Vertical letter index (A to Z, then #). Touching or sliding over it reports the letter under the
 * finger, once per change of letter.
 */
public class SideIndexBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnLetterChangedListener onLetterChangedListener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the letter under the finger, or -1 when the bar is not touched.
     */
    private int touchedIndex = -1;

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter, int position);
    }

    public SideIndexBar(Context context) {
        super(context);
        init();
    }

    public SideIndexBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SideIndexBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        onLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellHeight = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / LETTERS.length;
        float x = getWidth() / 2f;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Offset from a cell's centre to the text baseline.
        float baseline = -(metrics.ascent + metrics.descent) / 2;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touchedIndex ? Color.BLACK : Color.GRAY);
            paint.setFakeBoldText(i == touchedIndex);
            float centerY = getPaddingTop() + cellHeight * i + cellHeight / 2;
            canvas.drawText(LETTERS[i], x, centerY + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float cellHeight = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / LETTERS.length;
                // Example: 540 px of padded height gives 20 px rows, so a y of 65 gives index 3,
                // which is D.
                int index = (int) ((event.getY() - getPaddingTop()) / cellHeight);
                // Touches above or below the bar keep reporting the end rows, A or #.
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                if (index != touchedIndex) {
                    touchedIndex = index;
                    invalidate();
                    if (onLetterChangedListener != null) {
                        onLetterChangedListener.onLetterChanged(LETTERS[index], index);
                    }
                }
                // Returning true on down claims the gesture, so move and up events keep arriving
                // here.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting to -1 makes the next touch report its letter even when it is the same
                // as the last one.
                touchedIndex = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
