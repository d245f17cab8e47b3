package com.melnefen.jxttn.view.banner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melnefen.jxttn.attendance.utils.AppUtils;
import com.melnefen.jxttn.djh.bean.AdvertListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播：shows the banner picture of each ad, one at a time, and loops.
 * <p>
 * With touch enabled the pictures page by a horizontal swipe; with auto-scroll enabled the next one
 * comes every {@link #AUTO_SCROLL_DELAY_MS} ms once {@link #startScroll()} was called (paused while
 * a finger is down and while the view is detached). A tap calls the {@link OnItemClickL} with the
 * position, in the source list, of the ad shown.
 */
public class AdvertListImageBanner extends FrameLayout {
    /** Time each ad stays before auto-scroll moves on. */
    private static final long AUTO_SCROLL_DELAY_MS = 4000L;
    /** Time of a whole page's move; a partly dragged page takes its share of it. */
    private static final long PAGE_ANIMATION_MS = 400L;

    /** A tap on the banner. */
    public interface OnItemClickL {
        /** @param position position in the source list of the ad tapped */
        void onItemClick(int position);
    }

    private final List<AdvertListBean> items = new ArrayList<>();
    /**
     * The pictures before, at and after the current position, in that order. They are rotated
     * when the position moves, so only the newly exposed one needs loading.
     */
    private final ImageView[] pages = new ImageView[3];
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int minFlingVelocity;

    private int currentPosition;
    /** Horizontal shift of the pages, in px: negative while moving towards the next ad. */
    private float offset;
    private ValueAnimator pageAnimator;

    private OnItemClickL onItemClickL;
    private boolean autoScrollEnable;
    private boolean enableTouch = true;
    /** Set by startScroll: auto-scroll runs while this and autoScrollEnable are both on. */
    private boolean scrolling;

    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (canAutoScroll() && !dragging && getWidth() > 0) {
                if (pageAnimator == null) {
                    animateTo(-getWidth(), 1);
                }
                handler.postDelayed(this, AUTO_SCROLL_DELAY_MS);
            }
        }
    };

    public AdvertListImageBanner(Context context) {
        this(context, null);
    }

    public AdvertListImageBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdvertListImageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
        for (int i = 0; i < pages.length; i++) {
            ImageView page = new ImageView(context);
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.setOnClickListener(this::onPageClick);
            addView(page, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            pages[i] = page;
        }
        applyOffset();
    }

    public void setOnItemClickL(OnItemClickL onItemClickL) {
        this.onItemClickL = onItemClickL;
    }

    /** The ad at position in the source, or null when there is none there. */
    public AdvertListBean getItem(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    /**
     * The ads to show, from the first; entries that are not {@link AdvertListBean} are left out.
     * A null list shows nothing.
     */
    public void setSource(List<?> source) {
        stopPageAnimation();
        items.clear();
        if (source != null) {
            for (Object item : source) {
                if (item instanceof AdvertListBean) {
                    items.add((AdvertListBean) item);
                }
            }
        }
        currentPosition = 0;
        offset = 0;
        bindPages();
        applyOffset();
        if (scrolling) {
            restartAutoScroll();
        }
    }

    public void setAutoScrollEnable(boolean autoScrollEnable) {
        this.autoScrollEnable = autoScrollEnable;
        if (!autoScrollEnable) {
            handler.removeCallbacks(autoScrollTask);
        } else if (scrolling) {
            restartAutoScroll();
        }
    }

    /** Whether a swipe pages the banner; taps work either way. */
    public void setEnableTouch(boolean enableTouch) {
        this.enableTouch = enableTouch;
        if (!enableTouch && dragging) {
            endDrag();
            animateTo(0, 0);
        }
    }

    /** Starts auto-scroll (when enabled and there is more than one ad), counting from now. */
    public void startScroll() {
        scrolling = true;
        restartAutoScroll();
    }

    private boolean canAutoScroll() {
        return scrolling && autoScrollEnable && items.size() > 1 && isAttachedToWindow();
    }

    private boolean canSwipe() {
        return enableTouch && items.size() > 1;
    }

    private void restartAutoScroll() {
        handler.removeCallbacks(autoScrollTask);
        if (canAutoScroll()) {
            handler.postDelayed(autoScrollTask, AUTO_SCROLL_DELAY_MS);
        }
    }

    private void onPageClick(View page) {
        // Only the page in the middle is fully shown; a tap ending a page move belongs to it too.
        if (onItemClickL != null && !items.isEmpty()) {
            onItemClickL.onItemClick(currentPosition);
        }
    }

    private int wrap(int position) {
        int size = items.size();
        return ((position % size) + size) % size;
    }

    /** Loads the three pages for the current position. */
    private void bindPages() {
        for (int i = 0; i < pages.length; i++) {
            // A single ad is not loaded beside itself, as the sides stay hidden then.
            boolean shown = i == 1 ? !items.isEmpty() : items.size() > 1;
            bindPage(pages[i], shown ? items.get(wrap(currentPosition + i - 1)) : null);
        }
    }

    private void bindPage(ImageView page, AdvertListBean item) {
        String url = item == null ? null : AppUtils.getImageUrl(item.getBanner());
        if (TextUtils.isEmpty(url)) {
            Glide.with(page).clear(page);
            page.setImageDrawable(null);
        } else {
            Glide.with(page).load(url).into(page);
        }
    }

    /** Places the pages side by side, shifted by offset. */
    private void applyOffset() {
        int width = getWidth();
        for (int i = 0; i < pages.length; i++) {
            pages[i].setTranslationX((i - 1) * width + offset);
        }
        // A single ad has nothing beside it to show while the banner is still.
        boolean showSides = items.size() > 1;
        pages[0].setVisibility(showSides ? VISIBLE : INVISIBLE);
        pages[2].setVisibility(showSides ? VISIBLE : INVISIBLE);
    }

    /** Moves the current position by direction (1 next, -1 previous) once its page is in place. */
    private void shift(int direction) {
        if (direction > 0) {
            ImageView first = pages[0];
            pages[0] = pages[1];
            pages[1] = pages[2];
            pages[2] = first;
            currentPosition = wrap(currentPosition + 1);
            bindPage(pages[2], items.get(wrap(currentPosition + 1)));
        } else if (direction < 0) {
            ImageView last = pages[2];
            pages[2] = pages[1];
            pages[1] = pages[0];
            pages[0] = last;
            currentPosition = wrap(currentPosition - 1);
            bindPage(pages[0], items.get(wrap(currentPosition - 1)));
        }
        offset = 0;
        applyOffset();
    }

    /** Animates offset to target, then moves the position by direction. */
    private void animateTo(float target, final int direction) {
        stopPageAnimation();
        int width = Math.max(getWidth(), 1);
        long duration = (long) (PAGE_ANIMATION_MS * Math.min(1f, Math.abs(target - offset) / width));
        final ValueAnimator animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(Math.max(duration, 1L));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            offset = (float) animation.getAnimatedValue();
            applyOffset();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (pageAnimator == animator) {
                    pageAnimator = null;
                }
                if (!cancelled && !items.isEmpty()) {
                    shift(direction);
                }
            }
        });
        pageAnimator = animator;
        animator.start();
    }

    /** Stops a page move where it is; offset keeps the place reached. */
    private void stopPageAnimation() {
        if (pageAnimator != null) {
            ValueAnimator animator = pageAnimator;
            pageAnimator = null;
            animator.cancel();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        stopPageAnimation();
        offset = 0;
        applyOffset();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoScrollTask);
        if (pageAnimator != null) {
            // Finish the move at once, so the banner comes back on a whole page.
            pageAnimator.end();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canSwipe()) {
            return false;
        }
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                handler.removeCallbacks(autoScrollTask);
                if (pageAnimator != null) {
                    // A finger on a moving page catches it.
                    stopPageAnimation();
                    startDrag();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && isHorizontalDrag(ev)) {
                    startDrag();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    endDrag();
                    restartAutoScroll();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canSwipe()) {
            return super.onTouchEvent(ev);
        }
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                handler.removeCallbacks(autoScrollTask);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && isHorizontalDrag(ev)) {
                    startDrag();
                }
                if (dragging) {
                    float width = getWidth();
                    offset = Math.max(-width, Math.min(width, offset + ev.getX() - lastX));
                    applyOffset();
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    settle();
                }
                endDrag();
                restartAutoScroll();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    animateTo(0, 0);
                }
                endDrag();
                restartAutoScroll();
                return true;
            default:
                return true;
        }
    }

    private boolean isHorizontalDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        return dx > touchSlop && dx > dy;
    }

    private void startDrag() {
        dragging = true;
        ViewParent parent = getParent();
        if (parent != null) {
            // Keep a list or pager around the banner from taking the swipe.
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    private void endDrag() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /** After a drag: on to the next or previous ad past a third of the width or on a fling, else back. */
    private void settle() {
        float velocity = 0;
        if (velocityTracker != null) {
            velocityTracker.computeCurrentVelocity(1000);
            velocity = velocityTracker.getXVelocity();
        }
        int width = getWidth();
        if (offset < 0 && (offset < -width / 3f || velocity < -minFlingVelocity)) {
            animateTo(-width, 1);
        } else if (offset > 0 && (offset > width / 3f || velocity > minFlingVelocity)) {
            animateTo(width, -1);
        } else {
            animateTo(0, 0);
        }
    }

    private void trackVelocity(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && velocityTracker != null) {
            velocityTracker.clear();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }
}
