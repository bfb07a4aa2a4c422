/*
 * Binds CMMyMenuListItem rows, each a thumbnail and a title, in the shared cm_item_common_info
 * layout. The type string given at construction decides whether the bookmark toggle is used. In
 * "bookmark" mode each row shows its keep state and reports taps, with the row position, to the
 * OnBookMarkClickListener. Any other mode hides the toggle. setIsFade changes the flag passed to
 * later thumbnail loads.
 */
package com.cj.enm.chmadi.lib.layer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cj.enm.chmadi.lib.R;
import com.cj.enm.chmadi.lib.base.OnBookMarkClickListener;
import com.cj.enm.chmadi.lib.data.rs.item.CMMyMenuListItem;
import com.cj.enm.chmadi.lib.util.Utils;
import com.cj.enm.chmadi.lib.widget.CMNetworkImageView;
import com.cj.enm.chmadi.lib.widget.CMTextView;

import java.util.ArrayList;

public class CMMyMenuListAdapter extends BaseAdapter {

  private ArrayList<CMMyMenuListItem> mItems;
  private Context mContext;
  private OnBookMarkClickListener mOnBookMarkClickListener;
  private String mType;
  /**
   * Passed to every thumbnail load in getView. It stays true unless setIsFade changes it, and the
   * change applies only to rows bound afterwards.
   */
  private boolean mIsFade = true;

  public CMMyMenuListAdapter(Context context, ArrayList<CMMyMenuListItem> items, String type) {
    mContext = context;
    mItems = items;
    mType = type;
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
      holder.mTvTitle = (CMTextView) convertView.findViewById(R.id.tv_title);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    CMMyMenuListItem item = mItems.get(position);

    holder.mTvTitle.setText(item.getTitle());
    int width = mContext.getResources()
        .getDimensionPixelSize(R.dimen.item_common_info_thumbnail_width);
    int height = mContext.getResources()
        .getDimensionPixelSize(R.dimen.item_common_info_thumbnail_height);

    holder.mIvThumbnail.downloadListItemImageFixResize(item.getThumbnailUrl(), width, height,
        CMNetworkImageView.ViewMode.CENTER_CROP, mIsFade);

    // mType is fixed for each adapter, so reused rows never switch mode. The bookmark branch
    // leaves visibility at the layout's own setting.
    if ("bookmark".equals(mType)) {
      if ("Y".equals(item.getKeepYn())) {
        // Only "Y" counts as kept; null or any other value shows the off state.
        holder.mIvBookMark.setBackgroundResource(R.drawable.chm_series_btn_bookmark_on);
      } else {
        holder.mIvBookMark.setBackgroundResource(R.drawable.chm_series_btn_bookmark_off);
      }
      // The position tag is read back by the click listener to identify the row.
      holder.mIvBookMark.setTag(position);
      holder.mIvBookMark.setOnClickListener(mOnClickListener);
    } else {
      holder.mIvBookMark.setVisibility(View.GONE);
    }

    return convertView;
  }

  public void setOnBookMarkClickListener(OnBookMarkClickListener onBookMarkClickListener) {
    mOnBookMarkClickListener = onBookMarkClickListener;
  }

  private class ViewHolder {
    CMNetworkImageView mIvThumbnail;
    ImageView mIvBookMark;
    CMTextView mTvTitle;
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
   * Affects only rows bound after the call, since rows already on screen keep the flag they were
   * loaded with.
   */
  public void setIsFade(boolean isFade) {
    mIsFade = isFade;
  }
}
