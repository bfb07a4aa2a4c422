/*
 * Base view holder that binds one item of type Data and forwards sub-item clicks with its current
 * adapter position. It can also turn a nested RecyclerView into a paged view, using a
 * GridPagerSnapHelper that is created lazily and kept per holder. The adapter sets or clears the
 * sub-item listener on each bind.
 */
package com.fenretra.app.lib.recyclerView;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

public abstract class BasicViewHolder<Data> extends RecyclerView.ViewHolder {
    protected View mView;
    HolderItemListener listener;
    /**
     * The helper is reused across binds of a recycled holder, and each later setup detaches it
     * before reattaching.
     */
    GridPagerSnapHelper snapHelper;

    public BasicViewHolder(View itemView) {
        super(itemView);
        this.mView = itemView;
    }

    public interface HolderItemListener {
        void onSubItemClick(int position, int subPosition);
    }

    public HolderItemListener getListener() {
        return listener;
    }

    public void setListener(HolderItemListener listener) {
        this.listener = listener;
    }

    protected void subItemClick(int subPosition) {
        if (listener != null) {
            // The position is read at click time, so it can be NO_POSITION once the holder no
            // longer maps to an item.
            listener.onSubItemClick(this.getAdapterPosition(), subPosition);
        }
    }

    public PagerSnapHelper setPagerMode(RecyclerView view) {
        return setPagerMode(view, 1);
    }

    /**
     * Generate a {@link PagerSnapHelper}
     *
     * @param view
     * @param column columns per page
     * @return
     */
    public PagerSnapHelper setPagerMode(RecyclerView view, int column) {
        if (view == null) return null;

        // Attaching a snap helper fails if the view already has a fling listener, so any existing
        // one is cleared first.
        view.setOnFlingListener(null);

        if (snapHelper == null) snapHelper = new GridPagerSnapHelper();
        else snapHelper.attachToRecyclerView(null);

        RecyclerView.LayoutManager lm = view.getLayoutManager();
        // GridLayoutManager is tested first because it subclasses LinearLayoutManager and would
        // otherwise take the linear branch.
        if (lm instanceof GridLayoutManager) {
            int orientation = ((GridLayoutManager) lm).getOrientation();
            int sc = ((GridLayoutManager) lm).getSpanCount();
            // Only horizontal grids get a new layout: a horizontal grid with 3 spans and column 2
            // gets 2 columns and 3 rows. Vertical grids attach with whatever layout the helper
            // already holds.
            if (orientation == RecyclerView.HORIZONTAL) {
                snapHelper.setColumn(column).setRow(sc);
            }
            snapHelper.attachToRecyclerView(view);

            return snapHelper;
        } else if (lm instanceof LinearLayoutManager) {
            // Linear layouts get rows and columns set before the helper is attached to the view.
            snapHelper.setColumn(column).setRow(1);
            snapHelper.attachToRecyclerView(view);
            return snapHelper;
        }

        // Other layout managers get no snapping, although the fling listener and any earlier
        // helper have already been removed.
        return null;
    }

    /**
     * @param data
     * @param position position of the data in the list during the binding.
     */
    public abstract void onBind(Data data, int position, List<Object> payloads);
}
