/*
 * Looping stroke animation over a fixed path: a near-full inner circle, a diagonal spoke, then a
 * rounded rectangle. The path is drawn in gray as an outline while a colored stroke traces it from
 * the start, then erases it from the start toward the end. Two equal-length ValueAnimators share
 * one progress field, each one's end listener starts the other while animating is true, and state
 * tells onDraw which half of the cycle to paint. The path is in raw pixels centred on the origin,
 * and detaching stops the loop while attaching again restarts it.
 */
package com.jalrevio.globalBuyer.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrevio.globalBuyer.R;

public class SearchAnimView extends View {
    private int viewWidth;    // View宽度
    private int viewHeight;   // View高度

    private Paint segmentPaint;
    private Paint outlinePaint;

    /**
     * Runs from 0 to 1 under either animator; onDraw reads it as a fraction of the path length.
     */
    private float progress;
    /**
     * Milliseconds per half cycle, read only when createAnimators builds the animators.
     */
    private long duration = 2000;

    private Path loopPath;
    private Path outlinePath;
    private float innerRadius = 45f;
    private float outerRadius = 110f;
    /**
     * Half the rectangle's height, set in buildPath to the y of the outer circle's 45° point,
     * about 77.78.
     */
    private float loopOffsetY = 0;
    private float halfWidth = 110;
    private float cornerInset = 20;
    /**
     * Width and height of each corner's bounding square, so the corner arcs have radius
     * cornerInset, which is 20.
     */
    private float cornerRadius = cornerInset * 2;
    private int strokeWidth = 4;
    /**
     * buildPath leaves this on the temporary outer arc, so the draw methods reset it to loopPath
     * before measuring.
     */
    private PathMeasure pathMeasure;

    private ValueAnimator drawAnimator;
    private ValueAnimator eraseAnimator;

    private final int STATE_DRAWING = 1;
    private final int STATE_ERASING = 2;
    private int state = STATE_DRAWING;
    /**
     * Gates both end listeners. It is true from construction because init starts the loop before
     * the view is attached.
     */
    private boolean animating = true;

    public SearchAnimView(Context context) {
        super(context);
        init();
    }

    public SearchAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        initPaints();
        buildPath();
        createAnimators();
        bindAnimatorListeners();

        // 启动第一段绘制动画
        startDrawAnimation();
    }

    /**
     * 创建绘制与擦除动画
     */
    private void createAnimators() {
        // 绘制动画
        drawAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
                .setDuration(duration);

        // 擦除动画
        eraseAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
                .setDuration(duration);
    }

    /**
     * 绑定动画监听器
     */
    private void bindAnimatorListeners() {
        // 绘制动画结束后开始擦除
        drawAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                // Cancelling also ends the animator, so this check is what stops the loop after
                // detach.
                if (animating) {
                    startEraseAnimation();
                }
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });

        // 擦除动画结束后重新开始绘制动画
        eraseAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                if (animating) {
                    startDrawAnimation();
                }
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });

        // 更新动画进度
        drawAnimator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        eraseAnimator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        segmentPaint = new Paint();
        segmentPaint.setColor(getContext().getResources().getColor(R.color.defaultColor));
        segmentPaint.setStyle(Paint.Style.STROKE);
        segmentPaint.setStrokeWidth(strokeWidth);
        segmentPaint.setAntiAlias(true);

        outlinePaint = new Paint();
        outlinePaint.setColor(getContext().getResources().getColor(R.color.gray));
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3);
        outlinePaint.setAntiAlias(true);
    }

    /**
     * 构建路径
     */
    private void buildPath() {
        loopPath = new Path();
        outlinePath = new Path();
        Path tmpArcPath = new Path();
        // 内圈
        RectF innerRect = new RectF(-innerRadius, -innerRadius, innerRadius, innerRadius);
        // Starts at 45°, about (31.8, 31.8) with y pointing down, and sweeps 359° clockwise, just
        // short of a full circle.
        loopPath.addArc(innerRect, 45, 359);
        // 外圈
        RectF outerRect = new RectF(-outerRadius, -outerRadius, outerRadius, outerRadius);
        // Used only to find a point: distance 0 along this arc is its start, the 45° point at
        // radius 110, roughly (77.78, 77.78).
        tmpArcPath.addArc(outerRect, 45, -359);
        pathMeasure = new PathMeasure(tmpArcPath, false);
        float[] endPos = new float[2];
        pathMeasure.getPosTan(0, endPos, null);
        // The spoke runs from the inner arc's end out to that point, which then anchors the
        // rectangle's bottom edge.
        loopPath.lineTo(endPos[0], endPos[1]);
        loopOffsetY = endPos[1];
        // With halfWidth 110 and loopOffsetY 77.78, the rectangle spans x from -110 to 110 and y
        // from -77.78 to 77.78, and each corner gets a 40-pixel square.
        RectF rightTopRect = new RectF(-halfWidth, loopOffsetY - cornerRadius, -halfWidth + cornerRadius, loopOffsetY);
        RectF leftTopRect = new RectF(-halfWidth, -loopOffsetY, -halfWidth + cornerRadius, -(loopOffsetY - cornerRadius));
        RectF leftBottomRect = new RectF(halfWidth - cornerRadius, -loopOffsetY, halfWidth, -(loopOffsetY - cornerRadius));
        RectF rightBottomRect = new RectF(halfWidth - cornerRadius, loopOffsetY - cornerRadius, halfWidth, loopOffsetY);
        // Runs left along the bottom edge, up the left side, right along the top and down the
        // right side, turning each corner with a 90° arc. It ends back at the spoke point.
        loopPath.lineTo(-halfWidth + cornerInset, loopOffsetY);
        loopPath.arcTo(rightTopRect, 90, 90);
        loopPath.lineTo(-halfWidth, -loopOffsetY + cornerInset);
        loopPath.arcTo(leftTopRect, 180, 90);
        loopPath.lineTo(halfWidth - cornerInset, -loopOffsetY);
        loopPath.arcTo(leftBottomRect, 270, 90);
        loopPath.lineTo(halfWidth, loopOffsetY - cornerInset);
        loopPath.arcTo(rightBottomRect, 0, 90);
        loopPath.lineTo(endPos[0], endPos[1]);

        // The gray outline is a copy of the whole loop, painted under the animated stroke.
        outlinePath.set(loopPath);
    }

    /**
     * 开始绘制动画
     */
    private void startDrawAnimation() {
        state = STATE_DRAWING;
        drawAnimator.start();
    }

    /**
     * 擦除动画
     */
    public void startEraseAnimation() {
        state = STATE_ERASING;
        eraseAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // animating is already true after construction, so only a re-attach that follows a detach
        // restarts the loop here.
        if (!animating) {
            animating = true;
            startDrawAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Must be cleared before cancel: cancel also calls onAnimationEnd, whose listener would
        // otherwise start the other animator.
        animating = false;
        drawAnimator.cancel();
        eraseAnimator.cancel();
        super.onDetachedFromWindow();
    }

    /**
     * 测量视图尺寸
     * @param widthMeasureSpec 宽度
     * @param heightMeasureSpec 高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);

        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        if (widthSpecMode == MeasureSpec.AT_MOST && heightSpecMode == MeasureSpec.AT_MOST) {
            // Wrap content sizes to the shape plus stroke on both sides; loopOffsetY is set by the
            // buildPath call in init.
            widthSpecSize = (int) halfWidth * 2 + strokeWidth * 2;
            // With the default sizes, the width is 110*2+8 = 228. The height is cast before
            // doubling, giving (int)77.78*2+8 = 162.
            heightSpecSize = (int) loopOffsetY * 2 + strokeWidth * 2;
        } else if (widthSpecMode == MeasureSpec.AT_MOST) {
            widthSpecSize = (int) halfWidth * 2 + strokeWidth * 2;
            // Only the width wraps; the given height is still padded by the stroke on both sides,
            // so an exact height of 200 measures 208.
            heightSpecSize += strokeWidth * 2;
        } else if (heightSpecMode == MeasureSpec.AT_MOST) {
            widthSpecSize += strokeWidth * 2;
            heightSpecSize = (int) loopOffsetY * 2 + strokeWidth * 2;
        }

        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }

    /**
     * 视图尺寸改变时重新构建路径
     * @param w 新宽
     * @param h 新高
     * @param oldw 旧宽
     * @param oldh 旧高
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // The path is built in init and rebuilt on every size change.
        buildPath();
    }

    /**
     * 绘制
     * @param canvas Canvas
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Integer halves move the origin to the centre; a view 229 pixels wide centres at x 114.
        canvas.translate(viewWidth / 2, viewHeight / 2);
        // The outline is drawn first so the colored stroke paints over it.
        canvas.drawPath(outlinePath, outlinePaint);

        drawByState(canvas);
    }

    /**
     * 根据状态进行绘制
     * @param canvas Canvas
     */
    private void drawByState(Canvas canvas) {
        if (state == STATE_DRAWING) {
            drawProgress(canvas);
        } else if (state == STATE_ERASING){
            drawRemaining(canvas);
        }
    }

    /**
     * 动画进度
     * @param canvas Canvas
     */
    private void drawProgress(Canvas canvas) {
        // A fresh Path is needed each frame because getSegment appends to its destination.
        Path segment = new Path();
        //setPath第二个参数是forceClosed，指的是是否闭合路径，设true测量结果Path会自动闭合
        pathMeasure.setPath(loopPath, false);
        // Covers the loop from its start to progress of its length. At progress 0.5 the first half
        // is traced, starting at the inner circle's 45° point.
        pathMeasure.getSegment(0, pathMeasure.getLength() * progress, segment, true);
        canvas.drawPath(segment, segmentPaint);
    }

    /**
     * 擦除后剩余进度
     * @param canvas Canvas
     */
    private void drawRemaining(Canvas canvas) {
        // Resets the measure from the outer arc left by buildPath, so lengths here refer to the
        // loop.
        pathMeasure.setPath(loopPath, false);
        Path segment = new Path();
        // Erasing draws from progress times the length to the end, so the tail stays longest and
        // shrinks as progress rises.
        pathMeasure.getSegment(pathMeasure.getLength() * progress, pathMeasure.getLength(), segment, true);
        canvas.drawPath(segment, segmentPaint);
    }
}
