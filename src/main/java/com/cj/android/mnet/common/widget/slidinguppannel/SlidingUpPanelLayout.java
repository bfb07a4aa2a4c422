/*
 * Wraps the library panel layout with older-style calls. setPanelSlideListener adapts a
 * five-method listener to the library's slide listener, turning each state change into the
 * matching callback, and keeps at most one such adapter registered. The remaining methods map
 * collapse, expand, hide, show and touch enabling onto setPanelState, setAnchorPoint and
 * setTouchEnabled.
 */
package com.cj.android.mnet.common.widget.slidinguppannel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The sliding up panel (com.sothree.slidinguppanel) under the app's name, with the older panel calls
 * and the older per-state listener its callers use.
 */
public class SlidingUpPanelLayout extends com.sothree.slidinguppanel.SlidingUpPanelLayout {

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);

        void onPanelHidden(View panel);
    }

    /**
     * The adapter now registered with the library, kept so the next call can remove it.
     */
    private com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener mSlideListener;

    public SlidingUpPanelLayout(Context context) {
        super(context);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPanelSlideListener(final PanelSlideListener listener) {
        // The earlier adapter is unregistered first, so a new listener replaces the old one
        // instead of adding to it; passing null only removes it.
        if (mSlideListener != null) {
            removePanelSlideListener(mSlideListener);
            mSlideListener = null;
        }
        if (listener == null) {
            return;
        }
        mSlideListener = new com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                listener.onPanelSlide(panel, slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, PanelState previousState, PanelState newState) {
                // Only the four named states reach the listener; every other state is ignored.
                switch (newState) {
                    case EXPANDED:
                        listener.onPanelExpanded(panel);
                        break;
                    case COLLAPSED:
                        listener.onPanelCollapsed(panel);
                        break;
                    case ANCHORED:
                        listener.onPanelAnchored(panel);
                        break;
                    case HIDDEN:
                        listener.onPanelHidden(panel);
                        break;
                    default:
                        break;
                }
            }
        };
        addPanelSlideListener(mSlideListener);
    }

    public void setSlidingEnabled(boolean enabled) {
        setTouchEnabled(enabled);
    }

    public void collapsePanel() {
        setPanelState(PanelState.COLLAPSED);
    }

    /** Slides the panel open to the given offset: fully at 1, else held at that anchor. */
    public void expandPanel(float slideOffset) {
        // For example, 0.5 sets the anchor to half and parks the panel there, while 1 or more
        // opens it fully.
        if (slideOffset < 1.0f) {
            setAnchorPoint(slideOffset);
            setPanelState(PanelState.ANCHORED);
        } else {
            setPanelState(PanelState.EXPANDED);
        }
    }

    public void hidePanel() {
        setPanelState(PanelState.HIDDEN);
    }

    public void showPanel() {
        // Showing only leaves the hidden state; a collapsed, expanded or anchored panel stays
        // where it is.
        if (getPanelState() == PanelState.HIDDEN) {
            setPanelState(PanelState.COLLAPSED);
        }
    }

    public boolean isPanelExpanded() {
        return getPanelState() == PanelState.EXPANDED;
    }

    public boolean isPanelAnchored() {
        return getPanelState() == PanelState.ANCHORED;
    }
}
