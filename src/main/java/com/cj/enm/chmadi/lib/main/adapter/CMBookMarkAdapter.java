/*
 * Adapts a list of CMMyMenuListItem bookmarks for an AdapterView, binding a thumbnail, a dim
 * overlay and a title per row. getView inflates a row only when no recycled view is offered. It
 * keeps the looked-up child views in a ViewHolder stored as the row's tag, so a reused row skips
 * the findViewById calls. Because rows are reused, every branch below sets each view's content and
 * visibility again.
 */
package com.cj.enm.chmadi.lib.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cj.enm.chmadi.lib.R;
import com.cj.enm.chmadi.lib.data.rs.item.CMMyMenuListItem;
import com.cj.enm.chmadi.lib.util.Utils;
import com.cj.enm.chmadi.lib.widget.CMNetworkImageView;
import com.cj.enm.chmadi.lib.widget.CMTextView;

import java.util.ArrayList;

public class CMBookMarkAdapter extends BaseAdapter {

    private ArrayList<CMMyMenuListItem> mItems;
    private Context mContext;

    public CMBookMarkAdapter(Context context, ArrayList<CMMyMenuListItem> items) {
        this.mItems = items;
        this.mContext = context;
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
        // Every row reports the id 0; the id is not derived from the item.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // without adding it, since the list adds rows itself.
            convertView = inflater.inflate(R.layout.cm_item_main_book_mark, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.mIvThumbnail = (CMNetworkImageView)convertView.findViewById(R.id.iv_thumbnail);
            viewHolder.mTvTitle = (CMTextView)convertView.findViewById(R.id.tv_title);
            viewHolder.mIvDim = (ImageView) convertView.findViewById(R.id.iv_dim);

            // The tag is what lets the else branch recover the holder from a recycled row.
            convertView.setTag(viewHolder);

        } else {
            // view reuse
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both sizes are fixed resource dimensions, converted to whole pixels, and are the same
        // for every row.
        int thumbnailWidth = mContext.getResources().getDimensionPixelSize(R.dimen.item_main_book_mark_thumbnail_width);
        int thumbnailHeight = mContext.getResources().getDimensionPixelSize(R.dimen.item_main_book_mark_thumbnail_height);

        // A contentId of "-1" marks a placeholder entry. A real entry (an id other than "-1",
        // with a thumbnail) loads its thumbnail, center-cropped to the fixed bookmark size, and
        // shows the dim overlay. Every other row shows the no_bookmark_img drawable with the dim
        // overlay hidden.
        if(!Utils.isStringEmpty(mItems.get(position).getContentId())
                && !"-1".equals(mItems.get(position).getContentId())
                && !Utils.isStringEmpty(mItems.get(position).getThumbnailUrl())) {
            viewHolder.mIvThumbnail.downloadListItemImageFixResize(mItems.get(position).getThumbnailUrl(),thumbnailWidth, thumbnailHeight, CMNetworkImageView.ViewMode.CENTER_CROP, true);
            viewHolder.mIvDim.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.mIvThumbnail.downloadImage("", R.drawable.no_bookmark_img);
            viewHolder.mIvDim.setVisibility(View.GONE);
        }

        // An empty title is written as "" rather than skipped, so a reused row does not keep the
        // previous item's title.
        if(!Utils.isStringEmpty(mItems.get(position).getTitle())) {
            viewHolder.mTvTitle.setText(mItems.get(position).getTitle());
        }
        else viewHolder.mTvTitle.setText("");

        return convertView;
    }

    private class ViewHolder {
        CMNetworkImageView mIvThumbnail;
        LinearLayout mLlItem;
        CMTextView mTvTitle;
        ImageView mIvDim;


    }
}
