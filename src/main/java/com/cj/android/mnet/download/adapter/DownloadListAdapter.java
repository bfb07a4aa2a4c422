/*
 * Lists downloadable items in a selection mode: each row shows album art, song and artist names,
 * an adult badge and a price or status label, and tapping the row body or thumbnail toggles that
 * item's selected flag. The adapter is its own click listener; it finds the item through the
 * position stored in the tapped view's tag, flips the flag on the item itself, calls the host's
 * onItemSelect, then redraws so rows pick up the new selected state. Until setDataSetList is
 * called the count is zero; getSelectdItemList later gathers the flagged items.
 */
package com.cj.android.mnet.download.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.dataset.MusicPlayItem;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class DownloadListAdapter extends BaseAdapter implements View.OnClickListener{
    private class ViewHolder {
        private DownloadImageView mImageThumb = null;
        private TextView mTextTitle = null;
        private TextView mTextSubTitle = null;
        private TextView mTextPrice = null;
        private LinearLayout mContentLayout = null;
        private ImageView mImageAdult = null;
        private ImageView mImageDel = null;
    }

    protected Context mContext = null;
    protected LayoutInflater mInflater = null;
    /**
     * Held by reference from setDataSetList, not copied; getDataSetList returns this same list and
     * clearData empties it.
     */
    protected ArrayList<MusicPlayItem> mDataList = null;
    /**
     * Receives onItemSelect after each toggle in onClick.
     */
    OnDownloadListAdapterListener moDownloadListAdapterListener = null;
    public static interface OnDownloadListAdapterListener{
        void onItemSelect();
    }
    public DownloadListAdapter(Context context, OnDownloadListAdapterListener listener) {

        mContext = context;
        mInflater = LayoutInflater.from(context);
        moDownloadListAdapterListener = listener;
    }

    public void setDataSetList(ArrayList<MusicPlayItem> dataSet) {
        mDataList = dataSet;
    }

    public ArrayList<MusicPlayItem> getDataSetList() {
        return mDataList;
    }

    public View getItemView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.download_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mImageThumb = (DownloadImageView)convertView.findViewById(R.id.image_music_thumb);
            viewHolder.mContentLayout =(LinearLayout)convertView.findViewById(R.id.layout_music_item_main);
            viewHolder.mTextTitle = (TextView)convertView.findViewById(R.id.text_item_title);
            viewHolder.mTextSubTitle = (TextView)convertView.findViewById(R.id.text_item_sub_title);
            viewHolder.mImageAdult = (ImageView)convertView.findViewById(R.id.image_adult_icon);
            // Adult badge and price start hidden; the delete icon is hidden below and no bind step
            // shows it again.
            viewHolder.mImageAdult.setVisibility(View.GONE);
            viewHolder.mTextPrice = (TextView)convertView.findViewById(R.id.text_price);
            viewHolder.mTextPrice.setVisibility(View.GONE);
            viewHolder.mImageDel = (ImageView)convertView.findViewById(R.id.image_item_del);
            viewHolder.mImageDel.setVisibility(View.GONE);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MusicPlayItem playItem = mDataList.get(position);
        if (playItem != null) {

            viewHolder.mImageThumb.downloadImage(MSMnetImageUrlGen.getAlbumImageUrl(playItem.getAlbumId(),
					"160", null));
            viewHolder.mTextTitle.setText(playItem.getSongName());
            viewHolder.mTextSubTitle.setText(playItem.getArtistName());
            // Positions go in the tags of both clickable views and are rewritten on each bind, so
            // onClick resolves the item a recycled row shows now.
            viewHolder.mContentLayout.setTag(position);
            viewHolder.mContentLayout.setOnClickListener(this);
            viewHolder.mImageThumb.setTag(position);
            viewHolder.mImageThumb.setOnClickListener(this);
            // The row's selected state mirrors the item's flag; both branches are needed for
            // recycled rows.
            if(playItem.isSelected())
            	viewHolder.mContentLayout.setSelected(true);
            else 
            	viewHolder.mContentLayout.setSelected(false);
			
            if ("Y".equals(playItem.getFlagAdult())) {
                viewHolder.mImageAdult.setVisibility(View.VISIBLE);
            }
            else {
                viewHolder.mImageAdult.setVisibility(View.GONE);
            }

            // Paid items show the redownload label when checked, else the formatted price; free
            // items show redownload when checked, else no label; disabled items show the disabled
            // label.
            if (playItem.getEnable()) {

                if (playItem.getPrice() > 0) {
                    if (playItem.isChecked()) {
                        viewHolder.mTextPrice.setText(R.string.download_ticket_redownload);
                    }
                    else {
                        // e.g. a price of 1500 formats as "1,500" before going into the money
                        // label.
                        DecimalFormat df = new DecimalFormat("###,###");
                        String price = df.format(playItem.getPrice());
                        viewHolder.mTextPrice.setText(mContext.getString(R.string.download_ticket_money_label, price));
                    }

                    viewHolder.mTextPrice.setVisibility(View.VISIBLE);
                }
                // 무료곡인 경우
                else {
                    // 구매한 컨텐츠
                    if (playItem.isChecked()) {
                        viewHolder.mTextPrice.setText(R.string.download_ticket_redownload);
                        viewHolder.mTextPrice.setVisibility(View.VISIBLE);
                    }
                    // 보너스곡 등 일반적인 무료곡
                    else {
                        viewHolder.mTextPrice.setVisibility(View.GONE);
                    }
                }
            }
            else {

                viewHolder.mTextPrice.setText(R.string.download_disable);
                viewHolder.mTextPrice.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        try
		{
	     	// The tag holds the Integer position set at bind time; any exception from the lookup,
	     	// toggle or callback is logged and swallowed, and the list is then not redrawn.
	     	MusicPlayItem mpi = mDataList.get((Integer)v.getTag());
	     	mpi.toggleSelected();
	     	moDownloadListAdapterListener.onItemSelect();
	     	// Rebinding every row updates the selected background, since the flag lives on the
	     	// item rather than the view.
	     	notifyDataSetChanged();
		}
		catch(Exception e)
		{
			MSMetisLog.e(getClass().getName(), e);
		}
    }
    /**
     * Returns a new list of selected, non-null items in list order, empty when none are selected
     * and null when no list was set.
     */
    public ArrayList<MusicPlayItem> getSelectdItemList()
	{
		if(mDataList != null)
		{
			ArrayList<MusicPlayItem> oSelectItemlist = new ArrayList<MusicPlayItem>();
			final int siSize = mDataList.size();
			for(int i = 0; i < siSize; i++)
			{
				MusicPlayItem oMusicPlayItem = mDataList.get(i);
				if(oMusicPlayItem!= null && oMusicPlayItem.isSelected())
				{
					oSelectItemlist.add(oMusicPlayItem);					
				}
			}
			return oSelectItemlist;
		}
		return null;
	}
	@Override
    public int getCount() {

        // Zero until a list is set, so the list view asks for no rows before then.
        return mDataList != null ? mDataList.size() : 0;
	}

	@Override
    public Object getItem(int position) {
	    
		return mDataList != null ? mDataList.get(position) : null;
	}

	@Override
    public long getItemId(int position) {
	    
		// Ids are positions, so an item's id changes when items before it are added or removed.
		return position;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		return getItemView(position, convertView, parent);
	}
	
	/**
	 * Empties the shared list in place, which also empties the caller's list, and does not call
	 * notifyDataSetChanged itself.
	 */
	public void clearData()
	{
		if(mDataList != null)
			mDataList.clear();
	}
}
