/*
 * Binds an artist's album list from a shared list of ArtistAlbumDataSet rows. When the no-data
 * flag was set in the constructor, getView ignores the data and returns one message row stretched
 * to the remaining screen height. Otherwise it reuses a cached ViewHolder to fill the thumbnail,
 * title, singers, album type and release date. Rows flagged as group titles also show a section
 * header, labelled from a trimmed title key plus the group count. Helpers turn ♩-separated singer
 * names into a comma list and turn 4-, 6- or 8-digit release dates into dotted form.
 */
package com.cj.android.mnet.common.widget.adapter;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cj.android.metis.dataset.MSBaseDataSet;
import com.cj.android.metis.log.MSMetisLog;
import com.cj.android.mnet.common.widget.DownloadImageView;
import com.fenretra.app.R;
import com.fenretra.app.lib.MSMnetImageUrlGen;
import com.fenretra.app.lib.dataset.ArtistAlbumDataSet;

import java.util.ArrayList;

/**
 * 아티스트의 앨범 정보를 위한 adapter
 */
public class ArtistAlbumAdapter extends BaseAdapter {

	/**
	 * Keys compared with the row's trimmed title to choose the header label. A title that matches
	 * none of them leaves the header text empty.
	 */
	final String ALBUM_LIST = "albumlist";
	final String OTHER_LIST = "otherlist";
	final String JOIN_LIST = "joinlist";


	/**
	 * This is the same list object the caller passed in. getCount treats null as empty, but
	 * getItem and getView index it directly.
	 */
	protected ArrayList<MSBaseDataSet> mDataList = null;
	LayoutInflater mInflater = null;

	Context mContext = null;
	/**
	 * When true, every row renders the no-data layout, whatever the position or the list contents.
	 */
	boolean m_bNoData = false; // data 또는 error 알림

	/**
	 * Any exception during setup is only logged, so the fields may stay null.
	 */
	public ArtistAlbumAdapter(Context context, ArrayList<MSBaseDataSet> dataSet) {
		super();
		try{
			mContext = context;
			mDataList = dataSet;
			mInflater = LayoutInflater.from(context);
		}catch(Exception e){
			MSMetisLog.e(this.getClass().getName(), e);
		}
	}

    /**
     * data 또는 error 알리기 위해 생성자에 flag값 추가
     * @param context
     * @param dataSet
     * @param nonedata
     */
	public ArtistAlbumAdapter(Context context, ArrayList<MSBaseDataSet> dataSet, boolean nonedata) {
		super();
		try{
			mContext = context;
			mDataList = dataSet;
			mInflater = LayoutInflater.from(context);
			m_bNoData = nonedata;
		} catch (Exception e) {
			MSMetisLog.e(this.getClass().getName(), e);
		}
	}

	/**
	 * Stored as the row view's tag so that recycled rows skip the findViewById lookups.
	 */
	private class ViewHolder {
		// 제목 바 : 발매음악, 참여음악, 기타음악
		private LinearLayout mSubTitle_Layout = null;
		private RelativeLayout mSubtitle_Up_Line = null;			// 타이틀위에 라인
		private TextView mtvSongGroup_Title = null;					// 타이틀

		private DownloadImageView mImageThumb = null;				// 앨범 썸네일
		private TextView mTextTitle = null;							// 뮤직 타이틀
		private TextView mTextSinger = null;						// 가수명
		private LinearLayout mLinearAlbumType = null;				// 앨범형식 레이아웃
		private TextView mTextAlbumType = null;						// 앨범형식명
		private ImageView mImageDivisionBar = null;					// 앨범형식명과 발매 일자의 중간 구분 바
		private TextView mTextAlbumRelease = null;					// 발매일자
		private RelativeLayout m_rlLast_Line = null;			    // 마지막 라인
	}

	@Override
	public MSBaseDataSet getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// This branch inflates a fresh view on each call and ignores convertView, so no ViewHolder
		// tag is ever set on it.
		if(m_bNoData)
		{
			convertView = mInflater.inflate(R.layout.no_data_list_item, null);
			TextView tvNoData = (TextView)convertView.findViewById(R.id.tv_no_data_text);
			String strNoData = mContext.getResources().getString(R.string.no_detail_album);
			tvNoData.setText(strNoData);

			Display display = ((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			display.getWidth();
			int nScreenHeight = display.getHeight();

			// Height of the shared top title plus the bottom panel. Together with the artist
			// header, it is subtracted from the screen height in portrait.
			int nToTalNoDataHeightHeight = (int)(mContext.getResources().getDimension(R.dimen.common_top_title_height) + mContext.getResources().getDimension(R.dimen.panel_height)); //모든 뷰의 헤더 + 하단 탭
			// 아티스트 상세 정보 레이아웃 + 탭
			int height = (int) (nScreenHeight - (mContext.getResources().getDimension(R.dimen.detail_artist_header_height) + nToTalNoDataHeightHeight));

			// In landscape (rotation 90 or 270) the height becomes screen + tab − (title + tab),
			// which is just screen − title. For example, 1080 + 80 − (100 + 80) = 980. In portrait
			// it stays screen − (artist header + title + panel). For example, 1920 − (600 + 100 +
			// 150) = 1070.
			int nPortraitPlayingBarHeight = (int)(mContext.getResources().getDimension(R.dimen.common_top_title_height) + mContext.getResources().getDimension(R.dimen.pager_sliding_tab_height));
			int nPlayingBarHeight = 0;

			if(display.getRotation() == Surface.ROTATION_90 || display.getRotation() == Surface.ROTATION_270){
				nPlayingBarHeight = nPortraitPlayingBarHeight;
				height = (int)(nScreenHeight + mContext.getResources().getDimension(R.dimen.pager_sliding_tab_height));
				height = height - nPlayingBarHeight;
			}

			LinearLayout llNoData = (LinearLayout)convertView.findViewById(R.id.no_data_layout);
			LinearLayout.LayoutParams Params = (LinearLayout.LayoutParams) llNoData.getLayoutParams();
			Params.height = height;
			llNoData.setLayoutParams(Params);

			return convertView;
		}

		ViewHolder holder = null;

		// Inflate and cache the child views only when no recycled row is offered.
		if(convertView == null ) {
			convertView = mInflater.inflate(R.layout.artistalbum_list_item, null);

			holder = new ViewHolder();
			holder.mSubTitle_Layout = (LinearLayout)convertView.findViewById(R.id.ll_subtitle_layout);
			holder.mSubtitle_Up_Line = (RelativeLayout)convertView.findViewById(R.id.subtitle_up_line);
			holder.mtvSongGroup_Title = (TextView)convertView.findViewById(R.id.tv_song_group_title);

			holder.mImageThumb = (DownloadImageView)convertView.findViewById(R.id.image_music_thumb);
			holder.mTextTitle = (TextView)convertView.findViewById(R.id.tv_music_title);
			holder.mTextSinger = (TextView)convertView.findViewById(R.id.tv_singer);

			holder.mLinearAlbumType = (LinearLayout) convertView.findViewById(R.id.ll_album_layout);
			holder.mTextAlbumType = (TextView)convertView.findViewById(R.id.tv_album_type);
			holder.mImageDivisionBar = (ImageView)convertView.findViewById(R.id.iv_info_0_division);
			holder.mTextAlbumRelease = (TextView)convertView.findViewById(R.id.tv_album_release_date);
			holder.m_rlLast_Line = (RelativeLayout)convertView.findViewById(R.id.rl_last_line);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		// Entries must be ArtistAlbumDataSet, or this cast throws.
		ArtistAlbumDataSet dataSet = (ArtistAlbumDataSet)mDataList.get(position);

		// Hide the header first, because a recycled view may still show the header from the row it
		// last held.
		holder.mSubTitle_Layout.setVisibility(View.GONE);

		// 제목 바 : 발매음악, 참여음악, 기타음악
		if(dataSet.isbTitle() && dataSet.getTitle() != null){

			holder.mSubTitle_Layout.setVisibility(View.VISIBLE);
			int nSongCnt = dataSet.getGroup_cnt();
			String strTitleCnt = "";
			if( dataSet.getTitle().trim().equals(ALBUM_LIST)){
				strTitleCnt = mContext.getResources().getString(R.string.release_album) + "  " + nSongCnt;
			}else if( dataSet.getTitle().trim().equals(OTHER_LIST)){
				strTitleCnt = mContext.getResources().getString(R.string.other_album)+ "  " + nSongCnt;
			}else if( dataSet.getTitle().trim().equals(JOIN_LIST)){
				strTitleCnt = mContext.getResources().getString(R.string.join_album)+ "  " + nSongCnt;
			}
			holder.mtvSongGroup_Title.setText(strTitleCnt);

			// The line above the header separates this group from the previous one. It is hidden
			// on the first row because nothing sits above it.
			holder.mSubtitle_Up_Line.setVisibility(View.VISIBLE);

			if(position == 0){
				holder.mSubtitle_Up_Line.setVisibility(View.GONE);
			}
		}

		// The URL is built from the album id, the size argument "160" and the image date.
		String strAlbumImgUrl = MSMnetImageUrlGen.getAlbumImageUrl(dataSet.getAlbumid(), "160", dataSet.getIMG_DT());
		holder.mImageThumb.downloadImage(strAlbumImgUrl);

		holder.mTextTitle.setText(dataSet.getAlbumnm());
		// A null name string shows as empty.
		holder.mTextSinger.setText(getTextToken(dataSet.getARTIST_NMS()));


		// 앨범 형식과 앨범발매일
		if (dataSet.getAlbumtype() != null) {

			// Set visible explicitly, because a recycled row may have been hidden by the null-type
			// branch below.
			holder.mLinearAlbumType.setVisibility(View.VISIBLE);

			holder.mTextAlbumType.setText(dataSet.getAlbumtype());

			// The divider and date are shown only when a release date exists. Otherwise the text
			// is cleared so a recycled row does not keep the previous row's date.
			if (dataSet.getReleaseymd() != null) {

				holder.mImageDivisionBar.setVisibility(View.VISIBLE);
				holder.mTextAlbumRelease.setText(getDataParser(dataSet.getReleaseymd()));

			} else {

				holder.mImageDivisionBar.setVisibility(View.GONE);
				holder.mTextAlbumRelease.setText("");

			}


		} else {

			// The whole type block is hidden, so any release date on this row is not shown either.
			holder.mLinearAlbumType.setVisibility(View.GONE);

		}

		// Reset first so that a recycled view only shows the closing line when it sits at the last
		// position.
		holder.m_rlLast_Line.setVisibility(View.GONE);

		if(mDataList != null && (mDataList.size() - 1) == position){
			holder.m_rlLast_Line.setVisibility(View.VISIBLE);
		}

		return convertView;
	}


	/**
	 * 가수 명 text token split(join)
	 * @param strTextToken : ♩로 유지되는 가수명
	 * @return 가수명은 ,로 join
	 */
	String getTextToken(String strTextToken) {

		if( strTextToken == null )
			return "";

		// String.split drops trailing empty pieces, so "A♩B♩" yields ["A", "B"].
		String[] arrSinger = strTextToken.split("♩");
		if(arrSinger == null){
			return "";
		}
		String strSinger = "";

		for (int i = 0; i < arrSinger.length; i++) {

			// For example, "A♩B" becomes "A, B". Empty pieces in the middle stay, so "A♩♩B"
			// becomes "A, , B".
			strSinger += (i == 0 ? "" : ", ") + arrSinger[i];
		}

		return strSinger;
	}

	/**
	 * 앨범 발매일자 데이터파싱 (yyyyMMdd to yyyy.MM.dd)
	 * @param strDate : 발매 일자
	 * @return yyyy.MM.dd
	 * */
	String getDataType(String strDate) {
		if (strDate == null || strDate.trim().equals("")) {
			return "";
		}


		if (strDate.length() < 8) {
			return strDate;
		}

		return strDate.substring(0, 4) + "." + strDate.substring(4, 6) + "." + strDate.substring(6);
	}

	@Override
	public int getCount() {

		// A null list counts as zero rows.
		if( mDataList == null)
			return 0;

		return mDataList.size();
	}


	/**
	 * 앨범 발매일자 데이터파싱
	 * @param szReleaseymd 발매일자(YYYY, YYYYMM, YYYYMMDD)
	 */
	public String getDataParser(String szReleaseymd)
	{

		// A null argument throws at equals, so getView only passes a non-null date. Examples:
		// "20150307" gives "2015.03.07", "201503" gives "2015.03", "2015" gives "2015". Any other
		// length leaves the year at "0000" and returns an empty result.
		String szFormatReleaseymd = "";

		if(szReleaseymd.equals(""))
			return szFormatReleaseymd;

		String nYear = "0000";
		String nMonth = "00";
		String nDay = "00";

		if(szReleaseymd.length() == 8)
		{
			nYear = szReleaseymd.substring(0, 4);
			nMonth = szReleaseymd.substring(4, 6);
			nDay = szReleaseymd.substring(6, 8);
		}
		else
		{
			if(szReleaseymd.length() == 6)
			{
				nYear = szReleaseymd.substring(0, 4);
				nMonth = szReleaseymd.substring(4, 6);
				nDay = "00";
			}
			else
			{
				if(szReleaseymd.length() == 4)
				{
					nYear = szReleaseymd.substring(0, 4);
					nMonth = "00";
					nDay = "00";
				}
			}
		}

		StringBuilder stringbuilderDate = new StringBuilder();

		// Each part is appended only if the part before it is set. So "20150007" gives "2015",
		// because the month "00" stops the output before the day.
		if(!nYear.equals("0000"))// YYYY
		{
			stringbuilderDate.append(nYear);

			if(!nMonth.equals("00"))// YYYY.MM
			{
				stringbuilderDate.append(".");
				stringbuilderDate.append(nMonth);

				if(!nDay.equals("00"))// YYYY.MM.DD
				{
					stringbuilderDate.append(".");
					stringbuilderDate.append(nDay);
				}
			}
		}

		szFormatReleaseymd = stringbuilderDate.toString();

		return szFormatReleaseymd;
	}
}
