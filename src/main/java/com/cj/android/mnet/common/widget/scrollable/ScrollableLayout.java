/*
 * A vertical LinearLayout that scrolls itself between 0 and getMaxScrollY, which defaults to the
 * measured height of the children above the draggable view. onMeasure lays the children out taller
 * by that range, so the views below still fill the screen once the header is scrolled off. A
 * vertical drag is taken only while the layout can still move that way, and, when the finger pulls
 * down, only once the content delegate cannot scroll up. A fast enough release becomes a Scroller
 * fling stepped in computeScroll. A fling that reaches the top of the range with distance left
 * stops there and passes the rest to OnFlingOverListener. Every scroll goes through the clamping
 * scrollTo, which notifies the scroll listeners.
 */
package com.cj.android.mnet.common.widget.scrollable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * A vertical layout whose header (the children above the draggable view, e.g. a tab strip) scrolls
 * away first; then the draggable view stays at the top and the content below (a pager) scrolls on
 * its own. The content fills the height left under the draggable view.
 */
public class ScrollableLayout extends LinearLayout {

    private View mDraggableView;
    private CanScrollVerticallyDelegate mCanScrollVerticallyDelegate;
    private OnFlingOverListener mOnFlingOverListener;
    private final ArrayList<OnScrollChangedListener> mOnScrollChangedListeners = new ArrayList<>();

    private int mMaxScrollY = -1;       // set by setMaxScrollY; -1: the height of the header
    /**
     * Header height from the latest measure pass; getMaxScrollY falls back to it.
     */
    private int mHeaderHeight;
    private final Scroller mScroller;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private float mLastY;
    private float mDownY;
    private boolean mIsDragging;
    /**
     * Animation time at which the current fling began, used to work out how much of it is left.
     */
    private long mFlingStart;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setDraggableView(View view) {
        mDraggableView = view;
        requestLayout();
    }

    public void setCanScrollVerticallyDelegate(CanScrollVerticallyDelegate delegate) {
        mCanScrollVerticallyDelegate = delegate;
    }

    public void setOnFlingOverListener(OnFlingOverListener listener) {
        mOnFlingOverListener = listener;
    }

    public void addOnScrollChangedListener(OnScrollChangedListener listener) {
        mOnScrollChangedListeners.add(listener);
    }

    public void setMaxScrollY(int maxScrollY) {
        mMaxScrollY = maxScrollY;
        requestLayout();
    }

    public int getMaxScrollY() {
        // For example, a 200 px header with no max set gives 200, and setMaxScrollY(120) limits
        // the scroll to 120 even though the header is taller.
        return mMaxScrollY >= 0 ? mMaxScrollY : mHeaderHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height the parent allowed, kept so it can be reported again after the taller pass.
        int height = getMeasuredHeight();
        mHeaderHeight = headerHeight();
        // Measured again taller by the scroll range, so the weighted content fills the view once the
        // header has scrolled away. A header taller than the view was cut to it in the first pass:
        // it is measured again with the room it then gets.
        if (getMaxScrollY() > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + getMaxScrollY(), MeasureSpec.EXACTLY));
            if (headerHeight() != mHeaderHeight) {
                mHeaderHeight = headerHeight();
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + getMaxScrollY(), MeasureSpec.EXACTLY));
            }
            // Reports the original height while the children keep the taller layout; a 1000 px
            // view with a 200 px range lays its children out over 1200 px.
            setMeasuredDimension(getMeasuredWidth(), height);
        }
        // A smaller header or a lower max pulls the current scroll back into range.
        if (getScrollY() > getMaxScrollY()) {
            scrollTo(0, getMaxScrollY());
        }
    }

    /** The measured height of the children above the draggable view. */
    private int headerHeight() {
        int header = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children from the draggable view down are not part of the header.
            if (child == mDraggableView) {
                break;
            }
            // GONE children take no space; margins count because they move where the draggable
            // view starts.
            if (child.getVisibility() != GONE) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                header += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            }
        }
        return header;
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamps y to 0..max and ignores x, so the layout never scrolls sideways; View.scrollBy
        // also lands here.
        int newY = Math.max(0, Math.min(y, getMaxScrollY()));
        int oldY = getScrollY();
        super.scrollTo(0, newY);
        // Listeners hear only real changes, not, for example, a drag pressed against the end of
        // the range.
        if (newY != oldY) {
            for (OnScrollChangedListener listener : mOnScrollChangedListeners) {
                listener.onScrollChanged(newY, oldY, getMaxScrollY());
            }
        }
    }

    private boolean canContentScrollUp() {
        return mCanScrollVerticallyDelegate != null && mCanScrollVerticallyDelegate.canScrollVertically(-1);
    }

    /** Whether this layout takes a vertical move of dy (positive: finger moves up). */
    private boolean takesMove(float dy) {
        // Finger moving up: the move is taken while the header is not fully scrolled away.
        if (dy > 0) {
            return getScrollY() < getMaxScrollY();
        }
        // Finger moving down: the move is taken only while the header is partly hidden and the
        // content cannot scroll up, so the content returns to its top first; with no delegate, the
        // content counts as unable to scroll up.
        return dy < 0 && getScrollY() > 0 && !canContentScrollUp();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mIsDragging = false;
                // A touch stops a running fling, so the layout stays where the finger caught it.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, so small moves add up until they pass the touch
                // slop.
                float dy = mDownY - ev.getY();
                if (Math.abs(dy) > mTouchSlop && takesMove(dy)) {
                    mIsDragging = true;
                    mLastY = ev.getY();
                }
                break;
            default:
                break;
        }
        // Once this is true, the rest of the gesture comes to onTouchEvent and the child that had
        // it receives a cancel.
        return mIsDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                // Claims the gesture when no child took the down event.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The change since the last event; positive when the finger moves up, which raises
                // the scroll y.
                float dy = mLastY - ev.getY();
                mLastY = ev.getY();
                if (takesMove(dy)) {
                    scrollBy(0, (int) dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                // Negated so that a finger moving up gives a positive velocity, matching the
                // scroll direction.
                int velocity = (int) -mVelocityTracker.getYVelocity();
                if (Math.abs(velocity) > mMinFlingVelocity) {
                    fling(velocity);
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                mIsDragging = false;
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                return true;
            default:
                return true;
        }
    }

    private void fling(int velocityY) {
        mFlingStart = AnimationUtils.currentAnimationTimeMillis();
        // No x movement and unbounded y limits: the range is enforced by scrollTo and
        // computeScroll, not by the Scroller.
        mScroller.fling(0, getScrollY(), 0, velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
        // Starts the frames in which computeScroll advances the fling.
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int y = mScroller.getCurrY();
            // Only a fling headed past the end of the range hands over; one that would stop inside
            // it runs to its end here.
            if (y >= getMaxScrollY() && mScroller.getFinalY() > getMaxScrollY()) {
                // The header is gone: the rest of the fling goes to the content.
                scrollTo(0, getMaxScrollY());
                // For example, a fling from 50 toward 900 with max 200, read at 210, hands 690 px
                // to the listener.
                int rest = mScroller.getFinalY() - y;
                // Time still left of the fling's total duration, floored at 0 below in case this
                // frame comes late.
                long duration = mScroller.getDuration() - (AnimationUtils.currentAnimationTimeMillis() - mFlingStart);
                mScroller.abortAnimation();
                if (mOnFlingOverListener != null) {
                    mOnFlingOverListener.onFlingOver(rest, Math.max(0, duration));
                }
                return;
            }
            scrollTo(0, y);
            // A downward fling stops once it reaches 0 instead of running on against the clamp.
            if (y <= 0 && mScroller.getFinalY() < 0) {
                mScroller.abortAnimation();
                return;
            }
            // Asks for the next frame while the fling goes on.
            postInvalidateOnAnimation();
        }
    }
}
