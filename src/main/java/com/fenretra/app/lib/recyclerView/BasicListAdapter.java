/*
 * Base RecyclerView adapter that keeps an untyped item list and leaves holder creation to
 * subclasses. All binding happens in the payload overload of onBindViewHolder, which fires an
 * end-of-list callback, wires or clears the click listeners, and passes the item to the holder's
 * onBind; the two-argument overload does nothing. The list mutators change the list in place and
 * then notify the adapter.
 */
package com.fenretra.app.lib.recyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class BasicListAdapter extends RecyclerView.Adapter<BasicViewHolder> {
    public static final String TAG = "BasicListAdapter";

    protected Context               mContext;
    private   OnViewHolderListener  mOnViewHolderListener;
    private   OnViewHolderClickListener mOnViewHolderClickListener;

    public void setOnViewHolderClickListener(OnViewHolderClickListener onViewHolderClickListener) {
        this.mOnViewHolderClickListener = onViewHolderClickListener;
    }

    public void setOnViewHolderListener(OnViewHolderListener onViewHolderListener) {
        this.mOnViewHolderListener = onViewHolderListener;
    }

    /**
     * The list is held by reference, not copied: setData stores the caller's list, and addData,
     * removeData, clearData and sort then mutate that same object, so it must be mutable.
     */
    private List mList;

    public Context getContext() {
        return mContext;
    }

    public BasicListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public BasicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return doCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final BasicViewHolder holder, final int position) {

    }

    @Override
    public void onBindViewHolder(final BasicViewHolder holder, final int position, List<Object> payloads) {

        if (mOnViewHolderListener != null) {
            // This fires on every bind of the final position, including payload rebinds; with 10
            // items it fires whenever position 9 binds.
            if (position == getItemCount() - 1)
                mOnViewHolderListener.onRequestedLastItem();
        }

        if (mOnViewHolderClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind, because
                    // items may have moved since; NO_POSITION means the holder no longer maps to
                    // an item, so the click is dropped.
                    int current = holder.getAdapterPosition();
                    if (current != RecyclerView.NO_POSITION)
                        mOnViewHolderClickListener.onItemClick(current);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int current = holder.getAdapterPosition();
                    // Returning false leaves the long press unconsumed when the holder no longer
                    // maps to an item.
                    if (current == RecyclerView.NO_POSITION) return false;
                    return mOnViewHolderClickListener.onItemLongClick(current);
                }
            });
            holder.setListener(new BasicViewHolder.HolderItemListener() {
                @Override
                public void onSubItemClick(int position, int subPosition) {
                    mOnViewHolderClickListener.onSubItemClick(position, subPosition);
                }
            });
        } else {
            // Holders are recycled, so listeners from an earlier bind must be cleared here or they
            // would keep firing.
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnLongClickListener(null);
            holder.setListener(null);
        }

        holder.onBind(getItem(position), position, payloads);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which is the state before setData is first called.
        return mList == null ? 0 : mList.size();
    }

    abstract protected BasicViewHolder doCreateViewHolder(ViewGroup parent, int viewType);

    public void setData(List<?> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void addData(List<?> list) {
        if (mList == null) {
            setData(list);
        } else {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void removeData(int index) {
        // An index at or past the size is ignored; notifyItemRemoved updates just that row instead
        // of the whole list.
        if (mList != null && mList.size() > index) {
            mList.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void clearData() {
        if (mList != null) {
            mList.clear();
            notifyDataSetChanged();
        }
    }

    public Object getItem(int index) {
        // Returns null instead of throwing when the list is null or the index is at or past its
        // size.
        if (mList == null || mList.size() <= index) return null;
        else return mList.get(index);
    }

    public List getAllItem() {
        return mList;
    }

    public void sort(Comparator comparator) {
        // The list is sorted in place with a raw comparator, which must accept whatever element
        // type the list holds.
        if (mList == null) return;
        Collections.sort(mList, comparator);
        notifyDataSetChanged();
    }

    public View inflateLayout(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(getContext()).inflate(layoutId, parent, /*Do not attach to the parent layout. */false);
    }

    /**
     * Called whenever the last position is bound; see the bind step for how often that happens.
     */
    public interface OnViewHolderListener {
        void onRequestedLastItem();
    }

    /**
     * Receives adapter positions read at click time; sub-item clicks also carry an index chosen by
     * the holder.
     */
    public interface OnViewHolderClickListener {
        void onItemClick(int position);

        void onSubItemClick(int position, int subPosition);

        boolean onItemLongClick(int position);
    }
}
