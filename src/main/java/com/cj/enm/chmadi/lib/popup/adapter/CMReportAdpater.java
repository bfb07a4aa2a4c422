/*
 * Same single-choice drawing as CMRadioAdapter but inflates the report row layout. The selected
 * index starts at 0, so the first row shows as selected until setSelectItem is called.
 * setSelectItem stores the new index and calls notifyDataSetChanged so visible rows redraw their
 * radio image.
 */
package com.cj.enm.chmadi.lib.popup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cj.enm.chmadi.lib.R;
import com.cj.enm.chmadi.lib.widget.CMTextView;

/**
 * <개요>
 *      일반 list 형태 신고 팝업에 사용되는 adapter
 */

public class CMReportAdpater extends BaseAdapter {
    protected String[] mItems;
    private Context mContext;
    /**
     * Starts at 0 with no constructor argument, so the first entry is preselected.
     */
    private int mSelectIndex = 0;

    protected LayoutInflater inflater;

    /**
     * The items array must be non-null; getCount and getItem read it directly, and getItem throws
     * ArrayIndexOutOfBoundsException for out-of-range positions.
     */
    public CMReportAdpater(Context context, String[] items) {
        mItems = items;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mItems.length;
    }

    @Override
    public String getItem(int position) {
        return mItems[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelectItem(int position) {
        mSelectIndex = position;

        notifyDataSetChanged();
    }

    public int getSelectItem() {
        return mSelectIndex;
    }

    /**
     * Inflates a row only when no recycled view is given and otherwise reads the cached ViewHolder
     * from the view's tag. Both branches reset the image, so stale selection from a reused row is
     * overwritten.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.cm_item_dialog_icon_report, parent, false);
            holder = new ViewHolder();
            holder.mTvTitle = (CMTextView) convertView.findViewById(R.id.tv_title);
            holder.mIvSelect = (ImageView) convertView.findViewById(R.id.iv_select);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String item = getItem(position);

        holder.mTvTitle.setText(item);

        if (mSelectIndex == position) {
            holder.mIvSelect.setBackgroundResource(R.drawable.alert_radiobt_sel);
        } else {
            holder.mIvSelect.setBackgroundResource(R.drawable.alert_radiobt_nor);
        }

        return convertView;
    }

    class ViewHolder {
        CMTextView mTvTitle;
        ImageView mIvSelect;
    }
}
