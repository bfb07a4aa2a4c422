/*
 * Backs a single-choice list by drawing each string with a selected or unselected radio image.
 * Only the row whose position equals the stored index shows as selected. setSelectItem changes
 * that index and asks the list to redraw.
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

public class CMRadioAdapter extends BaseAdapter{

    private Context mContext;
    private String[] mItems;
    /**
     * Position of the row drawn as selected, with a default of 0.
     */
    private int mSelectIndex = 0;

    /**
     * The items array must be non-null because getCount reads its length. The select index is not
     * range-checked, and a value outside 0 to length-1 leaves every row unselected.
     */
    public CMRadioAdapter(Context context, String[] items, int selectIndex) {
        mContext = context;
        mItems = items;
        mSelectIndex = selectIndex;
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

    /**
     * Reuses convertView and its ViewHolder tag when the list passes one in, so row views are
     * inflated only the first time. The radio image is set on every call because a recycled row
     * may still show another row's state.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.cm_item_dialog_select_type, parent, false);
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


    /**
     * Calling notifyDataSetChanged makes the list call getView again, moving the selected image to
     * the new position.
     */
    public void setSelectItem(int position) {
        mSelectIndex = position;

        notifyDataSetChanged();
    }

    public int getSelectItem() {
        return mSelectIndex;
    }

    class ViewHolder {
        CMTextView mTvTitle;
        ImageView mIvSelect;
    }
}
