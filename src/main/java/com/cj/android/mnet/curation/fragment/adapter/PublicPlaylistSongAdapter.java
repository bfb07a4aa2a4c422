/*
 * Renders a playlist's songs as list rows, or a single full-height placeholder row when built with
 * the no-data flag. getItemView reuses row views through a ViewHolder and calls setData, which
 * binds texts, thumbnails, the adult badge, the enabled or dimmed look and the slide of each row's
 * info panel. Every clickable child carries its row position as a tag, so onClick can look up the
 * item and then play it, toggle its selection, open a detail screen, or change its option-menu
 * state and call notifyDataSetChanged so the next bind animates. Selection lives on the data items
 * themselves, and the counting and list-building methods read it back through isCheckAllow.
 */
package com.cj.android.mnet.curation.fragment.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.metis.utils.MSMnetImageUrlGen;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.cj.android.mnet.curation.listener.OnPlaylistAdapterListener;
import com.cj.android.mnet.player.audio.AudioPlayListManager;
import com.cj.android.mnet.player.audio.AudioPlayerUtil;
import com.fenretra.app.R;
import com.fenretra.app.lib.MusicUtils;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.Utils;
import com.fenretra.app.lib.auth.CNUserData;
import com.fenretra.app.lib.auth.CNUserDataManager;
import com.fenretra.app.lib.config.ConfigDataUtils;
import com.fenretra.app.lib.dataset.MusicPlayItem;
import com.fenretra.app.lib.dataset.PublicPlaylistSongDataSet;

import java.util.ArrayList;

/**
 * Registers itself as the click listener for every interactive child of each row, so onClick
 * dispatches on the view id.
 */
public class PublicPlaylistSongAdapter extends BaseListAdapter implements View.OnClickListener {

	/**
	 * Compared with the item's adult flag in setData to decide whether the adult icon is shown.
	 */
	protected final String FLAG_ADULT = "Y";
	/**
	 * Length of both slide animations, passed to setDuration in milliseconds.
	 */
	private static final int ITEM_ANIMATION_DURATION = 200;

    /**
     * Callback raised only from checkSongListAllCheck, telling whether every selectable item is
     * currently selected.
     */
    public interface OnSongItemSelectionListener {
        public void onSongItemSelectAll(boolean isAllCheck);
    }

    private OnSongItemSelectionListener mListener = null;
    /**
     * Set only by the three-argument constructor and null otherwise; each use checks for null. It
     * receives onSelectAll and onItemSelect, and supplies the visible range used when closing
     * another row's menu.
     */
    private OnPlaylistAdapterListener mAdapterListener = null;
    /**
     * Fixed at construction; when true, every row is the placeholder, whatever mDataList holds.
     */
    private boolean m_bNoData = false;
    public void setOnSongItemSelectionListener(OnSongItemSelectionListener listener) {
        mListener = listener;
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row; the holder is stored
     * as the row's tag and fetched again on reuse.
     */
    private class ViewHolder {
		private LinearLayout mSubTitle_Layout = null;
    	private DownloadImageView mImageThumb = null;
    	private DownloadImageView mImageRightThumb = null;
    	private ImageView mImageAdult = null;
    	private ImageView mImageInfo = null;
    	private ImageView mImageBackLine = null;
    	private LinearLayout mImageLine = null;
    	private LinearLayout mImageFirstLine = null;
    	private LinearLayout mImageLastLine = null;
    	private LinearLayout mImageInfoFirstLine = null;
    	private LinearLayout mImageInfoLastLine = null;
    	private LinearLayout mImageInfoLine = null;
    	private TextView mTextChartNo = null;
    	private TextView mTextTitle = null;
    	private TextView mTextSubTitle = null;

    	private RelativeLayout mLayoutItemInfoMain = null;
    	private LinearLayout mLayoutListInfo = null;
    	private LinearLayout mLayoutInfoSong = null;
    	private LinearLayout mLayoutInfoAlbum = null;
    	private LinearLayout mLayoutInfoArtist = null;
    	private LinearLayout mLayoutInfoVideo = null;
    	private ImageView mLayoutInfoArtistImg = null;
    	private TextView mLayoutInfoArtistTxt = null;
    	private ImageView mLayoutInfoVideoImg = null;
    	private TextView mLayoutInfoVideoTxt = null;
    }

    public PublicPlaylistSongAdapter(Context context, boolean bNodata) {
        super(context);
        m_bNoData = bNodata;
    }

    public PublicPlaylistSongAdapter(Context context, boolean bNodata, OnPlaylistAdapterListener listener) {
        super(context);
        m_bNoData = bNodata;
        mAdapterListener = listener;
    }

    /**
     * Looks up each child of a music_list_item row and wires the clickable ones to this adapter.
     * It also hides the subtitle layout, chart number and adult icon and shows the info panel as
     * defaults; setData then sets the adult icon and the panel again on each bind.
     */
    public void createViewHolder(View convertView, ViewHolder holder) {
    	holder.mSubTitle_Layout = (LinearLayout)convertView.findViewById(R.id.ll_subtitle_layout);
    	holder.mSubTitle_Layout.setVisibility(View.GONE);
    	holder.mImageThumb = (DownloadImageView)convertView.findViewById(R.id.image_music_thumb);
		holder.mImageThumb.setOnClickListener(this);
		holder.mImageAdult = (ImageView)convertView.findViewById(R.id.image_adult_icon);
		holder.mImageAdult.setVisibility(View.GONE);
		holder.mImageInfo = (ImageView)convertView.findViewById(R.id.image_item_info);
		holder.mImageInfo.setOnClickListener(this);
		holder.mImageRightThumb = (DownloadImageView)convertView.findViewById(R.id.image_info_right_thumb);
		holder.mImageRightThumb.setOnClickListener(this);
		holder.mImageBackLine = (ImageView)convertView.findViewById(R.id.image_back_line);
		holder.mImageLine = (LinearLayout)convertView.findViewById(R.id.image_line);
		holder.mImageFirstLine = (LinearLayout)convertView.findViewById(R.id.image_first_line);
		holder.mImageLastLine = (LinearLayout)convertView.findViewById(R.id.image_last_line);
		holder.mImageInfoFirstLine = (LinearLayout)convertView.findViewById(R.id.info_image_first_line);
		holder.mImageInfoLastLine = (LinearLayout)convertView.findViewById(R.id.info_image_last_line);
		holder.mImageInfoLine = (LinearLayout)convertView.findViewById(R.id.info_image_line);
		holder.mTextChartNo = (TextView)convertView.findViewById(R.id.text_chart_no);
		holder.mTextChartNo.setVisibility(View.GONE);
		holder.mTextTitle = (TextView)convertView.findViewById(R.id.text_item_title);
		holder.mTextSubTitle = (TextView)convertView.findViewById(R.id.text_item_sub_title);

		holder.mLayoutListInfo = (LinearLayout)convertView.findViewById(R.id.layout_list_info);
		holder.mLayoutListInfo.setVisibility(View.VISIBLE);
		holder.mLayoutItemInfoMain = (RelativeLayout)convertView.findViewById(R.id.list_item_info_main);
		holder.mLayoutItemInfoMain.setOnClickListener(this);

		holder.mLayoutInfoSong = (LinearLayout)convertView.findViewById(R.id.button_info_song);
		holder.mLayoutInfoSong.setOnClickListener(this);
		holder.mLayoutInfoAlbum = (LinearLayout)convertView.findViewById(R.id.button_info_album);
		holder.mLayoutInfoAlbum.setOnClickListener(this);
		holder.mLayoutInfoArtist = (LinearLayout)convertView.findViewById(R.id.button_info_artist);
		holder.mLayoutInfoArtist.setOnClickListener(this);
		holder.mLayoutInfoVideo = (LinearLayout)convertView.findViewById(R.id.button_info_video);
		holder.mLayoutInfoVideo.setOnClickListener(this);
		holder.mLayoutInfoArtistImg = (ImageView)convertView.findViewById(R.id.button_info_artist_ic);
		holder.mLayoutInfoArtistTxt = (TextView)convertView.findViewById(R.id.button_info_artist_txt);
		holder.mLayoutInfoVideoImg = (ImageView)convertView.findViewById(R.id.button_info_video_ic);
		holder.mLayoutInfoVideoTxt = (TextView)convertView.findViewById(R.id.button_info_video_txt);
    }

    /**
     * The placeholder branch inflates a new view on every call and ignores convertView, so
     * recycling only applies to song rows.
     */
    public View getItemView(int position, View convertView, ViewGroup parent) {
    	if(m_bNoData)
    	{
    		LinearLayout.LayoutParams params = null;

    		convertView = mInflater.inflate(R.layout.no_data_list_item, null);
    		TextView textNodata = (TextView)convertView.findViewById(R.id.tv_no_data_text);

    		int height = 0;

    		Resources res = mContext.getResources();

            // Sizes the placeholder text to fill the space left under the header parts. Portrait
            // example: screen height 1920, status bar 60, image 600, playlist bar 120, title 140
            // gives 1920 - 920 = 1000 px. Landscape adds panel_height first: height 1080 with
            // panel 100 gives 1080 + 100 - 920 = 260 px.
            if (Utils.getScreenWidth(mContext) < Utils.getScreenHeight(mContext)) {
            	height = Utils.getScreenHeight(mContext)
            			- (Utils.getStatusBarHeight(mContext)
            			+res.getDimensionPixelSize(R.dimen.detail_common_big_image_height)
            			+res.getDimensionPixelSize(R.dimen.detail_common_playlist_bar_height)
            			+res.getDimensionPixelSize(R.dimen.common_top_title_height));
            } else {
            	height = Utils.getScreenHeight(mContext)+res.getDimensionPixelSize(R.dimen.panel_height) - (Utils.getStatusBarHeight(mContext)+res.getDimensionPixelSize(R.dimen.detail_common_big_image_height)+res.getDimensionPixelSize(R.dimen.detail_common_playlist_bar_height)+res.getDimensionPixelSize(R.dimen.common_top_title_height));
            }

            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            textNodata.setLayoutParams(params);

    		textNodata.setText(R.string.no_detail_song);
    	}
    	else
    	{
    		ViewHolder holder = null;

    		// A new row gets a new holder stored as its tag; a recycled row returns the holder
    		// created with it, so its views still need every state reset by setData.
    		if(convertView == null) {
    			convertView = mInflater.inflate(R.layout.music_list_item, null);
    			holder = new ViewHolder();
    			createViewHolder(convertView, holder);
    			convertView.setTag(holder);
    		} else {
    			holder = (ViewHolder)convertView.getTag();
    		}

            // Each element of mDataList must be a PublicPlaylistSongDataSet, or this cast throws
            // ClassCastException.
            PublicPlaylistSongDataSet dataSet = (PublicPlaylistSongDataSet)mDataList.get(position);

            if (dataSet != null) {
            	setData(position, holder, dataSet);
            }
            // Picks the divider views by position: the first row shows the top lines, the last row
            // shows the closing lines, and others show the middle lines. For a one-item list,
            // position 0 is also the last, but this first branch wins, so the closing lines stay
            // hidden.
            if (position == 0) {
            	holder.mImageLine.setVisibility(View.GONE);
            	holder.mImageBackLine.setVisibility(View.GONE);
            	holder.mImageFirstLine.setVisibility(View.VISIBLE);
            	holder.mImageLastLine.setVisibility(View.GONE);
            	holder.mImageInfoFirstLine.setVisibility(View.VISIBLE);
            	holder.mImageInfoLastLine.setVisibility(View.GONE);
            	holder.mImageInfoLine.setVisibility(View.GONE);
        	} else if (position == mDataList.size() -1) {
        		holder.mImageLine.setVisibility(View.VISIBLE);
        		holder.mImageBackLine.setVisibility(View.VISIBLE);
        		holder.mImageFirstLine.setVisibility(View.GONE);
        		holder.mImageLastLine.setVisibility(View.VISIBLE);
        		holder.mImageInfoLastLine.setVisibility(View.VISIBLE);
        		holder.mImageInfoFirstLine.setVisibility(View.GONE);
        		holder.mImageInfoLine.setVisibility(View.VISIBLE);
        	} else {
        		holder.mImageLine.setVisibility(View.VISIBLE);
        		holder.mImageBackLine.setVisibility(View.VISIBLE);
        		holder.mImageFirstLine.setVisibility(View.GONE);
        		holder.mImageLastLine.setVisibility(View.GONE);
        		holder.mImageInfoFirstLine.setVisibility(View.GONE);
        		holder.mImageInfoLastLine.setVisibility(View.GONE);
        		holder.mImageInfoLine.setVisibility(View.VISIBLE);
        	}
    	}

    	return convertView;
    }

    /**
     * Binds one item into a holder. Because holders are reused across positions, every visibility,
     * color, listener and tag set here must be set on both sides of each condition.
     */
    private void setData(int position, final ViewHolder holder, PublicPlaylistSongDataSet dataSet) {
    	if (dataSet != null) {
    	    String url = null;
            // Both thumbnails load the same album image URL, built from the album id, size "125"
            // and the image date, with no_album_115 shown when no image is available.
            url = MSMnetImageUrlGen.getAlbumImageUrl(String.valueOf(dataSet.getAlbumId()), "125", String.valueOf(dataSet.getImgDt()));
            holder.mImageThumb.downloadImage(url, R.drawable.no_album_115);
            // The position tag is what onClick reads to find this item when the thumbnail is
            // tapped.
            holder.mImageThumb.setTag(Integer.valueOf(position));

            url = MSMnetImageUrlGen.getAlbumImageUrl(String.valueOf(dataSet.getAlbumId()), "125", String.valueOf(dataSet.getImgDt()));
            holder.mImageRightThumb.downloadImage(url, R.drawable.no_album_115);

    		holder.mTextTitle.setText(dataSet.getSongNm());
    		// Artist names that are null or the literal text "null" clear the subtitle.
    		if (dataSet.getArtistNms() != null &&
    				!"null".equals(dataSet.getArtistNms())) {
    		    holder.mTextSubTitle.setText(MusicUtils.getAlbumInfo(dataSet));
    		} else {
    		    holder.mTextSubTitle.setText("");
    		}

			// Initial title color: normal only when getAndStGb is nonzero and the adult-use check
			// passes, dimmed otherwise. Later lines in this method set the title color again and
			// override it.
			if(dataSet.getAndStGb() != 0 && MusicUtils.isAdultSongUseEnable(mContext, dataSet.getAdultFlg(), false, false, true)) {
				holder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_color));
			} else {
				holder.mTextTitle.setTextColor(mContext.getResources().getColorStateList(R.color.selector_title_text_dim_color));
			}

    		if(FLAG_ADULT.equals(dataSet.getAdultFlg())) {
    			holder.mImageAdult.setVisibility(View.VISIBLE);
    		} else {
    			holder.mImageAdult.setVisibility(View.GONE);
    		}

			// Every clickable child is retagged on each bind; without this, a recycled row would
			// act on the item it showed before.
			holder.mImageInfo.setTag(Integer.valueOf(position));
			holder.mImageRightThumb.setTag(Integer.valueOf(position));
			holder.mLayoutItemInfoMain.setTag(Integer.valueOf(position));
			holder.mLayoutInfoSong.setTag(Integer.valueOf(position));
			holder.mLayoutInfoArtist.setTag(Integer.valueOf(position));
			holder.mLayoutInfoAlbum.setTag(Integer.valueOf(position));
			holder.mLayoutInfoVideo.setTag(Integer.valueOf(position));

			/**
			 * 아티스트 정보 이미지 처리
			 */

	  		String[] strArtistID = dataSet.getArtistIds().split("♩");
			// The artist ids are split on "♩". When the first id equals "2407", the artist button
			// is dimmed and its listener removed; otherwise it is restored. Restoring the listener
			// matters because a recycled row may have had it removed.
			if ( strArtistID!=null && strArtistID.length > 0 ) {
				if ("2407".equals(strArtistID[0])) {
					holder.mLayoutInfoArtistImg.setImageResource(R.drawable.list_video_dim_ic);
					holder.mLayoutInfoArtistTxt.setTextColor(mContext.getResources().getColor(R.color.color7));
					holder.mLayoutInfoArtist.setOnClickListener(null);
				}
				else {
					holder.mLayoutInfoArtistImg.setImageResource(R.drawable.selector_list_artist_ic);
					holder.mLayoutInfoArtistTxt.setTextColor(mContext.getResources().getColor(R.color.color2));
					holder.mLayoutInfoArtist.setOnClickListener(this);
				}
			}

			// The video button is active only when getRelVodFlg is exactly "Y"; any other value,
			// including null, dims it and removes its listener.
			if ("Y".equals(dataSet.getRelVodFlg())) {
				holder.mLayoutInfoVideoImg.setImageResource(R.drawable.selector_list_video_ic);
				holder.mLayoutInfoVideoTxt.setTextColor(mContext.getResources().getColor(R.color.color2));
				holder.mLayoutInfoVideo.setOnClickListener(this);
			} else {
				holder.mLayoutInfoVideoImg.setImageResource(R.drawable.list_video_dim_ic);
				holder.mLayoutInfoVideoTxt.setTextColor(mContext.getResources().getColor(R.color.color7));
				holder.mLayoutInfoVideo.setOnClickListener(null);
			}

	  		// Selection drives the selected state of the row and both texts, which selector
	  		// drawables and colors can react to.
	  		holder.mLayoutItemInfoMain.setSelected(dataSet.isSelected());
	  		holder.mTextTitle.setSelected(dataSet.isSelected());
			holder.mTextSubTitle.setSelected(dataSet.isSelected());
			// The title color is reset, then overridden in order: selected items turn color1, and
			// items with getAndStGb of 0 are dimmed even when selected, because that check runs
			// last.
			holder.mTextTitle.setTextColor(mContext.getResources().getColor(R.color.selector_title_text_color));

			if(dataSet.isSelected()) {
				holder.mTextTitle.setTextColor(mContext.getResources().getColor(R.color.color1));
			}
			if(dataSet.getAndStGb() == 0) {
				holder.mTextTitle.setTextColor(mContext.getResources().getColor(R.color.selector_title_text_dim_color));
			}

            // info state: 2 = option menu open, 1 = closed
            if (dataSet.mInfoOpenPreState != dataSet.mInfoOpenCurrentState) {
                // A difference between the previous and current state means onClick just changed
                // it. The previous state is updated first so the animation plays only once.
                // Example: previous 1 and current 2 run the open animation and store 2; the next
                // bind sees 2 and 2 and simply hides the panel.
                if (dataSet.mInfoOpenCurrentState == 2) {
                	dataSet.mInfoOpenPreState = dataSet.mInfoOpenCurrentState;
                    itemOptionMenuOpen(holder);

                } else {
                	dataSet.mInfoOpenPreState = dataSet.mInfoOpenCurrentState;
                    itemOptionMenuClose(holder);
                }
            } else {
                // Steady state sets the panel's visibility directly, which also repairs a recycled
                // row that last showed another item's panel.
                if (dataSet.mInfoOpenCurrentState == 2) {
                	holder.mLayoutListInfo.setVisibility(View.GONE);
                } else {
                	holder.mLayoutListInfo.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Cancels any slide still running on the panel, so a new animation starts from its own start
     * offset instead of stacking on the old one.
     */
    private void clearHolderAnimation(ViewHolder holder) {
    	holder.mLayoutListInfo.clearAnimation();
    }

    private void itemOptionMenuOpen(final ViewHolder holder) {
        clearHolderAnimation(holder);

        // The slide distance is the screen width minus the music_chart_list_item_height dimension.
        // Example: width 1080 and dimension 200 move the panel 880 px to the right.
        int nWidth = Utils.getScreenWidth(mContext);
        int nImageWidth = mContext.getResources().getDimensionPixelSize(R.dimen.music_chart_list_item_height);

        TranslateAnimation anim = new TranslateAnimation(0, nWidth - nImageWidth, 0, 0);
        anim.setAnimationListener(new Animation.AnimationListener() {

        	@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// A TranslateAnimation moves only the drawing, not the layout, so the panel would
				// reappear at its start once the animation ends unless it is hidden here.
				holder.mLayoutListInfo.setVisibility(View.GONE);
			}
        });

        anim.setDuration(ITEM_ANIMATION_DURATION);
        holder.mLayoutListInfo.startAnimation(anim);
    }

    private void itemOptionMenuClose(final ViewHolder holder) {
        clearHolderAnimation(holder);

        int nWidth = Utils.getScreenWidth(mContext);
        int nImageWidth = mContext.getResources().getDimensionPixelSize(R.dimen.music_chart_list_item_height);

        // Mirror of the open slide: the panel starts at the offset and returns to 0, and it is
        // made visible when the animation starts so it can be seen while moving in.
        TranslateAnimation anim = new TranslateAnimation(nWidth - nImageWidth, 0, 0, 0);
        anim.setAnimationListener(new Animation.AnimationListener() {

        	@Override
			public void onAnimationStart(Animation animation) {
				holder.mLayoutListInfo.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
        });

        anim.setDuration(ITEM_ANIMATION_DURATION);
        holder.mLayoutListInfo.startAnimation(anim);
    }

    /**
     * Uses the same MusicUtils check and arguments as the title color in setData, so an item's
     * dimmed look matches whether it can be selected.
     */
    private boolean checkAdult(PublicPlaylistSongDataSet dataItem) {
  	    boolean bAdultAuth = MusicUtils.isAdultSongUseEnable(mContext, dataItem.getAdultFlg(), false, false, true);

    	return bAdultAuth;
    }

    /**
     * Gate for selecting and playing: items with getAndStGb of 0 are always refused, and the rest
     * depend on checkAdult.
     */
    private boolean isCheckAllow(PublicPlaylistSongDataSet dataItem) {
        if (dataItem.getAndStGb() == 0) {
            return false;
        }

        return checkAdult(dataItem);
    }

    /**
     * Selecting all marks only the allowed items and clears every other one; clearing unselects
     * everything. The listener gets the requested value, not whether anything was actually
     * selected. On a null or empty list nothing changes and no callback is made.
     */
    public void selectAll(boolean isAllCheck) {

        if (mDataList != null && mDataList.size() > 0) {
            int size = mDataList.size();
            for (int i = 0; i < size; i++) {
                PublicPlaylistSongDataSet dataItem = (PublicPlaylistSongDataSet) mDataList.get(i);

                if (dataItem != null) {
                    if (isAllCheck == false) {
                    	dataItem.setSelected(isAllCheck);
                    } else {
                        if (isAllCheck == true && isCheckAllow(dataItem)) {
                        	dataItem.setSelected(isAllCheck);
                        } else {
                        	dataItem.setSelected(false);
                        }
                    }
                }
            }

            if (mAdapterListener != null) {
                mAdapterListener.onSelectAll(isAllCheck);
            }

            super.notifyDataSetChanged();
        }
    }

    /**
     * Reports true only when every allowed item is selected and at least one item is selected.
     * Example: three items, one not allowed and unselected, two allowed and selected, gives a
     * count of 2 and reports true. With an empty list the loop doesn't run, nCnt is 0, and
     * bAllCheck true is reported.
     */
    public void checkSongListAllCheck() {

        if (mListener == null) {
            return;
        }

        if (mDataList != null) {
            boolean bAllCheck = true;
            int nCnt = mDataList.size();
            int nSelectedCount = 0;

            for (int i = 0; i < nCnt; i++) {
                PublicPlaylistSongDataSet dataItem = (PublicPlaylistSongDataSet) mDataList.get(i);
                // The loop stops at the first allowed item that is unselected, so nSelectedCount
                // is only complete when no such item exists; the result is false in that case
                // either way.
                if (dataItem != null && !dataItem.isSelected() && isCheckAllow(dataItem)) {
                    bAllCheck = false;
                    break;
                }

                if (dataItem != null && dataItem.isSelected()) {
                    nSelectedCount++;
                }
            }

            if (nCnt > 0 && nSelectedCount == 0) {
                mListener.onSongItemSelectAll(false);
            } else {
                mListener.onSongItemSelectAll(bAllCheck);
            }
        } else {
            mListener.onSongItemSelectAll(false);
        }
    }

    /**
     * Counts every element, including ones the selection methods skip, and returns 0 when there is
     * no list.
     */
    public int getItemTotalCnt() {

        if (mDataList == null) {
            return 0;
        }

        return mDataList.size();
    }

    /**
     * Counts selected items without checking isCheckAllow, and logs the count before returning it;
     * returns 0 when there is no list.
     */
    public int getSelectedCount() {

        if (mDataList != null) {
            int nSelectedCount = 0;
            int size = mDataList.size();
            for (int i = 0; i < size; i++) {
                PublicPlaylistSongDataSet dataItem = (PublicPlaylistSongDataSet) mDataList.get(i);
                if (dataItem != null) {
                    if (dataItem.isSelected() == true) {
                        nSelectedCount++;
                    }
                }
            }

            MSMetisLog.d("1================Music Select=========================@@@===>" + nSelectedCount);

            return nSelectedCount;
        }

        return 0;
    }

    /**
     * Converts selected items to play items in list order. It returns null when there is no list,
     * and an empty list when nothing is selected.
     */
    public ArrayList<MusicPlayItem> getSelectedPlaylistMusicItemList() {

        if (mDataList != null) {
            ArrayList<MusicPlayItem> playItemList = new ArrayList<MusicPlayItem>();

            int size = mDataList.size();
            for (int i = 0; i < size; i++) {
                PublicPlaylistSongDataSet dataItem = (PublicPlaylistSongDataSet) mDataList.get(i);
                if (dataItem != null && dataItem.isSelected() == true) {
                    MusicPlayItem item = AudioPlayerUtil.makeMusicPlayItemByPlaylistSongDataSet(dataItem);
                    playItemList.add(item);
                }
            }

            return playItemList;
        }

        return null;
    }

    /**
     * Converts every allowed item, whether or not it is selected, in list order; returns null when
     * there is no list.
     */
    public ArrayList<MusicPlayItem> getAlldPlaylistMusicItemList() {

        if (mDataList != null) {
            ArrayList<MusicPlayItem> playItemList = new ArrayList<MusicPlayItem>();

            int size = mDataList.size();
            for (int i = 0; i < size; i++) {
                PublicPlaylistSongDataSet dataItem = (PublicPlaylistSongDataSet) mDataList.get(i);
                if (dataItem != null && isCheckAllow(dataItem)) {
                	MusicPlayItem item = AudioPlayerUtil.makeMusicPlayItemByPlaylistSongDataSet(dataItem);
                    playItemList.add(item);
                }
            }

            return playItemList;
        }

        return null;
    }

    @Override
    public void onClick(View v) {

        // Each case reads the row position that setData stored in the clicked view's tag and looks
        // the item up in mDataList.
        switch (v.getId()) {
        case R.id.image_music_thumb :
        {
        	// Tapping the thumbnail plays just this song as a one-item temporary playlist, and
        	// only when the item passes isCheckAllow.
        	Integer currentPos = (Integer) v.getTag();
            PublicPlaylistSongDataSet dataSet = (PublicPlaylistSongDataSet) mDataList.get(currentPos.intValue());
            if (dataSet != null && isCheckAllow(dataSet)) {
        		ArrayList<MusicPlayItem> selectDataList = null;
        		selectDataList = new ArrayList<MusicPlayItem>(1);
        		selectDataList.add(AudioPlayerUtil.makeMusicPlayItemByPlaylistSongDataSet(dataSet));
        		AudioPlayListManager.getInstance(mContext).playTempPlayList(selectDataList);
            }
        }
            break;

        case R.id.list_item_info_main :
        {
            Integer currentPos = (Integer) v.getTag();
            PublicPlaylistSongDataSet dataSet = (PublicPlaylistSongDataSet) mDataList.get(currentPos.intValue());

            // Selection toggles only for allowed items, but onItemSelect is still sent either way,
            // so the listener can recount after any tap.
            if (dataSet != null && isCheckAllow(dataSet)) {
	            dataSet.toggleSelection();
	            notifyDataSetChanged();

            }

            if (mAdapterListener != null) {
                mAdapterListener.onItemSelect();
            }
        }
            break;

        case R.id.button_info_song :
        {
            Integer currentPos = (Integer) v.getTag();
            PublicPlaylistSongDataSet dataItem = (PublicPlaylistSongDataSet) mDataList.get(currentPos.intValue());
            if (dataItem != null) {
                NavigationUtils.goto_DetailSongActivity(mContext, String.valueOf(dataItem.getSongId()));
            }
        }
            break;
        case R.id.button_info_album :
        {
            Integer currentPos = (Integer) v.getTag();
            PublicPlaylistSongDataSet dataItem = (PublicPlaylistSongDataSet) mDataList.get(currentPos.intValue());
            if (dataItem != null) {
                NavigationUtils.goto_DetailAlbumActivity(mContext, String.valueOf(dataItem.getAlbumId()));
            }
        }
            break;

        case R.id.button_info_artist :
        {
            Integer currentPos = (Integer) v.getTag();
            PublicPlaylistSongDataSet dataItem = (PublicPlaylistSongDataSet) mDataList.get(currentPos.intValue());

            if (dataItem != null) {
                 // The full artist id string is passed on, separators included, not just the first
                 // id.
                 NavigationUtils.goto_DetailArtistActivity(mContext, dataItem.getArtistIds());
            }
        }
            break;

	        case R.id.button_info_video :
	        {
	            Integer currentPos = (Integer) v.getTag();
	            PublicPlaylistSongDataSet dataItem = (PublicPlaylistSongDataSet) mDataList.get(currentPos.intValue());
	            if (dataItem != null) {
	                 // The video detail screen is opened by song id, with "song_id" as the lookup
	                 // key.
	                 NavigationUtils.goto_DetailVideoActivity(mContext, "song_id", String.valueOf(dataItem.getSongId()), "");
	            }
	        }
	            break;

	        case R.id.image_info_right_thumb :
	        {
	            Integer currentPos = (Integer) v.getTag();
	            PublicPlaylistSongDataSet dataItem = (PublicPlaylistSongDataSet) mDataList.get(currentPos.intValue());
	            if (dataItem != null) {
	                // Setting the current state to 1 closes the menu: the next bind sees previous
	                // 2 and current 1 and plays the close slide.
	                dataItem.mInfoOpenCurrentState = 1;
	            }
	            notifyDataSetChanged();
	        }
	            break;

	        case R.id.image_item_info :
	        {
		        Integer currentPos = (Integer) v.getTag();
		        PublicPlaylistSongDataSet dataItem = (PublicPlaylistSongDataSet) mDataList.get(currentPos.intValue());

	            if (dataItem != null) {
	                // Setting the current state to 2 makes the next bind play the open slide for
	                // this row.
	                dataItem.mInfoOpenCurrentState = 2;
	            }

                // close the one other item whose option menu is open
                int nCount = mDataList.size();
                for (int i = 0; i < nCount; i++) {
                    if (i == currentPos.intValue()) {
                        continue;
                    }

                    PublicPlaylistSongDataSet dataSet = (PublicPlaylistSongDataSet) mDataList.get(i);
                    if (dataSet != null && dataSet.mInfoOpenCurrentState == 2) {
                        dataSet.mInfoOpenCurrentState = 1;

                        if (mAdapterListener != null) {
                            int nFirstPos = mAdapterListener.getFirstVisiblePos();
                            int nViewCount = mAdapterListener.getVisibleCount();
                            // An open row scrolled off screen also gets its previous state set to
                            // 1, so it appears closed without an animation when scrolled back.
                            // Visible rows keep previous 2 and slide closed on the rebind.
                            // Example: first visible 10 and count 8 sync rows below 10 or above
                            // 18.
                            if (i < nFirstPos || i > (nFirstPos + nViewCount)) {
                                dataSet.mInfoOpenPreState = 1;
                            }
                        }
                        // Only the first other open item found is closed; the search ends there.
                        break;

                    }
                }

	            notifyDataSetChanged();
	        }
	            break;

        }
    }


    /**
     * Reads the row position from the view's tag and applies the item check below to that item.
     */
    boolean AdultCheck(View v){
    	boolean isAdultCheck = false;
    	Integer currentPos = (Integer) v.getTag();
    	PublicPlaylistSongDataSet dataItem = (PublicPlaylistSongDataSet) mDataList.get(currentPos.intValue());
    	isAdultCheck = AdultCheck(dataItem);

    	return isAdultCheck;

    }

    /**
     * Returns true for an item whose adult flag trims to "Y" when the user's isAdultYN or
     * ConfigDataUtils.isAdultAuth is false. It returns false for items not flagged, or when both
     * checks pass. Any exception, such as from calling isAdultYN on null user data, is printed,
     * and false is returned.
     */
    boolean AdultCheck(PublicPlaylistSongDataSet dataItem){
    	boolean isAdultCheck = false;
    	try {
    		CNUserData data = CNUserDataManager.getInstance().getUserData(mContext);

			// The inner condition repeats the flag test, so inside this branch only the user's
			// adult status and the setting decide the result.
			if(dataItem.getAdultFlg() != null && dataItem.getAdultFlg().trim().equals("Y")){

	        // (나이 성별 로그인) && (설정에서 허용)이 된경우만 플레이
	        if (dataItem.getAdultFlg() != null && dataItem.getAdultFlg().trim().equals("Y") && data.isAdultYN() && ConfigDataUtils.isAdultAuth()) {
                isAdultCheck = false;
            } else {
                isAdultCheck = true;
            }
			}
			else
			{
				isAdultCheck = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return isAdultCheck;
    }
}
