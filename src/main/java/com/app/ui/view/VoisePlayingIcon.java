package com.app.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

/**
 * The "playing" sign of read-aloud: three bars standing on the bottom of the view. After
 * {@link #start()} they rise and fall out of step; after {@link #stop()} they stand still at
 * different heights.
 */
public class VoisePlayingIcon extends View {
    private static final int BAR_COUNT = 3;
    private static final int BAR_COLOR = 0xFFE53935;
    private static final long CYCLE_MS = 900;
    /** The lowest a bar gets, as a part of the view's height. */
    private static final float MIN_LEVEL = 0.2f;
    /** The heights the bars stand at when stopped. */
    private static final float[] STILL_LEVELS = {0.5f, 0.9f, 0.65f};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBar = new RectF();
    private ValueAnimator mAnimator;
    private boolean mPlaying;
    /** Where the bars are in their cycle, 0 to 2π. */
    private float mPhase;

    public VoisePlayingIcon(Context context) {
        this(context, null);
    }

    public VoisePlayingIcon(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoisePlayingIcon(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(BAR_COLOR);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /** Starts the bars moving; nothing when they already are. */
    public void start() {
        mPlaying = true;
        startAnimator();
    }

    /** Stops the bars where they stand still. */
    public void stop() {
        mPlaying = false;
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        invalidate();
    }

    private void startAnimator() {
        if (mAnimator != null || !isAttachedToWindow())
            return;
        mAnimator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
        mAnimator.setDuration(CYCLE_MS);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mPhase = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mPlaying)
            startAnimator();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0)
            return;
        // Bars and the gaps between them are equally wide.
        float barWidth = width / (BAR_COUNT * 2 - 1);
        float radius = barWidth / 2;
        for (int i = 0; i < BAR_COUNT; i++) {
            float level;
            if (mPlaying) {
                double wave = Math.abs(Math.sin(mPhase + i * Math.PI / BAR_COUNT));
                level = MIN_LEVEL + (1 - MIN_LEVEL) * (float) wave;
            } else {
                level = STILL_LEVELS[i];
            }
            float barLeft = left + i * barWidth * 2;
            mBar.set(barLeft, top + height * (1 - level), barLeft + barWidth, top + height);
            canvas.drawRoundRect(mBar, radius, radius, mPaint);
        }
    }
}
