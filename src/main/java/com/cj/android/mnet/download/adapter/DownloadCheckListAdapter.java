/*
 * Binds rows of a download checklist: each row shows an item's album art, song and artist names,
 * an adult badge, and a status area chosen from the item's download, price, purchase and free
 * flags. The inflater, context and data list fields come from the base adapter; the constructor
 * stores the caller's list and a removal listener, and getItemView reads that list by position.
 * Tapping a row's delete icon only reports the position to the listener, and the adapter itself
 * removes nothing.
 */
package com.cj.android.mnet.download.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.dataset.MusicPlayItem;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class DownloadCheckListAdapter extends BaseListAdapter {

    /**
     * Callback for the row's delete icon; the index is the row position as of the last bind of
     * that row.
     */
    public interface ItemChangeListener {
        /**
         * 아이템 삭제
         */
        void doItemRemove(int index);
    }

    /**
     * Caches a row's child views in the row's tag so recycled rows skip findViewById.
     */
    private class ViewHolder {
        private DownloadImageView mImageThumb = null;
        private TextView mTextTitle = null;
        private TextView mTextSubTitle = null;
        private TextView mTextPrice = null;
        private TextView mTextDownCount = null;
        private ImageView mImgDownCount = null;
        private ImageView mImageAdult = null;
        private ImageView mImageDel = null;
    }

    /**
     * May be null, in which case delete taps do nothing.
     */
    ItemChangeListener mListener;

    public DownloadCheckListAdapter(Context context, ArrayList<? extends MSBaseDataSet> dataList, ItemChangeListener listener) {

        super(context);
        mListener = listener;
        // The wildcard list is cast, not copied, so the adapter reads the caller's own list; every
        // element must be a MusicPlayItem because rows cast them at bind time.
        mDataList = (ArrayList<MSBaseDataSet>) dataList;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        // A row is inflated only when no recycled view is given; otherwise the holder stored in
        // its tag is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.download_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mImageThumb = (DownloadImageView)convertView.findViewById(R.id.image_music_thumb);
            viewHolder.mTextTitle = (TextView)convertView.findViewById(R.id.text_item_title);
            viewHolder.mTextSubTitle = (TextView)convertView.findViewById(R.id.text_item_sub_title);
            viewHolder.mImageAdult = (ImageView)convertView.findViewById(R.id.image_adult_icon);
            viewHolder.mImageAdult.setVisibility(View.GONE);
            viewHolder.mTextPrice = (TextView)convertView.findViewById(R.id.text_price);
            viewHolder.mTextDownCount = (TextView)convertView.findViewById(R.id.down_count);
            viewHolder.mImgDownCount = (ImageView)convertView.findViewById(R.id.down_count_img);
            viewHolder.mImageDel = (ImageView)convertView.findViewById(R.id.image_item_del);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        MusicPlayItem playItem = (MusicPlayItem) mDataList.get(position);
        if (playItem != null) {
            // The thumbnail URL is built from the album id at size "160".
            viewHolder.mImageThumb.downloadImage(MSMnetImageUrlGen.getAlbumImageUrl(playItem.getAlbumId(), "160", null));
            viewHolder.mTextTitle.setText(playItem.getSongName());
            viewHolder.mTextSubTitle.setText(playItem.getArtistName());

            // A fresh listener is set on every bind so a recycled row reports its current
            // position, not the one it was first built for.
            viewHolder.mImageDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (mListener != null) {
                        mListener.doItemRemove(position);
                    }
                }
            });

            // Only the exact flag "Y" shows the badge; both branches set visibility because a
            // recycled row keeps the last item's state.
            if ("Y".equals(playItem.getFlagAdult())) {
                viewHolder.mImageAdult.setVisibility(View.VISIBLE);
            }
            else {
                viewHolder.mImageAdult.setVisibility(View.GONE);
            }

            // Both count views are hidden first so only the plain free-download branch below can
            // show one; otherwise a recycled row could keep a count from an earlier item.
            viewHolder.mImgDownCount.setVisibility(View.GONE);
            viewHolder.mTextDownCount.setVisibility(View.GONE);

            if (playItem.isDownloadEnable()) {

                // 유료곡인 경우
                if (playItem.getPrice() > 0) {
                    // Paid items already bought show the redownload label instead of a price.
                    if (playItem.isBuy()) {

                        viewHolder.mTextPrice.setText(R.string.download_ticket_redownload);
                    }
                    else {
                        // Groups thousands, e.g. a price of 12000 becomes "12,000", which is then
                        // inserted into the money label.
                        DecimalFormat df = new DecimalFormat("###,###");
                        String price = df.format(playItem.getPrice());
                        viewHolder.mTextPrice.setText(mContext.getString(R.string.download_ticket_money_label, price));
                    }

                    viewHolder.mTextPrice.setVisibility(View.VISIBLE);
                }
                // 무료곡인 경우
                else {
                    // 구매한 컨텐츠
                    if (playItem.isBuy()) {
                        viewHolder.mImgDownCount.setVisibility(View.GONE);
                        viewHolder.mTextPrice.setText(R.string.download_ticket_redownload);
                        viewHolder.mTextPrice.setVisibility(View.VISIBLE);
                    }
                    // 보너스곡 등 일반적인 무료곡
                    else {
                        // Free flag 2 shows the free label instead of any download count.
                        if (playItem.getFreeFlag() == 2) {
                            viewHolder.mImgDownCount.setVisibility(View.GONE);
                            viewHolder.mTextPrice.setText(R.string.download_ticket_free);
                            viewHolder.mTextPrice.setVisibility(View.VISIBLE);
                        }
                        else {
                            // 일반 다운로드
                            if (playItem.getDownCount() > 3) {
                                viewHolder.mTextDownCount.setVisibility(View.VISIBLE);
                                viewHolder.mTextDownCount.setText(mContext.getString(R.string.download_list_count_label, playItem.getDownCount()));
                            } else if (playItem.getDownCount() > 1) {
                                viewHolder.mImgDownCount.setVisibility(View.VISIBLE);
                                if (playItem.getDownCount() == 2) {
                                    viewHolder.mImgDownCount.setImageResource(R.drawable.down_icon_x2);
                                } else if (playItem.getDownCount() == 3) {
                                    viewHolder.mImgDownCount.setImageResource(R.drawable.down_icon_x3);
                                }
                            } else {
                                viewHolder.mImgDownCount.setVisibility(View.GONE);
                            }

                            // In this branch the price text is hidden, so the row shows at most
                            // the count view.
                            viewHolder.mTextPrice.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // 다운로드 불가
            else {
                // Items that cannot be downloaded show the disabled label regardless of price or
                // purchase.
                viewHolder.mTextPrice.setText(R.string.download_disable);
                viewHolder.mTextPrice.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }



}
