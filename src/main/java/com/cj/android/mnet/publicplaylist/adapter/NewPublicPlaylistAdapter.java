/*
 * Fills playlist rows from the PublicPlaylistDataSet entries in mDataList, laid out for music
 * ("01") or video ("02") depending on the play type given to the constructor. When the no-data
 * flag is set, every row instead becomes a message view sized to the free screen height. For each
 * playlist the row shows a thumbnail, the title, the like count, a hashtag line, a shortened date
 * and an optional rank. The thumbnail comes from an image URL, or else from album ids split on
 * "♩". Each row stores its position as a tag, and onClick reads it back to open that playlist's
 * detail screen.
 */
package com.cj.android.mnet.publicplaylist.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.metis.utils.MSStringUtil;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.AlbumImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.MSMnetImageUrlGenX;
import com.fenretra.app.lib.NavigationUtils;
import com.fenretra.app.lib.dataset.PublicPlaylistDataSet;

import java.util.ArrayList;

/**
 * 새로운 PLALYLIST 아답터
 *
 *@see BaseListAdapter
 *@see PublicPlaylistDataSet
 *@see View.OnClickListener
 */
public class NewPublicPlaylistAdapter extends BaseListAdapter implements View.OnClickListener {

	/**
	 * Checked against MUSIC and VIDEO on every bind. Any other value leaves the thumbnail colors,
	 * visibility and images as they were.
	 */
	private String mPlayGb = "";
	/**
	 * Off by default. While it is off, rank numbers are always hidden.
	 */
	private boolean isShowingRanking = false;
	private final static String TAG = NewPublicPlaylistAdapter.class.getSimpleName();

	private final static String MUSIC = "01"; 
	private final static String VIDEO = "02";
	/**
	 * When true, a click opens the detail screen as music with an extra argument of 1, whatever
	 * the play type.
	 */
	private boolean mIsMusicStyler = false;
	/**
	 * When true, getItemView ignores the data and returns only the no-data message.
	 */
	boolean m_bNoData = false;

	class ViewHolder {
		private LinearLayout mLayoutItem = null;
		private AlbumImageView mImageAlbumThumb = null;
		private AlbumImageView mImageVideoThumb = null;
		private TextView mTextTitle = null;
		private TextView mTextLikeCount = null;
		private TextView mTextTag = null;
		private TextView mTextDate = null;
		private TextView mAlbumNumber = null;
		private TextView mVideoNumber = null;
		private View mUnderLine = null;
		private FrameLayout mThumbBackLayout = null;
		private RelativeLayout mLayoutVideoThumb = null;
		private RelativeLayout mLayoutAlbumThumb = null;
	}


	public NewPublicPlaylistAdapter(Context context, String play_gb, boolean bNoData) {
		super(context);
		mPlayGb = play_gb;
		m_bNoData = bNoData;
	}
	
	public NewPublicPlaylistAdapter(Context context, String play_gb, boolean bNoData, boolean isMusicStyler) {
		super(context);
		mPlayGb = play_gb;
		m_bNoData = bNoData;
		mIsMusicStyler = isMusicStyler;
	}

	public void setIsShowingRanking(boolean isShowingRanking) {
		this.isShowingRanking = isShowingRanking;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		// This branch never uses position or convertView and inflates a new view on every call.
		if(m_bNoData)
		{
			View mainView = mInflater.inflate(R.layout.no_data_list_item, null);
			
			TextView noDataText = (TextView)mainView.findViewById(R.id.tv_no_data_text);

			Resources resource = mContext.getResources();
			int listHeight;
			// In portrait, the height is the screen height minus the status bar, header and title
			// bar heights. For example, 1920 - (75 + 300 + 150) = 1395 px. In landscape,
			// panel_height is added to the screen height before the same subtraction.
			if(MSDensityScaleUtil.getScreenWidth(mContext) < MSDensityScaleUtil.getScreenHeight(mContext)){
				listHeight = MSDensityScaleUtil.getScreenHeight(mContext) - (MSDensityScaleUtil.getStatusBarHeight(mContext) + resource.getDimensionPixelSize(R.dimen.user_public_playlist_header_height) + resource.getDimensionPixelSize(R.dimen.common_top_title_height));
			}else{
				listHeight = MSDensityScaleUtil.getScreenHeight(mContext) + resource.getDimensionPixelSize(R.dimen.panel_height) - (MSDensityScaleUtil.getStatusBarHeight(mContext) + resource.getDimensionPixelSize(R.dimen.user_public_playlist_header_height) + resource.getDimensionPixelSize(R.dimen.common_top_title_height));
			}
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, listHeight);
			noDataText.setLayoutParams(lp);
			
			return mainView;
		}
		
		View mainView = null;
		PublicPlaylistDataSet playlistDataSet = null;
		ViewHolder holder = null;
		// The data is read before the holder, so a null entry still gets a recycled or inflated
		// view, just without content.
		playlistDataSet = (PublicPlaylistDataSet) mDataList.get(position);

		if (convertView == null) {
			holder = new ViewHolder();
			mainView = mInflater.inflate(R.layout.new_public_playlist_list_item, null);
			holder.mLayoutItem = (LinearLayout)mainView.findViewById(R.id.layout_item);
			holder.mThumbBackLayout = (FrameLayout)mainView.findViewById(R.id.thumb_layout);
			holder.mImageAlbumThumb = (AlbumImageView)mainView.findViewById(R.id.image_album_thumb);
			holder.mImageVideoThumb = (AlbumImageView)mainView.findViewById(R.id.image_video_thumb);
			holder.mLayoutVideoThumb = (RelativeLayout)mainView.findViewById(R.id.video_thumb_layout);
			holder.mLayoutAlbumThumb = (RelativeLayout)mainView.findViewById(R.id.album_thumb_layout);
			holder.mTextTitle = (TextView)mainView.findViewById(R.id.text_item_title);
			holder.mTextLikeCount = (TextView)mainView.findViewById(R.id.text_item_like_count);
			holder.mTextTag = (TextView)mainView.findViewById(R.id.text_item_tag);
			holder.mTextDate = (TextView)mainView.findViewById(R.id.text_item_date);
			holder.mAlbumNumber = (TextView)mainView.findViewById(R.id.text_album_item_number);
			holder.mVideoNumber = (TextView)mainView.findViewById(R.id.text_video_item_number);
			holder.mUnderLine = mainView.findViewById(R.id.under_line);
			mainView.setTag(holder);
		} else {
			mainView = convertView;
			holder = (ViewHolder) mainView.getTag();
		}
		
		//배경 컬러 및 레이아웃 셋팅
		if(MUSIC.equals(mPlayGb)){
			holder.mThumbBackLayout.setBackgroundColor(mContext.getResources().getColor(R.color.color1));
			holder.mLayoutVideoThumb.setVisibility(View.GONE);		
			holder.mLayoutAlbumThumb.setVisibility(View.VISIBLE);
		}else if(VIDEO.equals(mPlayGb)){
			holder.mThumbBackLayout.setBackgroundColor(mContext.getResources().getColor(R.color.color2));
			holder.mLayoutVideoThumb.setVisibility(View.VISIBLE);
			holder.mLayoutAlbumThumb.setVisibility(View.GONE);		
			holder.mImageVideoThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		

		if (playlistDataSet != null) {
			// The position tag is what onClick uses to find the data for the tapped row.
			holder.mLayoutItem.setOnClickListener(this);
			holder.mLayoutItem.setTag(position);

			holder.mImageAlbumThumb.setIsPlaying(false);
			holder.mImageVideoThumb.setIsPlaying(false);

			// A usable image URL wins. Null, empty and "null" all fall through to the album id
			// path.
			if(playlistDataSet.getImg_url() != null && !playlistDataSet.getImg_url().equals("") && !playlistDataSet.getImg_url().equals("null")){
				if(MUSIC.equals(mPlayGb)){
					holder.mImageAlbumThumb.setImage(playlistDataSet.getImg_url());
				}else if(VIDEO.equals(mPlayGb)){
					holder.mImageVideoThumb.setImage(playlistDataSet.getImg_url());
				}
			}else if(playlistDataSet.getALBUM_IDS() != null && !"".equals(playlistDataSet.getALBUM_IDS())){

				String[] albumIdsArray = playlistDataSet.getALBUM_IDS().split("♩");
				// Row i of this table holds i+1 size strings, one row each for one to four album
				// ids, and it is passed to getAlbumImageUrls.
				String[][] imageSizeArray = new String[4][];
				imageSizeArray[0] = new String[]{"320"};
				imageSizeArray[1] = new String[]{"320","320"};
				imageSizeArray[2] = new String[]{"320","160","160"};
				imageSizeArray[3] = new String[]{"160","160","160","160"};
				if(albumIdsArray != null && albumIdsArray.length > 0){
					
					if(MUSIC.equals(mPlayGb)){
						String[] imageUrl = MSMnetImageUrlGenX.getAlbumImageUrls(albumIdsArray, imageSizeArray);
						// When no URLs come back, a fixed placeholder is shown instead.
						if(imageUrl == null){
							holder.mImageAlbumThumb.setImageResource(R.drawable.no_album_79);
						}else{
							holder.mImageAlbumThumb.setImage(imageUrl);
						}
					}else if(VIDEO.equals(mPlayGb)){
						// Video rows use only the first id, at size "327_184".
						holder.mImageVideoThumb.setImage(MSMnetImageUrlGen.getVodImageUrl(albumIdsArray[0], "327_184"));
					}
					
				}else{
					// This path splits IMG_DT on the same "♩" separator and passes the dates
					// alongside the ids.
					String[] imgDateArray = playlistDataSet.getIMG_DT().split("♩");
					
					if(MUSIC.equals(mPlayGb)){
						String[] imageUrl = MSMnetImageUrlGenX.getAlbumImageUrls(albumIdsArray, imageSizeArray, imgDateArray);
						if(imageUrl == null){
							holder.mImageAlbumThumb.setImageResource(R.drawable.no_album_79);
						}else{
							holder.mImageAlbumThumb.setImage(imageUrl);
						}
					}else if(VIDEO.equals(mPlayGb)){
						holder.mImageVideoThumb.setImage(MSMnetImageUrlGen.getVodImageUrl(albumIdsArray[0], "327_184", imgDateArray[0]));
					}
				}
			}else{
				// With neither a URL nor album ids, both thumbnails get the placeholder, whichever
				// one is visible.
				holder.mImageAlbumThumb.setImageResource(R.drawable.no_album_91);
				holder.mImageVideoThumb.setImageResource(R.drawable.no_album_91);
			}

			String title = "";
			if(playlistDataSet.getTITLE() != null && !"".equals(playlistDataSet.getTITLE()) && !"null".equals(playlistDataSet.getTITLE())){
				title = playlistDataSet.getTITLE();
				// The title goes through Html.fromHtml, so markup and entities in it are rendered.
				// The view is hidden when there is no title.
				holder.mTextTitle.setText(Html.fromHtml(title));
				holder.mTextTitle.setVisibility(View.VISIBLE);
			}else{
				holder.mTextTitle.setVisibility(View.GONE);
			}

			String likeCount = "";
			likeCount = playlistDataSet.getLIKE_CNT();
			// The like count string is passed straight to getNumberFormat for display.
			likeCount = MSStringUtil.getNumberFormat(likeCount);

			holder.mTextLikeCount.setText(likeCount);

			String themeList = "";
			String tagList = "";

			if(playlistDataSet.getTHEME() != null){
				// Html.fromHtml(...).toString() strips markup, leaving plain comma-separated
				// words.
				themeList = Html.fromHtml(playlistDataSet.getTHEME()).toString();
			}
			if(playlistDataSet.getTAG() != null){
				tagList = Html.fromHtml(playlistDataSet.getTAG()).toString();
			}

			ArrayList<String> themeArrayList = null;
			ArrayList<String> tagArrayList = null;

			if(themeList != null && !"".equals(themeList) && !"null".equals(themeList)){
				themeArrayList = new ArrayList<String>();
				// Each comma-separated item gets a "#" prefix. With theme "a,b" and tag "c", the
				// line reads "#a #b #c ", themes first and with a trailing space.
				String[] themeArray = themeList.split(",");
				for(int i = 0; i < themeArray.length; i++){
					themeArrayList.add("#"+themeArray[i]);
				}
			}

			if(tagList != null && !"".equals(tagList) && !"null".equals(tagList)){
				tagArrayList = new ArrayList<String>();
				String[] tagArray = tagList.split(",");
				for(int i = 0; i < tagArray.length; i++){
					tagArrayList.add("#"+tagArray[i]);
				}
			}

			// The tag line is hidden only when both lists are missing. Either one alone is enough
			// to show it.
			if(tagArrayList == null && themeArrayList == null){
				holder.mTextTag.setVisibility(View.GONE);
			}else{
				StringBuilder tmp = new StringBuilder();
				
				if(themeArrayList != null && themeArrayList.size() > 0){
					for(int i = 0; i < themeArrayList.size(); i++){
						tmp.append(themeArrayList.get(i)+" ");
					}
				}
				if(tagArrayList != null && tagArrayList.size() > 0){
					for(int i = 0; i < tagArrayList.size(); i++){
						tmp.append(tagArrayList.get(i)+" ");
					}
				}
				holder.mTextTag.setText(tmp.toString());
				holder.mTextTag.setVisibility(View.VISIBLE);
			}


			String date = playlistDataSet.getUPDATE_DT();
			if(date != null){
				try{
					if(date.length() > 0){
						// Same slicing as the date elsewhere: characters 0-3, 5-6 and 8-9 joined
						// by dots. An empty string is left as it is, and any substring failure
						// restores the raw value.
						date = date.substring(0,4)+"."+date.substring(5,7)+"."+date.substring(8,10);
					}
				}catch(Exception e){
					Log.e(TAG, e.toString());
					date = playlistDataSet.getUPDATE_DT();
				}
			}

			if(date != null && !"".equals(date) && !"null".equals(date)){
				holder.mTextDate.setText(date);
				holder.mTextDate.setVisibility(View.VISIBLE);
			}else{
				holder.mTextDate.setVisibility(View.GONE);
			}
			
			// The rank shows only while ranking is on and RANKING is non-null, not "null" and
			// parses to a number above 0. Music rows use the album number view, and every other
			// row uses the video number view.
			if(isShowingRanking && playlistDataSet.getRANKING() != null && !playlistDataSet.getRANKING().equalsIgnoreCase("null") && Integer.parseInt(playlistDataSet.getRANKING()) > 0)
			{
				if(MUSIC.equals(mPlayGb)){
					holder.mAlbumNumber.setVisibility(View.VISIBLE);
					holder.mAlbumNumber.setText(String.valueOf(playlistDataSet.getRANKING()));
				}else{
					holder.mVideoNumber.setVisibility(View.VISIBLE);
					holder.mVideoNumber.setText(String.valueOf(playlistDataSet.getRANKING()));
				}
			}
			else
			{
				holder.mAlbumNumber.setVisibility(View.GONE);
				holder.mVideoNumber.setVisibility(View.GONE);
			}

			// Only the last row shows its underline.
			if(position == (getCount()-1) && holder.mUnderLine != null){
				holder.mUnderLine.setVisibility(View.VISIBLE);
			}else{
				holder.mUnderLine.setVisibility(View.GONE);
			}

		}

		return mainView;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_item:
			// Reads back the position stored in getItemView to find this row's data.
			int position = (Integer)v.getTag();
			MSBaseDataSet baseDataSet = mDataList.get(position);
			// The instanceof check skips entries of any other dataset type before the cast.
			if(baseDataSet instanceof PublicPlaylistDataSet){
				PublicPlaylistDataSet publicPlaylistDataSet = (PublicPlaylistDataSet) mDataList.get(position);
				if (publicPlaylistDataSet != null) {
					if(mIsMusicStyler){
						NavigationUtils.goto_PlaylistDetailListActivity(mContext, publicPlaylistDataSet.getPLAY_NO(), MUSIC, true, true, 1);
					}else{
						NavigationUtils.goto_PlaylistDetailListActivity(mContext, publicPlaylistDataSet.getPLAY_NO(), mPlayGb, true, true);
					}
				}
			}
			break;
		}
	}
}
