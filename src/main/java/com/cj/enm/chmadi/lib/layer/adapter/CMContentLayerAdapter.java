/*
 * Binds a list of content pages, each shown as either a colored text card or an image thumbnail.
 * The constructor sizes a color index table to the item list and fills it through setColorIndex.
 * getView reads that table so text cards cycle through the content_page_text_background colors. It
 * also marks the current page with an overlay and dim layer, and shows a play icon on "VOD" items.
 */
package com.cj.enm.chmadi.lib.layer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cj.enm.chmadi.lib.R;
import com.cj.enm.chmadi.lib.data.rs.item.CMPTContentItem;
import com.cj.enm.chmadi.lib.widget.CMNetworkImageView;
import com.cj.enm.chmadi.lib.widget.CMTextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CMContentLayerAdapter extends BaseAdapter {

  private ArrayList<CMPTContentItem> mItems;
  private Context mContext;
  /**
   * No setter exists, so the highlighted page stays fixed for this adapter's life.
   */
  private int mNowPosition;
  private int[] mColorIndexArray;
  private int[] mColorValueArray;

  public CMContentLayerAdapter(Context context, ArrayList<CMPTContentItem> items,
      int nowPosition) {
    mItems = items;
    mContext = context;
    mNowPosition = nowPosition;
    // Sized once from the list at construction, and filled per item by setColorIndex.
    mColorIndexArray = new int[mItems.size()];
    mColorValueArray = mContext.getResources().getIntArray(R.array.content_page_text_background);
    setColorIndex();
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
      convertView = inflater.inflate(R.layout.cm_item_pt_contents_page, parent, false);
      holder = new ViewHolder();
      holder.mIvThumbnail = (CMNetworkImageView) convertView.findViewById(R.id.iv_thumbnail);
      holder.mTvTitle = (CMTextView) convertView.findViewById(R.id.tv_title);
      holder.mIvNowPage = (ImageView) convertView.findViewById(R.id.iv_now_page);
      holder.mIvDim = (ImageView) convertView.findViewById(R.id.iv_dim);
      holder.mIvPlay = (ImageView) convertView.findViewById(R.id.iv_play);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    CMPTContentItem item = mItems.get(position);

    // mNowPosition is one-based; 0 marks no current page
    int nowPosition = mNowPosition;
    // Decrementing a local copy leaves the field unchanged for later rows. For example,
    // mNowPosition 3 marks row 2.
    if (nowPosition > 0 && --nowPosition == position) {
      holder.mIvNowPage.setVisibility(View.VISIBLE);
      holder.mIvDim.setVisibility(View.VISIBLE);
    } else {
      holder.mIvNowPage.setVisibility(View.GONE);
      holder.mIvDim.setVisibility(View.GONE);
    }

    if ("VOD".equals(item.getElementType())) {
      holder.mIvPlay.setVisibility(View.VISIBLE);
    } else {
      holder.mIvPlay.setVisibility(View.GONE);
    }

    if ("TEXT".equals(item.getElementType())) {

      holder.mTvTitle.setText(item.getDescription());
      holder.mTvTitle.setVisibility(View.VISIBLE);
      // Cancelling the thumbnail's pending load stops an image from the row's previous item from
      // covering this text card's color.
      Picasso.with(mContext).cancelRequest(holder.mIvThumbnail);
      holder.mIvThumbnail.setImageDrawable(null);
      // Looks up the color picked for this position by setColorIndex.
      holder.mIvThumbnail.setBackgroundColor(mColorValueArray[mColorIndexArray[position]]);
    } else {

      holder.mTvTitle.setVisibility(View.GONE);
      int width = mContext.getResources()
          .getDimensionPixelSize(R.dimen.item_contents_page_thumbnail_width);
      int height = mContext.getResources()
          .getDimensionPixelSize(R.dimen.item_contents_page_thumbnail_height);

      // The thumbnail is loaded at the fixed pixel size read from the dimension resources.
      holder.mIvThumbnail.downloadListItemImageFixResize(item.getImgUrl(), width, height,
          CMNetworkImageView.ViewMode.CENTER_CROP, true);
    }

    return convertView;
  }

  private class ViewHolder {
    CMNetworkImageView mIvThumbnail;
    CMTextView mTvTitle;
    ImageView mIvNowPage;
    ImageView mIvDim;
    ImageView mIvPlay;
  }

  /**
   * Numbers only the TEXT items, cycling 0 to 3, so successive text cards change color whatever
   * images lie between them. For example, types TEXT, IMAGE, TEXT, TEXT, TEXT, TEXT give 0, 0, 1,
   * 2, 3, 0. The color resource array needs at least four entries, and the index array must be as
   * long as the list.
   */
  public void setColorIndex() {
    int imgIndex = 0;
    for (int i = 0; i < mItems.size(); i++) {
      if ("TEXT".equals(mItems.get(i).getElementType())) {
        mColorIndexArray[i] = imgIndex % 4;
        imgIndex++;
      } else {
        mColorIndexArray[i] = 0;
      }
    }
  }
}
