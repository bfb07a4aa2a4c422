/*
 * Binds playlist rows on a creator's detail screen and picks the layout and thumbnail from the tab
 * code passed to the constructor: "01" shows album art and "02" shows a video thumbnail. When the
 * constructor's no-data flag is set, each row is instead a freshly inflated placeholder whose text
 * area is stretched to fill the screen below the header. Otherwise getItemView reuses a ViewHolder
 * cached in the row's tag. It then fills in the image, title, formatted like count, a combined
 * theme/tag line and a dotted date, and shows the bottom line only on the last row.
 */
package com.cj.android.mnet.discovery.fragment.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.metis.utils.MSDensityScaleUtil;
import com.cj.android.metis.utils.MSStringUtil;
import com.cj.android.mnet.base.widget.BaseListAdapter;
import com.cj.android.mnet.common.widget.AlbumImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.MSMnetImageUrlGenX;
import com.fenretra.app.lib.dataset.PlaylistDataSet;

/**
 * 스타 크리에이터상세 내 플레이리스트 어댑터
 *
 */
public class StarPlaylistAdapter extends BaseListAdapter {
	private static final String TAG = StarPlaylistAdapter.class.getSimpleName();
	/**
	 * Tab codes compared against mPlayGb. A value that matches neither code skips the tab-specific
	 * background, visibility and thumbnail setup below.
	 */
	private static final String MUSIC = "01";
	private static final String VIDEO = "02";

	// 선택된 탭 정보
	private String mPlayGb = "";
	/**
	 * When true, getItemView ignores position, convertView and the data list entirely.
	 */
	boolean m_bNoData = false;

	public StarPlaylistAdapter(Context context, String playgb, boolean nodata) {
		super(context);
		mPlayGb = playgb;
		m_bNoData = nodata;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {

		// A new placeholder is inflated on every call, so recycled views are never reused in the
		// no-data path.
		if(m_bNoData) {
			View no_convertView = mInflater.inflate(R.layout.no_data_list_item, null);
			TextView text_no_data = (TextView) no_convertView.findViewById(R.id.tv_no_data_text);
			int screen = 0;
			int topMargin = 0;
			int topTitle = 0;

			Resources res = mContext.getResources();
			// Width smaller than height is treated as portrait. In landscape, the panel height is
			// added to the screen height before the header heights are subtracted.
			if (MSDensityScaleUtil.getScreenWidth(mContext) < MSDensityScaleUtil.getScreenHeight(mContext)) {
				// Portrait mode //
				screen = MSDensityScaleUtil.getScreenHeight(mContext);
				topMargin = MSDensityScaleUtil.getStatusBarHeight(mContext) + res.getDimensionPixelSize(R.dimen.user_public_playlist_header_height);
				topTitle = res.getDimensionPixelSize(R.dimen.common_top_title_height);
			} else {
				// Landscape mode //
				screen = MSDensityScaleUtil.getScreenHeight(mContext) + res.getDimensionPixelSize(R.dimen.panel_height);
				topMargin = MSDensityScaleUtil.getStatusBarHeight(mContext) + res.getDimensionPixelSize(R.dimen.user_public_playlist_header_height);
				topTitle = res.getDimensionPixelSize(R.dimen.common_top_title_height);
			}

			// Worked example in portrait: screen height 1920, status bar 60, header 400 and title
			// 150 give a placeholder height of 1920 - (60 + 400 + 150) = 1310 px.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, screen - (topMargin + topTitle));
			text_no_data.setLayoutParams(params);
			return no_convertView;
		}

		PlaylistDataSet item = (PlaylistDataSet) mDataList.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();



			// The layout is chosen only when a view is first inflated, so recycled rows keep the
			// layout of the tab that was active when they were created.
			if (VIDEO.equals(mPlayGb)) {
				convertView = mInflater.inflate(R.layout.public_playlist_list_item, null);
			}
			else {
				convertView = mInflater.inflate(R.layout.star_playlist_list_item, null);
			}


			holder.mThumbBackLayout = (RelativeLayout) convertView.findViewById(R.id.thumb_layout);
			holder.mImageAlbumThumb = (AlbumImageView) convertView.findViewById(R.id.image_album_thumb);
			holder.mImageVideoThumb = (AlbumImageView) convertView.findViewById(R.id.image_video_thumb);
			holder.mTextTitle = (TextView) convertView.findViewById(R.id.text_item_title);
			holder.mTextLikeCount = (TextView) convertView.findViewById(R.id.text_item_like_count);
			holder.mTextTag = (TextView) convertView.findViewById(R.id.text_item_tag);
			holder.mTextDate = (TextView) convertView.findViewById(R.id.text_item_date);
			holder.mNumber = (TextView) convertView.findViewById(R.id.text_item_number);
			holder.mVideoIcon = (ImageView) convertView.findViewById(R.id.video_icon);
			holder.mUnderLine = convertView.findViewById(R.id.under_line);
			convertView.setTag(holder);
		} else {
			holder=(ViewHolder) convertView.getTag();

		}

		// Visibility and background are set on every bind because a recycled row still carries
		// whatever the previous item left on it.
		if(MUSIC.equals(mPlayGb)) {
			holder.mThumbBackLayout.setBackgroundColor(mContext.getResources().getColor(R.color.color1));
			holder.mVideoIcon.setVisibility(View.GONE);
			holder.mImageVideoThumb.setVisibility(View.GONE);
			holder.mImageAlbumThumb.setVisibility(View.VISIBLE);
		} else if (VIDEO.equals(mPlayGb)){
			holder.mThumbBackLayout.setBackgroundColor(mContext.getResources().getColor(R.color.color2));
			holder.mVideoIcon.setVisibility(View.VISIBLE);
			holder.mImageVideoThumb.setVisibility(View.VISIBLE);
			holder.mImageAlbumThumb.setVisibility(View.GONE);
			holder.mImageVideoThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}



		if (item != null)
		{
			holder.mImageAlbumThumb.setIsPlaying(false);
			holder.mImageVideoThumb.setIsPlaying(false);


			if (item.getImg_url() != null && !item.getImg_url().equals("") && !item.getImg_url().equals("null")) {
				if (MUSIC.equals(mPlayGb)) {
					holder.mImageAlbumThumb.setImage(item.getImg_url());
				} else if (VIDEO.equals(mPlayGb)) {
					holder.mImageVideoThumb.setImage(item.getImg_url());
				}
			}
			else if (item.getALBUM_IDS() != null && !"".equals(item.getALBUM_IDS()) ) {
				String[] arrAlbumIds = item.getALBUM_IDS().split("\u2669");
				if (arrAlbumIds != null && arrAlbumIds.length > 0)
				{
					// In music mode every album id is turned into a URL for the album collage, and
					// a null result shows no_album_79. In video mode only the first id is used, as
					// a 327_184 VOD image.
					if (MUSIC.equals(mPlayGb)) {
						String[] imgurls = MSMnetImageUrlGenX.getAlbumImageUrls(arrAlbumIds);
						if (imgurls == null) {
							holder.mImageAlbumThumb.setImageResource(R.drawable.no_album_79);
						} else {
							holder.mImageAlbumThumb.setImage(imgurls);
						}
					} else if (VIDEO.equals(mPlayGb)) {
						holder.mImageVideoThumb.setImage(MSMnetImageUrlGen.getVodImageUrl(arrAlbumIds[0], "327_184"));
					}
				}
				else
				{
					String[] arrDtIds = item.getIMG_DT().split("\u2669");

					if (MUSIC.equals(mPlayGb)) {
						String[] imgurls = MSMnetImageUrlGenX.getAlbumImageUrls(arrAlbumIds, arrDtIds);
						if (imgurls == null) {
							holder.mImageAlbumThumb.setImageResource(R.drawable.no_album_79);
						} else {
							holder.mImageAlbumThumb.setImage(imgurls);
						}
					} else if (VIDEO.equals(mPlayGb)) {
						holder.mImageVideoThumb.setImage(MSMnetImageUrlGen.getVodImageUrl(arrAlbumIds[0], "327_184",  arrDtIds[0]));
					}
				}
			}
			else {
				holder.mImageAlbumThumb.setImageResource(R.drawable.no_album_91);
				holder.mImageVideoThumb.setImageResource(R.drawable.no_album_91);
			}
			holder.mTextTitle.setText(item.getTITLE());
			// The numeric like count is converted to a string before number formatting.
			holder.mTextLikeCount.setText(MSStringUtil.getNumberFormat(String.valueOf(item.getLIKE_CNT())));

			String theme = item.getTHEME();
			String tag = item.getTAG();

			// Theme and tag are each blanked when null, empty or "null", and are joined with a
			// comma only when both remain. For example, theme "a" and tag "b" give "a,b"; only tag
			// "b" gives "b"; only theme "a" gives "a".
			if (theme == null || "".equals(theme) || "null".equals(theme)) {
				theme = "";
			}

			if (tag == null || "".equals(tag) || "null".equals(tag)) {
				tag = "";
			} else {
				if (!"".equals(theme)) {

					theme += ",";
				}
			}

			holder.mTextTag.setText(theme + tag);

			// Keeps characters 0–3, 5–6 and 8–9 joined by dots, so a yyyy-MM-dd... value becomes
			// yyyy.MM.dd. A non-empty string shorter than 10 characters throws, and the raw value
			// is restored.
			String upDt = item.getUPDATE_DT();
			if(upDt != null){
				try{
					if(upDt.length() > 0){
						upDt = upDt.substring(0, 4) +"."+ upDt.substring(5, 7) +"."+ upDt.substring(8, 10);
					}
				}
				catch(Exception e){
					Log.e(TAG, e.toString());
					upDt = item.getUPDATE_DT();
				}
			}

			holder.mTextDate.setText(upDt);

			// Only the final row (position getCount()-1) shows the bottom line; every other row
			// hides it, since a recycled view may have shown it before.
			if(position == (getCount()-1) && holder.mUnderLine != null) {
				holder.mUnderLine.setVisibility(View.VISIBLE);
			}
			else {
				holder.mUnderLine.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	/**
	 * Caches the child views looked up once per inflated row so that rebinding avoids repeated
	 * findViewById calls.
	 */
	class ViewHolder {
		private ImageView mVideoIcon;
		private AlbumImageView mImageAlbumThumb = null;
		private AlbumImageView mImageVideoThumb = null;
		private TextView mTextTitle = null;
		private TextView mTextLikeCount = null;

		private TextView mTextTag = null;
		private TextView mTextDate = null;
		private TextView mNumber = null;
		private View mUnderLine = null;
		private RelativeLayout mThumbBackLayout = null;
	}
}
