// Stand-in for ConsecutiveScroller (com.donkingliang.consecutivescroller), which no registry serves: the members the app uses.
package com.donkingliang.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingParent3;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;

/**
 * A vertical layout whose children scroll as one page, like a ScrollView with several children.
 * Each child is as tall as its content (a match_parent child is as tall as the layout), so a
 * WebView or a wrap_content RecyclerView is laid out whole and moves with the rest. Drags and
 * flings on the layout scroll it; a nested-scrolling child (RecyclerView) scrolls itself first
 * and hands what it cannot use to the layout.
 */
public class ConsecutiveScrollerLayout extends ViewGroup implements NestedScrollingParent3 {

    /** Called on every change of the vertical scroll position, with the new and the old one. */
    public interface OnVerticalScrollChangeListener {
        void onScrollChange(View v, int scrollX, int scrollY, int oldScrollY);
    }

    private final OverScroller scroller;
    private final NestedScrollingParentHelper parentHelper = new NestedScrollingParentHelper(this);
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private OnVerticalScrollChangeListener onVerticalScrollChangeListener;
    /** Height of the children with their margins, without the layout's padding. */
    private int contentHeight;
    private boolean dragging;
    private float lastY;
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;

    public ConsecutiveScrollerLayout(Context context) {
        this(context, null);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        setVerticalScrollBarEnabled(true);
    }

    public void setOnVerticalScrollChangeListener(OnVerticalScrollChangeListener listener) {
        this.onVerticalScrollChangeListener = listener;
    }

    /** True when the layout cannot scroll further down (also when everything fits). */
    public boolean isScrollBottom() {
        return getScrollY() >= getScrollRange();
    }

    /**
     * Scrolls so that the top of the view is at the top of the layout, or as far as the content
     * allows. The view may be a child or any view inside one; any other view is ignored.
     */
    public void scrollToChild(View view) {
        int top = offsetInContent(view);
        if (top < 0)
            return;
        if (!scroller.isFinished())
            scroller.abortAnimation();
        scrollTo(getScrollX(), top - getPaddingTop());
    }

    /** Top of the view in this layout's content, or -1 when it is not inside this layout. */
    private int offsetInContent(View view) {
        int top = 0;
        View current = view;
        while (current != null && current != this) {
            top += current.getTop();
            ViewParent parent = current.getParent();
            if (!(parent instanceof View))
                return -1;
            current = (View) parent;
            if (current != this)
                top -= current.getScrollY();
        }
        return current == this ? top : -1;
    }

    private int getScrollRange() {
        int viewport = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0, contentHeight - viewport);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int total = 0;
        int maxWidth = 0;
        int childState = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec,
                    horizontalPadding + lp.leftMargin + lp.rightMargin, lp.width);
            int childHeightSpec;
            if (lp.height == LayoutParams.MATCH_PARENT && heightMode != MeasureSpec.UNSPECIFIED) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(
                        Math.max(0, heightSize - verticalPadding - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY);
            } else if (lp.height >= 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else {
                // In this stub, a wrap_content child such as a RecyclerView or WebView is measured
                // without a height limit and laid out whole, so the layout moves it as one block;
                // ConsecutiveScroller itself instead keeps a scrollable child within the layout's
                // height and scrolls that child's own content in turn with the page.
                childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            child.measure(childWidthSpec, childHeightSpec);
            total += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            childState = combineMeasuredStates(childState, child.getMeasuredState());
        }
        contentHeight = total;
        int width = Math.max(maxWidth + horizontalPadding, getSuggestedMinimumWidth());
        int height = Math.max(total + verticalPadding, getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSizeAndState(width, widthMeasureSpec, childState),
                resolveSizeAndState(height, heightMeasureSpec, childState << MEASURED_HEIGHT_STATE_SHIFT));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            top += lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight() + lp.bottomMargin;
        }
        // Content that got shorter must not leave the layout scrolled past its end.
        if (getScrollY() > getScrollRange())
            scrollTo(getScrollX(), getScrollRange());
    }

    @Override
    public void scrollTo(int x, int y) {
        int clamped = Math.max(0, Math.min(y, getScrollRange()));
        if (x != getScrollX() || clamped != getScrollY())
            super.scrollTo(x, clamped);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onVerticalScrollChangeListener != null && t != oldt)
            onVerticalScrollChangeListener.onScrollChange(this, l, t, oldt);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(getScrollX(), scroller.getCurrY());
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void fling(int velocityY) {
        int range = getScrollRange();
        if (range <= 0)
            return;
        // In this stub, a fling moves only the layout's own scroll position and stops at either
        // end of the range; it is never passed on to a scrolling child.
        scroller.fling(getScrollX(), getScrollY(), 0, velocityY, 0, 0, 0, range);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    protected int computeVerticalScrollRange() {
        int viewport = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(contentHeight, viewport);
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return Math.max(0, getScrollY());
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && dragging)
            return true;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                activePointerId = ev.getPointerId(0);
                obtainVelocityTracker().clear();
                velocityTracker.addMovement(ev);
                // A touch during a fling stops it and keeps the gesture for the layout.
                dragging = !scroller.isFinished();
                if (dragging)
                    scroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(activePointerId);
                if (index < 0)
                    break;
                float y = ev.getY(index);
                if (Math.abs(y - lastY) > touchSlop
                        && (getNestedScrollAxes() & ViewCompat.SCROLL_AXIS_VERTICAL) == 0) {
                    startDrag();
                    lastY = y;
                    obtainVelocityTracker().addMovement(ev);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        obtainVelocityTracker().addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                    startDrag();
                }
                lastY = ev.getY();
                activePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(activePointerId);
                if (index < 0)
                    break;
                float y = ev.getY(index);
                float delta = lastY - y;
                if (!dragging && Math.abs(delta) > touchSlop) {
                    startDrag();
                    lastY += delta > 0 ? -touchSlop : touchSlop;
                }
                if (dragging) {
                    int dy = Math.round(lastY - y);
                    lastY -= dy;
                    scrollTo(getScrollX(), getScrollY() + dy);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                int index = ev.getActionIndex();
                lastY = ev.getY(index);
                activePointerId = ev.getPointerId(index);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                onSecondaryPointerUp(ev);
                int index = ev.findPointerIndex(activePointerId);
                if (index >= 0)
                    lastY = ev.getY(index);
                break;
            }
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocityY = (int) velocityTracker.getYVelocity(activePointerId);
                    if (Math.abs(velocityY) > minFlingVelocity)
                        fling(-velocityY);
                }
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                break;
            default:
                break;
        }
        return true;
    }

    private void startDrag() {
        dragging = true;
        ViewParent parent = getParent();
        if (parent != null)
            parent.requestDisallowInterceptTouchEvent(true);
    }

    private void endDrag() {
        dragging = false;
        activePointerId = MotionEvent.INVALID_POINTER_ID;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        int index = ev.getActionIndex();
        if (ev.getPointerId(index) == activePointerId) {
            int newIndex = index == 0 ? 1 : 0;
            lastY = ev.getY(newIndex);
            activePointerId = ev.getPointerId(newIndex);
            if (velocityTracker != null)
                velocityTracker.clear();
        }
    }

    private VelocityTracker obtainVelocityTracker() {
        if (velocityTracker == null)
            velocityTracker = VelocityTracker.obtain();
        return velocityTracker;
    }

    // ---- nested scrolling: a scrolling child passes on what it does not use ----

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes) {
        return onStartNestedScroll(child, target, axes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        parentHelper.onNestedScrollAccepted(child, target, axes, type);
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes) {
        onNestedScrollAccepted(child, target, axes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        parentHelper.onStopNestedScroll(target, type);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target) {
        onStopNestedScroll(target, ViewCompat.TYPE_TOUCH);
    }

    /** Moving up, the layout first brings the scrolling child's top to its own top. */
    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        if (dy <= 0)
            return;
        int room = offsetInContent(target) - getPaddingTop() - getScrollY();
        if (room > 0) {
            int old = getScrollY();
            scrollTo(getScrollX(), old + Math.min(dy, room));
            consumed[1] += getScrollY() - old;
        }
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        onNestedPreScroll(target, dx, dy, consumed, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed, int type, @NonNull int[] consumed) {
        int old = getScrollY();
        scrollTo(getScrollX(), old + dyUnconsumed);
        consumed[1] += getScrollY() - old;
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed, int type) {
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, new int[2]);
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed) {
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        if (consumed)
            return false;
        fling((int) velocityY);
        return true;
    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }

    // ---- layout params: children take margins ----

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // In this stub, children get plain margin params, so only width, height and margins are
        // read from XML; ConsecutiveScroller's own LayoutParams also read attributes such as
        // sticky and consecutive, which have no effect here.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        if (p instanceof MarginLayoutParams)
            return new MarginLayoutParams((MarginLayoutParams) p);
        return new MarginLayoutParams(p);
    }
}
