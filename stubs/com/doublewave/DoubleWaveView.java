// Stand-in for the DoubleWaveView widget (com.doublewave), which no registry serves: only the
// members this app calls.
package com.doublewave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Two white sine waves along the view's bottom edge, a translucent one behind an opaque one, out
 * of phase. While {@link #setAnim(boolean)} is on they flow sideways, redrawn every 16 ms.
 */
public class DoubleWaveView extends View {

    /** Time for one wavelength to pass, in ms. */
    private static final long PERIOD = 3000;
    /** Time between frames, in ms (a fixed delay, not the display's frame callback). */
    private static final long FRAME_DELAY = 16;

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean animating;
    /** Wave shift, as a fraction of a wavelength. */
    private float phase;
    private long lastFrame;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!animating) {
                return;
            }
            long now = System.currentTimeMillis();
            phase = (phase + (float) (now - lastFrame) / PERIOD) % 1f;
            lastFrame = now;
            invalidate();
            postDelayed(this, FRAME_DELAY);
        }
    };

    public DoubleWaveView(Context context) {
        this(context, null);
    }

    public DoubleWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backPaint.setColor(0x80FFFFFF);
        frontPaint.setColor(0xFFFFFFFF);
    }

    /** Starts ({@code true}) or stops the waves' movement. */
    public void setAnim(boolean anim) {
        if (anim == animating) {
            return;
        }
        animating = anim;
        removeCallbacks(frame);
        if (anim && isAttachedToWindow()) {
            lastFrame = System.currentTimeMillis();
            postDelayed(frame, FRAME_DELAY);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        drawWave(canvas, backPaint, width, height, phase + 0.5f);
        drawWave(canvas, frontPaint, width, height, -phase);
    }

    /** One wavelength per view width; the crests reach the top, the troughs half way down. */
    private void drawWave(Canvas canvas, Paint paint, int width, int height, float shift) {
        float amplitude = height / 4f;
        float middle = height / 4f;
        path.reset();
        path.moveTo(0, height);
        for (int x = 0; x <= width; x += 4) {
            double angle = 2 * Math.PI * ((double) x / width + shift);
            path.lineTo(x, (float) (middle + amplitude * Math.sin(angle)));
        }
        path.lineTo(width, (float) (middle + amplitude * Math.sin(2 * Math.PI * (1 + shift))));
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animating) {
            removeCallbacks(frame);
            lastFrame = System.currentTimeMillis();
            postDelayed(frame, FRAME_DELAY);
        }
    }
}
