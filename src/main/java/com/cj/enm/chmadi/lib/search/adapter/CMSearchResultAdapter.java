/*
 * Shows search results as list rows, each with a title, a series name and a thumbnail. getView
 * inflates a row only when the list has no recycled view to pass in. It stores that row's child
 * views in a ViewHolder kept in the row's tag, so a reused row is rebound without looking its
 * views up again. Every bind fills both texts from the item at that position and requests the
 * thumbnail at the fixed size given by the dimension resources.
 */
package com.cj.enm.chmadi.lib.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cj.enm.chmadi.lib.R;
import com.cj.enm.chmadi.lib.data.rs.item.CMSearchResultItem;
import com.cj.enm.chmadi.lib.widget.CMNetworkImageView;
import com.cj.enm.chmadi.lib.widget.CMTextView;

import java.util.ArrayList;

public class CMSearchResultAdapter extends BaseAdapter {

    /**
     * The constructor replaces this with the caller's list reference, so count, item and row
     * lookups all read that same list.
     */
    private ArrayList<CMSearchResultItem> mItems = new ArrayList<>();
    private Context mContext;


    public CMSearchResultAdapter(Context context, ArrayList<CMSearchResultItem> items) {
        mItems = items;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder mViewHolder = null;

        // A null convertView means no recycled row is available. Passing false for attachToRoot
        // takes layout params from the parent but leaves adding the row to the list.
        if (convertView == null) {
            convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.cm_item_search_result, parent, false);

            mViewHolder = new ViewHolder();
            mViewHolder.mIvThumbnail = (CMNetworkImageView) convertView.findViewById(R.id.iv_thumbnail);
            mViewHolder.mTvTitle = (CMTextView) convertView.findViewById(R.id.tv_title);
            mViewHolder.mTvSubTitle = (CMTextView) convertView.findViewById(R.id.tv_sub_title);

            // The holder is kept on the row so the else branch can reuse it when the list recycles
            // this view.
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        final CMSearchResultItem item = mItems.get(position);
        mViewHolder.mTvTitle.setText(item.getTitle());
        mViewHolder.mTvSubTitle.setText(item.getSeriesName());

        // Both sizes are read in pixels for the current density on every bind and passed with
        // CENTER_CROP to the thumbnail download.
        int width = mContext.getResources().getDimensionPixelSize(R.dimen.item_search_thumbnail_width);
        int height = mContext.getResources().getDimensionPixelSize(R.dimen.item_search_thumbnail_height);
        mViewHolder.mIvThumbnail.downloadListItemImageFixResize(item.getThumbnailUrl(), width, height, CMNetworkImageView.ViewMode.CENTER_CROP, true);
        return convertView;
    }

    private class ViewHolder {
        CMNetworkImageView mIvThumbnail;
        CMTextView mTvTitle;
        CMTextView mTvSubTitle;
    }

    public interface OnCMItemClickListener {
        void OnCMItemClick(int position);
    }

}
