/*
 * Binds CMPTSeriesListItem rows to the same cm_item_common_info layout as the menu list, each with
 * a thumbnail, a title and a bookmark toggle. getView loads the thumbnail at fixed resource
 * dimensions and shows the keep state. It also tags the toggle with the row position. One shared
 * click listener forwards that position to the OnBookMarkClickListener when one is set. setIsFade
 * changes the flag passed to later thumbnail loads.
 */
package com.cj.enm.chmadi.lib.layer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.enm.chmadi.lib.R;
import com.cj.enm.chmadi.lib.base.OnBookMarkClickListener;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTSeriesListItem;
import com.cj.enm.chmadi.lib.util.Utils;
import com.cj.enm.chmadi.lib.widget.CMNetworkImageView;

import java.util.ArrayList;

public class CMSeriesLayerListAdapter extends BaseAdapter {

  private ArrayList<CMPTSeriesListItem> mItems;
  private Context mContext;
  private OnBookMarkClickListener mOnBookMarkClickListener;
  /**
   * Passed to every thumbnail load in getView; stays true unless setIsFade changes it.
   */
  private boolean mIsFade = true;

  public CMSeriesLayerListAdapter(Context context, ArrayList<CMPTSeriesListItem> items) {
    mContext = context;
    mItems = items;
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

    ViewHolder holder;
    if (convertView == null) {
      LayoutInflater inflater =
          (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      convertView = inflater.inflate(R.layout.cm_item_common_info, parent, false);
      holder = new ViewHolder();
      holder.mIvThumbnail = (CMNetworkImageView) convertView.findViewById(R.id.iv_thumbnail);
      holder.mIvBookMark = (ImageView) convertView.findViewById(R.id.iv_book_mark);
      holder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    CMPTSeriesListItem item = mItems.get(position);

    holder.mTvTitle.setText(item.getTitle());
    int width = mContext.getResources()
        .getDimensionPixelSize(R.dimen.item_common_info_thumbnail_width);
    int height = mContext.getResources()
        .getDimensionPixelSize(R.dimen.item_common_info_thumbnail_height);

    holder.mIvThumbnail.downloadListItemImageFixResize(item.getThumbnailUrl(), width, height,
        CMNetworkImageView.ViewMode.CENTER_CROP, mIsFade);

    // Only "Y" shows the bookmark as on; null or any other value shows off.
    if ("Y".equals(item.getKeepYn())) {
      holder.mIvBookMark.setBackgroundResource(R.drawable.chm_series_btn_bookmark_on);
    } else {
      holder.mIvBookMark.setBackgroundResource(R.drawable.chm_series_btn_bookmark_off);
    }

    // Retagged on every bind so a reused row reports its current position, not the one it was
    // first bound to.
    holder.mIvBookMark.setTag(position);
    holder.mIvBookMark.setOnClickListener(mOnClickListener);

    return convertView;
  }

  public void setOnBookMarkClickListener(OnBookMarkClickListener onBookMarkClickListener) {
    mOnBookMarkClickListener = onBookMarkClickListener;
  }

  private class ViewHolder {
    CMNetworkImageView mIvThumbnail;
    ImageView mIvBookMark;
    TextView mTvTitle;
  }

  private View.OnClickListener mOnClickListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
      if (!Utils.isClicking()) {
        int pos = (int) v.getTag();

        // A tap made before a listener is set is dropped.
        if (mOnBookMarkClickListener != null) {
          mOnBookMarkClickListener.OnBookMarkClick(pos);
        }
      }
    }
  };

  /**
   * Affects only rows bound after the call.
   */
  public void setIsFade(boolean isFade) {
    mIsFade = isFade;
  }
}
